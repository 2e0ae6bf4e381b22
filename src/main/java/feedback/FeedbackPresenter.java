/*
 * Sends the request with the stored API token through the secondary API, turning progress on
 * before the call and off in both callbacks. On success the view gets onFeedbackSent whatever the
 * response string holds. On failure the message and the logged request go to forwardMessage.
 */
package feedback;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

/**
 * Sends the member's feedback (POST /admin-core/misc/feedback).
 */
public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    public void submitFeedback(FeedbackRequest request) {
        updateProgress(true);
        ApiManager.getInstance().getSecondaryApi().submitFeedback(AppPref.getApiToken(), request)
                .enqueue(new ApiCallback<String>(this) {
                    @Override
                    public void onDataMessage(String data, String message) {
                        updateProgress(false);
                        // The view may be gone by the time the response arrives, so it is checked
                        // before the call.
                        if (getHostView() != null) {
                            getHostView().onFeedbackSent();
                        }
                    }

                    @Override
                    public void onFailureLogged(Integer code, String message, LogFailureRequest request) {
                        updateProgress(false);
                        forwardMessage(message, request);
                    }
                });
    }
}
