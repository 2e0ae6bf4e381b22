/*
 * Runs the login screens and can also re-confirm identity with biometrics. The static launchers
 * start it for a result with request code 2, or with code 12 when identity must be re-confirmed.
 * onCreate builds a LoginPresenter and a LoginViewModel, then readIntentExtras picks the first
 * screen through onTaskResult, whose integer task codes either swap the fragment in the container
 * or, for task 4, finish the activity. When isToConfirmAuth is set and biometric login can be
 * used, a prompt runs, and its success path extends the session, signs in again with saved
 * credentials, or opens the SSO screen. Presenter callbacks and the view model's LiveData feed the
 * same progress and success handlers, which end at task 4 and finishWithResult.
 */
package com.fenrimex.android.ui.onboarding.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ErrorData;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.userengagement.EngagementHelper;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BiometricHelper;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.activation.ActivationApiService;
import app.activation.ActivationRepository;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;
import app.auth.LoginPresenter;
import app.auth.SessionPresenter;
import app.dialogs.LoadingDialog;
import kotlin.jvm.functions.Function1;
import app.login.viewmodel.LoginViewModel;
import kotlin.Unit;
import app.signup.ActivationPasswordFragment;
import app.signup.ExitConfirmFragment;
import app.signup.ForgotPasswordFragment;
import app.signup3.VerifyEmailFragment;
import app.signup.SsoLoginFragment;
import app.signup.view.ActivationErrorView;
import app.signup.view.EmailApiView;
import app.signup2.IntroFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import biometric.BiometricUtils;
import changepassword.NotificationSettingsPresenter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements both view interfaces so that presenter and view model callbacks land on this
 * activity. The fields below carry state between those callbacks and the lifecycle methods.
 */
public class LoginActivity extends BaseActivity implements ActivationErrorView, EmailApiView {

  private static final String TAG = "LoginActivity";
  private LoginPresenter presenter;

  /**
   * Filled from the "email" extra in readIntentExtras and later sent as "emailId" to the SSO
   * screen. It stays null when the extra is absent.
   */
  String email = null;
  private String toolbarTitle;
  /**
   * True only when the intent carried "isToConfirmAuth" as true. It gates the biometric prompt,
   * the logout on back press, and the dashboard branch of finishWithResult.
   */
  private boolean isToConfirmAuth;
  private boolean isDependent = false;
  /**
   * Stays null until showFingerprintAuth assigns it, and onResume relies on that null to avoid
   * prompting a second time.
   */
  private BiometricManager biometricHelper;
  private LoginViewModel viewModel = null;

  /**
   * Uses request code 2 for a normal login and code 12 with the confirm flag for
   * re-authentication, so the caller can tell the two apart in onActivityResult. The flag extra is
   * only written when true, and readIntentExtras leaves the field false when the extra is missing.
   */
  public static void startLogin(
      Activity activity, boolean isToConfirmAuth, boolean isNotificationOpen, boolean isDependent) {
    Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra("isNotificationOpen", isNotificationOpen);
    intent.putExtra("isDependent", isDependent);
    if (!isToConfirmAuth) {
      activity.startActivityForResult(intent, 2);
    } else {
      intent.putExtra("isToConfirmAuth", true);
      activity.startActivityForResult(intent, 12, null);
    }
  }

  /**
   * Always uses request code 2. A non-empty email makes the new instance open the activation or
   * SSO screen instead of verify-email, and isPasswordError makes it show the wrong-password
   * dialog.
   */
  public static void startLoginWithEmail(
      FragmentActivity activity, String emailId, boolean isPasswordError) {
    Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra("email", emailId);
    intent.putExtra("isPswdError", isPasswordError);
    activity.startActivityForResult(intent, 2);
  }

  /**
   * Same as startLogin, except that it passes a dependent's email instead of the isDependent flag.
   */
  public static void startLoginWithNotification(
      FragmentActivity activity,
      boolean isToConfirmAuth,
      boolean isNotificationOpen,
      String dependentEmail) {
    Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra("isNotificationOpen", isNotificationOpen);
    intent.putExtra("email", dependentEmail);

    if (!isToConfirmAuth) {
      activity.startActivityForResult(intent, 2);
    } else {
      intent.putExtra("isToConfirmAuth", true);
      activity.startActivityForResult(intent, 12, null);
    }
  }

  @Override
  public void onSuccessResult(Object result) {}

  @Override
  public void onFailureResult(Object data) {}

  /**
   * Submits the stored password, the saved email and the device id again through the presenter.
   * The outcome comes back through the view callbacks.
   */
  private void requestSignIn() {
    String savedPassword = AppPref.getPassword();
    String savedEmail = AppUtils.getSavedEmail();
    String savedDeviceToken = AppUtils.getDeviceId(this);
    presenter.submitLogin(savedPassword, savedEmail, savedDeviceToken);
  }

  @Override
  public void showEmailErrorDetails(
      Integer errorCode, EmpEmailErrorResponse emailErrorResponse, String message) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    // Error code 1008 is dropped without any dialog.
    if (errorCode != null && errorCode == 1008 && !isDestroyed() && !isFinishing()) {
      return;
    }
    // Code 1009 shows the message in a detail dialog. Code 1010 relaunches login with the
    // password-error flag, so the new instance shows the wrong-password dialog. Anything else goes
    // to showMessage, which ignores empty text.
    if (errorCode != null && errorCode == 1009) {
      DialogUtils.showDetailDialog(this, null, message, null, true, false, true, false, false, null);
    } else if (errorCode != null && errorCode == 1010) {
      startLoginWithEmail(this, AppUtils.getSavedEmail(), true);
    } else {
      showMessage(message, null);
    }
  }

  /**
   * Routes each task code to a screen. When the bundle is null, relaunchDashboard and isEmployee
   * stay false. Unknown codes fall to the default branch and do nothing.
   */
  @Override
  public void onTaskResult(int task, Bundle bundle) {
    String emailId;
    boolean relaunchDashboard = false;
    boolean isEmployee = false;
    if (bundle != null) {
      relaunchDashboard = bundle.getBoolean("relaunchDashboard");
      isEmployee = bundle.getBoolean("isEmployee");
    }

    switch (task) {
      case 1:
        showActivationScreen(bundle);
        break;

      // Verify-email is placed without a back-stack entry, so it acts as the root login screen,
      // and the toolbar title is reset because it is only set when a screen is shown.
      case 2:
        toolbarTitle = getString(R.string.login_title);
        setupToolbar();
        if (bundle != null) {
          emailId = bundle.getString("email");
        } else {
          emailId = null;
        }
        FragmentNavigator.replaceFragmentOptionalBackStack(
                this, VerifyEmailFragment.Factory.newInstance(isToConfirmAuth, emailId, isDependent, -1), VerifyEmailFragment.Factory.getTag(), false);
        break;

      // This branch reads the "emailId" key, not "email", and pushes onto the back stack so that
      // back returns to the previous screen.
      case 12:
        if (bundle != null) {
          emailId = bundle.getString("emailId");
        } else {
          emailId = null;
        }
        toolbarTitle = getString(R.string.login_forgot_title);
        setupToolbar();
        FragmentNavigator.replaceFragmentOptionalBackStack(
                this, ForgotPasswordFragment.newInstance(emailId), ForgotPasswordFragment.TAG, true);
        break;

      case 44:
        showVerifyEmailScreen(bundle);
        break;

      case 46:
        IntroFragment.FACTORY factory = IntroFragment.FACTORY;
        FragmentNavigator.replaceFragmentOptionalBackStack(this,
                factory.newInstance(isEmployee), factory.getTag(), true);
        break;

      case 47:
        FragmentNavigator.replaceFragmentOptionalBackStack(this,
                ExitConfirmFragment.newInstance(relaunchDashboard), ExitConfirmFragment.TAG, true);
        break;
        
      // Every completed login path ends here. finishWithResult decides whether to return a result
      // or relaunch the dashboard.
      case 4:
          finishWithResult(bundle);
        break;

      default:
        break;
    }
  }

  @Override
  public void onDataResult(Object data) {}

  @Override
  public void onSubmitResult(Object response) {}

  @Override
  public void onRawResponse(Response response, Call call, String url) {}

  /**
   * The activity overlay and the fragment controls move in opposite directions. Showing progress
   * disables Continue on verify-email and shows that fragment's spinner. Hiding progress
   * re-enables Continue.
   */
  @Override
  public void showProgress(boolean show) {
    if (show) {
      showLoading(0L);
      setFragmentProgress(false);
    } else {
      hideLoading();
      setFragmentProgress(true);
    }
  }

  @Override
  public void onLoginTimeout() {}

  /**
   * A pending onboarding reset runs first. Progress is then shown before the session extension
   * starts, and this method never hides it again.
   */
  private void startLoginFlow() {
    if (AppPref.isOnboardingResetPending()) {
      AppUtils.resetOnboarding();
    }
    showProgress(true);
    SessionPresenter presenter = new SessionPresenter(this);
    presenter.extendSession();
  }

  @Override
  public void showErrorDialog(Integer errorCode, String message, EmpEmailErrorResponse response) {
    // The response's own message wins when it is non-empty; otherwise the caller's message is
    // used.
    String errorMessage = (response != null && !UiUtils.isEmptyText(response.getMessage())) ? response.getMessage() : message;
    // The failure is logged before the lifecycle check, so it is recorded even while the activity
    // is finishing.
    logFingerprintFailure(errorCode + " " + errorMessage);
    showProgress(false);
    if (isDestroyed() || isFinishing()) {
      return;
    }
    // Code 1008 together with a response gets no dialog and no retry. For other input, 1009 with
    // text shows a dialog, SSO opens the SSO screen, and otherwise the saved credentials are
    // submitted again. Example: code null with SSO off leads to requestSignIn.
    if (errorCode == null || errorCode.intValue() != 1008 || response == null) {
      if (errorCode != null && errorCode.intValue() == 1009 && !UiUtils.isEmptyText(message)) {
        DialogUtils.showDetailDialog(this, null, message, null, true, false, true, false, false, null);
      } else if (AppPref.isSsoEnabled()) {
        Bundle args = new Bundle();
        args.putString("emailId", email);
        args.putBoolean("sign_in", false);
        onTaskResult(44, args);
      } else {
        requestSignIn();
      }
    }
    // Runs for every error code, 1008 included, once the activity is still alive.
    AppPref.setLastActiveTime(System.currentTimeMillis());
    logLoginBack(true, true);
  }

  @Override
  public void showEmailSent(String message) {
    onLoginSuccess();
  }

  /**
   * Records the active time, marks fingerprint as authenticated and counts an engagement. Task 4
   * with a null bundle never relaunches the dashboard, so it either returns a result or, in
   * confirm mode, opens the home screen.
   */
  private void onLoginSuccess() {
    AppPref.setLastActiveTime(System.currentTimeMillis());
    AppPref.setFingerPrintAuthenticated(true);
    EngagementHelper.getEngagementHelper().incrementEngagementFrequency();
    onTaskResult(4, null);
  }

  @Override
  public void showActivationLink() {
    // Results of this call arrive through the observers registered in observeViewModel, not
    // through a return value.
    if (viewModel != null) {
      viewModel.login(null);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // RESULT_OK for request code 13 shows the info dialog, and RESULT_OK from a nested login
    // (request code 2) completes this one; every other result is ignored.
    if (!isDestroyed() && !isFinishing() && resultCode == RESULT_OK && requestCode == 13) {
      DialogUtils.showInfoDialog(this, TAG, false);
    } else if (!isDestroyed() && !isFinishing() && resultCode == RESULT_OK && requestCode == 2) {
      onTaskResult(4, null);
    }
  }

  @Override
  public long getTimeoutMillis() {
    return 0;
  }

  /**
   * In confirm mode on the verify-email screen, back logs out and opens the intro instead of
   * popping the fragment.
   */
  @Override
  public void onBackPressed() {
    Fragment fragmentInContainer = FragmentNavigator.findFragmentInContainer(this);

    if (isToConfirmAuth && fragmentInContainer instanceof VerifyEmailFragment) {
      ApiResponseHandler
              .logout(this, isLoggedOut -> openIntro(isLoggedOut));
    } else {
      super.onBackPressed();
      // The container is queried again after the pop so the toolbar title matches whatever
      // fragment is now on top.
      fragmentInContainer = FragmentNavigator.findFragmentInContainer(this);
      if (fragmentInContainer instanceof VerifyEmailFragment) {
        toolbarTitle = getString(R.string.login_title);
        setupToolbar();
      } else if (fragmentInContainer instanceof ActivationPasswordFragment) {
        toolbarTitle = getString(R.string.activation_password_title);
        setupToolbar();
      }
    }
  }

  private void openIntro(boolean isLoggedOut) {
    // The intro launches whether or not the network is available; the message is only shown as a
    // notice.
    if (!ApiResponseHandler.isNetworkAvailable()) {
      AppUtils.showNoNetworkMessage();
    }
    IntroActivity.launch(this, 5);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    presenter = new LoginPresenter(this);
    ActivationRepository repo = new ActivationRepository(new ActivationApiService());
    // The factory supplies the repository. ViewModelProvider returns the same view model instance
    // across configuration changes of this activity.
    viewModel = new ViewModelProvider(
            this,
            new LoginViewModel.LoginViewModelFactory(repo)
    ).get(LoginViewModel.class);
    observeViewModel();
    UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.bg_purple));
    UiUtils.clearLightStatusBarFlag(getWindow().getDecorView());
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_purple));
    autoLogout = false;
    if (getIntent() != null) {
      readIntentExtras();
    }
    showHomeUp = true;
    // This must come after readIntentExtras, because isToConfirmAuth is only set there.
    if (isToConfirmAuth && BiometricUtils.canUseBiometricLogin(this)) {
      showFingerprintAuth();
    }
  }

  /**
   * Example: startLoginWithEmail with an email and the error flag, with SSO off, runs task 1. That
   * opens the activation screen without a back-stack entry, with isActivated false because the
   * bundle has no such key, and then shows the wrong-password dialog.
   */
  private void readIntentExtras() {
    if (getIntent().hasExtra("isToConfirmAuth")) {
      isToConfirmAuth = getIntent().getBooleanExtra("isToConfirmAuth", false);
    }
    if (getIntent().hasExtra("isDependent")) {
      isDependent = getIntent().getBooleanExtra("isDependent", false);
    }
    if (getIntent().hasExtra("email")) {
      email = getIntent().getStringExtra("email");
    }

    if (!UiUtils.isEmptyText(email)) {
      Bundle bundle = new Bundle();
      bundle.putString("emailId", email);
      // Setting sign_in to false makes the target screen replace the container without adding a
      // back-stack entry.
      bundle.putBoolean("sign_in", false);
      if (AppPref.isSsoEnabled()) {
        onTaskResult(44, bundle);
      } else {
        onTaskResult(1, bundle);
      }
    } else {
      onTaskResult(2, null);
    }

    if (getIntent().hasExtra("isPswdError")) {
      boolean isPswdError = getIntent().getBooleanExtra("isPswdError", false);
      if (isPswdError) {
        String message = UiUtils.getAppString(R.string.wrong_password);
        DialogUtils.showDetailDialog(this, null, message, null, true, false, true, false, false, null);
      }
    }
  }

  /**
   * The spinner is always the inverse of the input state. Fragments other than VerifyEmailFragment are
   * left untouched.
   */
  private void setFragmentProgress(boolean isAnyProgress) {
    Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
    if (fragment instanceof VerifyEmailFragment) {
      VerifyEmailFragment loginFragment = (VerifyEmailFragment) fragment;
      loginFragment.setContinueEnabled(isAnyProgress);
      loginFragment.showProgress(!isAnyProgress);
    }
  }

  /**
   * Dialogs owned by the intro or exit-confirm fragment are dismissed before the activity is torn
   * down.
   */
  @Override
  protected void onDestroy() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_holder);
    if (fragment instanceof IntroFragment) {
      ((IntroFragment) fragment).dismissDialog();
    } else if (fragment instanceof ExitConfirmFragment) {
      ((ExitConfirmFragment) fragment).dismissDialog();
    }
    super.onDestroy();
  }


  @Override
  public CategoryLoader getLoaderCallback() {
    return null;
  }

  @Override
  public void showMessage(String message, LogFailureRequest logFailureRequest) {
    if (UiUtils.isEmptyText(message)) {
      return;
    }
    DialogUtils.showDetailDialog(this, null, message, logFailureRequest, true, false, true, false, false, null);
  }


  @Override
  public void onResume() {
    LogUtils.logInfo(TAG, "onResume() called");
    super.onResume();
    // The null check skips a second prompt when onCreate already showed one. If onCreate returned
    // early because a loading dialog was visible, the field is still null, so the prompt is tried
    // again here.
    if (BiometricUtils.canUseBiometricLogin(this) && isToConfirmAuth && biometricHelper == null) {
      showFingerprintAuth();
    }
  }

  /**
   * Hides the soft keyboard first. With Azure login enabled, an online device extends the session,
   * while an offline one is treated as logged in straight away. Without Azure, the flow opens the
   * SSO screen or submits the saved credentials.
   */
  public void onBiometricSuccess() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    if (AppUtils.isAzureLoginEnabled()) {
      if (ApiResponseHandler.isNetworkAvailable()) {
        startLoginFlow();
      } else {
        onLoginSuccess();
      }
    } else {
      if (AppPref.isSsoEnabled()) {
        Bundle bundle = new Bundle();
        bundle.putString("emailId", email);
        bundle.putBoolean("sign_in", false);
        onTaskResult(44, bundle);
      } else {
        requestSignIn();
      }
    }
  }

  @Override
  protected String getTitleText() {
    return toolbarTitle;
  }

  @Override
  protected void onAfterToolbarSetup() {
    super.onAfterToolbarSetup();
    // Assigns the inherited loadingImage field inline, then has Glide load a resource id into it.
    Glide.with(loadingImage = findViewById(R.id.loading_image_view))
            .load(2131755012)
            .into(loadingImage);
  }

  /**
   * Both flags are stored as the strings "true" or "false". The success flag travels in the
   * subcategory-id slot of the builder.
   */
  private void logLoginBack(boolean isBiometricLogin, boolean isLoginSuccess) {
    Bundle params = new RequestBundleBuilder()
            .setWithFingerPrint(String.valueOf(isBiometricLogin))
            .setSubcategoryId(String.valueOf(isLoginSuccess))
            .toBundle();
    AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN_BACK.eventName, params);
  }

  public void showFingerprintAuth() {
    // No prompt is shown while a loading dialog is visible, and in that case biometricHelper stays
    // null.
    if (getCurrentDialog() != null && getCurrentDialog().isShowing() &&
            getCurrentDialog() instanceof LoadingDialog) {
      return;
    }
    // The field is assigned before the allow check, so onResume will not prompt again even when
    // fingerprint is not allowed.
    biometricHelper = BiometricManager.from(this);
    if (BiometricUtils.isFingerprintAllowed(this)) {
      BiometricHelper biometricHelper = BiometricHelper.INSTANCE;
      // The callback treats code 1 as success. Any other code turns the SSO preference off.
      BiometricPrompt biometricPrompt = biometricHelper.createBiometricPrompt(this, new Function1<Integer, Unit>() {
        @Override
        public Unit invoke(Integer errCode) {
          if (1 == errCode.intValue()) {
            onBiometricSuccess();
          } else {
            AppPref.setSsoEnabled(false);
          }
          return null;
        }
      });
      // An IllegalStateException from authenticate is reported and swallowed, which leaves the
      // user on the current screen.
      try {
        BiometricPrompt.PromptInfo promptInfo = biometricHelper.createPromptInfo(LoginActivity.this);
        biometricPrompt.authenticate(promptInfo);
      } catch (IllegalStateException e) {
        LogUtils.reportError(TAG, "showFingerPrintAuthDialog", e, false);
      }
    } else {
      LogUtils.logInfo(TAG, "showFingerPrintAuthDialog: Cannot initCipher");
      UiUtils.showToast("Cannot initiate cipher");
    }
  }

  /**
   * If the SSO fragment is already on the back stack, popBackStackImmediate with flag 0 pops back
   * to that entry and keeps it, so its state survives. Otherwise a new one is created, pushed onto
   * the back stack when sign_in is true or missing, and replaced without history when sign_in is
   * false.
   */
  private void showVerifyEmailScreen(Bundle bundle) {
    SsoLoginFragment.Companion factory = SsoLoginFragment.Companion;

    if (FragmentNavigator.hasBackStackEntry(this, factory.getTag()) &&
            getSupportFragmentManager().popBackStackImmediate(factory.getTag(), 0)) {
      toolbarTitle = getString(R.string.sign_in_sso);
      setupToolbar();
    } else {

      String emailId = null;
      boolean isSignIn = true;
      if (bundle != null) {
        emailId = bundle.getString("emailId");
        isSignIn = bundle.getBoolean("sign_in", true);
      }

      toolbarTitle = getString(R.string.sign_in_sso);
      setupToolbar();
      if (isSignIn) {
        FragmentNavigator.replaceFragmentOptionalBackStack(this, SsoLoginFragment.newInstance(emailId, false), factory.getTag(), true);
      } else {
        FragmentNavigator.replaceFragment(this, SsoLoginFragment.newInstance(emailId, false), factory.getTag());
      }
    }
  }

  private void showActivationScreen(Bundle bundle) {
    String tag = ActivationPasswordFragment.TAG;

    if (FragmentNavigator.hasBackStackEntry(this, tag)
            && getSupportFragmentManager().popBackStackImmediate(tag, 0)) {
      toolbarTitle = getString(R.string.activation_password_title);
      setupToolbar();
    } else {
      // isActivated defaults to true only when the bundle is null. A bundle without the key yields
      // false from getBoolean.
      boolean isActivated = true;
      String email = null;
      boolean isSignIn = true;
      if (bundle != null) {
        isActivated = bundle.getBoolean("isActivated");
        email = bundle.getString("emailId");
        isSignIn = bundle.getBoolean("sign_in", true);
      }
      toolbarTitle = getString(R.string.activation_password_title);
      setupToolbar();

      if (isSignIn) {
        FragmentNavigator.replaceFragmentOptionalBackStack(this, ActivationPasswordFragment.newInstance(email, isActivated), tag, true);
      } else {
        FragmentNavigator.replaceFragment(this, ActivationPasswordFragment.newInstance(email, isActivated), tag);
      }
    }
  }

  /**
   * With relaunchDashboard, the activity finishes without a result and the dashboard starts in a
   * fresh cleared task. In confirm mode, RESULT_OK is set, and unless the login was opened from a
   * notification the home screen also launches. Otherwise the activity simply returns RESULT_OK.
   */
  private void finishWithResult(Bundle bundle) {
    if (bundle != null && bundle.getBoolean("relaunchDashboard")) {
      finish();
      Intent intent = new Intent(this, HomePagerActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
    } else if (isToConfirmAuth) {
      if (getIntent().getBooleanExtra("isNotificationOpen", false)) {
        setResult(RESULT_OK);
        finish();
      } else {
        setResult(RESULT_OK);
        finish();
        HomePagerActivity.launch(this, false, true, true);
      }
    } else {
      setResult(RESULT_OK);
      finish();
    }
  }

  public void proceedToDashboard() {
    // The push setting is synced again only when the account is activated and a non-empty API
    // token exists.
    if (AppPref.isAccountActivated() && !UiUtils.isEmptyText(AppPref.getDecryptedUserDetails().getApiToken())) {
      NotificationSettingsPresenter presenter = new NotificationSettingsPresenter(null);
      presenter.setPushNotifications(AppPref.isPushNotificationEnabled());
    }

    Bundle arguments = new Bundle();
    arguments.putBoolean("relaunchDashboard", false);
    onTaskResult(4, arguments);
  }

  @Override
  public void showActivationResult(ActivationStatusResponse answer, boolean isActivationSuccess) {
    proceedToDashboard();
  }

  /**
   * A non-null answer is handled as a successful login. A null answer does nothing and leaves any
   * progress overlay showing.
   */
  @Override
  public void showActivationFailure(ActivationStatusResponse answer, String message) {
    if (answer == null) {
      return;
    }
    // When the year has changed, the local database, cache and tables are wiped once, and the
    // reset-required flag is cleared.
    if (DateUtils.hasYearChanged()) {
      DbUtils.clearDatabase(true);
      DbUtils.clearCache();
      DbUtils.resetTables();
      AppPref.setDataResetRequired(false);
    }
    showProgress(false);
    AppUtils.saveActivationDetails(answer, AppPref.getPassword(), null);
    if (answer.getCompanyDetails() != null) {
      AppPref.setCompanyIconUrl(answer.getCompanyDetails().getIconUrl());
    }
    // This finishes the activity through task 4, but the analytics and push calls below still run,
    // because finish does not stop the current method.
    onLoginSuccess();
    AnalyticsTracker.trackEmployeeLoginSuccess(answer);
    AnalyticsTracker.trackUserLogin();
    logLoginBack(true, true);
    AnalyticsTracker.setUserProperties();
    new NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushNotificationEnabled());
  }

  private void observeViewModel() {
    if (viewModel != null) {
      // The observers are bound to this activity's lifecycle, so LiveData removes them when it is
      // destroyed.
      viewModel.getActivationStatus().observe(this, this::handleActivationResponse);
      viewModel.getErrorLiveData().observe(this, this::handleFailure);
      viewModel.getLoading().observe(this, this::handleLoading);
    }
  }

  private void handleActivationResponse(ActivationStatusResponse answer) {
    showActivationFailure(answer, null);
  }

  /**
   * Only a ResultOf.Failure whose type is the SAML token path is acted on; other failures and
   * types are ignored. With Azure off or a database error, the activity logs out with the server
   * message, or with the invalid-password string by default. Otherwise the failure is treated as a
   * successful login.
   */
  private void handleFailure(Object message) {
    if (message instanceof ResultOf.Failure) {

      ResultOf.Failure failure = ((ResultOf.Failure) message);
      if (UiUtils.isEmptyText(failure.getType())) {
        return;
      }

      switch (failure.getType()) {
        case "/idm/users/login/saml/token": {
          if (!AppUtils.isAzureLoginEnabled() || AppPref.isDbError()) {
            Object data = failure.getData();
            String msg = UiUtils.getAppString(R.string.invalid_password);
            if (data instanceof ErrorData) {
              ErrorData errorData = (ErrorData) data;
              Integer errorCode = errorData.getErrorCode();
              if (!UiUtils.isEmptyText(errorData.getMessage())) {
                msg = errorData.getMessage();
              }
              // Example: code 1008 with an email error response does nothing, while code 1008
              // without one, or any other code, logs out.
              if ((errorCode == null || errorCode != 1008)
                      || errorData.getEmpEmailErrorResponse() == null) {
                ApiResponseHandler.logoutOnSessionExpired(null, null, msg);
              }
            }
          } else {
            showEmailSent(null);
          }
          break;
        }
      }
    }
  }

  private void handleLoading(Boolean isLoading) {
    showProgress(isLoading);
  }

  /**
   * The stackTrace argument holds the "code message" text from showErrorDialog. A null code
   * produces "null " followed by the message.
   */
  private void logFingerprintFailure(String stackTrace) {
    Bundle params = new Bundle();
    params.putBoolean(ScreenNameMapper.ParamKey.FINGER_PRINT_SETTING.key, AppPref.isFingerprintEnabled());
    params.putString(ScreenNameMapper.ParamKey.FINGER_PRINT_STACK_TRACE.key, stackTrace);
    params.putString(ScreenNameMapper.ParamKey.BIOMETRIC_TYPE.key, ScreenNameMapper.ParamKey.WITH_FINGER_PRINT.key);
    AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FINGER_PRINT_LOGIC_FAILED.eventName, params);
  }
}
