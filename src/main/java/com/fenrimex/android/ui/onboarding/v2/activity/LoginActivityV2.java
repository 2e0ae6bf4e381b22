/*
 * Drives the sign-in screen: it picks the first fragment from the launch extras, submits
 * credentials through LoginPresenter, SessionPresenter or LoginViewModel, and routes to the
 * dashboard, the notification target or back to the caller once sign-in is done. A biometric
 * prompt can start the flow, and its success continues into continueLoginFlow. Presenters report
 * back through the ViewCallbacks, ActivationErrorView and EmailApiView methods. onTaskResult is
 * the hub: fragments and this class pass it a screen code and a Bundle, and it swaps fragments or
 * finishes. The flags isToConfirmAuth, fromDependentIntroTab and completeOnActivation, read by
 * several callbacks, decide which branch each step takes.
 */
package com.fenrimex.android.ui.onboarding.v2.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.signup.ExitConfirmFragment;
import app.signup.SsoLoginFragment;

import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;

import app.signup2.ForgotPasswordFragment;
import app.signup2.LoginEmailFragment;
import app.signup2.PasswordLoginFragment;
import app.signup2.OtpFragment;
import app.signup2.IntroFragment;

import app.signup.view.EmailApiView;
import app.signup.view.ActivationErrorView;

import app.emailerror.ViewCallbacks;

import app.notification.ui.NotificationsListFragment;

import app.activation.ActivationRepository;
import app.activation.ActivationApiService;

import app.auth.LoginPresenter;
import app.auth.SessionPresenter;

import app.workemail.WorkEmailErrorActivity;

import biometric.BiometricUtils;

import app.login.viewmodel.LoginViewModel;

import changepassword.NotificationSettingsPresenter;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import app.dialogs.LoadingDialog;

import app.adapter.base.CategoryLoader;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.global.AppPref;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.login.LoginRequest;
import com.fenrimex.android.network.models.response.common.ErrorData;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.userengagement.EngagementHelper;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ViewUtilsKt;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BiometricHelper;
import com.fenrimex.android.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

import androidx.core.content.ContextCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Serves as both host and presenter view, so the same instance receives fragment navigation
 * requests and network outcomes.
 */
public class LoginActivityV2 extends BaseActivity
        implements ViewCallbacks, ActivationErrorView, EmailApiView {

    /**
     * Email passed in by the launcher; it seeds the password or SSO fragment and is reused when a
     * later error reroutes to SSO.
     */
    String userEmail = null;
    private static final String TAG = "LoginActivityV2";
    private TextView statusTextView;
    /**
     * True only when the launcher passed isToConfirmAuth; it turns on the biometric prompt,
     * changes back handling and changes where a finished login goes.
     */
    private boolean isToConfirmAuth;
    /**
     * Stays 0 unless the launch intent carries the extra; the value 1 forces the dependent user
     * type in every login branch.
     */
    private int fromDependentIntroTab;
    /**
     * Set on the first showFingerprintAuth call; onResume reads null as "prompt not yet shown", so
     * the prompt is requested at most once per instance from that path.
     */
    private BiometricManager biometricManager;
    /**
     * Created in onCreate before any callback can submit credentials.
     */
    private LoginPresenter loginPresenter;

    /**
     * Launches this screen for a result; the request code is 2 for a plain login and 12 when
     * confirming auth, so the caller can tell which flow returned.
     */
    public static void startLogin(
            Activity act,
            boolean isToConfirmAuth,
            boolean isNotificationOpen,
            String urlToOpen,
            String userName,
            boolean isPasswordError,
            int fromDependentIntroTab) {
        Intent intent = new Intent(act, LoginActivityV2.class);
        intent.putExtra("isNotificationOpen", isNotificationOpen);
        // Stores the inverse of the saved login type, so a stored false login type opens the
        // screens in dependent mode.
        intent.putExtra("isDependent", !AppPref.isLoginType());
        intent.putExtra("email", userName);
        intent.putExtra("isPswdError", isPasswordError);
        intent.putExtra("isFromDependentIntroTab", fromDependentIntroTab);
        // The deep link is added only when non-empty, so readIntentExtras leaves deepLinkUrl null
        // otherwise.
        if (!UiUtils.isEmptyText(urlToOpen)) {
            intent.putExtra("url", urlToOpen);
        }
        // isToConfirmAuth is written only when true; readIntentExtras checks hasExtra, so a
        // missing extra leaves the field false.
        if (!isToConfirmAuth) {
            act.startActivityForResult(intent, 2);
        } else {
            intent.putExtra("isToConfirmAuth", true);
            act.startActivityForResult(intent, 12, null);
        }
    }
    /**
     * Assigned late in onCreate, after readIntentExtras may already have called onTaskResult,
     * which is why onTaskResult null-checks it.
     */
    private ImageView fingerprintButton;

    private LoginViewModel loginViewModel = null;

    /**
     * Set by showActivationLink and cleared by onActivationResponse, so only the first activation
     * status after that call completes the login.
     */
    private boolean completeOnActivation = false;

    // 0 -> false, 1 -> true, anything else -> null
    private Boolean toTriState(int value) {
        // onTaskResult and showLoginFragment feed it the isFromDependentIntroTab extra, whose
        // default of -1 maps to null.
        switch (value) {
            case 0:
                return false;
            case 1:
                return true;
        }
        return null;
    }


    /**
     * Static bridge so the anonymous loading observer can reach the private auto-login check.
     */
    static boolean isAutoLogin(LoginActivityV2 activity) {
        return activity.canAutoLogin();
    }

    /**
     * Picks the user type for the stored credentials when OTP verification is pending; otherwise
     * it refreshes the session. Example: no stored user details makes needsOtpVerification true,
     * the null check then fails, and with fromDependentIntroTab 0 the type is "employee".
     */
    private void loginWithDefaultUserType() {
        if (needsOtpVerification()) {
            // Dependent when the screen came from the dependent intro tab, or when a stored email
            // exists and the user is not an employee or the saved login type is false.
            if (fromDependentIntroTab == 1 || (AppPref.getUserDetails() != null
                    && !UiUtils.isEmptyText(AppPref.getUserDetails().getEmail()) &&
                    (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType()))) {
                loginWithUserType("dependent");
            } else {
                loginWithUserType("employee");
            }
        } else {
            requestLogin();
        }
    }

    /**
     * Submits the stored password and username with the given user type; the presenter answers
     * through showErrorDialog, showEmailErrorDetails or the activation callbacks.
     */
    private void loginWithUserType(@NonNull String userType) {
        loginPresenter.submitLogin(
                AppPref.getPassword(),
                AppUtils.getUsername(),
                userType
        );
    }

    /**
     * Clears session state first so the extend call starts fresh, and shows progress until a
     * callback hides it.
     */
    private void requestLogin() {
        AppUtils.clearSessionState();
        showProgress(true);
        new SessionPresenter(this).extendSession();
    }

    /**
     * Only the email entry fragment reacts: its Next button is disabled and its spinner shown
     * while loading, and the reverse when loading stops.
     */
    private void updateFragmentProgress(boolean isEnabled) {
        Fragment current = FragmentNavigator.findFragmentInContainer(this);
        if (current instanceof LoginEmailFragment) {
            LoginEmailFragment loginFragment = (LoginEmailFragment) current;
            loginFragment.setNextEnabled(isEnabled);
            loginFragment.showProgress(!isEnabled);
        }
    }

    /**
     * Copies launch extras into fields, then picks the first screen through onTaskResult, so
     * statusTextView must already be bound.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("isToConfirmAuth")) {
            isToConfirmAuth = getIntent().getBooleanExtra("isToConfirmAuth", false);
        }
        if (getIntent().hasExtra("isDependent")) {
            isDependent = getIntent().getBooleanExtra("isDependent", false);
        }
        if (getIntent().hasExtra("url")) {
            deepLinkUrl = getIntent().getStringExtra("url");
            setRedirectTarget(deepLinkUrl);
        }
        if (getIntent().hasExtra("email")) {
            userEmail = getIntent().getStringExtra("email");
        }
        if (getIntent().hasExtra("isFromDependentIntroTab")) {
            fromDependentIntroTab = getIntent().getIntExtra("isFromDependentIntroTab", -1);
        }

        // The tab value is carried in the bundle so onTaskResult and the fragments see the same
        // dependent-tab state.
        Bundle fragmentScreenData = new Bundle();
        fragmentScreenData.putInt("isFromDependentIntroTab", fromDependentIntroTab);

        // Coming from the dependent tab goes straight to password entry, prefilled with the stored
        // email only when the dependent condition holds.
        if (fromDependentIntroTab == 1) {
            if (!UiUtils.isEmptyText(AppPref.getUserDetails().getEmail())
                    && (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType())) {
                fragmentScreenData.putString("emailId", AppPref.getUserDetails().getEmail());
            }
            // This bundle has no "isActivated" key, so showLoginFragment reads false there; with
            // no "sign_in" key the fragment is added to the back stack.
            onTaskResult(1, fragmentScreenData);
        } else if (!UiUtils.isEmptyText(userEmail)) {
            fragmentScreenData.putString("emailId", userEmail);
            fragmentScreenData.putBoolean("sign_in", false);
            // A known email goes to SSO (44) or password entry (1) with sign_in false, so the
            // fragment replaces the container without a back stack entry; with no email, screen 2
            // asks for one.
            if (AppPref.isSsoEnabled()) {
                onTaskResult(44, fragmentScreenData);
            } else {
                onTaskResult(1, fragmentScreenData);
            }
        } else {
            onTaskResult(2, fragmentScreenData);
        }
        // Set when showEmailErrorDetails relaunched this screen on error code 1010, so the new
        // instance opens with an error dialog.
        boolean isPasswordError = getIntent().hasExtra("isPswdError") && getIntent().getBooleanExtra("isPswdError", false);
        if (isPasswordError) {
            DialogUtils.showDetailDialog(this, null, UiUtils.getAppString(2131821185), null, true, false, true, true, false, null);
        }
    }

    /**
     * Wires the three LiveData streams to this activity's lifecycle; skipped when no view model
     * was built.
     */
    private void observeViewModel() {
        if (loginViewModel == null) return;
        loginViewModel.getActivationStatus().observe(this, this::onActivationResponse);
        loginViewModel.getErrorLiveData().observe(this, this::onLoginError);
        // While auto-login is allowed the loading state is ignored and progress is kept hidden,
        // whatever value arrives.
        loginViewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                if (isAutoLogin(LoginActivityV2.this)) {
                    showProgress(false);
                } else {
                    showProgress(loading);
                }
            }
        });
    }

    /**
     * Auto-login needs the app-level permission, an activated account and a false global native
     * flag.
     */
    private boolean canAutoLogin() {
        boolean allowAutoLogin = AppUtils.isAutoLoginAllowed() && AppPref.isAccountActivated()
                && !AppPref.isGlobalNative();
        return allowAutoLogin;
    }

    /**
     * Missing user details count as needing OTP; otherwise only a next stage matching the fixed
     * value, ignoring case, does.
     */
    private boolean needsOtpVerification() {
        UserDetails userDetails = AppPref.getUserDetails();
        // Returning true here sends loginWithDefaultUserType down the presenter path instead of
        // the session refresh.
        if (userDetails == null) return true;
        String nextStage = userDetails.getNextValidationStage();
        return !UiUtils.isEmptyText(nextStage)
                && nextStage.equalsIgnoreCase("otp_verification_required");
    }

    /**
     * Handles every activation status from the view model: it stores the activation, then finishes
     * the login only if showActivationLink asked for it.
     */
    private void onActivationResponse(@NonNull ActivationStatusResponse activationStatusResponse) {
        // Called with a null message; despite the name it saves the activation data and sends the
        // success analytics.
        showActivationFailure(activationStatusResponse, null);
        // The flag is cleared before markLoginComplete so a later status emission cannot navigate
        // a second time.
        if (completeOnActivation) {
            completeOnActivation = false;
            markLoginComplete();
        }
    }

    /**
     * Only a ResultOf.Failure whose type is the SAML token path is acted on; other results and
     * failure types are ignored.
     */
    private void onLoginError(Object result) {
        if (result instanceof ResultOf.Failure) {
            ResultOf.Failure failure = (ResultOf.Failure) result;
            if (!UiUtils.isEmptyText(failure.getType())) {
                // The switch matches only this one failure type.
                switch (failure.getType()) {
                    case "/idm/users/login/saml/token":
                        // In SSO mode with no database error the failure is treated as a finished
                        // login, through showEmailSent and markLoginComplete.
                        if (AppUtils.isSsoMode() && !AppPref.isDbError()) {
                            showEmailSent(null);
                        } else {
                            Object data = failure.getData();
                            Integer errorCode = null;
                            // Default message, replaced by the server message when ErrorData
                            // carries a non-empty one.
                            String message = UiUtils.getAppString(2131821190);
                            if (data instanceof ErrorData) {
                                ErrorData errorData = (ErrorData) data;
                                errorCode = errorData.getErrorCode();
                                if (!UiUtils.isEmptyText(errorData.getMessage())) {
                                    message = errorData.getMessage();
                                }
                                // Error code 1008 shows the employee email dialog only when
                                // details are present; every other case, including a null code,
                                // logs out with the message.
                                if (errorCode != null && errorCode.intValue() == 1008) {
                                    if (errorData.getEmpEmailErrorResponse() != null) {
                                        DialogUtils.showEmpEmailErrorDialog(this,
                                                TAG, 1,
                                                errorData.getEmpEmailErrorResponse(), this, true);
                                    } else {
                                        ApiResponseHandler.logoutOnSessionExpired(null, null, message);
                                    }
                                } else
                                    ApiResponseHandler.logoutOnSessionExpired(null, null, message);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Set from the "isDependent" extra and passed to the email entry fragment in screen 2.
     */
    private boolean isDependent = false;
    private String deepLinkUrl = null;

    /**
     * A Boolean true from a callback starts a view model login with the dependent or employee
     * type, and its outcome arrives through the LiveData observers; false shows a toast; any other
     * type is ignored.
     */
    @Override
    public void onSuccessResult(Object result) {
        if (result instanceof Boolean) {
            boolean success = (boolean) result;
            if (success) {
                if (loginViewModel != null) {
                    LoginRequest request = new LoginRequest();
                    // Same dependent test as loginWithDefaultUserType, without the null check on
                    // stored user details.
                    if (fromDependentIntroTab == 1 || (!UiUtils.isEmptyText(AppPref.getUserDetails().getEmail()) &&
                            (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType()))) {
                        request.setUserType("dependent");
                    } else {
                        request.setUserType("employee");
                    }
                    loginViewModel.login(request);
                }
            } else {
                UiUtils.showToast(getString(2131821190));
            }
        }
    }

    @Override
    public void onFailureResult(Object result) {
        // no code needed
    }

    /**
     * Each error is logged as a fingerprint failure before it is shown. Example: code null with no
     * server message gives "null " plus the message, because a null Integer concatenates as
     * "null".
     */
    @Override
    public void showErrorDialog(Integer errorCode, String message, EmpEmailErrorResponse serverErrorData) {
        logFingerprintFailure(errorCode + " " + ((serverErrorData != null && !UiUtils.isEmptyText(serverErrorData.getMessage())) ? serverErrorData.getMessage() : message));
        showProgress(false);
        // Skips UI work on a closing screen, which also skips the last active time update and the
        // login analytics below.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Code 1008 without server data does not stop here and falls through to the later
        // branches.
        if (errorCode != null && errorCode.intValue() == 1008 && serverErrorData != null) {
            DialogUtils.showEmpEmailErrorDialog(this,
                    TAG, 1, serverErrorData, this, true);
        } else if (errorCode != null && errorCode.intValue() == 1009 && !UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(this, null, message, null, true, false, true, true, false, null);
        } else if (AppPref.isSsoEnabled()) {
            Bundle args = new Bundle();
            args.putString("emailId", userEmail);
            args.putBoolean("sign_in", false);
            onTaskResult(44, args);
        } else {
            if (fromDependentIntroTab == 1 || (!UiUtils.isEmptyText(AppPref.getUserDetails().getEmail()) &&
                    (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType()))) {
                loginWithUserType("dependent");
            } else {
                loginWithUserType("employee");
            }
        }
        // Reached by every non-returning branch, so the activity time and the login analytics are
        // recorded after each handled error.
        AppPref.setLastActiveTime(System.currentTimeMillis());
        logLoginBack(true, true);
    }

    /**
     * current is taken before super pops the back stack, so the status text set below matches the
     * fragment being left.
     */
    @Override
    public void onBackPressed() {
        Fragment current = FragmentNavigator.findFragmentInContainer(this);
        // While confirming auth, back on the email entry screen logs out instead of popping, and
        // onBackConfirmed then opens the intro screen.
        if (!isToConfirmAuth || !(current instanceof LoginEmailFragment)) {
            super.onBackPressed();
            // Leaving the email screen or the password screen sets a status string resource; from
            // the dependent tab, leaving password entry closes the activity.
            if (current instanceof LoginEmailFragment) {
                setStatusMessage(getString(2131821331));
            } else if (current instanceof PasswordLoginFragment) {
                if (fromDependentIntroTab == 1) {
                    finish();
                } else {
                    setStatusMessage(getString(2131821333));
                }
            }
        } else {
            ApiResponseHandler.logout(this, this::onBackConfirmed);
        }
    }

    /**
     * Returns at once on a closing screen, so the destroyed and finishing checks in the 1008
     * branch never change the result.
     */
    @Override
    public void showEmailErrorDetails(Integer errorCode, EmpEmailErrorResponse empEmailErrorResponse, String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Code 1008 shows the employee email dialog and 1009 shows the message in a detail dialog;
        // 1009, 1010 and 1019 are also logged as an invalid combination.
        if (errorCode != null && errorCode.intValue() == 1008 && !isDestroyed() && !isFinishing()) {
            DialogUtils.showEmpEmailErrorDialog(this,
                    TAG, 1, empEmailErrorResponse, this, true);
        } else if (errorCode != null && errorCode.intValue() == 1009) {
            AnalyticsTracker.logLoginFailInvalidCombo(message, errorCode);
            DialogUtils.showDetailDialog(this, null, message, null, true, false, true, true, false, null);
        } else if (errorCode != null && errorCode.intValue() == 1010) {
            AnalyticsTracker.logLoginFailInvalidCombo(message, errorCode);
            // Relaunches this screen for a result with isPasswordError true and the current
            // username, so the new instance opens on password entry with the error dialog.
            startLogin(this, false, false, null, AppUtils.getUsername(), true, fromDependentIntroTab);
        } else if (errorCode != null && errorCode.intValue() == 1019) {
            AnalyticsTracker.logLoginFailInvalidCombo(message, errorCode);
        } else {
            showMessage(message, null);
        }
    }

    /**
     * Central navigator keyed by a screen code: 1 password, 12 forgot password, 44 SSO, 2 email
     * entry, 47 exit confirmation, 4 finish login, 46 intro. Any other code only hides the
     * fingerprint button.
     */
    @Override
    public void onTaskResult(int screen, Bundle args) {
        boolean relaunchDashboard = false;
        boolean isEmployee = false;
        int isFromDependentIntroTab = -1;
        Boolean isActivationSuccess = null;
        // With null args every default stays, so isActivationSuccess is null and relaunchDashboard
        // is false.
        if (args != null) {
            relaunchDashboard = args.getBoolean("relaunchDashboard");
            isEmployee = args.getBoolean("isEmployee");
            // Example: an int 1 becomes true and screen 1 shows the fixed credentials prompt; 0 or
            // a missing key gives the string resource instead.
            isFromDependentIntroTab = args.getInt("isFromDependentIntroTab", -1);
            isActivationSuccess = toTriState(isFromDependentIntroTab);
        }
        // The fingerprint button is hidden on every navigation.
        if (fingerprintButton != null) {
            fingerprintButton.setVisibility(View.GONE);
        }
        switch (screen) {
            case 1:
                if (isActivationSuccess != null && isActivationSuccess.booleanValue()) {
                    setStatusMessage("Enter your Credentials");
                } else {
                    setStatusMessage(UiUtils.getAppString(2131821331));
                }
                showLoginFragment(args);
                break;
            case 12:
                String email = null;
                if (args != null) {
                    email = args.getString("emailId");
                }
                setStatusMessage(getString(2131821327));
                FragmentNavigator.replaceFragmentOptionalBackStack(this,
                        ForgotPasswordFragment.newInstance(email), ForgotPasswordFragment.TAG, true);
                break;
            case 44:
                showEmailFragment(args);
                break;
            // Screen 2 reads the "email" key rather than "emailId", and the email fragment is not
            // added to the back stack.
            case 2:
                String email2 = null;
                if (args != null) {
                    email2 = args.getString("email");
                }
                setStatusMessage(getString(2131821331));
                FragmentNavigator.replaceFragmentOptionalBackStack(this,
                        LoginEmailFragment.newInstance(isToConfirmAuth, email2, isDependent, isFromDependentIntroTab), LoginEmailFragment.TAG, false);
                break;
            case 47:
                FragmentNavigator.replaceFragmentOptionalBackStack(this,
                        ExitConfirmFragment.newInstance(relaunchDashboard), ExitConfirmFragment.TAG, true);
                break;
            // Reached from markLoginComplete with null args and from proceedToDashboard with
            // relaunchDashboard false.
            case 4:
                navigateAfterLogin(args);
                break;
            // The intro fragment gets the isEmployee flag from args, false when args is null.
            case 46:
                IntroFragment.FACTORY companion = IntroFragment.FACTORY;
                FragmentNavigator.replaceFragmentOptionalBackStack(this, companion.newInstance(isEmployee), companion.getTag(), true);
                break;
        }
    }

    @Override
    public void onRawResponse(Response result, Call call, String message) {

    }

    @Override
    public void onDataResult(Object data) {

    }

    @Override
    public void onSubmitResult(Object data) {

    }

    @Override
    public void onLoginTimeout() {

    }

    /**
     * An email-sent result counts as a finished login and goes straight to markLoginComplete.
     */
    @Override
    public void showEmailSent(String emailId) {
        markLoginComplete();
    }

    @Override
    public void onEmailError(EmpEmailErrorResponse error) {
        WorkEmailErrorActivity.start(this, error);
    }

    @Override
    public void onRetry() {

    }

    /**
     * Returns 0 to callers of this interface method.
     */
    @Override
    public long getTimeoutMillis() {
        return 0L;
    }

    /**
     * Push settings are synced only for an activated account with a non-empty API token;
     * navigation to screen 4 follows in every case.
     */
    public void proceedToDashboard() {
        // Reads getApiToken from the stored auth details only after the activation check passes.
        if (AppPref.isAccountActivated() && !UiUtils.isEmptyText(AppPref.getAuthDetails().getApiToken())) {
            new NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushNotificationEnabled());
        }
        Bundle args = new Bundle();
        args.putBoolean("relaunchDashboard", false);
        onTaskResult(4, args);
    }

    /**
     * Picks where a finished login lands: a fresh dashboard task, the notification or deep link
     * target, or a plain RESULT_OK back to the caller.
     */
    private void navigateAfterLogin(Bundle extras) {
        boolean relaunchDashboard = extras != null ? extras.getBoolean("relaunchDashboard") : false;
        // Finishes first, then starts the home screen with NEW_TASK and CLEAR_TASK, so the old
        // task's activities are removed.
        if (relaunchDashboard) {
            finish();
            Intent homeIntent = new Intent(this, HomePagerActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeIntent);
        } else if (isToConfirmAuth) {
            // Launched from a notification: a deep link opens home directly; otherwise the pending
            // notification id, when present, goes back in the result.
            if (getIntent().getBooleanExtra("isNotificationOpen", false)) {
                if (!UiUtils.isEmptyText(deepLinkUrl)) {
                    HomePagerActivity.launchFromNotification(this, false, true, true, deepLinkUrl);
                } else {
                    // A pending notification without an id still yields RESULT_OK, with an intent
                    // that carries no extras.
                    NotificationVo pendingNotificationToOpen = NotificationsListFragment.getPendingNotification();
                    Intent openNotification = new Intent();
                    if (pendingNotificationToOpen != null && pendingNotificationToOpen.getId() != null) {
                        openNotification.putExtra("fromNotification", true);
                        openNotification.putExtra("notificationId", pendingNotificationToOpen.getId());
                    }
                    setResult(RESULT_OK, openNotification);
                    // Broadcast locally before finishing so listeners can update read state while
                    // the caller receives the result.
                    Intent pushNotificationRead = new Intent("push_notification_read");
                    LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(pushNotificationRead);
                    finish();
                }
            } else {
                setResult(RESULT_OK);
                if (!UiUtils.isEmptyText(deepLinkUrl)) {
                    HomePagerActivity.launchFromNotification(this, false, true, false, deepLinkUrl);
                } else {
                    HomePagerActivity.launch(this, false, true, true);
                }
                finish();
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reuses a password fragment already on the back stack by popping back to it; only when that
     * fails is a new one built.
     */
    private void showLoginFragment(@Nullable final Bundle args) {
        String passwordTag = PasswordLoginFragment.TAG;
        // popBackStackImmediate runs only when an entry exists, and on success nothing more is
        // needed, so args are ignored in that case.
        if (FragmentNavigator.hasBackStackEntry(this, passwordTag) &&
                getSupportFragmentManager().popBackStackImmediate(passwordTag, 0)) {
        } else {
            String email = null;
            // These defaults apply only when args is null; with args present a missing
            // "isActivated" reads false and a missing "sign_in" reads true.
            boolean isAccountActivated = true;
            boolean replaceOld = true;
            int fromDependentIntroTab = -1;
            if (args != null) {
                isAccountActivated = args.getBoolean("isActivated");
                email = args.getString("emailId");
                replaceOld = args.getBoolean("sign_in", true);
                fromDependentIntroTab = args.getInt("isFromDependentIntroTab", -1);
                Boolean isActivationSuccess = toTriState(fromDependentIntroTab);
            }
            // A sign_in of true adds the fragment with a back stack entry so back returns to the
            // previous screen; false replaces the container content outright.
            if (replaceOld) {
                FragmentNavigator.replaceFragmentOptionalBackStack(this,
                        PasswordLoginFragment.newInstance(email, isAccountActivated, fromDependentIntroTab), passwordTag, true);
            } else {
                FragmentNavigator.replaceFragment(this,
                        PasswordLoginFragment.newInstance(email, isAccountActivated, fromDependentIntroTab), passwordTag);
            }
        }
    }

    /**
     * Follows the same reuse-or-create pattern as showLoginFragment for the SSO fragment, setting
     * the SSO status string either way.
     */
    private void showEmailFragment(@Nullable final Bundle args) {
        SsoLoginFragment.Companion companion = SsoLoginFragment.Companion;
        // The tag comes from the Kotlin companion so the lookup and the transaction use the same
        // key.
        if (FragmentNavigator.hasBackStackEntry(this, companion.getTag()) &&
                getSupportFragmentManager().popBackStackImmediate(companion.getTag(), 0)) {
            setStatusMessage(getString(2131821332));
        } else {
            String email = null;
            boolean replaceOld = true;
            if (args != null) {
                email = args.getString("emailId");
                replaceOld = args.getBoolean("sign_in", true);
            }
            setStatusMessage(getString(2131821332));
            if (replaceOld) {
                FragmentNavigator.replaceFragmentOptionalBackStack(this,
                        SsoLoginFragment.newInstance(email, true), companion.getTag(), true);
            } else {
                FragmentNavigator.replaceFragment(this,
                        SsoLoginFragment.newInstance(email, true), companion.getTag());
            }
        }
    }

    /**
     * Only an RESULT_OK under request code 13 shows the info dialog; other results are passed to
     * the base class only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result even when the screen is closing, but no dialog is shown
        // then.
        if (isDestroyed() || isFinishing()) return;
        if (resultCode == RESULT_OK && requestCode == 13) {
            DialogUtils.showInfoDialog(this, TAG, true);
        }
    }

    /**
     * Sends one analytics event carrying the fingerprint setting, the failure text and a fixed
     * biometric type.
     */
    private void logFingerprintFailure(String failureMessage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ScreenNameMapper.ParamKey.FINGER_PRINT_SETTING.key, AppPref.isFingerprintEnabled());
        bundle.putString(ScreenNameMapper.ParamKey.FINGER_PRINT_STACK_TRACE.key, failureMessage);
        bundle.putString(ScreenNameMapper.ParamKey.BIOMETRIC_TYPE.key, ScreenNameMapper.ParamKey.WITH_FINGER_PRINT.key);
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FINGER_PRINT_LOGIC_FAILED.eventName, bundle);
    }

    /**
     * The fingerprint and login flags are sent as the strings "true" or "false" in the bundle.
     */
    private void logLoginBack(boolean fingerPrintStatus, boolean loginStatus) {
        Bundle activationBundle = new RequestBundleBuilder().
                setWithFingerPrint(String.valueOf(fingerPrintStatus)).
                setSubcategoryId(String.valueOf(loginStatus)).toBundle();
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN_BACK.eventName, activationBundle);
    }

    /**
     * Records activity, marks fingerprint auth as passed and counts an engagement, then navigates
     * through screen 4 with null args, so relaunchDashboard is false.
     */
    private void markLoginComplete() {
        AppPref.setLastActiveTime(System.currentTimeMillis());
        AppPref.setFingerPrintAuthenticated(true);
        EngagementHelper.getEngagementHelper().incrementEngagementFrequency();
        onTaskResult(4, null);
    }

    /**
     * An empty string hides the header view, which is how clearStatusMessage works.
     */
    private void setStatusMessage(String messageToSet) {
        ViewUtilsKt.setTextOrHide(messageToSet, statusTextView);
    }

    public void clearStatusMessage() {
        setStatusMessage("");
    }

    public void showSignInMessage() {
        setStatusMessage(getString(2131821574));
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        if (!UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(this, null, message, logFailureRequest,
                    true, false, true, true, false, null);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        super.onClick(v);
        // Handles only the fingerprint and back buttons; other ids are left to the base class call
        // above.
        int id = v.getId();
        switch (id) {

            case R.id.ivFingerprint:
                // Below API 23 a fingerprint tap does nothing; otherwise a disallowed fingerprint
                // shows a toast instead of the prompt.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (!BiometricUtils.isFingerprintAllowed(this)) {
                        UiUtils.showToast(getString(2131821174));
                    } else {
                        showFingerprintAuth();
                    }
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Order matters: the header view, presenter and view model exist before readIntentExtras can
     * navigate or report progress.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        primaryColor = R.anim.fragment_enter;
        accentColor = R.anim.fragment_exit;
        setContentView(2131492946);
        statusTextView = findViewById(R.id.txtHeader);
        loginPresenter = new LoginPresenter(this);
        ActivationRepository repository = new ActivationRepository(new ActivationApiService());
        // The factory supplies the repository, and ViewModelProvider returns the same view model
        // across configuration changes.
        loginViewModel = new ViewModelProvider(this, new LoginViewModel.LoginViewModelFactory(repository)).get(LoginViewModel.class);
        observeViewModel();
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, 2131100482));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        // Turns off automatic logout for this screen.
        autoLogout = false;
        if (getIntent() != null) {
            // readIntentExtras may call onTaskResult, which tolerates fingerprintButton still
            // being null here.
            readIntentExtras();
        }
        // The prompt is shown at creation only when confirming auth and biometric login can be
        // used; otherwise onResume retries while biometricManager is null.
        if (isToConfirmAuth && BiometricUtils.canUseBiometricLogin(this)) {
            showFingerprintAuth();
        }
        // The button starts hidden, and onTaskResult hides it again on every navigation.
        fingerprintButton = findViewById(R.id.ivFingerprint);
        fingerprintButton.setVisibility(View.GONE);
        fingerprintButton.setOnClickListener(this);
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(this);
    }

    /**
     * Dialogs owned by the intro or exit fragment are dismissed before the window goes away.
     */
    @Override
    protected void onDestroy() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);

        if (current instanceof IntroFragment) {
            ((IntroFragment) current).dismissDialog();
        } else if (current instanceof ExitConfirmFragment) {
            ((ExitConfirmFragment) current).dismissDialog();
        }

        super.onDestroy();
    }

    /**
     * The prompt is requested here only when confirming auth and no earlier showFingerprintAuth
     * call set biometricManager.
     */
    @Override
    public void onResume() {
        LogUtils.logInfo(TAG, "onResume() called");
        super.onResume();
        if (isToConfirmAuth && biometricManager == null) {
            showFingerprintAuth();
        }
    }

    /**
     * Does nothing when the view model is missing; otherwise it starts a view model login with the
     * computed user type.
     */
    @Override
    public void showActivationLink() {
        if (loginViewModel != null) {
            // markLoginComplete runs once the activation status arrives, and then navigates through
            // onTaskResult(4).
            completeOnActivation = true;
            LoginRequest request = new LoginRequest();
            if (fromDependentIntroTab == 1 || (!UiUtils.isEmptyText(AppPref.getUserDetails().getEmail()) &&
                    (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType()))) {
                request.setUserType("dependent");
            } else {
                request.setUserType("employee");
            }
            loginViewModel.login(request);
        }
    }

    /**
     * When OTP is required the OTP fragment is shown with the stored token; otherwise push
     * settings may sync and the login finishes.
     */
    @Override
    public void showActivationResult(@NonNull ActivationStatusResponse response, boolean isFromLogin) {
        boolean isOTPRequired = AppUtils.isOtpRequired();
        if (isOTPRequired) {
            OtpFragment.Factory companion = OtpFragment.Factory;
            FragmentNavigator.replaceFragmentOptionalBackStack(this,
                    companion.newInstance(AppPref.getUserDetails().getOtpToken(), isFromLogin), companion.getTag(), true);
        } else proceedToDashboard();
    }

    /**
     * A null response returns before progress is hidden, so the spinner stays up in that case.
     */
    @Override
    public void showActivationFailure(@NonNull ActivationStatusResponse response, String message) {
        if (response == null) {
            return;
        }
        // When the year has changed, local data, engagement data, banners and the banner flag are
        // reset before the new activation is saved.
        if (DateUtils.hasYearChanged()) {
            DbUtils.clearAll(true);
            DbUtils.clearEngagementData();
            DbUtils.clearBannerDetails();
            AppPref.setDashboardBanner(false);
        }
        showProgress(false);
        // Stores the activation with the saved password; the brand icon URL is updated only when
        // company details are present.
        AppUtils.saveActivation(response, AppPref.getPassword(), null);
        if (response.getCompanyDetails() != null)
            AppPref.setBrandIconUrl(response.getCompanyDetails().getIconUrl());
        AnalyticsTracker.trackEmployeeLoginSuccess(response);
        AnalyticsTracker.setUserProperties();
        logLoginBack(true, true);
        AnalyticsTracker.trackUserLogin();
        new NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushNotificationEnabled());
    }

    /**
     * Ties the activity loading overlay to the email fragment controls so the user cannot resubmit
     * while a request is running.
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(0L);
            updateFragmentProgress(false);
        } else {
            hideLoading();
            updateFragmentProgress(true);
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        initLoadingViews();
    }

    /**
     * Not shown while a loading dialog is up, so the prompt is never stacked over a running
     * request.
     */
    public void showFingerprintAuth() {
        if (getCurrentDialog() != null && getCurrentDialog().isShowing()
                && getCurrentDialog() instanceof LoadingDialog) {
            return;
        }
        // biometricManager is assigned before the permission check, so even when fingerprint is
        // not allowed onResume will not call this again.
        this.biometricManager = BiometricManager.from(this);
        if (BiometricUtils.isFingerprintAllowed(this)) {
            BiometricHelper helper = BiometricHelper.INSTANCE;
            BiometricPrompt prompt = helper.createBiometricPrompt(this,
                    new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer code) {
                            // Only result code 1 continues the login; every other code is ignored
                            // and the user stays on the current screen.
                            if (1 == code) {
                                continueLoginFlow();
                            }
                            return null;
                        }
                    });
            // An IllegalStateException from authenticate is reported and swallowed, so the attempt
            // metric is not sent and the screen stays usable.
            try {
                prompt.authenticate(helper.createPromptInfo(this));
                AnalyticsTracker.logBiometricChallengeAttempt();
            } catch (IllegalStateException err) {
                LogUtils.reportError(TAG, "showFingerPrintAuthDialog", err, false);
            }
        } else {
            LogUtils.logInfo(TAG, "showFingerPrintAuthDialog: Cannot initCipher");
        }
    }

    /**
     * Runs after a passed biometric check: in SSO mode it needs the network before logging in,
     * with SSO enabled it opens the SSO fragment, and otherwise it submits the stored credentials.
     */
    public void continueLoginFlow() {
        // Keeps the keyboard hidden and lets the window resize while the login continues.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // SSO mode takes priority over the SSO-enabled flag; without a network a message is shown
        // and nothing is submitted.
        if (AppUtils.isSsoMode()) {
            if (ApiResponseHandler.isNetworkAvailable()) {
                loginWithDefaultUserType();
            } else {
                showMessage(getString(2131821177), null);
            }
        } else if (AppPref.isSsoEnabled()) {
            Bundle args = new Bundle();
            args.putString("emailId", userEmail);
            args.putBoolean("sign_in", false);
            onTaskResult(44, args);
        } else {
            if (fromDependentIntroTab == 1 || (!UiUtils.isEmptyText(AppPref.getUserDetails().getEmail()) &&
                    (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType()))) {
                loginWithUserType("dependent");
            } else {
                loginWithUserType("employee");
            }
        }
    }

    /**
     * Runs after the logout started from onBackPressed; network state is reset when offline, and
     * the intro screen opens with screen type 5 whatever the flag passed in.
     */
    private void onBackConfirmed(boolean networkCheckPassed) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            AppUtils.resetNetworkState();
        }
        IntroActivityV2.startWithScreenType(this, 5);
    }
}
