/*
 * Runs an onboarding screen: a ViewPager2 of intro slides linked to a TabLayout, followed by pages
 * where the user enters an email. Slide positions 0 to 3 show the footer and skip controls, while
 * position 4 and above hide them and restore the stored email and tab. A sign-in attempt either
 * opens the biometric prompt or sends a verify-email request as an employee or a dependent. The
 * response then routes to the login screen, a sign-up screen, an OTP fragment or home. The adapter
 * and pager are built in onAfterToolbarSetup, and every later callback relies on them, with
 * pendingEmailSync, isEmployeeFlow and screenType carrying state between those steps.
 */
package com.fenrimex.android.ui.onboarding.v2.activity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.analytics.UserProperty;

import app.api.ApiCallback;
import app.api.ApiManager;

import app.auth.LoginPresenter;

import app.adapter.base.CategoryLoader;

import app.dialogs.LoadingDialog;

import kotlin.jvm.functions.Function1;

import app.onboarding.intro.IntroAdapter;

import app.signup.view.EmailApiView;

import app.signup2.OtpFragment;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import biometric.BiometricUtils;

import changepassword.NotificationSettingsPresenter;

import org.parceler.Parcels;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.utils.AccessibilityUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BiometricHelper;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the EmailApiView callbacks for email verification, login and activation, and answers
 * each by unlocking the pager or moving to the next screen.
 */
public class IntroActivityV2 extends BaseActivity implements EmailApiView {

    private static final String TAG = IntroActivityV2.class.getSimpleName();
    private IntroAdapter pagerAdapter;
    /**
     * Written by attemptSignIn and setLoading. loginWithFingerprint and showLoginFlow read it back
     * to choose between the employee and dependent user types.
     */
    private boolean isEmployeeFlow;
    /**
     * Read from the "screen_type" extra, defaulting to 0. A value of 5 makes scrollToStartPage
     * open page 5 once and then reset this field to 0.
     */
    private int screenType;
    /**
     * Set to true in onAfterToolbarSetup when the stored database-error flag was raised.
     * updateAccountState and updatePageState clear it after they use it once.
     */
    private boolean pendingEmailSync;
    /**
     * Holds the BiometricManager obtained in onCreate. onResume opens the fingerprint prompt only
     * when this field is null.
     */
    private BiometricManager biometricPrompt;
    private RelativeLayout nextButton;
    private TextView getStartedText;
    private RelativeLayout footerLayout;
    private RelativeLayout skipLayout;
    private TabLayout tabLayout;
    /**
     * Scales and fades only the view with id onboarding_image inside each page, so the page's
     * other views keep their place.
     */
    public class ScalePageTransformer implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            ImageView imageView = view.findViewById(R.id.onboarding_image);

            // A page without that image is left untransformed.
            if (imageView == null) return;

            int pageWidth = imageView.getWidth();
            int pageHeight = imageView.getHeight();

            // A position below -1 means the page is fully off screen to the left, so its image is
            // hidden.
            if (Float.compare(position, -1f) < 0) {
                imageView.setAlpha(0f);
            } else if (Float.compare(position, 1f) <= 0) {
                float minScale = 0.85f;
                // The scale shrinks with distance from the centre but is clamped at 0.85. For
                // example, position 0.1 gives 0.9, and position 0.5 gives 0.5, which the clamp
                // raises to 0.85.
                float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
                // Each margin is half the space freed by shrinking. For example, a 400-pixel-wide
                // image at scale 0.9 gives a horizontal margin of 20.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;

                // A page to the left moves right, and a page to the right moves left, by the
                // horizontal margin minus half the vertical margin.
                if(position < 0) {
                    imageView.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    imageView.setTranslationX(-horzMargin + vertMargin / 2);
                }

                imageView.setScaleX(scaleFactor);
                imageView.setScaleY(scaleFactor);

                // Maps the scale range 0.85 to 1 linearly onto an alpha of 0.5 to 1. For example,
                // scale 0.9 gives 0.05 / 0.15 * 0.5 + 0.5, which is about 0.67.
                float alpha = (scaleFactor - minScale) / (1 - minScale) * (1f - 0.5f) + 0.5f;
                imageView.setAlpha(alpha);
            } else {
                // A position above 1 means the page is fully off screen to the right.
                imageView.setAlpha(0f);
            }
        }
    }
    private ViewPager2 viewPager;

    private ImageView backButton;
    private TextView titleText;
    private int titleColor;
    private int backgroundColor;

    /**
     * Called from updatePageState only when a stored email exists. With a pending sync, it clears
     * the flag, selects the first tab and fills in the email only for an employee or a stored
     * login type. Without a pending sync, it always fills in the email and picks the first tab for
     * an employee or a login type, and the second tab otherwise.
     */
    private void updateAccountState() {
        if (this.pendingEmailSync) {
            this.pendingEmailSync = false;
            this.pagerAdapter.switchToFirstTab();
            if (AppPref.getUserDetails().isEmployee() || AppPref.isLoginType()) {
                String email = AppPref.getUserDetails().getEmail();
                this.pagerAdapter.setEmailText(email);
            }
        } else {
            String storedEmail = AppPref.getUserDetails().getEmail();
            this.pagerAdapter.setEmailText(storedEmail);
            if (AppPref.getUserDetails().isEmployee() || AppPref.isLoginType()) {
                this.pagerAdapter.switchToFirstTab();
            } else {
                this.pagerAdapter.switchToSecondTab();
            }
        }
    }

    /**
     * True applies the branding status bar, which only onBackPressed requests. False applies a
     * fixed colour resource with the light status bar flag.
     */
    private void setStatusBar(boolean isBranding) {
        if(isBranding) {
            UiUtils.applyBrandingStatusBar(this);
        } else {
            UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, 2131100482));
            UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        }
    }

    /**
     * Must run before any method that touches pagerAdapter or viewPager, because both are created
     * only here.
     */
    private void setupViewPager() {
        this.viewPager = findViewById(R.id.onboarding_viewpager);
        this.tabLayout = findViewById(R.id.tabs);

        this.pagerAdapter = new IntroAdapter(this);
        // Keeps up to five pages on each side of the current one alive, so the entry pages keep
        // their state while the user swipes.
        this.viewPager.setOffscreenPageLimit(5);
        this.viewPager.setAdapter(this.pagerAdapter);

        // styleTab has an empty body, so each tab keeps the look the mediator gives it.
        new TabLayoutMediator(this.tabLayout, this.viewPager,
                (tab, position) -> styleTab(tab, position)
        ).attach();

        this.viewPager.setPageTransformer(new ScalePageTransformer());
        ViewPager2.OnPageChangeCallback c = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                IntroActivityV2.this.tabLayout.setContentDescription(AccessibilityUtils.getPageDescription(position));
                // Intro slides 0 to 3 hide the keyboard and show the footer and skip controls.
                // Page 4 and beyond hide both and reload the email through updatePageState.
                if(position < 4) {
                    UiUtils.hideKeyboard(IntroActivityV2.this);
                    IntroActivityV2.this.pagerAdapter.highlightStep(position);
                    IntroActivityV2.this.pagerAdapter.showStep(position);
                    footerLayout.setVisibility(View.VISIBLE);
                    skipLayout.setVisibility(View.VISIBLE);
                    setStatusBar(false);
                } else {
                    updatePageState();
                    footerLayout.setVisibility(View.GONE);
                    skipLayout.setVisibility(View.GONE);
                    setStatusBar(false);
                }
            }
        };
        this.viewPager.registerOnPageChangeCallback(c);
        // Posting defers the first scroll until after the pager has been laid out with its
        // adapter. scrollToStartPage then checks that the activity is still alive.
        this.viewPager.post(this::scrollToStartPage);
    }

    /**
     * With a stored email, the work is delegated to updateAccountState. Without one, this clears
     * pendingEmailSync for an employee, a login type or a pending sync, and always selects the
     * first tab.
     */
    private void updatePageState() {
        if( !UiUtils.isEmptyText(AppPref.getUserDetails().getEmail())) {
            updateAccountState();
        } else {
            if (AppPref.getUserDetails().isEmployee() || AppPref.isLoginType() || this.pendingEmailSync){
                this.pendingEmailSync = false;
                String saved = AppPref.getUserDetails().getEmail();
                if (!UiUtils.isEmptyText(saved)) {
                    this.pagerAdapter.setEmailText(saved);
                }
            }
            this.pagerAdapter.switchToFirstTab();
        }
    }


    /**
     * The two flags clear the existing task, so this screen becomes the root of a new one.
     */
    public static void startWithScreenType(Activity act, int screenType) {
        Intent intent = new Intent(act, IntroActivityV2.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("screen_type", screenType);
        act.startActivity(intent);
    }

    /**
     * notificationId is forwarded whenever the call comes from a notification or the id is
     * non-empty. goToHome and onActivityResult pass these extras on to the home screen.
     */
    public static void startWithNotification(Activity activity, int screenType, boolean fromNotification, String notificationId) {
        Intent intent = new Intent(activity, IntroActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("screen_type", screenType);
        if (fromNotification) {
            intent.putExtra("fromNotification", true);
            intent.putExtra("notificationId", notificationId);
        } else if( !UiUtils.isEmptyText(notificationId)) {
            intent.putExtra("notificationId", notificationId);
        }
        activity.startActivity(intent);
    }

    /**
     * Called from network callbacks that can arrive after the activity has closed, so the check on
     * isDestroyed and isFinishing stops work on torn-down views.
     */
    private void hideLoadingAndEnable() {
        if (!IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
            this.pagerAdapter.enableButtons();
            this.viewPager.setUserInputEnabled(true);
            showProgress(false);
        }
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // Analytics user properties are cleared each time this screen is set up.
        AnalyticsTracker.clearUserProperties();
        this.nextButton = findViewById(R.id.onboarding_continue_button);
        this.nextButton.setOnClickListener(this);

        initLoadingViews();


        this.getStartedText = findViewById(R.id.get_started_text);
        this.getStartedText.setText(UiUtils.getAppString(2131822297));
        this.footerLayout = findViewById(R.id.card_arrow_container);
        this.skipLayout = findViewById(R.id.layout_skip);
        this.getStartedText.setOnClickListener(this);

        this.backButton = findViewById(R.id.go_back);
        this.backButton.setOnClickListener(this);

        this.titleText = findViewById(R.id.text_top_secreen);
        this.titleText.setText(getString(2131822014));

        findViewById(R.id.onboarding_logo).setVisibility(View.INVISIBLE);

        // Colours start from resources and are replaced by the branding logo colours when present.
        // Color.parseColor throws IllegalArgumentException on a malformed string, which is then
        // reported. If only the title colour fails, the background keeps its branded value.
        Branding b2 = BrandingHolder.getBranding2();
        this.backgroundColor = ContextCompat.getColor(this, 2131099771);
        this.titleColor = ContextCompat.getColor(this, 2131099781);
        if (b2 != null && b2.getLogo() != null) {

            try {
                this.backgroundColor =  Color.parseColor(b2.getLogo().getBackgroundColor());
                this.titleColor =  Color.parseColor(b2.getLogo().getTitleColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG,e.getMessage(),e,false);
            }
        }

        if (getIntent() != null) {
            // Must be read before setupViewPager, because the scroll that setupViewPager posts
            // reads screenType.
            this.screenType = getIntent().getIntExtra("screen_type", 0);
        }

        setupViewPager();

        // The force-upgrade response arrives as a Parceler-wrapped extra and is unwrapped before
        // the dialog is shown.
        if (getIntent() != null && getIntent().hasExtra("forceUpgradeResponse")) {
            ForceUpgradeResponse forceUpgradeResponse = (ForceUpgradeResponse) Parcels.unwrap(getIntent().getParcelableExtra("forceUpgradeResponse"));
            DialogUtils.showForceUpgradeDialog(this, TAG, forceUpgradeResponse, true);
        }

        if (getIntent() != null && getIntent().hasExtra("ServerMaintenanceErrorMessage")) {
            String msg = getIntent().getStringExtra("ServerMaintenanceErrorMessage");
            DialogUtils.showConfirmDialog(this, UiUtils.isEmptyText(msg) ? "" : msg, true, true);
        }

        if( !UiUtils.isEmptyText(getIntent().getStringExtra("message"))) {
            showError(getIntent().getStringExtra("message"), null);
        }

        // A raised database-error flag is reset here. The stored email is copied to the onboarding
        // email, and pendingEmailSync is set so the entry page restores it.
        if (AppPref.isDbError()) {
            AppPref.setDbError(false);
            this.pendingEmailSync = true;
            AppPref.setOnBoardingEmail(AppPref.getUserDetails().getEmail());
            // lastMessage is shown only when it is non-empty.
            if (!UiUtils.isEmptyText(lastMessage)) {
                DialogUtils.showConfirmDialog(this, lastMessage, false, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        primaryColor = R.anim.fragment_enter;
        accentColor = R.anim.fragment_exit;
        setContentView(2131492938);
        setStatusBar(false);
        autoLogout = false;
        // The manager is obtained here and checked in onResume.
        this.biometricPrompt = BiometricManager.from(this);
    }

    @Override
    protected void onDestroy() {
        dismissCurrentDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (biometricPrompt == null) {
            showFingerprintPrompt();
        }
    }

    /**
     * Builds a bundle with the fingerprint setting, the given text as the stack-trace parameter
     * and the finger-print biometric type. showEmailErrorDetails passes the server error message
     * as that text.
     */
    private void logFingerprintFailure(String stackTrace) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ScreenNameMapper.ParamKey.FINGER_PRINT_SETTING.key, AppPref.isFingerprintEnabled());
        bundle.putString(ScreenNameMapper.ParamKey.FINGER_PRINT_STACK_TRACE.key, stackTrace);
        bundle.putString(ScreenNameMapper.ParamKey.BIOMETRIC_TYPE.key, ScreenNameMapper.ParamKey.WITH_FINGER_PRINT.key);
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FINGER_PRINT_LOGIC_FAILED.eventName, bundle);
    }

    /**
     * Logs only after setupViewPager has created the adapter.
     */
    private void trackScreen(String errorMsg) {
        if (this.pagerAdapter != null) {
            AnalyticsTracker.trackEmployeeLoginFail(errorMsg);
        }
    }

    /**
     * Only screen type 5 opens page 5. The reset to 0 means any later call returns to page 0.
     */
    private void scrollToStartPage() {
        if (!IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
            if (this.screenType != 5) {
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(5, false);
                this.screenType = 0;
            }
        }
    }

    private static void styleTab(TabLayout.Tab tab, int position) {
    }



    @Override
    public void onSubmitResult(Object result) {
    }


    @Override
    public void onDataResult(Object result) {
    }


    /**
     * Unlocks swiping and the adapter buttons but leaves the progress state unchanged.
     */
    @Override
    public void onLoginTimeout() {
        if (!IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
            this.viewPager.setUserInputEnabled(true);
            this.pagerAdapter.enableButtons();
        }
    }

    /**
     * Empty messages, and calls made once the activity is closing, open no dialog.
     */
    public void showError(String errorMessage, LogFailureRequest response) {
        if (!UiUtils.isEmptyText(errorMessage) && !IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
            DialogUtils.showDetailDialog(this, null, errorMessage, response, true, false, true, true, false, null);
        }
    }

    public void showFingerprintPrompt() {
        // Returns without prompting on a compromised device or while a loading dialog is showing.
        if (AppUtils.isDeviceCompromised(this)) {
            return;
        }
        if (getCurrentDialog() != null && getCurrentDialog().isShowing() && getCurrentDialog() instanceof LoadingDialog) {
            return;
        }
        if (BiometricUtils.isFingerprintAllowed(this)) {
            BiometricHelper biometricHelper = BiometricHelper.INSTANCE;
            // An event value of 1 logs in with the stored credentials. Any other value turns the
            // SSO flag off and falls back to email verification through showLoginFlow.
            BiometricPrompt buildBiometricPrompt = biometricHelper.createBiometricPrompt(this, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer event) {
                    if (1 == event) {
                        IntroActivityV2.this.loginWithFingerprint();
                    } else {
                        AppPref.setSsoEnabled(false);
                        IntroActivityV2.this.showLoginFlow();
                    }
                    return null;
                }
            });
            try {
                // authenticate can throw IllegalStateException, which is reported, and then no
                // prompt appears. The attempt is logged only when authenticate returns normally.
                buildBiometricPrompt.authenticate(biometricHelper.createPromptInfo(this));
                AnalyticsTracker.logBiometricChallengeAttempt();
            } catch (IllegalStateException ise) {
                LogUtils.reportError(TAG, "showFingerPrintAuthDialog: IllegalStateException", ise, false);
            }
        }else {
            LogUtils.logInfo(TAG, "showFingerPrintAuthDialog: Cannot initCipher");
        }
    }


    /**
     * Sets the soft input mode and then starts verification for the user type chosen last.
     */
    private void showLoginFlow() {
        getWindow().setSoftInputMode(18);
        setLoading(this.isEmployeeFlow);
    }


    /**
     * Always unlocks the UI and logs the message as a fingerprint failure first. Code 1008 with a
     * response body does nothing more. 1009 opens a detail dialog, 1010 opens the login screen
     * with the typed email, and 1019 is only logged. Any other code, or a null code, goes to
     * showMessage.
     */
    @Override
    public void showEmailErrorDetails(Integer messageCode, EmpEmailErrorResponse response, String errorMessage) {
        if (!IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
            showProgress(false);
            logFingerprintFailure(errorMessage);
            this.pagerAdapter.enableButtons();
            this.viewPager.setUserInputEnabled(true);
            if (messageCode == null || messageCode.intValue() != 1008 || response == null) {
                if (messageCode != null && messageCode.intValue() == 1009) {
                    AnalyticsTracker.logLoginFailInvalidCombo(errorMessage, messageCode);
                    DialogUtils.showDetailDialog(this, null, errorMessage, null, true, false, true, true, false, null);
                } else if (messageCode != null && messageCode.intValue() == 1010) {
                    AnalyticsTracker.logLoginFailInvalidCombo(errorMessage, messageCode);
                    LoginActivityV3.Companion.start(this, false, false, null,pagerAdapter.getEmailText(), true, -1, null);
                } else if (messageCode != null && messageCode.intValue() == 1019) {
                    AnalyticsTracker.logLoginFailInvalidCombo(errorMessage, messageCode);
                } else {
                    showMessage(errorMessage, null);
                }
            }
        }
    }
    /**
     * The prompt opens only when all five checks pass: SSO is off, biometric login is usable, the
     * typed email matches the stored email, fingerprint is not blocked, and a password is stored.
     * For example, a typed email that differs from the stored one sends the request directly.
     */
    public void attemptSignIn(boolean isEmployee) {
        this.isEmployeeFlow = isEmployee;
        String emailText = pagerAdapter.getEmailText();
        if (!AppPref.isSsoEnabled() && BiometricUtils.canUseBiometricLogin(this) && emailText.equals(AppPref.getUserDetails().getEmail()) && !AppUtils.isFingerprintBlocked() && !UiUtils.isEmptyText(AppPref.getPassword())) {
            showFingerprintPrompt();
            return;
        }
        // Clears the SSO flag before a normal request, so a value left by an earlier response does
        // not carry over.
        AppPref.setSsoEnabled(false);
        setLoading(isEmployee);
    }

    /**
     * The verification request is sent as an employee's or a dependent's. Both cases show progress
     * and lock the pager.
     */
    public void setLoading(boolean isEmployee) {
        this.isEmployeeFlow = isEmployee;
        // Locks the UI until a callback unlocks it through hideLoadingAndEnable,
        // handleVerifyResponse or showEmailErrorDetails.
        this.showProgress(true);
        this.pagerAdapter.disableButtons();
        this.viewPager.setUserInputEnabled(false);
        if (isEmployee) {
            this.requestEmployeeEmailVerification();
        } else {
            // The dependent path does not log a verify-email attempt and passes true, so its
            // failures and success go to the dependent analytics events.
            enqueueVerifyEmailCall(ApiManager.getInstance().getMainApi().verifyEmail(buildVerifyEmailRequest("dependent")), true);
        }
    }

    /**
     * True shows the loading dialog with no delay and turns the adapter's continue flag off. False
     * hides the dialog and turns the flag back on.
     */
    @Override
    public void showProgress(boolean hide) {
        if (!hide) {
            hideLoading();
            setPagingEnabled(true);
        } else {
            showLoading(0L);
            setPagingEnabled(false);
        }
    }
    @Override
    public void showActivationResult(ActivationStatusResponse response, boolean isOtpBeingthrottled) {
        if (IntroActivityV2.this.isDestroyed() || IntroActivityV2.this.isFinishing()) {
            return;
        }
        // When OTP is required, the OTP fragment is pushed onto the back stack inside a container
        // shown over the pager. onBackPressed hides that container again. Otherwise the user goes
        // straight home.
        if (AppUtils.isOtpRequired()) {
            View container = findViewById(R.id.container);
            container.setVisibility(View.VISIBLE);
            container.setBackgroundColor(ContextCompat.getColor(this, 2131100482));
            setStatusBar(false);
            FragmentNavigator.replaceFragmentOptionalBackStack(this, OtpFragment.Factory.newInstance(AppPref.getUserDetails().getOtpToken(), isOtpBeingthrottled), OtpFragment.Factory.getTag(), true);
        } else {
            goToHome();
        }
    }

    /**
     * Changes only the adapter's continue flag. Swiping is controlled separately through
     * viewPager.setUserInputEnabled.
     */
    public void setPagingEnabled(boolean isEnabled) {
        this.pagerAdapter.setContinueEnabled(isEnabled);
    }




    public void goToHome() {
        // The login type is stored from whether the adapter's email field is editable.
        // updateAccountState reads it back through AppPref.isLoginType.
        AppPref.setLoginType(pagerAdapter.isEmailEditable());
        // When the year has changed, cached database content, engagement data and banner details
        // are cleared, and the dashboard banner flag is reset.
        if (DateUtils.hasYearChanged()) {
            DbUtils.clearAll(true);
            DbUtils.clearEngagementData();
            DbUtils.clearBannerDetails();
            AppPref.setDashboardBanner(false);
        }
        recordLoginTime();
        // Push settings are sent only for an activated account that has a non-empty API token.
        if (AppPref.isAccountActivated() && !UiUtils.isEmptyText(AppPref.getDecryptedUserDetails().getApiToken())) {
            new NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushNotificationEnabled());
        }
        // Forwards the notification extras this activity was started with, then finishes so back
        // does not return here.
        HomePagerActivity.launchFromNotification(this, false, false,
                getIntent().getBooleanExtra("fromNotification", false),
                getIntent().getStringExtra("notificationId"));
        finish();
    }

    private void recordLoginTime() {
        AppPref.setLastActiveTime(System.currentTimeMillis());
        AppPref.setFingerPrintAuthenticated(true);
    }

    @Override
    public void showMessage(String str, LogFailureRequest baseModel) {
        showError(str, baseModel);
    }

    /**
     * Offline, this skips the request, hides progress and shows a string resource error.
     */
    public void loginWithFingerprint() {
        getWindow().setSoftInputMode(19);
        if (ApiResponseHandler.isNetworkAvailable()) {
            this.pagerAdapter.disableButtons();
            this.viewPager.setUserInputEnabled(false);
            String userName = AppPref.getUserDetails().getEmail();
            String password = AppPref.getPassword();
            // Both branches return, so the offline lines below run only when no network is
            // available.
            if (this.isEmployeeFlow) {
                sendSignupRequest(userName, password, "employee");
                return;
            } else {
                sendSignupRequest(userName, password, "dependent");
                return;
            }
        }
        showProgress(false);
        showError(UiUtils.getAppString(2131821177), null);
    }

    private void sendSignupRequest(String userName, String password, String userType) {
        // submitLogin takes the password first and the user name second.
        new LoginPresenter(this).submitLogin(password, userName, userType);
    }

    /**
     * Marks SSO as enabled and opens the login screen with the typed email, adding the
     * notification id when an intent is present.
     */
    @Override
    public void onRawResponse(Response response, Call call, String request) {
        if (!IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
            AppPref.setSsoEnabled(true);
            if (getIntent() != null) {
                LoginActivityV3.Companion.start(this, false, false, getIntent().getStringExtra("notificationId"), pagerAdapter.getEmailText(),false, -1, null);
            } else {
                LoginActivityV3.Companion.start(this, false, false, null, pagerAdapter.getEmailText(), false, -1, null);
            }
        }
    }

    @Override
    public void onSuccessResult(Object response) {
    }

    @Override
    public void onFailureResult(Object response) {
    }


    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0L;
    }



    /**
     * Only RESULT_OK results are handled. Codes 1 and 2 go home and finish, with code 2 also
     * passing the notification extras. Code 13 shows an info dialog if the activity is alive. Code
     * 14 refills the email field from the onboarding email that buildVerifyEmailRequest stored.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case 1:
                    HomePagerActivity.launch(this, false, false, false);
                    finish();
                    return;
                case 2:
                    HomePagerActivity.launchFromNotification(this, false, false,
                            getIntent().getBooleanExtra("fromNotification", false),
                            getIntent().getStringExtra("notificationId"));
                    finish();
                    return;
                case 13:
                    if (!IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
                        DialogUtils.showInfoDialog(this, TAG, true);
                        return;
                    }
                    return;
                case 14:
                    this.pagerAdapter.setEmailText(AppPref.getOnBoardingEmail());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the OTP fragment is on top, its container is hidden and the branding status bar
        // restored before the default back handling runs.
        if (FragmentNavigator.findFragmentInContainer(this) instanceof OtpFragment) {
            findViewById(R.id.container).setVisibility(View.GONE);
            setStatusBar(true);
        }

        super.onBackPressed();
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.get_started_text:
                // Tracking runs before the jump, so it records the slide the user was on. Moving
                // to page 4 triggers the entry-page branch of onPageSelected.
                trackGetStartedTapped();
                this.viewPager.setCurrentItem(4,
                        true);
                return;

            case R.id.go_back:
                onBackPressed();
                return;

            case R.id.onboarding_continue_button:
                // Advances one page with the default smooth scroll.
                this.viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return;
        }
    }
    private void trackGetStartedTapped() {
        ViewPager2 pager = this.viewPager;
        if (pager == null || this.pagerAdapter == null) return;

        int pos = pager.getCurrentItem();
        // The slide title for the current position becomes the onboarding-name parameter of the
        // get-started event.
        String slideTitle = this.pagerAdapter.getTitle(pos);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(AnalyticsParam.ONBOARDING_NAME.value, slideTitle);
        AnalyticsTracker.trackBundle(AnalyticsEvent.GET_STARTED.eventName, bundle);
    }
    /**
     * Logs an attempt and then sends the request as an employee, with isDependent set to false.
     */
    public void requestEmployeeEmailVerification() {
        AnalyticsTracker.logVerifyEmailAttempt();
        Call<ApiResponse<VerifyEmailResponse>> call = ApiManager.getInstance().getMainApi().verifyEmail(buildVerifyEmailRequest("employee"));
        enqueueVerifyEmailCall(call, false);
    }

    /**
     * Besides building the request, this stores the typed email as the onboarding email, which
     * onActivityResult code 14 later reads back.
     */
    private VerifyEmailRequest buildVerifyEmailRequest(String userType) {
        String email = pagerAdapter.getEmailText();

        AppPref.setOnBoardingEmail(email);
        VerifyEmailRequest request = new VerifyEmailRequest();
        request.setEmail(email);
        request.setUserType(userType);
        return request;
    }
    /**
     * isDependent selects only which analytics events are logged.
     */
    private void enqueueVerifyEmailCall(Call<ApiResponse<VerifyEmailResponse>> call, final boolean isDependent) {
        call.enqueue(new ApiCallback<VerifyEmailResponse>() {
            @Override
            public void onEmailError(Integer code, EmpEmailErrorResponse response) {
                // Each override calls the base callback first and then unlocks the UI.
                super.onEmailError(code, response);
                if (!IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
                    hideLoadingAndEnable();
                    // When a body is present, its message is tracked and logged, and this override
                    // opens no dialog.
                    if (response != null) {
                        if (!UiUtils.isEmptyText(response.getMessage())) {
                            trackScreen(response.getMessage());
                        }
                        if (isDependent) {
                            AnalyticsTracker.logDepVerifyEmailFail(response.getMessage(), code);
                        } else {
                            AnalyticsTracker.logVerifyEmailFail(response.getMessage(), code);
                        }
                    } else {
                        showError("", null);
                        if (isDependent) {
                            AnalyticsTracker.logDepVerifyEmailFail("", code);
                        } else {
                            AnalyticsTracker.logVerifyEmailFail("", code);
                        }
                    }
                }
            }


            @Override
            public void onFailureLogged(Integer error, String message, LogFailureRequest failureLogger) {
                super.onFailureLogged(error, message, failureLogger);
                if (!IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
                    if (!UiUtils.isEmptyText(message)) {
                        trackScreen(message);
                    }
                    hideLoadingAndEnable();
                    showError(message, failureLogger);
                    if (isDependent) {
                        AnalyticsTracker.logDepVerifyEmailFail(message, error);
                    } else {
                        AnalyticsTracker.logVerifyEmailFail(message, error);
                    }
                }
            }


            @Override
            public void onForceUpgrade(ForceUpgradeResponse forceUpgrade) {
                super.onForceUpgrade(forceUpgrade);
                // There is no lifecycle check here, because hideLoadingAndEnable makes its own.
                hideLoadingAndEnable();
            }

            @Override
            public void onErrorMessage(String errorMessage) {
                super.onErrorMessage(errorMessage);
                hideLoadingAndEnable();
                // This failure is logged with the fixed code 430 on both paths.
                showErrorText(errorMessage);
                if (isDependent) {
                    AnalyticsTracker.logDepVerifyEmailFail(errorMessage, 430);
                } else {
                    AnalyticsTracker.logVerifyEmailFail(errorMessage, 430);
                }
            }


            @Override
            public void onDataMessage(VerifyEmailResponse response, String message) {
                super.onDataMessage(response, message);
                if (!IntroActivityV2.this.isDestroyed() && !IntroActivityV2.this.isFinishing()) {
                    // A null body skips routing, but the success event is still logged.
                    if(response != null) {
                        AnalyticsTracker.setLob(response.getLob());

                        // Session data is cleared only for a first-time user, and before routing,
                        // so the next screen starts without it.
                        if (AppUtils.isFirstTimeUser(response)) {
                            // Clear existing session data, if any
                            AppUtils.clearSessionData();
                        }
                        handleVerifyResponse(response);
                    }
                    if(isDependent) {
                        AnalyticsTracker.logDepVerifyEmailSuccess();
                    } else {
                        AnalyticsTracker.logVerifyEmailSuccess();
                    }
                }
            }


            @Override
            public void onResponse(Call<ApiResponse<VerifyEmailResponse>> call, Response<ApiResponse<VerifyEmailResponse>> response) {
                // Any response other than a 400 that carries an error body goes to the base
                // callback and then unlocks the UI.
                if (response == null || response.code() != 400 || response.errorBody() == null) {
                    super.onResponse(call, response);
                    hideLoadingAndEnable();
                    return;
                }
                // A 400 response carries its message in the error body
                String message = "";
                try {
                    // Reads the "message" field of the JSON error body. For example,
                    // {"message":"X"} shows X. A parse or read failure leaves the message empty,
                    // so no dialog opens.
                    message = new JSONObject(response.errorBody().string()).get("message").toString();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                if (!UiUtils.isEmptyText(message)) {
                    showError(message, null);
                }
                hideLoadingAndEnable();
            }
        });
    }

    /**
     * The UI is unlocked and the icon URL stored before any routing. A null isSignedUp stops
     * there.
     */
    private void handleVerifyResponse(final VerifyEmailResponse response) {
        AppPref.setLoginType(pagerAdapter.isEmailEditable());
        showProgress(false);
        pagerAdapter.enableButtons();
        viewPager.setUserInputEnabled(true);
        AppPref.setBrandIconUrl(response.getIconUrl());

        if (response.isSignedUp() != null) {
            if (!UiUtils.isEmptyText(response.getUserId())) {
                AnalyticsTracker.setAnalyticsUserProperty(UserProperty.USER_ID.value, response.getUserId());
            }

            // A missing SSO value is stored as false.
            if(response.isSsoEnabled() != null) {
                AppPref.setSsoEnabled(response.isSsoEnabled());
            } else {
                AppPref.setSsoEnabled(false);
            }

            String email = response.getEmail();
            // Sets the skip-MFE flag to 1 only when the response email is non-empty and its domain
            // is allowed.
            if(!UiUtils.isEmptyText(email) && AppUtils.isEmailDomainAllowed(email)) {
                AppPref.setShouldSkipMfe(1);
            }

            // Routes in order: SSO users to the login screen with the notification id, signed-up
            // users to the login screen, and everyone else by user type and status.
            if (response.isSsoEnabled() != null && response.isSsoEnabled()) {
                if (getIntent() != null) {
                    LoginActivityV3.Companion.start(this, false, false, getIntent().getStringExtra("notificationId"),pagerAdapter.getEmailText(), false, -1, null);
                } else {
                    LoginActivityV3.Companion.start(this, false, false, null, pagerAdapter.getEmailText(), false, -1, null);
                }
            } else if (response.isSignedUp()) {
                LoginActivityV3.Companion.start(this, false, false, null, pagerAdapter.getEmailText(), false, -1, null);
            } else {
                // For basic users, email_verification_pending opens login, and
                // user_details_pending stores the sign-up token and opens sign-up screen 43. Any
                // other status only runs the analytics below.
                if (response.getUserType().equals("basic")) {
                    if (response.getStatus().equals("email_verification_pending")) {
                        LoginActivityV3.Companion.start(this, false, false, null, this.pagerAdapter.getEmailText(), false, -1, null);
                    }else if(response.getStatus().equals("user_details_pending")){
                        String apiToken = response.getSignupToken();
                        if (!UiUtils.isEmptyText(apiToken)) {
                            AppPref.setApiToken(apiToken);
                            UserDetails userDetails = AppPref.getDecryptedUserDetails();
                            if(userDetails!=null){
                                userDetails.setApiToken(apiToken);
                                AppPref.setUserDetails(userDetails);
                            }
                        }

                        SignUpActivityV2.startWithScreen(this, this.pagerAdapter.getEmailText() , 43, false);
                    }



                    if (!UiUtils.isEmptyText(response.getEmail())) {
                        AnalyticsTracker.setEmail(response.getEmail());
                        Bundle params = AnalyticsTracker.newUserBundle();
                        AnalyticsTracker.trackBundle(AnalyticsEvent.VERIFY_EMAIL_RESPONSE_USER_TYPE_BASIC.eventName, params);
                    }
                } else {
                    // Non-basic users store the sign-up token in both the preference and the
                    // decrypted user details when it is non-empty.
                    String apiToken = response.getSignupToken();
                    if (!UiUtils.isEmptyText(apiToken)) {
                        AppPref.setApiToken(apiToken);
                        UserDetails userDetails = AppPref.getDecryptedUserDetails();
                        if(userDetails!=null){
                            userDetails.setApiToken(apiToken);
                            AppPref.setUserDetails(userDetails);
                        }
                    }
                    // Opens sign-up screen 7. The last argument is true only when the contact type
                    // is "global_contact".
                    SignUpActivityV2.startWithScreen(this, this.pagerAdapter.getEmailText(), 7, "global_contact".equals(response.getContactType()));
                }
            }
        }
    }
}
