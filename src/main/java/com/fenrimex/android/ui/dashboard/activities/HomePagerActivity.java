/*
 * Hosts the dashboard and routes every later launch, result and link to whichever fragment is in
 * the container. onCreate checks that it runs in the expected process, starts an async upgrade
 * check, reads intent extras into launchTarget and the inherited redirectTarget, and then
 * refreshes feature flags; the callback adds the first fragment. New intents, activity results and
 * permission results are handed to that fragment by type. Universal links are acted on after a 500
 * ms delay. handleIntentExtras must run before initHomeContent, because initHomeContent reads
 * launchTarget.
 */
package com.fenrimex.android.ui.dashboard.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BaseActivity;
import app.ui.base.BottomSheetFragment;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import app.ui.base.SimpleSheetFragment;
import app.quanotix.QuanoTixHomeFragment;
import app.dashboard.HomeTabsFragment;
import identity.IdentityTracker;
import listeners.ValueChangeListener;
import app.adapter.base.CategoryLoader;
import notifications.PendingNotificationState;
import app.notification.ui.NotificationsContainerFragment;
import app.notification.ui.NotificationsListFragment;
import app.sso.view.SsoLinkView;
import org.parceler.Parcels;
import app.signup2.SignUpNameFragment;
import app.signup.BasicInfoSignUpFragment;
import sso.SsoLauncher;

import com.google.gson.Gson;
import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgrade;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.gainsight_attributes.GainSightAttributeResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.accounts.v2.activity.LinkedAccountActivityV2;
import com.fenrimex.android.ui.common.activities.PXRoutesWebviewActivityV2;
import com.fenrimex.android.ui.dashboard.v3.fragments.NotificationInboxFragment;
import com.fenrimex.android.ui.dashboard.v3.fragments.NotificationPagerFragment;
import com.fenrimex.android.ui.dashboard.v3.fragments.ProfileDashboardFragment;
import com.fenrimex.android.ui.ssoapp.SSOAppWebviewActivity;
import com.fenrimex.android.utils.AccentColorDerivates;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.EnvironmentUrls;
import com.fenrimex.android.utils.FirebaseFeatureConfig;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.SplashActivity;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This activity is used to host the dashboard and
 * acts as a container activity for various screens launched from the dashboard.
 */
public class HomePagerActivity extends BaseActivity implements ValueChangeListener, SsoLinkView {

    /**
     * Mirrors the intent's "fromNotification" extra, read in initHomeContent or set through
     * setFromNotification; passed to HomeTabsFragment when the task result is 42 and to the first
     * fragment.
     */
    private boolean fromNotification    = false;
    /**
     * Notification id from the intent; when it is non-null, initHomeContent loads the matching
     * NotificationVo from the database and marks it as pending.
     */
    private String notificationId       = null;

    /**
     * Set once in onFeaturesLoaded, so a second initHomeContent pass (task result 49) or a
     * repeated features callback does not add another first fragment.
     */
    private boolean navigationDone = false; // prevent multiple refreshes on navigation to home page

    private static final String TAG = "HomePagerActivity";

    /**
     * Static, so every instance of this activity shares one title; getTitleText turns an empty
     * value into null.
     */
    private static String titleText = "";  // title text shown by the container activity


    /**
     * Link or notification id taken from the intent in handleIntentExtras; the notification path
     * returns early and leaves the previous value in place.
     */
    private String launchTarget;
    /**
     * Read by applyStatusBar: true uses the default bar, false uses the accent-derived light bar.
     */
    private boolean useDefaultStatusBar  = true;  // sets the normal status bar

    @Override
    protected void onLoginRedirectDone() {
        // Sets the app-wide login-redirect flag through AppUtils when the base class reports the
        // redirect as done.
        AppUtils.setLoginRedirectRequired(true);
    }
    @Override
    public void onTaskResult(int resultCode, Bundle data) {
        super.onTaskResult(resultCode, data);

        switch(resultCode){

            // Replaces the container content with HomeTabsFragment, with no back stack entry, but
            // only when the "dashboardAndSettings" feature is on.
            case 42:
                if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
                    FragmentNavigator.replaceFragmentOptionalBackStack(this,
                            HomeTabsFragment.newInstance(fromNotification, notificationId),
                            HomeTabsFragment.TAG, false);
                }
                break;

            // Re-reads the current intent and reruns the home setup; navigationDone keeps a
            // fragment that is already shown from being added a second time.
            case 49:
                handleIntentExtras();

                // load the home content, which could be an existing fragment
                // or add any new fragment
                initHomeContent();

                break;
        }
    }


    @Override
    public void onValueChanged(String value, float balance) {
        // Stores the value in the shared static title; the balance argument is not used here.
        titleText = value;
        getTitleText(); // set title
    }


    @Override
    public void onOtpReceived(String otpViaSms) {
        // Returns early only when the activity is invalid and the user is also not an admin, so an
        // admin user continues even when the activity is invalid.
        if (AppUtils.isActivityInvalid(HomePagerActivity.this)&&!AppUtils.isAdminUser()) return;
        if (UiUtils.isEmptyText(otpViaSms)) {
            // An empty OTP goes to showMessage, whose override in this class has an empty body, so
            // nothing is displayed; the redirect target is still cleared below.
            showMessage(getString(R.string.error_please_try_later), null);
        } else {
            try {
                // redirectTarget holds the pending admin link that handleUniversalLink left in
                // place, and it is rewritten against the current environment's admin base URL.
                Uri uri = Uri.parse(redirectTarget);
                String subPath = resolveAdminUrl(uri,redirectTarget);
                String adminDomainURL = EnvironmentUrls.getAdminUrl(AppPref.getNewEnvironmentType());
                // The sub-path is URI-encoded so its own query string stays inside the ssolink
                // parameter; for example, "/app?x=1" is sent as "%2Fapp%3Fx%3D1".
                String completeURl = adminDomainURL + "/sso?otp=" + otpViaSms + "&ssolink=" + Uri.encode(subPath) + "&isOktaApp=false";
                // A bare http browse intent used only as the selector, so activity resolution
                // picks an app that handles plain web links while urlIntent still carries the full
                // URL.
                Intent httpIntent = new Intent().setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.fromParts("http", "", null));
                Intent urlIntent = new Intent().setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse(completeURl));
                urlIntent.setSelector(httpIntent);
                startActivity(urlIntent);
                AppPref.setUniversalLinkForAdminShown(true);
            } catch (Exception e) {
                UiUtils.showToast(getString(R.string.error_please_try_later));
            }
        }
        // Cleared on both the empty-OTP path and the launch path, so an admin link is acted on
        // once; the early return above leaves it set.
        setRedirectTarget(null);
    }

    @Override
    public long getTimeoutMillis() {
        // Zero timeout, which is also the value used by showProgress when it calls showLoading.
        return 0L;
    }

    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
    }

    @Override
    public void showProgress(boolean show) {
        // Maps the boolean to the base class loader: showLoading(0L) when true and hideLoading
        // otherwise; onFeaturesLoaded calls it with false.
        if (show)
            showLoading(0L);
        else
            hideLoading();
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    private String resolveAdminUrl(Uri uri,String completeUrl) {
        if (!UiUtils.isEmptyText(uri.getHost()) && uri.getHost().contains("admin.portal.example")) {
            String adminBaseUrl = EnvironmentUrls.getAdminUrl(AppPref.getNewEnvironmentType());

            String queryString = uri.getQuery();
            if (!UiUtils.isEmptyText(queryString)) {
                return adminBaseUrl + uri.getPath() + "?" + queryString;
            } else {
                return adminBaseUrl + uri.getPath();
            }
        } else
            return completeUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Skips all forwarding once the activity is invalid, so no fragment receives a result
        // after teardown.
        if (AppUtils.isActivityInvalid(this)) return;

        // Request 13 shows the info dialog only when the result is OK and the activity is neither
        // destroyed nor finishing.
        if(requestCode == 13 && resultCode == RESULT_OK && !isDestroyed()
                && !isFinishing()) {
            DialogUtils.showInfoDialog(HomePagerActivity.this, TAG,
                    AppUtils.isFeatureEnabled("dashboardAndSettings"));
        }else if(requestCode == 12 && resultCode == Activity.RESULT_OK){
            // Request 12 is replayed as a new intent only when the returned data carries a
            // non-empty notificationId, so it goes through the same routing as an external launch.
            if(data != null && !UiUtils.isEmptyText(data.getStringExtra("notificationId"))) {
                onNewIntent(data);
            }
        }else if (((requestCode == 103 && resultCode == Activity.RESULT_OK) ||
                (requestCode == 101 && resultCode == Activity.RESULT_OK))||
                (requestCode == 101 && resultCode == Activity.RESULT_OK)) {
            // Results for requests 103 and 101 go to the profile page only when the pager is on
            // page index 1; a QuanoTixHomeFragment in the container receives them directly.
            Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
            if(fragment instanceof NotificationPagerFragment) {
                NotificationPagerFragment pagerFragment = (NotificationPagerFragment) fragment;
                // The pager's view may not be created yet, in which case the result is dropped.
                if (pagerFragment.viewPager == null) return;
                if (pagerFragment.viewPager.getCurrentItem() == 1) {
                    Fragment pageFragment = pagerFragment.getPageFragment(1);
                    if (pageFragment instanceof ProfileDashboardFragment)
                        ((ProfileDashboardFragment) pageFragment).onActivityResult(requestCode, resultCode, data);
                }
            }else if(fragment instanceof QuanoTixHomeFragment){
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }else if(requestCode == 101 &&
                resultCode == Activity.RESULT_OK){

            Fragment  fragment = FragmentNavigator.findFragmentInContainer(this);
            if(fragment instanceof QuanoTixHomeFragment){
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
    }


    @Override
    public void onBackPressed() {

        // Back behaviour depends on the fragment in the container: dashboard-type fragments
        // refresh, sheets run their secondary or action handler, and only the fallback leaves the
        // screen.
        Fragment homeFragment = FragmentNavigator.findFragmentInContainer(this);
        if (homeFragment instanceof NotificationsContainerFragment) {
            ((NotificationsContainerFragment) homeFragment).onRefresh();
        } else if (homeFragment instanceof HomeTabsFragment) {
            ((HomeTabsFragment) homeFragment).onRefresh();
        } else if (homeFragment instanceof NotificationPagerFragment) {
            ((NotificationPagerFragment) homeFragment).onRefresh();
        } else if (homeFragment instanceof BasicInfoSignUpFragment) {
            // From the basic sign-up screen, back opens the device home screen as a new task
            // instead of closing this activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if(homeFragment instanceof BottomSheetFragment) {
            ((BottomSheetFragment) homeFragment).onSecondaryAction();
        } else if(homeFragment instanceof BrandedSheetFragment) {
            ((BrandedSheetFragment) homeFragment).onActionClicked();
        } else if (homeFragment instanceof SimpleSheetFragment) {
            ((SimpleSheetFragment) homeFragment).onSecondaryAction();
        } else if (homeFragment instanceof LoadingFragment) {
            ((LoadingFragment) homeFragment).onRefresh();
        } else {
            // Shows the splash overlay first, then 100 ms later moves the task to the background,
            // so the overlay covers the screen during the transition; the activity is not
            // finished.
            showSplashOverlay(true);
            new Handler().postDelayed(this::moveTaskToBackground, 100L);
        }
    }

    private void moveTaskToBackground() {
        // moveTaskToBack(true) sends the whole task back even when this activity is not its root.
        moveTaskToBack(true); // hide the home page, but the activity stays alive
    }

    /**
     * Created in onCreate after the process check, so it stays null when onCreate returns early;
     * startSsoLauncher guards against that.
     */
    private SsoLauncher ssoLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A stored temporary process id that differs from the saved one means this instance runs
        // in an unexpected process: the marker is reset to -1, the activity finishes, and the
        // launcher intent restarts the app from the beginning.
        if (AppPref.getProcessIdTemp() != -1) {
            if (AppPref.getProcessIdTemp() != AppPref.getProcessId()) {
                AppPref.setProcessIdTemp(-1);
                moveTaskToBack(true);
                finish();
                Intent mStartActivity = getPackageManager()
                        .getLaunchIntentForPackage(getPackageName());
                startActivity(mStartActivity);
                return;
            }
        }

        primaryColor = R.anim.fragment_enter;
        accentColor = R.anim.fragment_exit;
        setContentView(R.layout.activity_pager_home);
        this.ssoLauncher = new SsoLauncher(this);
        // Identifies the user with an empty string when no user id is stored.
        IdentityTracker.identify(AppPref.getUserDetails().getUserId() != null ? AppPref.getUserDetails().getUserId() : "", "", "");
        // Asynchronous; an upgrade response is handled through a local broadcast, so it does not
        // block the rest of onCreate.
        checkForceUpgrade();

        // initialize notification type
        handleIntentExtras();

        // When the app was killed and a redirect link is pending, a local "universalLinkFinish"
        // broadcast is sent to whichever receivers are registered.
        if(AppPref.isAppKilled()&&!UiUtils.isEmptyText(redirectTarget)){
            Intent intent = new Intent("universalLinkFinish");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // initialize loading behaviour
        initLoadingViews();
        // Loading stays visible until onFeaturesLoaded hides it after the feature flags refresh.
        showProgress(true);

        // Guest sessions skip the attribute fetch, so the stored attributes and user properties
        // are not updated for them.
        if(!AppUtils.isGuestMode()) {
            fetchGainsightAttributes();
        }
        //For android 13 version for notification permission apis>=33
        requestNotificationPermission();

        // load the home content, which could be an existing fragment
        // or add any new fragment
        initHomeContent();
        // Registered after the first content is set up; each back stack change re-applies the
        // status bar.
        getSupportFragmentManager().addOnBackStackChangedListener(
                this::onBackStackChanged);
    }

    private void requestNotificationPermission(){
        // Runtime notification permission exists only from API 33; it is requested with code 101,
        // which onRequestPermissionsResult forwards to the profile page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, "android.permission.POST_NOTIFICATIONS") !=
                    PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                requestPermissions(permissions, 101);
            }
        }
    }

    private void handleIntentExtras() {
        // The data URI is set when the activity is opened by a link; it takes precedence over a
        // "notificationId" extra.
        Uri data = getIntent().getData();//universal link intent
        // A notification launch clears any pending redirect and returns before launchTarget is
        // read.
        if (getIntent().getBooleanExtra("fromNotification", false)){
            setRedirectTarget(null);
            return;
        }
        launchTarget = getIntent().getStringExtra("notificationId");
        if (data!=null)
            setRedirectTarget(launchTarget = data.toString());
        else if(!UiUtils.isEmptyText(launchTarget))
            setRedirectTarget(launchTarget);

        //if the redirect target is the admin host, reset the admin universal link shown flag
        if(AppUtils.isAdminUser()&&!UiUtils.isEmptyText(redirectTarget)&&String.valueOf(Uri.parse(redirectTarget).getHost()).toLowerCase(java.util.Locale.ROOT).contains("admin.portal.example"))
            AppPref.setUniversalLinkForAdminShown(false);
    }

    private void checkForceUpgrade() {
        // Sends the current version code; only the error body is examined, and the success body is
        // ignored.
        ApiManager.getInstance().getSecondaryApi().checkForceUpgrade(BuildConfig.VERSION_CODE).enqueue(new ApiCallback<ForceUpgradeResponse>() {
            @Override
            public void onResponse(Call<ApiResponse<ForceUpgradeResponse>> call, Response<ApiResponse<ForceUpgradeResponse>> response) {
                String responseError = null;
                if (response != null && response.errorBody() != null) {
                    try {
                        // Reading the error body consumes it, and a read failure leaves
                        // responseError null, so no upgrade check follows.
                        responseError = response.errorBody().string();
                    } catch (IOException e) {
                        //Do Nothing
                    }
                }

                ForceUpgrade forceUpgrade = null;
                if (!UiUtils.isEmptyText(responseError)) {
                    try {
                        // An error body that is not valid JSON is ignored and forceUpgrade stays
                        // null.
                        forceUpgrade = new Gson().fromJson(responseError, ForceUpgrade.class);
                    } catch (com.google.gson.JsonSyntaxException jse) {
                        //Do Nothing
                    }
                }
                if (forceUpgrade != null) {
                    ForceUpgradeResponse forceUpgradeResponse = forceUpgrade.getData();
                    if (forceUpgradeResponse != null) {
                        // Either field equal to 2001 triggers the upgrade: all pending API
                        // requests are cancelled and the parcelled response is broadcast as
                        // "FORCE_UPGRADE" for local receivers.
                        if (forceUpgradeResponse.getErrorCode() == 2001 ||
                                forceUpgradeResponse.getForceUpgradeRequired() == 2001) {
                            ApiManager.getInstance().cancelAllRequests();
                            Intent intent = new Intent("FORCE_UPGRADE");
                            intent.putExtra("forceUpgradeResponse", Parcels.wrap(forceUpgradeResponse));
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(HomePagerActivity.this).sendBroadcast(intent);

                        }
                    }
                }
            }
        });
    }

    private void initHomeContent() {

        // Branding is loaded before the feature refresh, whose callback adds the first fragment.
        BrandingHolder.INSTANCE.loadBranding();

        // get notification data from intent
        fromNotification = getIntent().getBooleanExtra("fromNotification", false);
        // Re-read from the current intent each time, so a task result of 49 picks up the values of
        // the latest intent.
        notificationId = getIntent().getStringExtra("notificationId");

        // set pending notification
        setPendingLogin(fromNotification);

        // Only a non-null id is looked up; the loaded record, which may be null, is set as pending
        // in both the list fragment and the shared notification state.
        if (notificationId != null) {
            NotificationVo notificationVo = DbUtils.loadById(NotificationVo.class, notificationId);
            NotificationsListFragment.setPendingNotification(notificationVo);
            PendingNotificationState.setPendingNotification(notificationVo);
        }

        // The callback runs onFeaturesLoaded once the flags are refreshed; when this method
        // finishes the activity below, the callback's isFinishing check stops it.
        FirebaseFeatureConfig.INSTANCE.refreshFeatures(this, () -> onFeaturesLoaded());


        LogUtils.logNotice(TAG, "Home Page View created");

        if(AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.gray_200));
            UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        }
        // Online with no API token, or with the dashboard redirect flag unset, sends the user to
        // the splash screen and finishes this activity. The splash receives the notification id
        // for notification launches, otherwise a non-empty launchTarget, otherwise the
        // notification fields.
        if (!AppUtils.isOfflineMode() &&
                (TextUtils.isEmpty(AppPref.getApiToken()) || !AppPref.isDashboardRedirect())) {
            if (fromNotification) {
                SplashActivity.Companion.launch(this,fromNotification,notificationId);
            }
            else if(!UiUtils.isEmptyText(launchTarget)){
                SplashActivity.Companion.launch(this,false,launchTarget);
            }else
                SplashActivity.Companion.launch(this, fromNotification, notificationId);
            finish();
        }
    }

    private void fetchGainsightAttributes() {
        ApiManager.getInstance().getSecondaryApi().getGainsightAttributes(
                AppPref.getApiToken()).enqueue(new ApiCallback<GainSightAttributeResponse>() {

            @Override
            public void onResponse(Call<ApiResponse<GainSightAttributeResponse>> call,
                                   Response<ApiResponse<GainSightAttributeResponse>> response) {
                // Only a body with non-null data is stored, serialised to JSON with Gson; user
                // properties are refreshed afterwards so they read the stored value.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    AppPref.setGainsightAttributes(new Gson().toJson(response.body().getData()));
                    AnalyticsTracker.setUserProperties();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<GainSightAttributeResponse>> call, Throwable t) {
                // On failure the stored attributes are cleared before the user properties are set,
                // so no older attributes remain.
                AppPref.setGainsightAttributes(null);
                AnalyticsTracker.setUserProperties();
            }
        });
    }

    // shows the sign up or dashboard screen once the features are loaded
    private kotlin.Unit onFeaturesLoaded() {
        // Returns kotlin.Unit (null here) for the function-type callback; a destroyed or finishing
        // activity adds nothing and leaves the loading view as it is.
        if (isDestroyed() || isFinishing()) return null;
        showProgress(false);


            // avoid repetition of onFeatures runnable, by checking navigationDone

            if (!navigationDone) {
                navigationDone = true;

                // start signup/dashboard flow
                boolean isLaunchFromLogin = getIntent().getBooleanExtra("isLaunchFromLogin",true);
                // The user details are read before the session data is cleared.
                UserDetails userDetails = AppPref.getUserDetails();
                AppUtils.clearSessionData();

                if (userDetails != null && !TextUtils.isEmpty(userDetails.getUserType())
                        && !TextUtils.isEmpty(userDetails.getStatus())) {
                    // Only a "basic" user with status "email_verification_pending" launched from
                    // login gets the sign-up name screen, stored under the BasicInfoSignUpFragment
                    // tag so onBackPressed recognises it by type. Every other case, including
                    // missing details, gets the notification pager. Neither fragment is added to
                    // the back stack.
                    if (userDetails.getUserType().equals("basic") &&
                            userDetails.getStatus().equals("email_verification_pending") && isLaunchFromLogin) {
                        FragmentNavigator.addFragmentOptionalBackStack(this,
                                SignUpNameFragment.newInstance(isLaunchFromLogin),
                                BasicInfoSignUpFragment.TAG, false);
                    } else {
                        FragmentNavigator.addFragmentOptionalBackStack(this,
                                NotificationPagerFragment.newInstance(fromNotification, notificationId),
                                NotificationPagerFragment.TAG, false);
                    }
                } else {
                    FragmentNavigator.addFragmentOptionalBackStack(this,
                            NotificationPagerFragment.newInstance(fromNotification, notificationId),
                            NotificationPagerFragment.TAG, false);
                }

            }
        return null;
    }

    private void onBackStackChanged() {
        // Runs only while the "dashboard" feature is active; the pager on page index 1 gets the
        // branding status bar, and any other page gets the bar chosen by useDefaultStatusBar.
        if (AppUtils.isFeatureActive("dashboard")) {
            Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
            if (fragment instanceof NotificationPagerFragment) {
                if (((NotificationPagerFragment) fragment).viewPager.getCurrentItem() == 1)
                    UiUtils.applyBrandingStatusBar(this);
                else
                    applyStatusBar();
            }
        }
    }

    /**
     * Method to launch homepage .
     *
     * @param retainBundleSheets should be true if reusing the existing screen and just updating the fragment.
     */
    public static void launch(Activity context, boolean retainBundleSheets, boolean reloadDashboard, boolean isLaunchFromLogin) {
        Intent intent = new Intent(context, HomePagerActivity.class);
        // Retaining keeps the activities above this one; otherwise CLEAR_TOP removes them so this
        // activity comes to the front.
        if (retainBundleSheets) {
            intent.putExtra("retainBundleSheets", true);
        } else {
            // any old activities that are open on top of this activity will be terminated
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Read by onFeaturesLoaded to decide whether the sign-up screen can be shown.
        intent.putExtra("isLaunchFromLogin", isLaunchFromLogin);
        intent.putExtra("reloadDashboard", reloadDashboard);
        context.startActivity(intent);
    }

    /**
     * Method to launch homepage from notification.
     *
     * @param retainBundleSheets should be true if reusing the existing screen and just updating the fragment.
     * @param notificationId passed in intent to set fragment state as per the notification params.
     */
    public static void launchFromNotification(Activity context, boolean retainBundleSheets, boolean reloadDashboard, boolean fromNotification, String notificationId) {
        Intent intent = new Intent(context, HomePagerActivity.class);
        if (retainBundleSheets) {
            intent.putExtra("retainBundleSheets", true);
        } else {
            // any old activities that are open on top of this activity will be terminated
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if(fromNotification){
            intent.putExtra("fromNotification",true);
            intent.putExtra("notificationId",notificationId);
        }
        else if(!UiUtils.isEmptyText(notificationId)&&(notificationId.startsWith("https://")||notificationId.startsWith("sequoiaapp://")))
            intent.putExtra("notificationId",notificationId);
        intent.putExtra("reloadDashboard", reloadDashboard);
        context.startActivity(intent);
    }

    /*
     * Restores the default or accent based status bar.
     */
    private void applyStatusBar() {
        // useDefaultStatusBar is set through setUseDefaultStatusBar or setLightStatusBar; the
        // accent color falls back to gray_50 when the derived alpha10 value is 0.
        if (useDefaultStatusBar) {
            UiUtils.setDefaultStatusBar(getWindow());
        } else {
            int statusBaColor = AccentColorDerivates.INSTANCE.getAlpha10();
            if(statusBaColor == 0)statusBaColor = ContextCompat.getColor(this, R.color.gray_50);
            UiUtils.setWindowStatusBarColor(getWindow(), statusBaColor);
            UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntentExtras and later getIntent calls read the new
        // extras instead of the launch ones.
        setIntent(intent);
        handleIntentExtras();

        boolean retainBundleSheets = intent.getBooleanExtra("retainBundleSheets", false);
        boolean reloadDashboard = intent.getBooleanExtra("reloadDashboard", false);

        // get notification type and id
        boolean fromNotification = intent.getBooleanExtra("fromNotification", false);
        // These locals shadow the fields of the same names; the fields are not updated here.
        String notificationId = intent.getStringExtra("notificationId");

        // set pending notification
        setPendingLogin(fromNotification);

        // Dispatch depends on the container fragment; any other fragment type ignores the new
        // intent.
        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
        if (fragment instanceof NotificationsContainerFragment) {
            ((NotificationsContainerFragment) fragment).showFromDeepLink(retainBundleSheets, reloadDashboard, fromNotification, notificationId);
        } else if (fragment instanceof HomeTabsFragment) {
            ((HomeTabsFragment) fragment).refreshNotificationState(retainBundleSheets, reloadDashboard, fromNotification, notificationId);
        } else if (fragment instanceof NotificationPagerFragment) {
            // A notification resets the saved window color and is forwarded; a pending link is
            // forwarded in its place; with neither, an "update_all_data" local broadcast asks
            // listeners to reload.
            if (fromNotification) {
                // reset the status bar
                setSavedWindowColor(ContextCompat.getColor(this,R.color.gray_200));

                // process notification
                ((NotificationPagerFragment) fragment).onNotificationReceived(retainBundleSheets, reloadDashboard, fromNotification, notificationId);
            } else if(!UiUtils.isEmptyText(launchTarget)){
                // process target link
                ((NotificationPagerFragment) fragment).onNotificationReceived(retainBundleSheets,reloadDashboard,fromNotification,launchTarget);
            }
            else
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("update_all_data"));
        } else if (fragment instanceof NotificationInboxFragment) {
            // For the inbox, only a notification with a non-empty id is handled: an id containing
            // "http" opens the web view named by its "appName" parameter, and any other id reloads
            // the list. A link without appName does nothing.
            if (fromNotification && !UiUtils.isEmptyText(notificationId)) {
                if(notificationId.contains("http")){
                    Uri uri = Uri.parse(notificationId);
                    String widget = uri.getQueryParameter("appName");
                    if(!UiUtils.isEmptyText(widget)) {
                        // Two known app names get localized titles; any other name is used as both
                        // title and key.
                        if (widget.equals("nayya")) {
                            SSOAppWebviewActivity.Companion.launch(this, UiUtils.getAppString(R.string.string_nayya_title), "nayya",notificationId);
                        } else if (widget.equals("Rightway")) {
                            SSOAppWebviewActivity.Companion.launch(this, UiUtils.getAppString(R.string.string_rightway_title), "Rightway",notificationId);
                        } else
                            SSOAppWebviewActivity.Companion.launch(this, widget, widget,notificationId);
                    }
                }else ((NotificationInboxFragment) fragment).reloadNotifications(fromNotification, notificationId);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the profile page at pager index 1 receives the results, including request 101 from
        // requestNotificationPermission.
        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
        if (fragment instanceof NotificationPagerFragment) {
            NotificationPagerFragment pagerFragment = (NotificationPagerFragment) fragment;
            if (pagerFragment.viewPager == null) return;
            if (pagerFragment.viewPager.getCurrentItem() == 1) {
                Fragment pageFragment = pagerFragment.getPageFragment(1);
                if (pageFragment instanceof ProfileDashboardFragment)
                    ((ProfileDashboardFragment) pageFragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected String getTitleText() {
        // An empty title becomes null.
        if(!TextUtils.isEmpty(titleText))return titleText;
        else return null;
    }

    public void handleUniversalLink(String url) {
        // Runs after 500 ms and then re-checks that the activity is valid, that no login redirect
        // is needed and that the url is non-empty, so a link that arrives during teardown or
        // before login is dropped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isActivityInvalid(HomePagerActivity.this)||needsLoginRedirect()||UiUtils.isEmptyText(url)) return;
                Uri uri = Uri.parse(url);
                String widget = uri.getQueryParameter("appName");
                if (!url.startsWith("sequoiaapp://")) {
                    String resolvedUrl = resolvePxUrl(uri, url);
                    if (resolvedUrl.contains("admin.portal.example")) {
                        startSsoLauncher();
                    } else if (resolvedUrl.contains("offers")) {
                        PXRoutesWebviewActivityV2.Companion.launchWithUniversalLink(HomePagerActivity.this, resolvedUrl, "Offers", true,
                                url != null);
                    } else if (resolvedUrl.contains("news-feed")) {
                        PXRoutesWebviewActivityV2.Companion.launchWithUniversalLink(HomePagerActivity.this, resolvedUrl, "News Feed", true,
                                url != null);
                    } else if (resolvedUrl.contains("merit-letters")) {
                        PXRoutesWebviewActivityV2.Companion.launchWithUniversalLink(HomePagerActivity.this, resolvedUrl, "Merit Letters",
                                true, url != null);
                    } else if (widget != null && widget.equals("nayya")) {
                        // App web views receive redirectTarget rather than url, so they rely on
                        // handleIntentExtras having stored the same link.
                        SSOAppWebviewActivity.Companion.launch(HomePagerActivity.this,
                                UiUtils.getAppString(R.string.string_nayya_title),
                                "nayya",
                                redirectTarget);
                        AnalyticsTracker.logUniversalLinkSso("universal_link_nayya_sso");
                    } else if (widget != null && widget.equals("Rightway")) {
                        SSOAppWebviewActivity.Companion.launch(HomePagerActivity.this,
                                UiUtils.getAppString(R.string.string_rightway_title),
                                "Rightway",
                                redirectTarget);
                        AnalyticsTracker.logUniversalLinkSso("universal_link_rightway_sso");
                    } else if (widget != null) {
                        SSOAppWebviewActivity.Companion.launch(HomePagerActivity.this, widget, widget,
                                redirectTarget);
                        AnalyticsTracker.logUniversalLinkSso("universal_link_other_sso");
                    } else if (resolvedUrl.contains("admin.portal.example")) {
                        startSsoLauncher();
                    } else if (resolvedUrl.contains("https")) {
                        PXRoutesWebviewActivityV2.Companion.launchWithUniversalLink(HomePagerActivity.this, resolvedUrl, "", true,
                                url != null);
                    }
                    // the admin link stays pending until the OTP arrives
                    if(!resolvedUrl.contains("admin.portal.example"))
                        setRedirectTarget(null);
                } else if (url.startsWith("sequoiaapp://")) {
                        // A custom-scheme callback refreshes the pager's first page, or broadcasts
                        // "balance" when no pager fragment is found by tag.
                        AnalyticsTracker.trackEvent(AnalyticsEvent.YODLEE_OPEN_BANKING_CALLBACK_RETURNED.eventName, null);
                        Fragment fragment = FragmentNavigator.findFragmentByTag(HomePagerActivity.this,NotificationPagerFragment.TAG);
                        if(fragment instanceof NotificationPagerFragment){
                            ((NotificationPagerFragment) fragment).refreshFirstPageData();
                        }else{
                            Intent intent = new Intent("balance");
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(HomePagerActivity.this).sendBroadcast(intent);
                        }
                        // With no linked accounts yet, the linked accounts screen opens in
                        // universal-link mode.
                        if (!AppUtils.hasLinkedAccounts())
                            LinkedAccountActivityV2.startLinkedAccountsWithUniversalLink(HomePagerActivity.this, true);
                    }
                }
            }, 500L);
    }
    private void startSsoLauncher() {
        // Null when onCreate returned early after the process check.
        if(ssoLauncher != null) {
            ssoLauncher.start();
        }
    }
    public void setUseDefaultStatusBar(boolean useDefaultStatusBar) {
        this.useDefaultStatusBar = useDefaultStatusBar;
    }

    /** Records whether the home screen was opened from a notification; the legacy home pages set it. */
    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    /** Hides the home screen's loading indicator. */
    public void hideProgress() {
        hideLoading();
    }

    /** Switches between the accent-tinted light status bar and the default one, at once. */
    public void setLightStatusBar(boolean light) {
        // light true turns off the default bar and applies the accent-tinted bar at once.
        setUseDefaultStatusBar(!light);
        applyStatusBar();
    }

    private String resolvePxUrl(Uri uri, String completeUrl) {
        if (ApiManager.getInstance().getEnvironment() == 2 && !UiUtils.isEmptyText(uri.getHost()) && uri.getHost().contains("px.portal.example")) {
            String pxBaseUrl = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType());
            return pxBaseUrl + uri.getPath();
        } else
            return completeUrl;
    }
}
