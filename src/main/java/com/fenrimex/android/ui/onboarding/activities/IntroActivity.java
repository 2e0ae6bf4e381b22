/*
 * Runs the onboarding screen: a pager of intro pages that ends on an email-entry page, plus one
 * primary button that either jumps to that page or submits the typed email. onAfterToolbarSetup
 * binds the views and calls setupViewPager, whose page listener switches the button between "get
 * started" mode and "continue" mode. A valid email then goes through continueSignIn, either to a
 * biometric login with stored credentials or to a verify-email call. That call's response is
 * routed to login or sign-up screens by handleVerifyEmailResponse. While a request is in flight
 * the pager swipe direction and the buttons stay locked, and every result path unlocks them again
 * through onRequestFinished or the same steps done inline.
 */
package com.fenrimex.android.ui.onboarding.activities;

import kotlin.jvm.functions.Function1;

import app.analytics.ScreenNameMapper;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.UserProperty;
import app.analytics.AnalyticsTracker;

import onboarding.IntroPagerAdapter;

import app.signup.view.EmailApiView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import app.auth.LoginPresenter;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.adapter.base.CategoryLoader;
import app.dialogs.LoadingDialog;
import app.ui.base.BaseActivity;
import biometric.BiometricUtils;
import changepassword.NotificationSettingsPresenter;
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
import com.fenrimex.android.ui.common.views.CustomViewPager;
import com.fenrimex.android.ui.common.views.PageIndicator;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.utils.AccessibilityUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.BiometricHelper;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import kotlin.Unit;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Response;

public class IntroActivity extends BaseActivity implements EmailApiView {
    private static final String TAG = IntroActivity.class.getSimpleName();
    private TextView primaryButton;
    private TextView secondaryButton;
    private TextView tertiaryButton;
    private CustomViewPager viewPager;
    private PageIndicator pageIndicator;
    private IntroPagerAdapter onboardingAdapter;
    private BiometricManager biometricPrompt;
    /**
     * Set only when a pending database-error flag is found at setup. It is cleared the first time
     * the email page is shown through showOnboardingScreens or checkEmployeeOrProceed, so the
     * stored email is prefilled only once.
     */
    private boolean resumeEmailFlow;
    private View progressContainer;
    /**
     * Read from the "screen_type" extra, with 0 as the default. The value 5 opens the pager on its
     * last page, and resetPagerPosition puts it back to 0 after that first use.
     */
    private int screenType;

    private void setupViewPager() {
        viewPager = findViewById(R.id.pdf_view_pager);
        onboardingAdapter = new IntroPagerAdapter(this);
        // ViewPager keeps five pages on each side of the current one, so nearby pages are not torn
        // down and rebuilt while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(onboardingAdapter);
        pageIndicator = findViewById(R.id.page_indicator);
        pageIndicator.setSelectedDrawable(R.drawable.shape_selected_circle);
        pageIndicator.setUnSelectedDrawable(R.drawable.shape_unselected_circle);
        pageIndicator.setViewPager(viewPager);

        if (getIntent() != null) {
            screenType = getIntent().getIntExtra("screen_type", 0);
            // Screen type 5 jumps straight to the last page
            if (screenType == 5) {
                // The jump runs 600 ms later in onDelayedStart, which first checks that the
                // activity is still alive before it touches the views.
                new Handler().postDelayed(this::onDelayedStart, 600);
            }
        }

        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            // Invoked when a page is selected.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageIndicator.setContentDescription(AccessibilityUtils.getPageDescription(position));
                // Positions 0 to 3 are the intro pages and switch the button to "get started". Any
                // higher position, including the 5 that resetPagerPosition can pass in by hand,
                // goes to the email-page logic.
                if (position < 4) {
                    UiUtils.hideKeyboard(IntroActivity.this);
                    onboardingAdapter.pauseOtherVideos(position);
                    onboardingAdapter.animatePage(position);
                    onboardingAdapter.startVideo(position);
                    setButtonEnabled(true);
                    showStartButton();
                    setButtonText(getString(R.string.get_started));
                } else {
                    resumeScreen(IntroActivity.this);
                }
            }
        };

        viewPager.addOnPageChangeListener(listener);
        // ViewPager does not call onPageSelected for the page it starts on, so the listener is
        // fired by hand 500 ms after setup.
        viewPager.postDelayed(() -> resetPagerPosition(listener), 500);
    }

    /**
     * Shows the onboarding screens
     */
    private void showOnboardingScreens() {
        // Users with no stored email, or whose account is not activated, get the email page in
        // continue mode. Activated users with an email are sent to checkEmployeeOrProceed instead.
        if (UiUtils.isEmptyText(AppPref.getUserDetails().getEmail()) || !AppPref.isAccountActivated()) {
            // The stored email is prefilled only after the walkthrough, and only for employees,
            // login-type users or a pending resume. Clearing resumeEmailFlow keeps that one-shot
            // case from firing again.
            if (AppPref.isWalkthrough() && (AppPref.getUserDetails().isEmployee() || AppPref.isLoginType() || resumeEmailFlow)) {
                resumeEmailFlow = false;
                String email = AppPref.getUserDetails().getEmail();
                if (!UiUtils.isEmptyText(email)) {
                    onboardingAdapter.setDefaultText(email);
                }
            }
            onboardingAdapter.resumeVideo();
            onboardingAdapter.updateNextButton();
            showStartButton();
            setButtonText(getString(R.string.continue_btn));
        } else {
            checkEmployeeOrProceed();
        }
    }

    private static void resumeScreen(IntroActivity activity) {
        activity.showOnboardingScreens();
    }

    private static void finishRequest(IntroActivity activity) {
        activity.onRequestFinished();
    }

    private void continueSignIn() {
        String input = onboardingAdapter.getEnteredEmail();
        if (AppPref.isSsoEnabled()) {
            AppPref.setSsoEnabled(false);
            sendVerifyEmail();
        } else {
            if (BiometricUtils.canUseBiometricLogin(this)
                    && input.equals(AppPref.getUserDetails().getEmail())
                    && !AppUtils.hasCompletedOnboarding() && AppPref.isLoginType()) {
                showFingerprintAuth();
            } else {
                AppPref.setSsoEnabled(false);
                sendVerifyEmail();
            }
        }
    }

    /**
     * Undoes the lock that sendVerifyEmail puts on: it re-enables the adapter buttons, sets the
     * swipe direction back to 0 and hides the progress. It is skipped once the activity is
     * finishing, so a late callback never touches torn-down views.
     */
    private void onRequestFinished() {
        if (!isDestroyed() && !isFinishing()) {
            onboardingAdapter.enableButtons();
            viewPager.setAllowedSwipeDirection(0);
            showProgress(false);
        }
    }

    /**
     * This is the fallback after the biometric prompt is declined. It keeps the keyboard hidden
     * with resize mode, then verifies the typed email over the network.
     */
    private void resetInputAndSignIn() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        sendVerifyEmail();
    }

    /**
     * Puts the screen in continue mode and then scrolls to item 4. The resulting onPageSelected(4)
     * runs the email-page logic as well.
     */
    private void onDelayedStart() {
        if (!isDestroyed() && !isFinishing()) {
            onboardingAdapter.resumeVideo();
            onboardingAdapter.updateNextButton();
            showStartButton();
            setButtonText(getString(R.string.continue_btn));
            viewPager.setCurrentItem(4, true);
        }
    }

    /**
     * Simulates the first page selection. For screen type 5 it passes position 5, which takes the
     * email-page branch, and clears screenType so a later call falls back to page 0 behaviour.
     */
    private void resetPagerPosition(ViewPager.SimpleOnPageChangeListener listener) {
        if (!isDestroyed() && !isFinishing()) {
            if (screenType != 5) {
                listener.onPageSelected(0);
            } else {
                listener.onPageSelected(5);
                screenType = 0;
            }
        }
    }

    private void trackEmailContinue() {
        if (onboardingAdapter != null) {
            String email = onboardingAdapter.getEnteredEmail();
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsParam.EMAIL_ID.value, email);
            AnalyticsTracker.trackBundle(AnalyticsEvent.EMP_CONTINUE.eventName, bundle);
        }
    }

    /**
     * The email is also saved as the onboarding email before it is sent. onActivityResult request
     * 14 reads it back to refill the field.
     */
    private VerifyEmailRequest buildVerifyEmailRequest() {
        String email = onboardingAdapter.getEnteredEmail();
        VerifyEmailRequest request = new VerifyEmailRequest();
        AppPref.setOnBoardingEmail(email);
        request.setEmail(email);
        return request;
    }

    @Override
    public void onSuccessResult(Object data) {

    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onDataResult(Object data) {
    }

    @Override
    public void onSubmitResult(Object data) {

    }

    /**
     * Shows the biometric prompt only when the screen is unlocked, no loading dialog is up, and
     * fingerprint use is allowed. The callback's integer result decides between stored-credential
     * login and falling back to email verification.
     */
    public void showFingerprintAuth() {
        if (!AppUtils.isScreenLocked(this)) {
            // Blocks only when the current dialog is a LoadingDialog that is showing. Having no
            // dialog, or any other dialog, lets the prompt through.
            if (getCurrentDialog() == null || !getCurrentDialog().isShowing() || !(getCurrentDialog() instanceof LoadingDialog)) {
                if (BiometricUtils.isFingerprintAllowed(this)) {
                    final BiometricHelper helper = BiometricHelper.INSTANCE;
                    BiometricPrompt prompt = helper.createBiometricPrompt(IntroActivity.this, new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer result) {
                            // A result of 1 counts as success. Any other value clears the SSO flag
                            // and restarts sign-in through email verification.
                            if (1 == result.intValue()) {
                                onFingerprintSuccess();
                            } else {
                                AppPref.setSsoEnabled(false);
                                onBiometricDeclined(IntroActivity.this);
                            }
                            return null;
                        }
                    });
                    try {
                        prompt.authenticate(helper.createPromptInfo(this));
                    } catch (IllegalStateException e) {
                        LogUtils.reportError(TAG, "showFingerPrintAuthDialog: IllegalStateException", e, false);
                    }
                } else {
                    LogUtils.logInfo(TAG, "showFingerPrintAuthDialog: Cannot initCipher");
                }
            }
        }
    }

    private static void onBiometricDeclined(IntroActivity activity) {
        activity.resetInputAndSignIn();
    }

    private static void logErrorMessage(IntroActivity activity, String message) {
        activity.logError(message);
    }

    private static void handleVerifyResponse(IntroActivity activity, VerifyEmailResponse response) {
        activity.handleVerifyEmailResponse(response);
    }

    @Override
    public void onFailureResult(Object data) {

    }

    /**
     * Locks the screen for the network call: progress shown, buttons disabled, video paused, and
     * the swipe direction set to 3 until a callback puts it back to 0. Every failure override
     * below calls finishRequest to release this lock.
     */
    public void sendVerifyEmail() {
        showProgress(true);
        onboardingAdapter.pauseVideo();
        viewPager.setAllowedSwipeDirection(3);
        AnalyticsTracker.logVerifyEmailAttempt();
        ApiManager.getInstance().getMainApi().verifyEmail(buildVerifyEmailRequest()).enqueue(new ApiCallback<VerifyEmailResponse>() {
            @Override
            public void onEmailError(Integer status, EmpEmailErrorResponse errorResponse) {
                // Without an error body, showError gets an empty message and so shows no dialog;
                // only analytics record the failure. With a body, the message is logged but no
                // dialog is shown on this path either.
                super.onEmailError(status, errorResponse);
                if (!isDestroyed() && !isFinishing()) {
                    finishRequest(IntroActivity.this);
                    if (errorResponse != null) {
                        if (!UiUtils.isEmptyText(errorResponse.getMessage())) {
                            logErrorMessage(IntroActivity.this, errorResponse.getMessage());
                        }
                        AnalyticsTracker.logVerifyEmailFail(errorResponse.getMessage(), status);
                    } else {
                        showError("", null);
                        AnalyticsTracker.logVerifyEmailFail("", status);
                    }
                }
            }

            @Override
            public void onFailureLogged(Integer status, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(status, message, logFailureRequest);
                if (!isDestroyed() && !isFinishing()) {
                    if (!UiUtils.isEmptyText(message)) {
                        logErrorMessage(IntroActivity.this, message);
                    }
                    finishRequest(IntroActivity.this);
                    showError(message, logFailureRequest);
                    AnalyticsTracker.logVerifyEmailFail(message, status);
                }
            }

            @Override
            public void onForceUpgrade(ForceUpgradeResponse response) {
                super.onForceUpgrade(response);
                finishRequest(IntroActivity.this);
            }

            @Override
            public void onErrorMessage(String message) {
                super.onErrorMessage(message);
                finishRequest(IntroActivity.this);
                showError(message, null);
                // Logged with the fixed status 430, while the other failure paths pass on the
                // status they received.
                AnalyticsTracker.logVerifyEmailFail(message, 430);
            }

            @Override
            public void onResponse(Call<ApiResponse<VerifyEmailResponse>> call, Response<ApiResponse<VerifyEmailResponse>> response) {
                super.onResponse(call, response);
                finishRequest(IntroActivity.this);
            }

            @Override
            public void onDataMessage(VerifyEmailResponse data, String message) {
                super.onDataMessage(data, message);
                // The success event is logged even when data is null, but routing only happens
                // when a body is present.
                if (!isDestroyed() && !isFinishing()) {
                    if (data != null) {
                        AnalyticsTracker.setLob(data.getLob());
                        handleVerifyResponse(IntroActivity.this, data);
                    }
                    AnalyticsTracker.logVerifyEmailSuccess();
                }
            }
        });
    }

    private void logError(String message) {
        if (onboardingAdapter != null) {
            AnalyticsTracker.trackEmployeeLoginFail(message);
        }
    }

    /**
     * Records the login type from the adapter's left-side selection, unlocks the screen and stores
     * the brand icon. Navigation happens only when isSignedUp is present, and the checks run in a
     * set order: SSO, then already signed up, then the "basic" user-type statuses, then every
     * other user type, which goes to sign-up.
     */
    private void handleVerifyEmailResponse(VerifyEmailResponse response) {
        AppPref.setLoginType(onboardingAdapter.isLeftSelected());
        showProgress(false);
        onboardingAdapter.enableButtons();
        viewPager.setAllowedSwipeDirection(0);
        if (response != null) {
            AppPref.setBrandIconUrl(response.getIconUrl());
        }
        if (response != null && response.isSignedUp() != null) {
            if (!UiUtils.isEmptyText(response.getUserId())) {
                //set userId Analytics
                AnalyticsTracker.setAnalyticsUserProperty(UserProperty.USER_ID.value, response.getUserId());
            }
            if (response.isSsoEnabled() != null) {
                AppPref.setSsoEnabled(response.isSsoEnabled());
            } else {
                AppPref.setSsoEnabled(false);
            }
            // SSO comes before isSignedUp, so a response with SSO true and isSignedUp false still
            // opens login.
            if (response.isSsoEnabled() != null && response.isSsoEnabled()) {
                LoginActivity.startLoginWithNotification(this, false, false, onboardingAdapter.getEnteredEmail());
            } else if (response.isSignedUp()) {
                LoginActivity.startLoginWithNotification(this, false, false, onboardingAdapter.getEnteredEmail());
            } else if (response.getUserType().equals("basic")) {
                if (response.getStatus().equals("email_verification_pending")) {
                    LoginActivity.startLoginWithNotification(this, false, false, onboardingAdapter.getEnteredEmail());
                } else if (response.getStatus().equals("user_details_pending")) {
                    // The sign-up token is written both to the API token preference and into the
                    // stored user details so the two copies agree. The details update is skipped
                    // when none are stored.
                    String validationToken = response.getSignupToken();
                    if (!UiUtils.isEmptyText(validationToken)) {
                        AppPref.setApiToken(validationToken);
                        UserDetails details = AppPref.getDecryptedUserDetails();
                        if (details != null) {
                            details.setApiToken(validationToken);
                            AppPref.setUserDetails(details);
                        }
                    }
                    SignUpActivity.startWithDetails(this, onboardingAdapter.getEnteredEmail(), 41, false);
                }
                // This analytics step runs for every basic user with an email, including statuses
                // that opened no screen.
                if (!UiUtils.isEmptyText(response.getEmail())) {
                    AnalyticsTracker.setEmail(response.getEmail());
                    Bundle bundle = AnalyticsTracker.newUserBundle();
                    AnalyticsTracker.trackBundle(AnalyticsEvent.VERIFY_EMAIL_RESPONSE_USER_TYPE_BASIC.eventName, bundle);
                }
            } else {
                String validationToken = response.getSignupToken();
                if (!UiUtils.isEmptyText(validationToken)) {
                    AppPref.setApiToken(validationToken);
                    UserDetails details = AppPref.getDecryptedUserDetails();
                    if (details != null) {
                        details.setApiToken(validationToken);
                        AppPref.setUserDetails(details);
                    }
                }
                // Both branches open sign-up with mode 7. The final flag is true only when the
                // contact type is exactly "global_contact".
                if (response.getContactType().equals("global_contact")) {
                    SignUpActivity.startWithDetails(this, onboardingAdapter.getEnteredEmail(), 7, true);
                } else {
                    SignUpActivity.startWithDetails(this, onboardingAdapter.getEnteredEmail(), 7, false);
                }
            }
        }
    }

    private void trackGetStarted() {
        if (viewPager != null && onboardingAdapter != null) {
            String title = onboardingAdapter.getTitle(viewPager.getCurrentItem());
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsParam.ONBOARDING_NAME.value, title);
            AnalyticsTracker.trackBundle(AnalyticsEvent.GET_STARTED.eventName, bundle);
        }
    }

    /**
     * Checks whether the user is an employee before proceeding
     */
    private void checkEmployeeOrProceed() {
        // Reached for activated users who already have an email. Employees, login-type users and a
        // pending resume get the email page with the email prefilled. Everyone else sees the
        // separate sign-up and log-in buttons, with the video paused.
        if (AppPref.getUserDetails().isEmployee()
                || AppPref.isLoginType() || resumeEmailFlow) {
            resumeEmailFlow = false;
            String email = AppPref.getUserDetails().getEmail();
            if (!UiUtils.isEmptyText(email)) {
                onboardingAdapter.setDefaultText(email);
            }
            onboardingAdapter.resumeVideo();
            onboardingAdapter.updateNextButton();
            showStartButton();
            setButtonText(getString(R.string.continue_btn));
        } else {
            onboardingAdapter.pauseVideo();
            showSignupButtons();
        }
    }

    /**
     * Unlocks the screen and logs the message as a fingerprint failure, then picks a dialog by
     * code. Code 1008 with an error body shows nothing more. 1009 shows a detail dialog and 1010
     * opens email login. Anything else, such as a null code or 1008 with a null body, falls
     * through to showMessage.
     */
    @Override
    public void showEmailErrorDetails(Integer code, EmpEmailErrorResponse errorResponse, String message) {
        if (!isDestroyed() && !isFinishing()) {
            showProgress(false);
            trackFingerprintFailure(message);
            onboardingAdapter.enableButtons();
            viewPager.setAllowedSwipeDirection(0);

            if (code == null || code != 1008 || errorResponse == null) {
                if (code != null && code == 1009) {
                    DialogUtils.showDetailDialog(this, null, message,
                            null, true,
                            false, true, false, false, null);
                } else if (code != null && code == 1010) {
                    LoginActivity.startLoginWithEmail(this, onboardingAdapter.getEnteredEmail(), true);
                } else {
                    showMessage(message, null);
                }
            }
        }
    }

    private void trackFingerprintFailure(String stackTrace) {
        Bundle params = new Bundle();
        params.putBoolean(ScreenNameMapper.ParamKey.FINGER_PRINT_SETTING.key, AppPref.isFingerPrintAuthenticated());
        params.putString(ScreenNameMapper.ParamKey.FINGER_PRINT_STACK_TRACE.key, stackTrace);
        params.putString(ScreenNameMapper.ParamKey.BIOMETRIC_TYPE.key, ScreenNameMapper.ParamKey.WITH_FINGER_PRINT.key);
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FINGER_PRINT_LOGIC_FAILED.eventName, params);
    }

    public void showError(String message, LogFailureRequest logFailureRequest) {
        // Empty messages and dead activities are ignored, so callers can pass "" freely.
        if (!UiUtils.isEmptyText(message) && !isDestroyed() && !isFinishing()) {
            DialogUtils.showDetailDialog(this, null, message, logFailureRequest, true,
                    false, true, false, false, null);
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        showError(message, logFailureRequest);
    }

    /**
     * Stamps the current time as last activity and marks fingerprint authentication as done.
     */
    private void markSignupTime() {
        AppPref.setLastActiveTime(System.currentTimeMillis());
        AppPref.setFingerPrintAuthenticated(true);
    }

    /**
     * On a year change it clears the local database, engagement data and banners first. It then
     * stamps activity, re-syncs the push setting for activated users who have a token, opens the
     * home screen with any notification extras, and finishes this screen.
     */
    @Override
    public void showActivationResult(ActivationStatusResponse result, boolean isSsoResult) {
        if (!isDestroyed() && !isFinishing()) {
            AppPref.setLoginType(onboardingAdapter.isLeftSelected());
            if (DateUtils.hasYearChanged()) {
                DbUtils.clearAll(true);
                DbUtils.clearEngagementData();
                DbUtils.clearBannerDetails();
                AppPref.setDashboardBanner(false);
            }
            markSignupTime();
            if (AppPref.isAccountActivated() && !UiUtils.isEmptyText(AppPref.getDecryptedUserDetails().getApiToken())) {
                new NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushNotificationEnabled());
            }
            HomePagerActivity.launchFromNotification(this, false, false,
                    getIntent().getBooleanExtra("fromNotification", false),
                    getIntent().getStringExtra("notificationId"));
            finish();
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public void onRawResponse(Response response, Call request, String message) {
        if (!isDestroyed() && !isFinishing()) {
            // Sets the SSO flag, so a later continueSignIn clears it and goes straight to email
            // verification.
            AppPref.setSsoEnabled(true);
            LoginActivity.startLoginWithNotification(this, false, false, onboardingAdapter.getEnteredEmail());
        }
    }

    @Override
    public void onLoginTimeout() {
        if (!isDestroyed() && !isFinishing()) {
            viewPager.setAllowedSwipeDirection(0);
            onboardingAdapter.enableButtons();
        }
    }

    /**
     * Enabled shows the progress container and dark button text. Disabled hides the container and
     * turns the text gray.
     */
    public void setButtonEnabled(boolean enabled) {
        if (enabled) {
            progressContainer.setVisibility(View.VISIBLE);
            primaryButton.setEnabled(true);
            primaryButton.setTextColor(ContextCompat.getColor(this, R.color.colorDarkDot));
        } else {
            progressContainer.setVisibility(View.GONE);
            primaryButton.setEnabled(false);
            primaryButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Hiding the progress re-enables the button and showing it disables the button, so the
        // loading state and the button state always change together.
        if (!show) {
            hideLoading();
            setButtonEnabled(true);
        } else {
            showLoading(0L);
            setButtonEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Requests 1 and 2 go home (2 also forwards the notification
        // extras), 13 shows an info dialog, and 14 refills the email field. Any other code is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    HomePagerActivity.launch(this, false, false, false);
                    finish();
                    break;
                case 2:
                    HomePagerActivity.launchFromNotification(this, false, false,
                            getIntent().getBooleanExtra("fromNotification", false),
                            getIntent().getStringExtra("notificationId"));
                    finish();
                    break;
                case 13:
                    if (!isDestroyed() && !isFinishing()) {
                        DialogUtils.showInfoDialog(this, TAG, false);
                    }
                    break;
                case 14:
                    onboardingAdapter.setDefaultText(AppPref.getOnBoardingEmail());
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.i_intro_new);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        UiUtils.clearLightStatusBarFlag(getWindow().getDecorView());
        // Clears a flag inherited from BaseActivity. BiometricManager.from never returns null, so
        // the field is set from here on.
        autoLogout = false;
        biometricPrompt = BiometricManager.from(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (biometricPrompt == null) {
            showFingerprintAuth();
        }
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        AnalyticsTracker.clearUserProperties();
        // Views must be bound before setupViewPager, because its delayed page selection calls
        // setButtonEnabled and showStartButton, which dereference these fields.
        progressContainer = findViewById(R.id.id_material_progress_container);
        secondaryButton = findViewById(R.id.txt_signup_with_email);
        tertiaryButton = findViewById(R.id.txt_login_with_email);
        primaryButton = findViewById(R.id.txt_button);
        loadingImage = findViewById(R.id.id_img_loading);
        Glide.with(loadingImage).load(R.raw.app_loader).into(loadingImage);
        secondaryButton.setOnClickListener(this);
        tertiaryButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);

        if (getIntent() != null) {
            // setupViewPager reads this extra again on its own, so both reads see the same value.
            screenType = getIntent().getIntExtra("screen_type", 0);
        }
        setupViewPager();
        if (getIntent() != null && getIntent().hasExtra("forceUpgradeResponse")) {
            ForceUpgradeResponse forceUpgradeResponse = Parcels.unwrap(getIntent().getParcelableExtra("forceUpgradeResponse"));
            DialogUtils.showForceUpgradeDialog(this, TAG, forceUpgradeResponse, false);
        }

        if (getIntent() != null && getIntent().hasExtra("ServerMaintenanceErrorMessage")) {
            String message = getIntent().getStringExtra("ServerMaintenanceErrorMessage");
            // A null or empty message is turned into "" before the dialog is shown.
            message = UiUtils.isEmptyText(message) ? "" : message;
            DialogUtils.showConfirmDialog(this, message, true, false);
        }
        if (!UiUtils.isEmptyText(getIntent().getStringExtra("message"))) {
            showError(getIntent().getStringExtra("message"), null);
        }
        // The database-error flag is used once: it is cleared, the next email page is set to
        // prefill the stored email, and that email is saved as the onboarding email. Any inherited
        // lastMessage is shown as well.
        if (AppPref.isDbError()) {
            AppPref.setDbError(false);
            resumeEmailFlow = true;
            AppPref.setOnBoardingEmail(AppPref.getUserDetails().getEmail());
            if (!UiUtils.isEmptyText(lastMessage)) {
                DialogUtils.showConfirmDialog(this, lastMessage, false, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_signup_with_email:
                SignUpActivity.start(this);
                break;
            case R.id.txt_login_with_email:
                LoginActivity.startLogin(this, false, false, true);
                break;
            case R.id.txt_button:
                // The button's current text sets its mode. For example, on page 2 it reads "get
                // started", and tapping it scrolls to page 4, where onPageSelected switches it to
                // continue. In continue mode the entered email must be valid before sign-in goes
                // on.
                if (primaryButton.getText().equals(getString(R.string.get_started))) {
                    trackGetStarted();
                    viewPager.setCurrentItem(4, true);
                } else {
                    if (AppUtils.isValidEmail(onboardingAdapter.getEnteredEmail())) {
                        trackEmailContinue();
                        continueSignIn();
                    } else {
                        showError(UiUtils.getAppString(R.string.bad_email), null);
                    }
                }
                break;
        }
    }

    public void setButtonText(String text) {
        primaryButton.setText(text);
    }

    public void showStartButton() {
        primaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.GONE);
        tertiaryButton.setVisibility(View.GONE);
    }

    /**
     * The progress container is shown here while the primary button is hidden, leaving only the
     * sign-up and log-in choices.
     */
    public void showSignupButtons() {
        progressContainer.setVisibility(View.VISIBLE);
        UiUtils.hideKeyboard(this);
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.VISIBLE);
        tertiaryButton.setVisibility(View.VISIBLE);
    }

    /**
     * The keyboard is kept hidden either way. With network, it locks the swipe direction the same
     * way sendVerifyEmail does and logs in with the stored email and password. Without network, it
     * hides progress and shows the offline message.
     */
    public void onFingerprintSuccess() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (ApiResponseHandler.isNetworkAvailable()) {
            onboardingAdapter.pauseVideo();
            viewPager.setAllowedSwipeDirection(3);
            sendLoginRequest(AppPref.getUserDetails().getEmail(), AppPref.getPassword());
        } else {
            showProgress(false);
            showError(UiUtils.getAppString(R.string.no_internet), null);
        }
    }

    public static void launch(Activity context, int screenType) {
        Intent intent = new Intent(context, IntroActivity.class);
        // Starts a new task and clears the old one, so this screen becomes the only activity.
        // screen_type is read back during setup.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("screen_type", screenType);
        context.startActivity(intent);
    }

    private void sendLoginRequest(String email, String password) {
        // submitLogin takes the password first and the email second, the reverse of this method's
        // parameters.
        new LoginPresenter(this).submitLogin(password, email, AppUtils.getDeviceId(this));
    }
}
