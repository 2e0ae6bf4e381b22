/*
 * Collects the email for the login or dependent sign-in step. onCreate reads the launch arguments,
 * and onContentViewCreated wires the views, decides whether to offer or open the host's
 * fingerprint prompt, prefills the field and sets the next button. Tapping next either opens the
 * fingerprint prompt or asks VerifyDependentEmailPresenter to check the email. The presenter
 * answers through the VerifyEmailView callbacks. A successful check stores SSO and MFE preferences
 * and passes a Bundle to the host through onTaskResult, while failures show dialogs only while the
 * fragment is attached and visible.
 */
package app.signup2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.auth.VerifyDependentEmailPresenter;
import app.emailerror.ViewCallbacks;
import app.signup.view.VerifyEmailView;
import app.idcard.view.IdCardNavigator;
import app.ui.base.LoadingFragment;
import app.workemail.WorkEmailErrorActivity;

import biometric.BiometricUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.ui.onboarding.v2.activity.LoginActivityV2;
import com.fenrimex.android.ui.onboarding.v2.activity.SignUpActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

public class LoginEmailFragment extends LoadingFragment implements VerifyEmailView, LinkClickListener, ViewCallbacks {

    public static final String TAG = "r";

    private EditText emailInput;
    private TextInputLayout emailLayout;
    private Button nextButton;
    private TextView termsText;
    private ImageView helpIcon;
    private VerifyDependentEmailPresenter emailPresenter;
    private boolean toConfirmAuth;
    /**
     * Chooses between the dependent and employee verification calls, and stops the work-email
     * error dialog from showing for dependents.
     */
    private boolean isDependent;
    /**
     * Stays -1 unless the arguments carry a value. It is only forwarded to the host in the success
     * bundle.
     */
    private int fromDependentIntroTab=-1;
    private LinearLayout fingerprintLayout;

    /**
     * The keys written here must match the keys onCreate reads. The email may be null, and
     * prefillEmail then falls back to the stored user's email.
     */
    public static Fragment newInstance(boolean toConfirmAuth, String email,boolean isDependent,int fromDependentIntroTab) {
        Fragment fragment = new LoginEmailFragment();
        Bundle args = new Bundle();
        args.putBoolean("isToConfirmAuth", toConfirmAuth);
        args.putString("email", email);
        args.putBoolean("isDependent", isDependent);
        args.putInt("isFromDependentIntroTab",fromDependentIntroTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whenever arguments exist, the field is locked, even if no email was passed. Without
     * arguments the field stays editable and empty.
     */
    private void prefillEmail() {
        if (getArguments() != null) {
            emailInput.setEnabled(false);
            String email = getArguments().getString("email");
            if (email != null) {
                emailInput.setText(email);
            } else {
                emailInput.setText(AppPref.getUserDetails().getEmail());
            }
        }
    }

    private void setupLinks() {
        termsText.setMovementMethod(new LinkMovementMethod());
        // The span makes the contact label clickable. A tap reaches onLinkClicked with that label,
        // which is how the contact branch is chosen there.
        SpannableString spanText = UiUtils.createLinkSpan(getString(R.string.signup_dependent_info_cant_find_email), getString(R.string.contact_human), this);
        termsText.setText(spanText);
    }

    private void submitEmail() {
        String email = emailInput.getText().toString().trim();
        // The fingerprint prompt replaces the server check only when all three hold: the host is
        // LoginActivityV2, the typed email equals the stored user's email, and biometric login is
        // enabled.
        if (BiometricUtils.canUseBiometricLogin(getHostActivity()) && getHostActivity() instanceof LoginActivityV2
                && (email.equals(AppPref.getUserDetails().getEmail()) && AppUtils.isBiometricEnabled())) {
            ((LoginActivityV2) requireActivity()).showFingerprintAuth();
        } else {
            // A logout call runs before every server check. A missing network only shows an error;
            // verification is still requested afterwards.
            ApiResponseHandler.callLogoutApi(getHostActivity(), null);
            if (!ApiResponseHandler.isNetworkAvailable()) {
                com.fenrimex.android.utils.AppUtils.showNoNetworkError();
            }
            requestEmailVerification();
        }
    }


    @Override
    protected void onContentViewCreated(@NonNull View view) {
        // The presenter gets this fragment as its view, so all verification results return through
        // the show* callbacks below.
        emailPresenter = new VerifyDependentEmailPresenter(this);
        nextButton = view.findViewById(R.id.email_next);
        emailLayout = view.findViewById(R.id.email_layout);
        emailInput = view.findViewById(R.id.login_email);
        initViews(view);
        fingerprintLayout = view.findViewById(R.id.help_layout);
        helpIcon = view.findViewById(R.id.help_icon);
        // Both views share this fragment as their click listener, and onClick tells them apart by
        // view id.
        helpIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        termsText = view.findViewById(R.id.signup_email_terms);
        setupLinks();
        // The shortcut row shows only when biometric login is usable, already enabled, and the
        // device reports a fingerprint sensor. Otherwise the fingerprint prompt opens right away
        // only when biometric login is usable and enabled and the host is LoginActivityV2.
        if (BiometricUtils.canUseBiometricLogin(requireContext()) && AppUtils.isBiometricEnabled() && requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            fingerprintLayout.setVisibility(View.VISIBLE);
        } else {
            fingerprintLayout.setVisibility(View.GONE);
            if (BiometricUtils.canUseBiometricLogin(requireContext()) && AppUtils.isBiometricEnabled()
                    && requireActivity() instanceof LoginActivityV2) {
                ((LoginActivityV2) requireActivity()).showFingerprintAuth();
            }
        }
        // Prefilling runs after the biometric setup, so the button state below reflects the
        // prefilled text.
        prefillEmail();
        if (!UiUtils.isEmptyText(emailInput.getText().toString().trim())) {
            setNextEnabled(true);
        } else {
            setNextEnabled(false);
        }
    }


    /**
     * Without a host the request is dropped. Otherwise the trimmed text is sent with the role
     * string "dependent" or "employee", chosen by isDependent.
     */
    public void requestEmailVerification() {
        if (getHostActivity() == null) {
            return;
        }
        if (isDependent){
            emailPresenter.verifyDependentEmailAddress(emailInput.getText().toString().trim(), "dependent");
        }else {
            emailPresenter.verifyEmailAddress(emailInput.getText().toString().trim(), "employee");
        }

    }

    /**
     * Calls made before the view exists or after it is destroyed are ignored, so nextButton is
     * never touched while unset.
     */
    public void setNextEnabled(boolean val) {
        if (getView() == null) return;
        if (val) {
            nextButton.setEnabled(true);
        } else nextButton.setEnabled(false);
    }

    @Override
    public void showVerifyEmailSuccess(VerifyEmailResponse data) {
        // isActivated is added only when the response has it, so the receiver can tell a missing
        // value from false.
        Bundle bundle = new Bundle();
        bundle.putString("emailId", emailInput.getText().toString().trim());
        bundle.putInt("isFromDependentIntroTab",fromDependentIntroTab);
        if (data.isActivated() != null) {
            bundle.putBoolean("isActivated", data.isActivated());
        }

        // A null SSO flag is stored as false, so a stale true from an earlier response does not
        // survive.
        if (data.isSsoEnabled() != null) {
            AppPref.setSsoEnabled(data.isSsoEnabled());
        } else {
            AppPref.setSsoEnabled(false);
        }
        String email = data.getEmail();
        // The skip-MFE preference is only ever set, never cleared here. A response without an
        // employee email leaves the previous value in place.
        if (!UiUtils.isEmptyText(email) && AppUtils.isEmployeeEmail(email)) {
            AppPref.setShouldSkipMfe(1);
        }

        if (getHostActivity() != null) {
            // SSO true sends 44; false or null sends 1. For example, a response with isSsoEnabled
            // null goes to the host with 1.
            if (data.isSsoEnabled() != null && data.isSsoEnabled()) {
                getHostActivity().onTaskResult(44, bundle);
            } else {
                getHostActivity().onTaskResult(1, bundle);
            }

        }
        // Analytics fire only for userType "basic" with a non-empty email; other types send
        // nothing.
        if (!TextUtils.isEmpty(data.getUserType()) && data.getUserType().equals("basic")) {
            if (!TextUtils.isEmpty(data.getEmail())) {
                AnalyticsTracker.setEmail(data.getEmail());
                Bundle bundle2 = AnalyticsTracker.newUserBundle();
                AnalyticsTracker.trackBundle(AnalyticsEvent.VERIFY_EMAIL_RESPONSE_USER_TYPE_BASIC.eventName, bundle2);
            }
        }


    }


    @Override
    public void showVerifyEmailFailure(String message, LogFailureRequest failureRequest, Integer httpErrorCode) {
        // A failure without a failureRequest is dropped silently, even when it has a message.
        if (!isVisible() || !isAdded()) return;
        if (failureRequest != null) {
            showMessage(message, failureRequest);
        }
    }

    @Override
    public void onLinkClicked(String buttonText) {
        if (getHostActivity() == null) return;
        String email = emailInput.getText().toString().trim();
        // The contact label stores the typed email as the onboarding email before opening support.
        // Any other label restarts sign-up with the email and finishes the host.
        if (buttonText.equals(getString(R.string.contact_human))) {
            AppPref.setOnBoardingEmail(email);
            IdCardNavigator.openContactSupport(getHostActivity(), false, null, true, null);
        } else {
            SignUpActivityV2.start(getHostActivity(), email);
            getHostActivity().finish();
        }
    }

    @Override
    public void onEmailError(EmpEmailErrorResponse emailError) {
        WorkEmailErrorActivity.start(this, emailError);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 14 with RESULT_OK is handled. The field is refilled from the stored
        // onboarding email, or cleared, and the fingerprint row is hidden.
        if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            emailInput.setText(!TextUtils.isEmpty(AppPref.getOnBoardingEmail()) ? AppPref.getOnBoardingEmail() : "");
            if (fingerprintLayout != null) fingerprintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.email_next) {
            submitEmail();
        } else if (v.getId() == R.id.help_icon) {
            // An unavailable fingerprint shows a toast. Otherwise the prompt opens only if
            // biometric login is usable; if neither holds, the tap does nothing.
            if (BiometricUtils.isFingerprintUnavailable(requireContext())) {
                UiUtils.showToast(getString(R.string.can_not_use_fingerprint_message_prompt));
            } else if (BiometricUtils.canUseBiometricLogin(requireContext())) {
                ((LoginActivityV2) requireActivity()).showFingerprintAuth();
            }


        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing isDependent key defaults to false, and a missing tab value defaults to -1, the
        // field's initial value.
        if (getArguments() != null) {
            toConfirmAuth = getArguments().getBoolean("isToConfirmAuth");
            isDependent = getArguments().getBoolean("isDependent",false);
            fromDependentIntroTab=getArguments().getInt("isFromDependentIntroTab",-1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dependent_login_screen, container, false);
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getHostActivity() != null) {
            UiUtils.hideKeyboard(getHostActivity());
        }
    }

    @Override
    public void showEmailError(EmpEmailErrorResponse errorDetails, Integer errorCode) {
        // The dialog needs code 1008, a host, a non-dependent user and non-null details. Any other
        // error is ignored here.
        if (errorCode != null && errorCode == 1008 && getHostActivity() != null && !isDependent) {
            if (errorDetails != null) {
                DialogUtils.showEmpEmailErrorDialog(getHostActivity(), TAG, 1, errorDetails, this, true);
            }
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
        // The dialog is skipped when detached, hidden or when the message is empty.
        if (getHostActivity() == null || !isAdded() || !isVisible()) return;
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showDetailDialog(getHostActivity(), null, message, failureRequest, true, false, true, true, false, null);
        }
    }

    @Override
    public void showProgress(boolean shouldShow) {
        if (getView() == null) return;
        if (shouldShow) {
            // Both calls take the same view set, so every view disabled for loading is restored
            // afterwards.
            showLoading(0L, emailInput, emailLayout, nextButton, termsText, helpIcon);
        } else {
            hideLoading(emailInput, emailLayout, nextButton, termsText, helpIcon);
        }
    }

}
