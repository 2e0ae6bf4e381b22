/*
 * Downloads a case attachment from the secondary API, writes it to a local file and reports
 * progress and the outcome through a callback. One variant reports the saved file together with
 * the attachment through a DownloadCallback. The other reports a thumbnail, or a failure, for a
 * list position through a FileCallback. Both public entry points check connectivity first. When
 * offline they forward a message read from a string resource instead of starting a request.
 * Requests are queued with Retrofit's enqueue, so the callbacks fire later.
 */
package app.presenters;

import app.api.ApiManager;
import app.ui.base.BasePresenter;

import android.content.Context;

import com.fenrimex.android.db.greendao.models.Attachments;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UriFileUtils;

import filedownload.DownloadCallback;
import filedownload.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttachmentPresenter extends BasePresenter<DownloadCallback> {

    public AttachmentPresenter(DownloadCallback downloadCallback) {
        super(downloadCallback);
    }

    /**
     * The callback must not be null here, because showProgress is called on it before the request
     * starts; progress is then hidden on every outcome path.
     */
    private void fetchAttachmentFile(final Context context, final Attachments attachment, final DownloadCallback downloadCallback) {
        downloadCallback.showProgress(true);
        ApiManager apiManager = ApiManager.getInstance();
        Call<ResponseBody> call = apiManager.getSecondaryApi().downloadAttachment(attachment.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (downloadCallback != null) {
                    // The local name is the attachment id plus the extension of the original name,
                    // so id 42 with "scan.pdf" gives "42.pdf". A later download of the same
                    // attachment writes over the same path.
                    String filename = attachment.getId() + "." + UriFileUtils.getExtension(attachment.getAttachmentName());
                    String imagePath = DocumentUtils.getCaseImagePath(context, filename);
                    File file = new File(imagePath);

                    // try-with-resources closes the response body and the output stream even when
                    // reading or writing throws; any exception is handled by the catch below.
                    try (ResponseBody body = response.body();
                         FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        InputStream inputStream = response.body().byteStream();
                        byte[] buff = new byte[1024 * 4];
                        int byteCount = 0;

                        // Copies in 4096-byte chunks; the loop ends when read returns -1 at the
                        // end of the stream.
                        while ((byteCount = inputStream.read(buff)) > 0) {
                            fileOutputStream.write(buff, 0, byteCount);
                        }

                        fileOutputStream.close();

                        downloadCallback.showProgress(false);
                        downloadCallback.onFileDownloaded(attachment, file);
                    } catch (Exception e) {
                        downloadCallback.showProgress(false);
                        downloadCallback.onDownloadStarted();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (downloadCallback != null) {
                    downloadCallback.showProgress(false);
                    downloadCallback.onDownloadStarted();
                }
            }
        });
    }

    /**
     * Same download as fetchAttachmentFile, but it carries the list position through, so the
     * FileCallback can show that item's thumbnail or mark it as failed.
     */
    private void fetchAttachmentFileAt(final Context context, final Attachments attachment, final int position, final FileCallback downloadCallback) {
        downloadCallback.showProgress(true);
        ApiManager apiManager = ApiManager.getInstance();
        Call<ResponseBody> call = apiManager.getSecondaryApi().downloadAttachment(attachment.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (downloadCallback != null) {
                    String filename = attachment.getId() + "." + UriFileUtils.getExtension(attachment.getAttachmentName());
                    String imagePath = DocumentUtils.getCaseImagePath(context, filename);
                    File file = new File(imagePath);

                    try (ResponseBody body = response.body();
                         FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        InputStream inputStream = response.body().byteStream();
                        byte[] buff = new byte[1024 * 4];
                        int byteCount = 0;

                        while ((byteCount = inputStream.read(buff)) > 0) {
                            fileOutputStream.write(buff, 0, byteCount);
                        }

                        fileOutputStream.close();

                        downloadCallback.showProgress(false);
                        downloadCallback.showThumbnail(file, position);
                    } catch (Exception e) {
                        downloadCallback.showProgress(false);
                        downloadCallback.onDownloadFailed(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (downloadCallback != null) {
                    downloadCallback.showProgress(false);
                    downloadCallback.onDownloadFailed(position);
                }
            }
        });
    }

    /**
     * Checks for a network connection before starting; when offline, the callback is never called
     * and only the message is forwarded.
     */
    public void downloadAttachment(final Context context, final Attachments attachment, final DownloadCallback downloadCallback) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            fetchAttachmentFile(context, attachment, downloadCallback);
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(2131821177), null);
        }
    }

    /**
     * Positional variant of downloadAttachment for list items, with the same offline handling.
     */
    public void downloadAttachmentAt(Context context, Attachments attachment, int position, FileCallback downloadCallback) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            fetchAttachmentFileAt(context, attachment, position, downloadCallback);
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(2131821177), null);
        }
    }
}
