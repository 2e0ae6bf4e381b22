/*
 * Backs a case submission form: it loads the list of case reasons and submits a new case with
 * attachments to the secondary API. Both actions check connectivity first, show progress while the
 * request runs, and hide it on either outcome. Reasons reach the view sorted. A failed submission
 * goes to the view as an error, while a failed reason load is forwarded as a message.
 */
package app.presenters;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseSubmissionResponse;
import com.fenrimex.android.network.models.response.contacts.caselist.ReasonListResponse;
import com.fenrimex.android.utils.ApiResponseHandler;

import contacts.view.CaseSubmissionView;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CaseSubmissionPresenter extends BasePresenter<CaseSubmissionView> {

    public CaseSubmissionPresenter(CaseSubmissionView hostView) {
        super(hostView);
    }

    public void loadCaseReasons() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            fetchCaseReasons();
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(2131821177), null);
        }
    }

    public void submitCase(String jsonPayload, List<Object> attachments) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            postCaseSubmission(jsonPayload, attachments);
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(2131821177), null);
        }
    }

    private void fetchCaseReasons() {
        updateProgress(true);
        ApiManager apiManager = ApiManager.getInstance();

        apiManager.getSecondaryApi().getCaseReasons().enqueue(
                new ApiCallback<ReasonListResponse>(this, 0) {
                    @Override
                    public void onFailureLogged(Integer code, String message, LogFailureRequest logFailureRequest) {
                        super.onFailureLogged(code, message, logFailureRequest);
                        updateProgress(false);
                        forwardMessage(message, logFailureRequest);
                    }

                    @Override
                    public void onDataMessage(ReasonListResponse answer, String message) {
                        super.onDataMessage(answer, message);
                        updateProgress(false);

                        if (getHostView() != null) {
                            // Sorted in place by natural ordering through the raw List, so the
                            // elements are compared by their own compareTo and must be mutually
                            // comparable.
                            List reasons = answer.getCaseReasons();
                            Collections.sort(reasons);
                            getHostView().showReasons(reasons);
                        }
                    }
                });
    }

    /**
     * Sends the form JSON as a text/plain body and each attachment as a multipart part named
     * attachmentFile.
     */
    private void postCaseSubmission(String jsonPayload, List<Object> attachments) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), jsonPayload);
        updateProgress(true);

        ApiManager.getInstance().getSecondaryApi().submitCase(requestBody, ApiResponseHandler.toMultipartParts(attachments, "attachmentFile")).enqueue(new ApiCallback<CaseSubmissionResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(code, message, logFailureRequest);
                updateProgress(false);
                // A failed submission goes to the view's showError rather than to forwardMessage,
                // unlike a failed reason load.
                if (getHostView() != null) getHostView().showError(message);
            }

            @Override
            public void onDataMessage(CaseSubmissionResponse answer, String message) {
                super.onDataMessage(answer, message);
                updateProgress(false);
                // The submission response is passed through unchanged, so the view can act on the
                // created case.
                if (getHostView() != null) getHostView().onCaseSubmitted(answer);
            }
        });
    }
}
