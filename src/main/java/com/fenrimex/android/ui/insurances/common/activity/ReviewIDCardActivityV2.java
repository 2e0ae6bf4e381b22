/*
 * Shows the front and back photos of an insurance ID card for confirmation, stacks them into one
 * image and hands it to UploadIdCardPresenter. Both photos arrive as file paths in the launch
 * intent or from a camera retake result; Glide decodes each into frontBitmap or backBitmap and
 * then deletes the source file. Submit runs MergeCardImagesTask off the main thread, and its
 * result is saved, compressed and uploaded. The presenter answers through onImageUploaded, which
 * starts a download of the card; onFileDownloaded then broadcasts ID_CARD_REFRESH with the card
 * and its URL and closes the screen.
 */
package com.fenrimex.android.ui.insurances.common.activity;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.UploadIdCardRequestObject;
import com.fenrimex.android.ui.camera.v2.activity.CameraActivityV2;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ImageUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import app.adapter.base.CategoryLoader;
import app.idcard.view.UploadIdCardView;
import app.idcard.presenter.UploadIdCardPresenter;
import app.idcard.view.IdCardViewHelper;
import app.ui.base.BaseActivity;
import filedownload.DownloadCallback;
import org.parceler.Parcels;
import com.bumptech.glide.request.RequestOptions;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.net.URI;

public class ReviewIDCardActivityV2 extends BaseActivity implements UploadIdCardView, DownloadCallback {

    public static final String TAG = "ReviewIDCardActivityV2";

    private ImageView frontImageView;
    private ImageView backImageView;
    private TextView retakeFrontButton;
    private TextView retakeBackButton;
    private Button submitButton;

    private Bitmap mergedBitmap, frontBitmap, backBitmap;
    /**
     * Starts as a fresh task; an AsyncTask instance can execute only once, so startMerge swaps in
     * a new one whenever this one has been cancelled.
     */
    private AsyncTask<Void, Void, Bitmap> mergeTask = new MergeCardImagesTask();
    private UploadIdCardPresenter presenter;
    private IdCardVo idCard;
    /**
     * Set from the presenter's upload callback and forwarded in the refresh broadcast, so it stays
     * null until an upload succeeds.
     */
    private String idCardUrl;
    private RequestOptions requestOptions;
    /**
     * Keeps the download dialog to one instance at a time; onRetry clears it so the dialog can
     * appear again.
     */
    private boolean dialogShowing = false;

    private class MergeCardImagesTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * Only the file's name, not its directory, is passed on, so DocumentUtils resolves where
         * the file lives; the returned path is that of the file DocumentUtils produces.
         */
        private String compressImage(String fileName) {
            File imageFile = new File(fileName);
            imageFile = DocumentUtils.getCompressedImageFile(ReviewIDCardActivityV2.this, imageFile.getName(), 2, 100, 9500L);
            return imageFile.getAbsolutePath();
        }

        /**
         * Serializes the card's contact id, card type and member id with Gson as the JSON part of
         * the upload request.
         */
        private String buildUploadJson() {
            UploadIdCardRequestObject idCardRequestObject = new UploadIdCardRequestObject(idCard.getContactId()
                    , idCard.getCardType(), idCard.getMemberId());
            return new Gson().toJson(idCardRequestObject);
        }

        /**
         * Runs on the main thread via onPostExecute. Cancelling the finished task marks it
         * cancelled, so the next submit builds a new task rather than re-executing this one. If
         * idCard is null, for example when the screen was started without the idCard extra, the
         * image is saved but nothing is uploaded.
         */
        private void onMergeComplete(final Bitmap bitmap) {
            mergeTask.cancel(true);
            mergedBitmap = bitmap;
            String id_card_temp_file_name = DocumentUtils.getIdCardLabel();
            String imageName = ImageUtils.saveBitmap(mergedBitmap, ReviewIDCardActivityV2.this, id_card_temp_file_name);

            if (idCard != null) {
                // A card that already has an id goes through uploadCardImage, otherwise through
                // uploadCardPhoto; both get the same JSON and compressed file.
                if (AppUtils.hasCardId(idCard)) {
                    presenter.uploadCardImage(buildUploadJson(), compressImage(imageName), idCard);

                } else {
                    presenter.uploadCardPhoto(buildUploadJson(), compressImage(imageName), idCard);
                }
            }
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Stack the front image above the back image.
            int finalHeight = frontBitmap.getHeight() + backBitmap.getHeight();
            // Width is the wider of the two images. For a front of 1000x600 and a back of 900x650,
            // the result is 1000x1250 and the back is drawn starting at y=600, leaving a 100-pixel
            // strip to its right untouched.
            int finalWidth = frontBitmap.getWidth() >= backBitmap.getWidth() ? frontBitmap.getWidth() : backBitmap.getWidth();

            // getConfig can return null for some bitmap formats, so ARGB_8888 is used as the
            // fallback.
            Bitmap.Config config = frontBitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            Bitmap bitmap = Bitmap.createBitmap(finalWidth, finalHeight, config);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(frontBitmap, 0, 0, null);
            canvas.drawBitmap(backBitmap, 0, frontBitmap.getHeight(), null);

            return bitmap;
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            super.onPostExecute(bitmap);
            onMergeComplete(bitmap);
        }
    }

    /**
     * A download is requested only when the card has an id; the presenter reports back through
     * onDownloadStarted and onFileDownloaded.
     */
    private void uploadIdCard() {
        showProgress(true);

        if (AppUtils.hasCardId(idCard)) {
            presenter.downloadIdCard(idCard, this);
        }
    }

    /**
     * The two paths are stored under frontOfTheCard and backOfTheCard, the keys loadCardImages
     * reads; the card is wrapped with Parceler and unwrapped in onCreate.
     */
    public static void start(Activity context, final String pathContactMe, String pathMemberId, IdCardVo idCard) {
        Intent intent = new Intent(context, ReviewIDCardActivityV2.class);
        intent.putExtra("frontOfTheCard", pathContactMe);
        intent.putExtra("backOfTheCard", pathMemberId);
        intent.putExtra("idCard", Parcels.wrap(idCard));

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_card_images_v2);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        ViewUtilsKt.setTextOrHide(UiUtils.getAppString(R.string.please_confirm_photos_of_your_card), toolbarTitle);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.review_id_card_status_bar));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        ((ImageView) findViewById(R.id.iv_toolbar_home_logo)).setVisibility(View.GONE);
        ImageView btnClose = findViewById(R.id.btClose);
        btnClose.setOnClickListener(this);
        presenter = new UploadIdCardPresenter(this);
        // Without the idCard extra, idCard stays null, no screen is tracked, and later uploads are
        // skipped.
        if (getIntent().hasExtra("idCard")) {
            idCard = (IdCardVo) Parcels.unwrap(getIntent().getParcelableExtra("idCard"));
            AnalyticsTracker.trackScreen(this, screenNameForCard(idCard));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a merge still running in the background before the activity goes away, then frees
        // the merged bitmap.
        if (!mergeTask.isCancelled()) mergeTask.cancel(true);
        ImageUtils.recycleBitmap(mergedBitmap);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btClose:
                onBackPressed();
                break;
            case R.id.btSubmit:
                // Merging is only started with a network connection; otherwise the
                // internet-unavailable message is shown and nothing else happens.
                if (ApiResponseHandler.isNetworkAvailable()) {
                    startMerge();
                } else {
                    showMessage(UiUtils.getAppString(R.string.pc_network_error_message_internet_not_available), null);
                }
                break;
            case R.id.btRetakeFront:
                // Passes the retake-front event name and the card to IdCardViewHelper.openWebPage,
                // then opens the camera with request code 101; the back button does the same with
                // its own event and 102.
                IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.RETAKE_FRONT_CARD_IMAGE.eventName, idCard);
                CameraActivityV2.startForRetake(this, 101, idCard);
                break;
            case R.id.btRetakeBack:
                IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.RETAKE_BACK_CARD_IMAGE.eventName, idCard);
                CameraActivityV2.startForRetake(this, 102, idCard);
                break;
        }
    }

    private void startMerge() {
        // Returns without merging when ImageUtils.isBitmapValid reports true for either bitmap;
        // only otherwise are progress and the merge task started.
        if (ImageUtils.isBitmapValid(frontBitmap) || ImageUtils.isBitmapValid(backBitmap)) {
            return;
        }
        showProgress(true);
        // Replacing a cancelled task avoids the IllegalStateException that execute throws on a
        // task that has already run.
        if (mergeTask.isCancelled()) mergeTask = new MergeCardImagesTask();
        mergeTask.execute();
    }

    @Override
    public void showMessage(final String message, final LogFailureRequest logFailureRequest) {
        // Skips the dialog when the activity is finishing or destroyed, and an empty or null
        // message shows nothing.
        if (!isFinishing() && !isDestroyed()) {
            if (!TextUtils.isEmpty(message))
                DialogUtils.showDetailDialog(this
                        , null
                        , message
                        , logFailureRequest
                        , true
                        , false
                        , true, true, false, null);
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(0, submitButton, retakeFrontButton, retakeBackButton);
        } else {
            hideLoading(submitButton, retakeFrontButton, retakeBackButton);
        }
    }

    @Override
    public void onImageCleared(IdCardVo card) {

    }

    @Override
    public void onImageUploaded(String url, IdCardVo idCard, String type) {
        IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.UPLOADED_ID_CARD.eventName, idCard);
        this.idCard = idCard;
        idCardUrl = url;

        uploadIdCard();
    }

    @Override
    public void onDownloadStarted() {
        showProgress(false);
        if (AppUtils.isActivityAlive(this) && !dialogShowing) {
            dialogShowing = true;
            DialogUtils.showDetailDialog(this, UiUtils.getAppString(R.string.plase_wait_message_downloading_image), null, null, true, false, true, true, false, this);
        }
    }

    @Override
    public void onFileDownloaded(Object filePath, File masterImgFile) {
        showProgress(false);
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("ID_CARD_REFRESH");
        broadcastIntent.putExtra("idCard", Parcels.wrap(idCard));
        broadcastIntent.putExtra("idCardURL", idCardUrl);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        finish();
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onRetry() {
        dialogShowing = false;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        // The default link color is used when there is no branding or when Color.parseColor
        // rejects the branding's color string; the parse error is reported but not shown.
        Branding branding = BrandingHolder.getBranding2();
        int linkColor = ContextCompat.getColor(this, R.color.theme_default_text_link_color);
        if (branding != null) {
            try {
                linkColor = Color.parseColor(branding.getThemeTextLinkColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG, e.getMessage(), e, false);
            }
        }
        submitButton = findViewById(R.id.btSubmit);
        retakeFrontButton = findViewById(R.id.btRetakeFront);
        // SRC_ATOP keeps each icon's shape and alpha but paints it in the link color; start/end
        // drawables that are null are skipped.
        for (Drawable drawable : retakeFrontButton.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(linkColor, PorterDuff.Mode.SRC_ATOP));
            }
        }
        retakeBackButton = findViewById(R.id.btRetakeBack);
        for (Drawable drawable : retakeBackButton.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(linkColor, PorterDuff.Mode.SRC_ATOP));
            }
        }

        TextView frontTextView = findViewById(R.id.txvFront);
        TextView backTextView = findViewById(R.id.txvBack);
        frontImageView = findViewById(R.id.ivFrontImage);
        // Clips each image to its view's outline, so the rounded shape of the view's background
        // applies to the photo.
        frontImageView.setClipToOutline(true);
        backImageView = findViewById(R.id.ivBackImage);
        backImageView.setClipToOutline(true);
        initLoadingViews();

        retakeFrontButton.setOnClickListener(this);
        retakeBackButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        frontTextView.setText(UiUtils.htmlToSpannedPlain(UiUtils.getAppString(R.string.front_of_the_card) + " " + UiUtils.getAppString(R.string.without_white_space)));
        backTextView.setText(UiUtils.htmlToSpannedPlain(UiUtils.getAppString(R.string.back_of_the_card) + " " + UiUtils.getAppString(R.string.without_white_space)));

        // Disabling both disk and memory caching makes every load decode the file as it is now
        // rather than a cached copy.
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);

        loadCardImages();
    }

    private void loadCardImages() {
        if (getIntent().hasExtra("frontOfTheCard")) {
            String pathToFile = getIntent().getStringExtra("frontOfTheCard");
            try {
                // Normalizing folds segments such as "a/../b" into "b"; if the string can't be
                // parsed as a URI the raw path is kept, and a null path from getPath skips
                // loading.
                pathToFile = new URI(pathToFile).normalize().getPath();
            } catch (Exception ignore) {
            }
            if (pathToFile != null) {
                final File file = new File(pathToFile);
                Glide.with(this)
                        .asBitmap()
                        .load(Uri.fromFile(file))
                        .apply(requestOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                frontImageView.setImageBitmap(bitmap);
                                frontBitmap = bitmap;

                                // The source file is deleted once decoded, so the bitmap field
                                // holds the only copy of the front photo from then on.
                                UriFileUtils.deleteRecursively(file);
                            }
                        });
            }
        }

        if (getIntent().hasExtra("backOfTheCard")) {
            String pathToFile = getIntent().getStringExtra("backOfTheCard");
            try {
                pathToFile = new URI(pathToFile).normalize().getPath();
            } catch (Exception ignore) {
            }
            if (pathToFile != null) {
                final File file = new File(pathToFile);
                Glide.with(this)
                        .asBitmap()
                        .load(Uri.fromFile(file))
                        .apply(requestOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                backImageView.setImageBitmap(bitmap);
                                backBitmap = bitmap;

                                UriFileUtils.deleteRecursively(file);
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, including cancelled camera screens that return none.
        if (data == null) {
            return;
        }

        // Only request code 201 with RESULT_OK is handled; any other code leaves both photos as
        // they were.
        if (requestCode == 201) {
            if (resultCode == RESULT_OK) {
                // 101 = front of the card, 102 = back of the card
                int action = data.getIntExtra("idCardRetake", -1);
                // A missing path extra or an idCardRetake value other than 101 or 102, including
                // the default -1, leaves both images unchanged.
                if (data.hasExtra("idCardNameRetake")) {
                    String path = data.getStringExtra("idCardNameRetake");
                    if (path != null) {
                        final File pathToTheFile = new File(path);

                        switch (action) {
                            case 101:
                                Glide.with(this)
                                        .asBitmap()
                                        .load(Uri.fromFile(pathToTheFile))
                                        .apply(requestOptions)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                frontImageView.setImageBitmap(bitmap);
                                                frontBitmap = bitmap;

                                                // As with the first load, the retaken file is
                                                // removed after decoding, so only frontBitmap keeps
                                                // the image.
                                                UriFileUtils.deleteRecursively(pathToTheFile);
                                            }
                                        });
                                break;
                            case 102:
                                Glide.with(this)
                                        .asBitmap()
                                        .load(Uri.fromFile(pathToTheFile))
                                        .apply(requestOptions)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                backImageView.setImageBitmap(bitmap);
                                                backBitmap = bitmap;

                                                // Removes the retaken back image's file once
                                                // backBitmap holds it.
                                                UriFileUtils.deleteRecursively(pathToTheFile);
                                            }
                                        });
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * A null card gives an empty screen name; otherwise the numeric card type picks the label, so
     * a card of type 2 yields the dental review label and an unknown type such as 7 falls through
     * to the medical one.
     */
    public String screenNameForCard(IdCardVo idCardVo) {
        if (idCardVo == null) {
            return "";
        }
        // 2 = dental, 3 = vision, anything else is treated as medical
        switch (idCardVo.getCardTypeIntFromString()) {
            case 2:
                return ScreenNameMapper.ScreenName.CAPTURED_DENTAL_ID_CARD_REVIEW.label;

            case 3:
                return ScreenNameMapper.ScreenName.CAPTURED_VISION_ID_CARD_REVIEW.label;
        }
        return ScreenNameMapper.ScreenName.CAPTURED_MEDICAL_ID_CARD_REVIEW.label;
    }
}
