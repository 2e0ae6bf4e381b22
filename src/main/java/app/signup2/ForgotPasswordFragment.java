/*
 * Shows the forgot-password confirmation text with the user's email in bold, plus a help link that
 * sends the password reset request again. onCreate reads the email from the arguments that
 * newInstance sets. onContentViewCreated builds the message and the link, and onLinkClicked checks
 * the network before calling sendResetRequest. sendResetRequest posts the trimmed email and
 * reports the outcome as a toast or a detail dialog.
 */
package app.signup2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.LoadingFragment;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles forgot password screen
 */

public class ForgotPasswordFragment extends LoadingFragment implements LinkClickListener {

    public static final String TAG = "q";
    private static final String KEY_EMAIL_ID = "emailId";
    private String email;
    private TextView infoView;
    /**
     * Counts resends triggered from onSuccess; it is never reset, so only the first onSuccess in
     * this fragment's life sends again.
     */
    private int retryCount = 0;

    /**Send Forgot password request**/
    private void sendResetRequest() {
        // The email is trimmed only here; the bold span in onContentViewCreated searches for the
        // untrimmed value.
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(email.trim());
        // Puts the help text into the loading state until a callback hides it.
        showLoading(0, infoView);
        ApiManager.getInstance().getMainApi().requestPasswordReset(forgotPasswordRequest).enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                super.onFailureLogged(errorCode, message, failureRequest);
                if (getHostActivity() != null) {
                    // A logged failure shows a detail dialog that carries the failure request. The
                    // host activity is checked first because the callback is asynchronous and can
                    // arrive after the fragment is detached.
                    DialogUtils.showDetailDialog(getHostActivity(), null, message, failureRequest, true, false, true, true, false, null);
                }
            }

            @Override
            public void onForceUpgrade(ForceUpgradeResponse forceUpgradeResponse) {
                super.onForceUpgrade(forceUpgradeResponse);
                hideLoading(infoView);
            }

            @Override
            public void onSuccess(Response response, Call call, String result) {
                super.onSuccess(response, call, result);
                // On the first onSuccess, the counter is incremented and the same request is sent
                // again; any later onSuccess hands the response to logoutOnSessionExpired instead.
                if (retryCount < 1) {
                    retryCount += 1;
                    sendResetRequest();
                } else {
                    ApiResponseHandler.logoutOnSessionExpired(response, call, result);
                }
            }

            @Override
            public void onErrorMessage(String errorMessage) {
                super.onErrorMessage(errorMessage);
                hideLoading(infoView);
                showToast(errorMessage);
            }

            @Override
            public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
                super.onResponse(call, response);
                // Nothing is shown when the body or its success flag is null. A true flag with a
                // live view hides loading and shows a toast; a false flag shows the server message
                // in a dialog if the host and view still exist.
                if (response != null && response.body() != null && response.body().getSuccess() != null) {
                    //Success*
                    if (getView() != null && response.body().getSuccess()) {
                        hideLoading(infoView);
                        UiUtils.showToast(getString(R.string.success_password_reset));
                    } else {
                        if (getHostActivity() != null && getView() != null) {
                            DialogUtils.showDetailDialog(getHostActivity(), null, response.body().getMessage(), null, true,
                                    false, true, true, false, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Return a new instance of {@link ForgotPasswordFragment}
     **/
    public static ForgotPasswordFragment newInstance(String emailId) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL_ID, emailId);
        fragment.setArguments(args);
        return fragment;
    }

    /**Setup help text**/
    private void setupHelpLink() {
        infoView.setMovementMethod(new LinkMovementMethod());
        // The link's action string is resend_reset_email; onLinkClicked does not compare it and
        // always resends.
        SpannableString ss = UiUtils.createLinkSpan(getString(R.string.problem_resetting), getString(R.string.resend_reset_email), ForgotPasswordFragment.this);
        infoView.setText(ss);
    }


    @Override
    protected void onContentViewCreated(View view) {

        //Views*
        infoView = view.findViewById(R.id.main_text);

        //Init base views*
        initViews(view);
        String message = getString(R.string.activation_msg_contd);
        message += " ";
        message += email + ".";
        message += " ";
        message += getString(R.string.reset_password_msg);

        TextView emailView = view.findViewById(R.id.text_email_id_resetMessage);
        //Set email*
        int indexStart = message.indexOf(email);
        int indexEnd = indexStart + email.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailView.setText(spannableStringBuilder);

        //Set help tip link**
        setupHelpLink();
    }

    @Override
    public void onLinkClicked(String linkUrlOrAction) {
        // Without a network, the user gets a toast and no request or loading state starts.
        if (ApiResponseHandler.isNetworkAvailable()) {
            sendResetRequest();
        } else {
            UiUtils.showToast(getString(R.string.no_internet_try_later));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance, and the email must be non-null, because the
        // message and request are built from it later.
        email = getArguments().getString(KEY_EMAIL_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
