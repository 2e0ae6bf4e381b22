/*
 * Handles case actions against the secondary API on behalf of a view that can be refreshed. It
 * creates a case, posts a comment with attachments, and downloads an attachment to a local file.
 * Each public method checks connectivity first; when offline it forwards a string resource message
 * without calling the API. Posting a comment shows progress and sends the text as a plain-text
 * body, with the attachments as multipart parts named attachmentFile. On success the host view is
 * asked to refresh; on failure the message is forwarded.
 */
package app.presenters;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.cases.Refreshable;
import app.ui.base.BasePresenter;

import android.content.Context;

import com.fenrimex.android.db.greendao.models.Attachments;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.contacts.CaseRequest;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseCommentResponse;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UriFileUtils;

import filedownload.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaseCommentPresenter extends BasePresenter<Refreshable> {

    public CaseCommentPresenter(Refreshable caseCommentListener) {
        super(caseCommentListener);
    }

    /**
     * Only queues the request; the plain ApiCallback handles both outcomes, and no progress or
     * refresh step is added here.
     */
    public void createCase(CaseRequest caseRequest) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            ApiManager apiManager = ApiManager.getInstance();
            apiManager.getSecondaryApi().createCase(caseRequest).enqueue(new ApiCallback<>(this, 0));
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(2131821177), null);
        }
    }

    public void addCaseComment(String textPayload, List<Object> attachments) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            postCaseComment(textPayload, attachments);
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(2131821177), null);
        }
    }

    public void downloadAttachment(final Context context, final Attachments attachment, final DownloadCallback callback) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            fetchAttachmentFile(context, attachment, callback);
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(2131821177), null);
        }
    }

    /**
     * Shows progress, fetches the file by attachment id, streams it to a file named by the id plus
     * the original extension, then reports the file or the failure to the callback.
     */
    private void fetchAttachmentFile(final Context context, final Attachments attachment, final DownloadCallback callback) {
        callback.showProgress(true);

        Call<ResponseBody> call = ApiManager.getInstance().getSecondaryApi().downloadAttachment(attachment.getId());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback != null) {
                    String filename = attachment.getId() + "." + UriFileUtils.getExtension(attachment.getAttachmentName());
                    String imagePath = DocumentUtils.getCaseImagePath(context, filename);
                    File file = new File(imagePath);

                    try (ResponseBody body = response.body();
                         FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // Reads from the body bound in the try header, so the stream is closed
                        // along with it.
                        InputStream inputStream = body.byteStream();
                        byte[] buff = new byte[1024 * 4];

                        int byteCount;
                        while ((byteCount = inputStream.read(buff)) > 0) {
                            fileOutputStream.write(buff, 0, byteCount);
                        }

                        fileOutputStream.close();

                        callback.showProgress(false);
                        callback.onFileDownloaded(attachment, file);
                    } catch (Exception e) {
                        callback.showProgress(false);
                        callback.onDownloadStarted();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null) {
                    callback.showProgress(false);
                    callback.onDownloadStarted();
                }
            }
        });
    }

    /**
     * Progress is switched on only after the call is built, and it is switched off again in both
     * callback paths.
     */
    private void postCaseComment(String jsonPayload, List<Object> attachments) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), jsonPayload);

        ApiManager apiManager = ApiManager.getInstance();
        Call<ApiResponse<CaseCommentResponse>> call = apiManager.getSecondaryApi().addCaseComment(requestBody, ApiResponseHandler.toMultipartParts(attachments, "attachmentFile"));
        updateProgress(true);

        call.enqueue(new ApiCallback<CaseCommentResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(code, message, logFailureRequest);
                updateProgress(false);
                forwardMessage(message, logFailureRequest);
            }

            @Override
            public void onDataMessage(CaseCommentResponse answer, String message) {
                super.onDataMessage(answer, message);

                // Progress is hidden and the list refreshed only while a host view is attached; if
                // the view is gone, the response has no further effect here.
                if (getHostView() != null) {
                    updateProgress(false);
                    getHostView().refresh();
                }
            }
        });
    }
}
