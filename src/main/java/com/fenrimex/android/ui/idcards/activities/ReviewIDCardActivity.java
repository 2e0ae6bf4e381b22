/*
 * Shows the front and back photos of an ID card for review, lets the user retake either side, and
 * uploads both sides as one image. The activity is the view for UploadIdCardPresenter and its
 * download callback. The photo paths arrive as intent extras and are decoded into frontBitmap and
 * backBitmap. On submit, CombineImagesTask stacks the two bitmaps, then the result is saved,
 * compressed and handed to the presenter. After the upload reports back, the card is downloaded
 * again, an ID_CARD_REFRESH local broadcast is sent and the screen closes.
 */
package com.fenrimex.android.ui.idcards.activities;

import app.analytics.ScreenNameMapper.AnalyticsEvent;
import app.analytics.ScreenNameMapper.ScreenName;
import app.analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;
import filedownload.DownloadCallback;
import app.idcard.view.IdCardViewHelper;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import app.adapter.base.CategoryLoader;
import com.bumptech.glide.request.transition.Transition;
import org.parceler.Parcels;
import app.idcard.presenter.UploadIdCardPresenter;
import app.idcard.view.UploadIdCardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.AddMemberIDRequest;
import com.fenrimex.android.ui.camera.activities.CameraActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ImageUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import java.io.File;
import java.net.URI;

/**
 * Acts as both the upload view and the download callback, so the presenter reports every stage of
 * the submit back into this one instance.
 */
public class ReviewIDCardActivity extends BaseActivity implements UploadIdCardView, DownloadCallback {

    private ImageView frontImageView;
    private ImageView backImageView;
    private TextView retakeFrontButton;
    private TextView retakeBackButton;
    private LinearLayout submitLayout;
    /**
     * Set when the dialog from onDownloadStarted opens and cleared in onRetry, so repeated
     * callbacks do not stack dialogs.
     */
    private boolean isDialogShown = false;
    private IdCardVo idCard;
    /**
     * Empty until onImageUploaded stores the URL from the upload response; onFileDownloaded then
     * broadcasts it.
     */
    private String idCardUrl;
    /**
     * Keeps the stacked image so onDestroy can recycle it.
     */
    private Bitmap combinedBitmap = null;
    /**
     * Filled asynchronously by the Glide callbacks in loadCardImages and onActivityResult, so it
     * stays null until decoding finishes.
     */
    private Bitmap frontBitmap = null;
    private Bitmap backBitmap = null;
    /**
     * Created up front and replaced in combineAndSubmit once it has been cancelled, because an
     * AsyncTask instance can be executed only once.
     */
    private AsyncTask<Void, Void, Bitmap> combineTask = new CombineImagesTask();
    private UploadIdCardPresenter presenter;
    private RequestOptions requestOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492976);
        presenter = new UploadIdCardPresenter(this);

        // With no idCard extra, idCard stays null, no screen is tracked, and submitCombinedImage
        // later skips the upload.
        if (getIntent().hasExtra("idCard")) {
            IdCardVo idCard = (IdCardVo) Parcels.unwrap(getIntent().getParcelableExtra("idCard"));
            this.idCard = idCard;
            AnalyticsTracker.trackScreen(ReviewIDCardActivity.this, getReviewEventName(idCard));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the combine step from calling into a destroyed activity; recycling
        // frees the stacked bitmap straight away.
        if (!combineTask.isCancelled())
            combineTask.cancel(true);
        ImageUtils.recycleBitmap(combinedBitmap);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_retake_front_side:
                // Each retake logs its own event and then opens the camera, with request code 101
                // for the front and 102 for the back.
                IdCardViewHelper.openWebPage(AnalyticsEvent.RETAKE_FRONT_CARD_IMAGE.eventName, idCard);
                CameraActivity.launchForResult(this, 101, idCard);
                break;
            case R.id.tv_retake_back_side:
                IdCardViewHelper.openWebPage(AnalyticsEvent.RETAKE_BACK_CARD_IMAGE.eventName, idCard);
                CameraActivity.launchForResult(this, 102, idCard);
                break;
            case R.id.ll_submit:
                // Without a network the combine step never starts, and only a message is shown.
                if (ApiResponseHandler.isNetworkAvailable()) {
                    combineAndSubmit();
                } else {
                    showMessage(UiUtils.getAppString(2131821177), null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen may return no data, and the early return guards the
        // getIntExtra calls below.
        if (data == null) return;
        if (requestCode == 201 && resultCode == RESULT_OK) {
            // The side comes from the idCardRetake extra, not from the request code: 101 replaces
            // the front and 102 the back, and any other value is ignored.
            int response = data.getIntExtra("idCardRetake", -1);
            if (data.hasExtra("idCardNameRetake")) {
                String filePath = data.getStringExtra("idCardNameRetake");
                File file = new File(filePath);
                if (response == 101) {
                    // Decodes with the shared requestOptions, which skip both caches, so a new
                    // photo at a reused path is never served from a cache.
                    Glide.with(ReviewIDCardActivity.this)
                            .asBitmap()
                            .load(Uri.fromFile(file))
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    frontImageView.setImageBitmap(resource);
                                    frontBitmap = resource;
                                    // The temporary photo file is removed once decoded, so the
                                    // bitmap in memory becomes the only copy.
                                    UriFileUtils.deleteRecursively(file);
                                }
                            });
                } else if (response == 102) {
                    Glide.with(ReviewIDCardActivity.this)
                            .asBitmap()
                            .load(Uri.fromFile(file))
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    backImageView.setImageBitmap(resource);
                                    backBitmap = resource;
                                    UriFileUtils.deleteRecursively(file);
                                }
                            });

                }
            }
        }
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        ImageButton closeButton = findViewById(R.id.ib_close);
        submitLayout = findViewById(R.id.ll_submit);
        retakeFrontButton = findViewById(R.id.tv_retake_front_side);
        retakeBackButton = findViewById(R.id.tv_retake_back_side);
        TextView frontSideText = findViewById(R.id.tv_hint_front_side);
        TextView backSideText = findViewById(R.id.tv_hint_back_side);
        TextView submitTextView = findViewById(R.id.tv_submit);
        ImageView logoImageView = findViewById(R.id.iv_logo);
        frontImageView = findViewById(R.id.iv_card_front);
        backImageView = findViewById(R.id.iv_card_back);
        loadingImage = findViewById(R.id.iv_download_image);
        Glide.with(loadingImage).load(2131755012).into(loadingImage);
        closeButton.setOnClickListener(this);
        retakeFrontButton.setOnClickListener(this);
        retakeBackButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        submitTextView.setText(UiUtils.getAppString(2131821440));
        logoImageView.setVisibility(View.VISIBLE);
        logoImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logoImageView.setImageResource(2131230993);
        frontSideText.setText(UiUtils.htmlToSpannedPlain("<b>" + UiUtils.getAppString(2131821476) + "</b> " + UiUtils.getAppString(2131821494)));
        backSideText.setText(UiUtils.htmlToSpannedPlain("<b>" + UiUtils.getAppString(2131821419) + "</b> " + UiUtils.getAppString(2131821494)));

        // These options must exist before loadCardImages runs just below, because every Glide load
        // in this class applies them.
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);

        loadCardImages();
    }

    /**
     * Called when the id card download finishes.
     *
     * @param data     downloaded data.
     * @param fullPath file path.
     */
    @Override
    public void onFileDownloaded(Object data, File fullPath) {
        showProgress(false);
        Intent intent = new Intent();
        intent.setAction("ID_CARD_REFRESH");
        intent.putExtra("idCard", Parcels.wrap(idCard));
        intent.putExtra("idCardURL", idCardUrl);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * Maps the card type to a review screen name: 2 gives dental, 3 gives vision, and every other
     * value gives medical. A null card yields an empty string.
     */
    public String getReviewEventName(IdCardVo idcard) {
        if (idcard != null) {
            switch (idcard.getCardTypeIntFromString()) {
                case 2:
                    return ScreenName.CAPTURED_DENTAL_ID_CARD_REVIEW.label;
                case 3:
                    return ScreenName.CAPTURED_VISION_ID_CARD_REVIEW.label;
                default:
                    return ScreenName.CAPTURED_MEDICAL_ID_CARD_REVIEW.label;
            }
        } else {
            return "";
        }
    }

    /**
     * Opens the idCard page that gives the preview of the idCard.
     *
     * @param activity {@link Activity}
     */
    public static void start(Activity activity, String frontPath, String backPath, IdCardVo idCard) {
        Intent intent = new Intent(activity, ReviewIDCardActivity.class);
        // These keys are the ones loadCardImages reads; the wrapped card is the one onCreate
        // unwraps.
        intent.putExtra("frontOfTheCard", frontPath);
        intent.putExtra("backOfTheCard", backPath);
        intent.putExtra("idCard", Parcels.wrap(idCard));
        activity.startActivity(intent);
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // TextUtils.isEmpty also treats null as empty, so a null message shows nothing, as does a
        // closing activity.
        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(message))
            DialogUtils.showDetailDialog(this, null, message, logFailureRequest, true, false, true, false, false, null);
    }

    @Override
    public void showProgress(boolean shouldShow) {
        // Loading hides or disables the submit and both retake controls together, so no second
        // submit or retake can start during an upload.
        if (shouldShow) {
            showLoading(0, submitLayout, retakeFrontButton, retakeBackButton);
        } else {
            hideLoading(submitLayout, retakeFrontButton, retakeBackButton);
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public void onDownloadStarted() {
        // Progress is hidden first so the dialog is not covered by the loading image.
        showProgress(false);
        // Only one failure dialog is shown at a time. The flag is cleared in onRetry,
        // since this activity is passed as the dialog's listener.
        if (!AppUtils.isActivityInvalid(this) && !isDialogShown) {
            isDialogShown = true;
            DialogUtils.showDetailDialog(this, UiUtils.getAppString(2131821544), null, null, true, false, true, true, false, this);
        }
    }

    @Override
    public void onRetry() {
        isDialogShown = false;
    }

    @Override
    public void onImageCleared(IdCardVo idCard) {
    }

    @Override
    public void onImageUploaded(String idCardURL, IdCardVo idCard, String providerName) {
        IdCardViewHelper.openWebPage(AnalyticsEvent.UPLOADED_ID_CARD.eventName, idCard);
        // The card and URL from the upload response replace the local ones, because uploadIdCard
        // and onFileDownloaded read these fields.
        this.idCard = idCard;
        idCardUrl = idCardURL;
        uploadIdCard();
    }

    private void uploadIdCard() {
        // The card is fetched again only when it counts as saved. Its completion lands in
        // onFileDownloaded, which closes the screen.
        if (AppUtils.hasCardId(idCard)) {
            showProgress(true);
            // The presenter receives this activity as its download callback, so completion arrives
            // in onFileDownloaded.
            presenter.downloadIdCard(idCard, this);
        }
    }

    private void combineAndSubmit() {
        // The task runs only when this check on the two bitmaps passes; otherwise the click does
        // nothing.
        if (!ImageUtils.isBitmapValid(frontBitmap) && !ImageUtils.isBitmapValid(backBitmap)) {
            showProgress(true);
            // A task that has already run was cancelled in submitCombinedImage, so it is replaced
            // by a fresh instance before execute.
            if (combineTask.isCancelled()) {
                combineTask = new CombineImagesTask();
            }
            combineTask.execute();
        }
    }

    private void loadCardImages() {
        // Each side is loaded on its own; a missing extra leaves that image view and its bitmap
        // empty.
        if (getIntent().hasExtra("frontOfTheCard")) {
            String frontFileName = getIntent().getStringExtra("frontOfTheCard");
            try {
                // Normalizing removes dot segments, so "/a/./b/../c.jpg" becomes "/a/c.jpg". If
                // the string cannot be parsed as a URI, the catch keeps the raw string.
                URI frontImageUrlNormalized = new URI(frontFileName).normalize();
                frontFileName = frontImageUrlNormalized.getPath();
            } catch (Exception e) {
            }
            // getPath returns null for an opaque URI such as "mailto:x", and in that case the side
            // is skipped.
            if (frontFileName != null) {
                File file = new File(frontFileName);
                Glide.with(ReviewIDCardActivity.this)
                        .asBitmap()
                        .load(Uri.fromFile(file))
                        .apply(requestOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                frontImageView.setImageBitmap(resource);
                                frontBitmap = resource;
                                UriFileUtils.deleteRecursively(file);
                            }
                        });
            }
        }
        if (getIntent().hasExtra("backOfTheCard")) {
            String backFileName = getIntent().getStringExtra("backOfTheCard");
            try {
                URI backImageUrlNormalized = new URI(backFileName).normalize();
                backFileName = backImageUrlNormalized.getPath();
            } catch (Exception e) {
            }
            if (backFileName != null) {
                File file = new File(backFileName);
                Glide.with(ReviewIDCardActivity.this)
                        .asBitmap()
                        .load(Uri.fromFile(file))
                        .apply(requestOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                backImageView.setImageBitmap(resource);
                                backBitmap = resource;
                                UriFileUtils.deleteRecursively(file);
                            }
                        });
            }
        }
    }

    /**
     * Runs the stacking off the main thread and then submits the result from onPostExecute on the
     * main thread.
     */
    private class CombineImagesTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Stacks the front image above the back image in a single bitmap.
         */
        @Override
        protected Bitmap doInBackground(Void... voids) {
            int width, height, finalHeight;
            Bitmap bitmap;

            // Trace with a front of 800x500 and a back of 760x480: the height is 500+480=980 and
            // the width is the larger one, 800.
            finalHeight = frontBitmap.getHeight() + backBitmap.getHeight();
            width = frontBitmap.getWidth() >= backBitmap.getWidth()
                    ? frontBitmap.getWidth() : backBitmap.getWidth();
            // The front bitmap decides the pixel format; when getConfig returns null, ARGB_8888 is
            // used instead.
            Bitmap.Config config = frontBitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            bitmap = Bitmap.createBitmap(width, finalHeight, config);

            Canvas mCanvas = new Canvas(bitmap);
            mCanvas.drawBitmap(frontBitmap, 0f, 0f, null);
            // The back is drawn at y equal to the front's height, 500 in the example above, so the
            // two halves do not overlap. A narrower side leaves transparent or blank columns on
            // the right.
            mCanvas.drawBitmap(backBitmap, 0f, frontBitmap.getHeight(), null);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            submitCombinedImage(bitmap);
        }

        private void submitCombinedImage(Bitmap bitmap) {
            // Cancelling after the task has finished still marks it as cancelled, which makes
            // combineAndSubmit build a new task on the next submit.
            combineTask.cancel(true);
            combinedBitmap = bitmap;
            // The combined image is written to a file named with the ID card label, and that file
            // is then compressed before the upload.
            String finalImagePath = ImageUtils.saveBitmap(combinedBitmap, ReviewIDCardActivity.this, DocumentUtils.getIdCardLabel());
            if (idCard != null) {
                // A card without an id goes to uploadCardPhoto, and a card that has one goes to
                // uploadCardImage; both send the same JSON and compressed file.
                if (!AppUtils.hasCardId(idCard)) {
                    presenter.uploadCardPhoto(buildRequestJson(), compressImage(finalImagePath), idCard);
                } else {
                    presenter.uploadCardImage(buildRequestJson(), compressImage(finalImagePath), idCard);
                }
            }
        }

        private String compressImage(final String filename) {
            // Only the saved file's name is passed on, so DocumentUtils finds the source file on
            // its own and returns a separate compressed file.
            File oldFile = new File(filename);
            File compressedFile = DocumentUtils.getCompressedImageFile(
                    ReviewIDCardActivity.this,
                    oldFile.getName(),
                    2, 100, 9500L);
            return compressedFile.getAbsolutePath();
        }

        /**
         * Sends only the contact id, the card type as plan type, and the provider name, serialized
         * with Gson.
         */
        private String buildRequestJson() {
            AddMemberIDRequest request = new AddMemberIDRequest();
            request.setContactId(idCard.getContactId());
            request.setPlanType(idCard.getCardType());
            request.setProviderName(idCard.getProviderName());
            return new Gson().toJson(request);
        }
    }
}
