/*
 * Builds and holds the app's Retrofit client for the auth endpoints. At construction it reads the
 * stored environment type and builds an OkHttp client with three interceptors and timeouts that
 * depend on the environment. It then points Retrofit at that environment's API URL with Gson
 * conversion and exposes the resulting AuthApi. One shared instance lives in the companion object
 * and is created on first request. The environment field must be set before the client is built,
 * because both the timeouts and the base URL read it.
 */
package app.network2

import android.text.TextUtils
import app.analytics.AnalyticsTracker
import com.fenrimex.android.BuildConfig
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.SequoiaApplication
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.EnvironmentUrls
import app.network.CommonInterceptor
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    private val ENV_CODE_1: Int = 1
    private val ENV_CODE_2: Int = 2
    private val ENV_CODE_3: Int = 3
    private val ENV_CODE_4: Int = 4
    private val ENV_CODE_5: Int = 5
    private val ENV_CODE_6: Int = 6
    private val ENV_CODE_7: Int = 7
    private var defaultEnvironment: Int = 2
    /**
     * Overwritten from AppPref in initialize before any client is built, so its starting value of
     * 2 never reaches the timeouts or the base URL.
     */
    private var environment: Int = 2
    private var retrofit: Retrofit? = null
    private var okHttpClient: OkHttpClient? = null
    /**
     * Only initialize assigns this, so calling buildRetrofit on its own rebuilds the clients while
     * api stays bound to the previous Retrofit instance.
     */
    var api: AuthApi? = null
        private set

    companion object ApiClientCompanion {
        private var instance: ApiClient? = null

        fun getInstance() : ApiClient?{
            return instance
        }
        /**
         * Creates the client on the first call and returns that same instance afterwards until
         * setInstance replaces it; creating it runs initialize, so the environment is read from
         * AppPref at that moment.
         */
        fun getOrCreateInstance() : ApiClient?{
            if(getInstance() == null) {
                setInstance(ApiClient())
            }
            return getInstance()
        }

        fun setInstance( client : ApiClient) {
            instance = client
        }
    }

    init {
        initialize()
    }

    /**
     * Configures timeout settings for OkHttpClient based on current environment.
     *
     * @param okHttpClientBuilder The OkHttpClient Builder instance to modify.
     */
    fun configureTimeouts(okHttpClientBuilder: OkHttpClient.Builder) {
        // Only environment 7 gets the long limits: connect 8000 s, read 180000 s and write 18000
        // s. Every other value, including codes with no constant here, gets 15 s for each.
        if (environment != ENV_CODE_7) {
            // Set default timeouts for environments other than ENV_CODE_7
            okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS)
            okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS)
            okHttpClientBuilder.writeTimeout(15, TimeUnit.SECONDS)
        } else {
            // Set extended timeouts for ENV_CODE_7
            okHttpClientBuilder.connectTimeout(8000, TimeUnit.SECONDS)
            okHttpClientBuilder.readTimeout(180000, TimeUnit.SECONDS)
            okHttpClientBuilder.writeTimeout(18000, TimeUnit.SECONDS)
        }
    }

    /**
     * Cancels all ongoing OkHttpClient requests.
     */
    fun cancelAllRequests() {
        // Cancels queued and running calls of the current client only; if initialize has since
        // built a new client, calls on the older one are not reached. Does nothing while no client
        // exists.
        okHttpClient?.dispatcher?.cancelAll()
    }

    fun createOkHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
        // Application interceptors run in the order they are added, so ApiTokenInterceptor sees
        // the request last, and its header() calls replace same-named headers set earlier or by an
        // AuthApi method.
        okHttpClientBuilder.addInterceptor(CommonInterceptor())
        okHttpClientBuilder.addInterceptor(HeaderInterceptor())
        okHttpClientBuilder.addInterceptor(ApiTokenInterceptor()) // to update apiToken

        // Must run after environment is set, since the timeout choice reads it.
        configureTimeouts(okHttpClientBuilder)

        return okHttpClientBuilder.build()
    }


    class HeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()
            // header() replaces any existing value for that name, so these override headers of the
            // same name already on the request.
            requestBuilder.header("Content-Type", "application/json")
            requestBuilder.header("buildNumber", BuildConfig.VERSION_CODE.toString())
            requestBuilder.header("deviceTypeId", "1")
            requestBuilder.header("appVersionNumber", BuildConfig.VERSION_NAME)
            requestBuilder.header("deviceOSVersion", android.os.Build.VERSION.SDK_INT.toString())
            // Puts the manufacturer first and the model in parentheses, e.g. manufacturer Acme and
            // model X1 give Acme(X1).
            requestBuilder.header("deviceName", java.lang.String.format(Locale.getDefault(), "%s(%s)", android.os.Build.MANUFACTURER, android.os.Build.MODEL))
            requestBuilder.header("deviceUUId", AppUtils.getDeviceUniqueId(SequoiaApplication.getContext()))
            requestBuilder.header("published", "false")

            val request = requestBuilder.build()
            return chain.proceed(request)
        }


    }
    
    class ApiTokenInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()
            // Read on every request, so a token stored or cleared after the client is built takes
            // effect on the next call without rebuilding anything.
            val userDetails = AppPref.getDecryptedUserDetails()
            // With no user details or an empty token, the request goes out without either token
            // header.
            if (userDetails != null && !TextUtils.isEmpty(userDetails.apiToken)) {
                // OkHttp's header() throws on characters not allowed in header values; the error
                // is logged and the request still proceeds without the token headers.
                try {
                    requestBuilder.header("apiToken", userDetails.apiToken)
                    requestBuilder.header("token", userDetails.apiToken)
                } catch (e: Exception) {
                    AnalyticsTracker.logCrash(
                        e,
                        ApiClient::class.java.simpleName,
                        "ApiTokenInterceptor"
                    )
                    AnalyticsTracker.recordException(e)
                }
            }

            val request = requestBuilder.build()
            return chain.proceed(request)

        }
    }
    
    /**
     * Initializes the API client, including the OkHttp client and Retrofit instance.
     */
    fun buildRetrofit() {
        okHttpClient = createOkHttpClient()

        // The base URL comes from the current environment, so a changed environment only takes
        // effect after the client is rebuilt.
        retrofit = Retrofit.Builder()
            .baseUrl(EnvironmentUrls.getApiUrl(environment))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Initializes the API client, including the OkHttp client and Retrofit instance.
     */
    fun initialize() {
        // Order matters: environment must be read before buildRetrofit, and api can only be
        // created once retrofit exists.
        environment = AppPref.getNewEnvironmentType()

        buildRetrofit()

        api = retrofit?.create(AuthApi::class.java)
    }

}
