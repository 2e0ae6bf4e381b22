/*
 * Splash screen that waits 1.5 seconds and then sends the user to the home, login or intro screen,
 * chosen from stored session and preference state. On a rooted device it shows a dialog instead,
 * and confirming it clears the session and local data. It also loads a branding logo through Glide
 * with a placeholder fallback, and it may start a background push-token fetch. The delayed
 * navigation lives in a Handler and is cancelled in onDestroy.
 */
package com.fenrimex.android.ui.onboarding.activities;

import app.analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SessionTimeout;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.onboarding.v2.activity.IntroActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3;

import kotlin.Unit;

public class SplashActivity extends BaseActivity {
    Handler handler = new Handler();
    Runnable hideRunnable;
    private String deepLinkUrl;
    private LinearLayout logoLayout;

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        autoLogout = false;

        readDeepLink();

        AppPref.setForceUpgradeShown(false);

        // The Runnable is kept in a field so that onDestroy can remove the same instance that
        // postDelayed received.
        hideRunnable = this::navigateNext;

        // On a rooted device no navigation is scheduled, so the dialog's button callback is what
        // ends this screen.
        if (!AppUtils.isDeviceRooted(this, true)) {
            handler.postDelayed(hideRunnable, 1500L);
        } else {
            UiUtils.buildAlertDialog(this, "Root detected!",
                    "This device is rooted, Brightleaf can not run on rooted devices for security reasons.",
                    getString(R.string.ok),
                    this::exitOnRootDialog);
        }

        // The token is fetched only when a device token is already stored but the new-token flag
        // is still unset.
        if (!AppPref.isNewDeviceTokenSet() && AppPref.getDeviceToken() != null) {
            SplashActivity.refreshPushTokenAsync();
        }
    }

    private void readDeepLink() {
        //check for deep-link uri
        Uri data = this.getIntent().getData();
        if (data != null)
            deepLinkUrl = data.toString();
    }

    private void navigateNext() {
        // Finishing first keeps the splash out of the back stack, so pressing back on the next
        // screen does not return here.
        this.finish();
        // Branch order matters. The home screen needs a login, no DB error, no active or expired
        // session timeout and no PIN requirement. A logged-in user who fails one of the last three
        // falls through to the re-login branch below.
        if (AppUtils.isLoggedIn() && !AppPref.isDbError() && !SessionTimeout.isActive() && !SessionTimeout.isExpired() && !AppUtils.isPinRequired()) {
            HomePagerActivity.launch(this, false, false, false);
        } else if (AppUtils.isLoggedIn() && !AppPref.isDbError()) {
            AnalyticsTracker.clearUserProperties();
            if (AppUtils.isFeatureEnabled("login")) {
                LoginActivityV3.Companion.start(this, true, false, null, null, false, 0, null);
            }
            // The fingerprint flag is reset even when the login feature is off and no screen is
            // launched.
            AppPref.setFingerPrintAuthenticated(false);
        } else if (!TextUtils.isEmpty(AppPref.getApiToken()) && AppPref.isDashboardRedirect()) {
            HomePagerActivity.launch(this, false, false, false);
        } else if (TextUtils.isEmpty(AppPref.getUserDetails().getEmail())) {
            if (AppUtils.isFeatureEnabled("login")) {
                IntroActivityV2.startWithScreenType(this, 0);
            }
        } else {
            // With a stored email the intro opens with screen type 5. The notification id is
            // passed when present, otherwise the deep link URL is passed in the same argument. For
            // example, with no extras and a deepLinkUrl of "x", the call is
            // startWithNotification(this, 5, false, "x").
            boolean hasNotification = getIntent().getBooleanExtra("fromNotification", false);
            String notificationId = getIntent().getStringExtra("notificationId");
            if (AppUtils.isFeatureEnabled("login")) {
                if (hasNotification) {
                    IntroActivityV2.startWithNotification(this, 5, hasNotification, notificationId);
                } else {
                    if (!UiUtils.isEmptyText(notificationId)) {
                        IntroActivityV2.startWithNotification(this, 5, false, notificationId);
                    } else if (!UiUtils.isEmptyText(deepLinkUrl)) {
                        IntroActivityV2.startWithNotification(this, 5, false, deepLinkUrl);
                    } else {
                        IntroActivityV2.startWithNotification(this, 5, hasNotification, notificationId);
                    }
                }
            }
        }

        // This runs after every branch, including those that launch nothing because the "login"
        // feature is disabled.
        SessionTimeout.disable();
    }

    @Override
    protected void onDestroy() {
        // This stops navigateNext from firing after destruction, for example when the user leaves
        // within the 1.5 second delay.
        handler.removeCallbacks(hideRunnable);
        super.onDestroy();
    }

    /**
     * The signature matches DialogInterface.OnClickListener, so the method can be passed as a
     * method reference.
     */
    private void exitOnRootDialog(DialogInterface dialog, int which) {
        AppUtils.clearSession();
        AppUtils.clearLocalData();
        finish();
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        AppUtils.isFeatureEnabled("login");
        logoLayout = findViewById(R.id.layout_logo);
        TextView splashLogo = findViewById(R.id.splash_logo);
        loadLogoWithFallback(splashLogo);

        UiUtils.setDefaultStatusBar(getWindow());
    }

    private static void refreshPushToken() {
        FirebaseMessaging.getInstance().getToken();
    }

    public static void refreshPushTokenAsync() {
        // The token request runs on a new thread so that onCreate is not held up.
        new Thread(SplashActivity::refreshPushToken).start();
    }

    private void loadLogoWithFallback(TextView view) {
        // The first lambda receives a logo URL and loads it, and the second shows the placeholder
        // icon.
        BrandingUtil.INSTANCE.openUrlOrDefault(
                logoUrl -> loadLogoImage(view, logoUrl),
                () -> showPlaceholderIcon(view)
        );
    }

    private Unit loadLogoImage(TextView view, String logoUrl) {
        // The image is loaded at a 60dp square with submit() rather than into(), because the image
        // goes into a compound drawable that LogoLoadListener sets itself.
        Glide.with(this)
                .load(logoUrl)
                .override(UiUtils.dpToPx(60), UiUtils.dpToPx(60))
                .listener(new LogoLoadListener(this, view))
                .submit();
        // The Unit return type lets this method act as a Kotlin function-typed callback, and null
        // is returned in place of the Unit instance.
        return null;
    }

    private static Unit showPlaceholderIcon(TextView view) {
        // This sets the same icon as LogoLoadListener's failure path, but directly, without
        // posting to the UI thread.
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_uploadcsv, 0, 0);
        return null;
    }

}
