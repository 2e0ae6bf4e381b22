/*
 * Uploads ID card images and card details for an UploadIdCardView, and downloads a card's file
 * from a signed-file request. Each public method checks the network first and forwards a fixed
 * string resource when offline. An image upload sends a JSON part together with a multipart
 * "image" part. On success it deletes the local file and the upload directory, stores the returned
 * URL in the card's CardInfo, saves the card asynchronously, and then calls onImageUploaded.
 * Submitting card details clears the stored image URL in the same way and then calls
 * onImageCleared.
 */
package app.idcard.presenter;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import app.idcard.view.UploadIdCardView;

import filedownload.DownloadCallback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.AWSSignedUrlRequest;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.UploadIdCardRequestObject;
import com.fenrimex.android.network.models.response.idcards.CardInfo;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail;
import com.fenrimex.android.network.models.response.idcards.UploadIDCardResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadIdCardPresenter extends BasePresenter<UploadIdCardView> {
    /**
     * The view itself is used as the Context. Passing a view that is not a Context fails with a
     * ClassCastException in the constructor.
     */
    private Context context;

    public UploadIdCardPresenter(UploadIdCardView view) {
        super(view);
        this.context = (Context) view;
    }

    /**
     * Deletes recursively, because the path may be the whole upload directory as well as a single
     * file.
     */
    private void deleteFile(String path) {
        UriFileUtils.deleteRecursively(new File(path));
    }

    /**
     * A null card does nothing and notifies no one. Otherwise the URL is set to null. If the card
     * has no details, or has details without a CardInfo, new details holding only that null URL
     * replace whatever details were there.
     */
    private void clearImage(IdCardVo vo) {
        if (vo != null) {
            if (AppUtils.hasLocalImage(vo)) deleteFile(UriFileUtils.getUploadDirectory(context));
            if (vo.getDigitalCardDetails() != null && vo.getDigitalCardDetails().getCardInfo() != null) {
                vo.getDigitalCardDetails().getCardInfo().setImageUrl(null);
            } else {
                DigitalCardDetail digitalCardDetail = new DigitalCardDetail();
                CardInfo cardInfo = new CardInfo();
                cardInfo.setImageUrl(null);
                digitalCardDetail.setCardInfo(cardInfo);
                vo.setDigitalCardDetails(digitalCardDetail);
            }
            // onImageCleared fires only after the asynchronous save completes.
            DbUtils.saveEntityAsync(vo, () -> notifyImageCleared(vo));
        }
    }

    private void showFailure(String message, LogFailureRequest logFailureRequest) {
        updateProgress(false);
        forwardMessage(message, logFailureRequest);
    }

    /**
     * Progress goes off before the save, so the spinner ends while the database write is still
     * pending.
     */
    private void finishUpload(UploadIDCardResponse response, String path, IdCardVo vo) {
        updateProgress(false);
        saveImageUrl(response, path, vo);
    }

    private void saveImageUrl(UploadIDCardResponse response, String path, IdCardVo vo) {
        // The uploaded file is deleted first, even when the response turns out to carry no URL.
        // response itself must be non-null for the URL check below.
        deleteFile(path);
        if (AppUtils.hasLocalImage(vo)) deleteFile(UriFileUtils.getUploadDirectory(context));
        // A null card or an empty URL stops here, with no save and no view call, although the
        // files have already been deleted.
        if (vo != null && !TextUtils.isEmpty(response.getIdCardUrl())) {
            if (vo.getDigitalCardDetails() != null && vo.getDigitalCardDetails().getCardInfo() != null) {
                vo.getDigitalCardDetails().getCardInfo().setImageUrl(response.getIdCardUrl());
            } else {
                DigitalCardDetail digitalCardDetail = new DigitalCardDetail();
                CardInfo cardInfo = new CardInfo();
                cardInfo.setImageUrl(response.getIdCardUrl());
                digitalCardDetail.setCardInfo(cardInfo);
                vo.setDigitalCardDetails(digitalCardDetail);
            }
            // By the time the view gets path, the file at that path has been deleted, so the view
            // receives only the name.
            DbUtils.saveEntityAsync(vo, () -> notifyImageUploaded(response, vo, path));
        }
    }

    private void notifyImageCleared(IdCardVo vo) {
        if (getHostView() != null) getHostView().onImageCleared(vo);
    }

    private void notifyImageUploaded(UploadIDCardResponse response, IdCardVo vo, String path) {
        if (getHostView() != null) getHostView().onImageUploaded(response.getIdCardUrl(), vo, path);
    }

    /**
     * Submits the card details with the API token. A success carries no body and leads to
     * clearImage, which removes the stored image URL.
     */
    private void uploadIdCard(UploadIdCardRequestObject requestObject, IdCardVo vo) {
        updateProgress(true);
        ApiManager.getInstance().getSecondaryApi().uploadIdCardDetails(AppPref.getApiToken(), requestObject).enqueue(new ApiCallback<Void>(this, 0) {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(errorCode, message, logFailureRequest);
                showFailure(message, logFailureRequest);
            }

            @Override
            public void onDataMessage(Void aVoid, String message) {
                super.onDataMessage(aVoid, message);
                updateProgress(false);
                clearImage(vo);
            }
        });
    }

    /**
     * Follows the same path as the download in IdCardPresenter. Here the body is closed by
     * try-with-resources, and a failed file is deleted.
     */
    private void fetchIdCardFile(IdCardVo vo, DownloadCallback callback) {
        AWSSignedUrlRequest request = new AWSSignedUrlRequest(AppUtils.getCardFileName(vo));
        ApiManager.getInstance().getSecondaryApi().getSignedFile(AppPref.getApiToken(), request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                File file = new File(UriFileUtils.getUploadFilePath(SequoiaApplication.getAppContext(), AppUtils.getCardFileName(vo)));
                // A null body, as Retrofit returns for a non-success response, is allowed as a
                // resource. The byteStream call then throws and the catch handles it.
                try (ResponseBody body = response.body(); FileOutputStream fos = new FileOutputStream(file)) {
                    InputStream is = body.byteStream();
                    byte data[] = new byte[4096];
                    int count;
                    while ((count = is.read(data)) > 0) {
                        fos.write(data, 0, count);
                    }
                    fos.close();
                    callback.showProgress(false);
                    callback.onFileDownloaded(vo, file);
                } catch (Exception ex) {
                    Log.e("UploadIdCardPresenter", "Card file download failed", ex);
                    // Removes the partly written file so that a broken download is not left at the
                    // card's path.
                    file.delete();
                    callback.showProgress(false);
                    callback.onDownloadStarted();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.showProgress(false);
                callback.onDownloadStarted();
            }
        });
    }

    private void uploadImage(String json, String path, IdCardVo vo) {
        updateProgress(true);
        // The JSON goes as its own part next to the multipart "image" part that is built from the
        // file at path.
        RequestBody jsonRequestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ApiManager.getInstance().getSecondaryApi().uploadIdCardImage(AppPref.getApiToken(), jsonRequestBody, ApiResponseHandler.fileToMultipartPart(path, "image")).enqueue(new ApiCallback<UploadIDCardResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(errorCode, message, logFailureRequest);
                showFailure(message, logFailureRequest);
            }

            @Override
            public void onDataMessage(UploadIDCardResponse uploadIDCardResponse, String message) {
                super.onDataMessage(uploadIDCardResponse, message);
                finishUpload(uploadIDCardResponse, path, vo);
            }
        });
    }

    /**
     * Sends exactly what uploadImage sends: the same endpoint, the same "image" part, and the same
     * success and failure handling.
     */
    private void uploadPhoto(String json, String path, IdCardVo vo) {
        updateProgress(true);
        RequestBody jsonRequestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ApiManager.getInstance().getSecondaryApi().uploadIdCardImage(AppPref.getApiToken(), jsonRequestBody, ApiResponseHandler.fileToMultipartPart(path, "image")).enqueue(new ApiCallback<UploadIDCardResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(errorCode, message, logFailureRequest);
                showFailure(message, logFailureRequest);
            }

            @Override
            public void onDataMessage(UploadIDCardResponse uploadIDCardResponse, String message) {
                super.onDataMessage(uploadIDCardResponse, message);
                finishUpload(uploadIDCardResponse, path, vo);
            }
        });
    }

    /**
     * When offline, no progress is shown and no request is made.
     */
    public void submitIdCard(UploadIdCardRequestObject requestObject, IdCardVo vo) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            uploadIdCard(requestObject, vo);
        } else {
            forwardMessage(UiUtils.getString(2131821177), null);
        }
    }

    public void downloadIdCard(IdCardVo vo, DownloadCallback callback) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            fetchIdCardFile(vo, callback);
        } else {
            forwardMessage(UiUtils.getString(2131821177), null);
        }
    }

    public void uploadCardImage(String json, String path, IdCardVo vo) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            uploadImage(json, path, vo);
        } else {
            forwardMessage(UiUtils.getString(2131821177), null);
        }
    }

    public void uploadCardPhoto(String json, String path, IdCardVo vo) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            uploadPhoto(json, path, vo);
        } else {
            forwardMessage(UiUtils.getString(2131821177), null);
        }
    }
}
