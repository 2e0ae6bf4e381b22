/*
 * Shows the screen that confirms a password reset email was sent, and lets the user resend it or
 * go back to login. The email comes in through the arguments bundle that newInstance builds.
 * onCreate reads it, and once the view exists it is placed into the message text. A resend click
 * first checks the network, then requestPasswordReset posts the trimmed email through the shared
 * API client. Each callback outcome ends in a toast, a detail dialog or session-expiry handling,
 * and the back button hands the email to the host activity.
 */
package app.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.LoadingFragment;

import retrofit2.Call;
import retrofit2.Response;

public class ForgotPasswordFragment extends LoadingFragment {

    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();
    /**
     * Only onSuccess increments this, and nothing in this class resets it, so it goes from 0 to 1
     * once. After that, every later onSuccess goes to session-expiry handling.
     */
    private int attemptCount =0;
    private Button loginButton;
    private TextView messageView;
    /**
     * Set from the arguments in onCreate. It must be non-null before requestPasswordReset, because
     * that method calls trim on it.
     */
    private String email;

    private void requestPasswordReset(){
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(email.trim());
        // The loading state covers the resend and back buttons, and the paths that end it pass the
        // same two views to hideLoading.
        showLoading(0L, messageView,loginButton);
        Call<ApiResponse<Void>> voidCall = ApiManager.getInstance().getMainApi()
                .forgotPassword(forgotPasswordRequest);
        voidCall.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailureLogged(Integer responseCode, String message, LogFailureRequest failureRequest) {
                super.onFailureLogged(responseCode, message, failureRequest);
                // Shows the message with the logged failure details, but only while a host
                // activity is still attached.
                if(getHostActivity() != null) {
                    DialogUtils.showDetailDialog(getHostActivity(), null, message, failureRequest, true, false, true, false, false, null);
                }
            }

            @Override
            public void onForceUpgrade(ForceUpgradeResponse forceUpgradeResponse) {
                super.onForceUpgrade(forceUpgradeResponse);
                hideLoading(messageView, loginButton);
            }

            @Override
            public void onSuccess(Response response, Call call, String message) {
                super.onSuccess(response, call, message);
                // retry the request once before handing over to session expiry handling
                if(attemptCount < 1){
                    attemptCount++;
                    requestPasswordReset();
                }else{
                    ApiResponseHandler.logoutOnSessionExpired(response, call, message);
                }
            }

            @Override
            public void onErrorMessage(String message) {
                super.onErrorMessage(message);
                hideLoading(messageView, loginButton);
                showToast(message);
            }

            @Override
            public void onResponse(final Call<ApiResponse<Void>> call, final Response<ApiResponse<Void>> response) {
                super.onResponse(call, response);
                // Views are touched only while the fragment still has a view, because the callback
                // can arrive after it is gone.
                if (getView() != null) {
                    hideLoading(messageView, loginButton);
                }

                // A missing body or a null success flag falls through with nothing shown. True
                // gives a completion toast, and false puts the server's message in a dialog.
                if (response != null && response.body() != null && response.body().getSuccess() != null) {
                    if(getView() != null && response.body().getSuccess()) {
                        hideLoading(messageView, loginButton);
                        UiUtils.showToast(getString(R.string.password_reset_complete));
                    }else if(getHostActivity() != null && getView() != null){
                        DialogUtils.showDetailDialog(getHostActivity(), null, response.body().getMessage(), null, true, false, true, false, false, null);
                    }
                }
            }
        });
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    public static ForgotPasswordFragment newInstance(String email) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putString("emailId", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onContentViewCreated(View view) {
        messageView = view.findViewById(R.id.resendEmailButton);
        loginButton = view.findViewById(R.id.back_to_login_button);
        contentView = view.findViewById(R.id.vc_image_view);

        Glide.with(contentView).load(R.drawable.vc_cover_image).into(contentView);

        // For an email value E, the text reads link_sent_to, a space, E, a space, then
        // follow_the_link_to_reset.
        String message = getString(R.string.link_sent_to)+" "+email+" "+getString(R.string.follow_the_link_to_reset);

        TextView textView = view.findViewById(R.id.messageTextView);
        textView.setText(message);

        // Both listeners point at this fragment, so onClick below tells them apart by view id.
        messageView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        switch (clickId){
            case R.id.resendEmailButton:
                // Offline resends are refused with a toast, and no request is made.
                if(ApiResponseHandler.isNetworkAvailable()) {
                    requestPasswordReset();
                }else{
                    UiUtils.showToast(getString(R.string.error_network));
                }
                break;
            case R.id.back_to_login_button:
                // Returns the same email to the host under the key emailId, with result code 1.
                Bundle bundle = new Bundle();
                bundle.putString("emailId", email);
                getHostActivity().onTaskResult(1, bundle);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set, as newInstance does. Without them getArguments returns null
        // and this line throws.
        email = getArguments().getString("emailId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }
}
