/*
 * Builds one shared set of Retrofit service interfaces whose base URLs, timeouts and OkHttp
 * clients depend on a numeric environment id. The first getInstance() call reads the environment
 * from AppPref and builds three kinds of OkHttp client with layered interceptors. It then builds
 * four Retrofit instances and creates one API object from each, exposed through getters.
 * setEnvironment() swaps the id and rebuilds every client and API, so any API object fetched
 * before the swap keeps its old base URL. cancelAllRequests() reaches only the two clients held in
 * fields.
 */
package app.api;

import android.os.Build;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.network.CommonInterceptor;

import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.R;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.EnvironmentUrls;
import com.fenrimex.android.utils.UiUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * Environment ids passed to EnvironmentUrls and named by getModeName(); applyTimeouts() treats
     * PRODUCTION_ENV apart from all the others.
     */
    public static final int DEV_ENV = 1;
    public static final int QA_ENV = 2;
    public static final int UAT_ENV = 3;
    public static final int APAC_ENV = 4;
    public static final int EUROPE_ENV = 5;
    public static final int TEN_ENV = 6;
    public static final int PRODUCTION_ENV = 7;

    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static ApiManager instance;

    private AuthApi mainApi;
    private PxApiService secondaryApi;
    private RalraNorApi ralraNorApi;
    private BenefitsApi tertiaryApi;

    private Retrofit mainRetrofit, ralraNorRetrofit, authRetrofit, cmsRetrofit;

    private OkHttpClient mainClient, agentClient;

    /**
     * Only read and written by setMode(). The instance takes its environment from AppPref
     * instead.
     */
    private static int mode = QA_ENV;

    /**
     * Read by applyTimeouts() and by every EnvironmentUrls lookup, so it must be set before
     * createApis() runs.
     */
    private int environment;

    /**
     * Stores ids 1 to 6 in the static mode; any other id, PRODUCTION_ENV included, leaves mode as
     * it was and returns it, e.g. setMode(7) while mode is QA_ENV returns 2.
     */
    public static int setMode(int environmentId) {
        switch (environmentId) {
            case DEV_ENV:
                mode = DEV_ENV;
                break;
            case QA_ENV:
                mode = QA_ENV;
                break;
            case UAT_ENV:
                mode = UAT_ENV;
                break;
            case APAC_ENV:
                mode = APAC_ENV;
                break;
            case EUROPE_ENV:
                mode = EUROPE_ENV;
                break;
            case TEN_ENV:
                mode = TEN_ENV;
                break;
        }
        return mode;
    }

    /**
     * Gives the localized name for ids 1 to 7; any other id yields the empty string.
     */
    public static String getModeName(int environmentId) {
        String environmentName = "";
        switch (environmentId) {
            case DEV_ENV:
                environmentName = UiUtils.getAppString(R.string.dev);
                break;
            case QA_ENV:
                environmentName = UiUtils.getAppString(R.string.qa);
                break;
            case UAT_ENV:
                environmentName = UiUtils.getAppString(R.string.uat);
                break;
            case APAC_ENV:
                environmentName = UiUtils.getAppString(R.string.apac);
                break;
            case EUROPE_ENV:
                environmentName = UiUtils.getAppString(R.string.europe);
                break;
            case TEN_ENV:
                environmentName = UiUtils.getAppString(R.string.ten);
                break;
            case PRODUCTION_ENV:
                environmentName = UiUtils.getAppString(R.string.production);
                break;
        }
        return environmentName;
    }

    public static ApiManager getInstance() {
        if (instance == null) instance = new ApiManager();
        return instance;
    }

    /**
     * Construction reads AppPref through init(), so AppPref must be usable before the first
     * getInstance() call.
     */
    private ApiManager() {
        init();
    }

    /**
     * Carries only the common interceptor, with no device, token or agent headers; used for the
     * RalraNor service.
     */
    private OkHttpClient createBasicClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(new CommonInterceptor());

        applyTimeouts(okHttpClientBuilder);

        return okHttpClientBuilder.build();
    }

    /**
     * OkHttp runs application interceptors in the order added, so the common interceptor sees the
     * request before the device headers and token are attached.
     */
    private OkHttpClient createAuthClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(new CommonInterceptor());
        okHttpClientBuilder.addInterceptor(new HeaderInterceptor());
        okHttpClientBuilder.addInterceptor(new AuthInterceptor());

        applyTimeouts(okHttpClientBuilder);

        return okHttpClientBuilder.build();
    }

    /**
     * Adds the agent interceptor last; it sets Content-Type again to the same value
     * HeaderInterceptor set.
     */
    private OkHttpClient createFullClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(new CommonInterceptor());
        okHttpClientBuilder.addInterceptor(new HeaderInterceptor());
        okHttpClientBuilder.addInterceptor(new AuthInterceptor());
        okHttpClientBuilder.addInterceptor(new AgentInterceptor());

        applyTimeouts(okHttpClientBuilder);

        return okHttpClientBuilder.build();
    }

    /**
     * Outside production all three timeouts are 15 s; in production, connect is 8 s, read is 180 s
     * and write is 18 s.
     */
    private void applyTimeouts(OkHttpClient.Builder okHttpClientBuilder) {

        if (environment != PRODUCTION_ENV) {
            okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);
            okHttpClientBuilder.writeTimeout(15, TimeUnit.SECONDS);
        } else {
            okHttpClientBuilder.connectTimeout(8000, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.readTimeout(180000, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.writeTimeout(18000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The main and agent Retrofits share the backend URL and differ only in client, so both
     * services reach the same host with different headers.
     */
    private void initRetrofits() {

        mainClient = createAuthClient();
        mainRetrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentUrls.getHrxBackendUrl(environment))
                .addConverterFactory(GsonConverterFactory.create())
                .client(mainClient)
                .build();

        // The RalraNor client is kept in no field, so cancelAllRequests() cannot reach its calls.
        ralraNorRetrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentUrls.getRalraNorUrl(environment))
                .addConverterFactory(GsonConverterFactory.create())
                .client(createBasicClient())
                .build();

        // Shared by the agent and CMS Retrofits, so one cancelAll() on it stops calls of both
        // services.
        agentClient = createFullClient();
        authRetrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentUrls.getHrxBackendUrl(environment))
                .addConverterFactory(GsonConverterFactory.create())
                .client(agentClient)
                .build();

        cmsRetrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentUrls.getApiUrl(environment))
                .addConverterFactory(GsonConverterFactory.create())
                .client(agentClient)
                .build();
    }

    private void init() {
        // Set before createApis(), because the timeouts and base URLs are read from this field
        // while building.
        environment = AppPref.getNewEnvironmentType();

        createApis();
    }

    /** Rebuilds the clients and the four APIs for the current environment field. */
    private void createApis() {
        initRetrofits();

        // Must follow initRetrofits(), since each create() uses the Retrofit just rebuilt.
        mainApi = mainRetrofit.create(AuthApi.class);
        secondaryApi = authRetrofit.create(PxApiService.class);
        ralraNorApi = ralraNorRetrofit.create(RalraNorApi.class);
        tertiaryApi = cmsRetrofit.create(BenefitsApi.class);
    }

    /**
     * Cancels queued and running calls through each client's dispatcher; the null checks cover
     * clients not yet built.
     */
    public void cancelAllRequests() {
        if (agentClient != null) {
            agentClient.dispatcher().cancelAll();
        }
        if (mainClient != null) {
            mainClient.dispatcher().cancelAll();
        }
    }

    /**
     * Reads the stored user details on every request, so a new or cleared token takes effect
     * without rebuilding the clients.
     */
    private class AuthInterceptor implements Interceptor {

        public AuthInterceptor() {
            super();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();
            UserDetails userDetails = AppPref.getDecryptedUserDetails();
            // With no user or an empty token, the request goes on without token headers.
            if (userDetails != null && !TextUtils.isEmpty(userDetails.getApiToken())) {
                try {
                    // Both headers carry the same token value.
                    builder.header("apiToken", userDetails.getApiToken());
                    builder.header("token", userDetails.getApiToken());
                } catch (Exception e) {
                    // A failure while setting a header is logged, and the request still proceeds
                    // with the headers set so far.
                    AnalyticsTracker.logCrash(e, ApiManager.class.getSimpleName(), "ApiTokenInterceptor");
                    AnalyticsTracker.recordException(e);
                }
            }

            return chain.proceed(builder.build());
        }
    }

    /**
     * Stamps each request with build, app version, OS level, device name and device id headers.
     */
    private class HeaderInterceptor implements Interceptor {

        public HeaderInterceptor() {
            super();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();

            builder.header("Content-Type", "application/json");
            builder.header("buildNumber", String.valueOf(BuildConfig.VERSION_CODE));
            builder.header("deviceTypeId", String.valueOf(1));
            builder.header("appVersionNumber", BuildConfig.VERSION_NAME);
            builder.header("deviceOSVersion", String.valueOf(Build.VERSION.SDK_INT));
            // Produces text such as "MAKER(MODEL)" from the device manufacturer and model.
            builder.header("deviceName", String.format(Locale.getDefault(), "%s(%s)", Build.MANUFACTURER, Build.MODEL));
            builder.header("deviceUUId", AppUtils.getDeviceUuid(SequoiaApplication.getAppContext()));
            builder.header("published", String.valueOf(false));

            return chain.proceed(builder.build());
        }
    }

    public int getEnvironment() {
        return environment;
    }

    public RalraNorApi getRalraNorApi() {
        return ralraNorApi;
    }

    public PxApiService getSecondaryApi() {
        return secondaryApi;
    }

    public AuthApi getMainApi() {
        return mainApi;
    }

    public BenefitsApi getTertiaryApi() {
        return tertiaryApi;
    }

    /**
     * An unchanged id returns at once with no rebuild; a new id rebuilds all clients and APIs. The
     * new id is not written to AppPref, and calls on the old clients are not cancelled.
     */
    public void setEnvironment(int environment) {
        if (this.environment == environment) return;

        this.environment = environment;

        createApis();
    }

    /**
     * Marks requests from the full client with a fixed Agent header.
     */
    private class AgentInterceptor implements Interceptor {

        public AgentInterceptor() {
            super();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();

            builder.header("Content-Type", "application/json");
            builder.header("Agent", "client");

            return chain.proceed(builder.build());
        }
    }
}
