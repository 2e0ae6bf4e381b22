/*
 * Fetches a SAML response from the secondary API and passes its HTML string to a SamlLoginView.
 * login checks connectivity and shows progress before requestSamlResponse sends the call. Both
 * overridden callback paths hide progress again. Offline, only a toast is shown and no request is
 * made.
 */
package app.doctor2;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.provider.FindAminoDoctorResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

public class SamlLoginPresenter extends BasePresenter<SamlLoginView> {

    public SamlLoginPresenter(SamlLoginView hostView) {
        super(hostView);
    }

    private void requestSamlResponse() {
        ApiManager.getInstance().getSecondaryApi().getSamlResponse().enqueue(new ApiCallback<FindAminoDoctorResponse>() {
            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest data) {
                super.onFailureLogged(code, message, data);
                updateProgress(false);
                forwardMessage(message, data);
            }

            @Override
            public void onDataMessage(FindAminoDoctorResponse response, String message) {
                super.onDataMessage(response, message);
                updateProgress(false);
                // A null response forwards a fixed app message instead of calling the view.
                if (response == null) {
                    forwardMessage(UiUtils.getAppString(2131821175), null);
                } else {
                    if (getHostView() != null) {
                        getHostView().showSamlResponse(response.getHtmlSamlResponseString());
                    }
                }
            }
        });
    }

    public void login() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            updateProgress(true);
            requestSamlResponse();
        } else {
            UiUtils.showToast(UiUtils.getAppString(2131821177));
        }
    }
}
