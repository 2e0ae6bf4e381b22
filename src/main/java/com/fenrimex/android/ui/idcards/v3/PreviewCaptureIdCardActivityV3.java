/*
 * Shows one stored ID card image full screen and lets the user share it or manage it (capture a
 * new image or remove the card). The card arrives as a Parcels-wrapped "idCard" extra, set by
 * start() and read in onCreate, and it is replaced in onNewIntent when a new one is supplied.
 * onAfterToolbarSetup binds and themes the views, then calls loadCardImage(true), which renders
 * the local file with Glide or asks the presenter to download it. After a download,
 * onFileDownloaded calls loadCardImage(false), so a second miss shows an error instead of
 * downloading again. The failure paths share errorDialogShown, so at most one error dialog appears
 * until resetDialogFlag clears it.
 */
package com.fenrimex.android.ui.idcards.v3;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import app.idcard.presenter.UploadIdCardPresenter;

import app.idcard.view.IdCardNavigator;
import app.idcard.view.IdCardViewHelper;
import app.idcard.view.UploadIdCardView;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.UploadIdCardRequestObject;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.camera.v2.activity.CameraActivityV2;
import com.fenrimex.android.utils.AccentColorDerivates;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import app.ui.base.BaseActivity;

import listeners.ActionListener;
import app.adapter.base.CategoryLoader;

import filedownload.DownloadCallback;

import org.parceler.Parcels;

import java.io.File;
import java.util.Map;

public class PreviewCaptureIdCardActivityV3 extends BaseActivity implements
        UploadIdCardView, ActionListener, DownloadCallback {

    /**
     * Null when the launching intent had no "idCard" extra; getReviewEventName, uploadIdCard and
     * trackSharedEvent check for null before using it.
     */
    private IdCardVo idCard;
    private ImageView cardImage;
    private TextView shareButton, manageButton;
    private UploadIdCardPresenter presenter;
    /**
     * Local path of the card image, set on each loadCardImage call; shareCard does nothing while
     * it is null or empty.
     */
    private String cardFilePath;
    /**
     * Registered in onCreate and handed to IdCardNavigator.startCardCapture; its grant results
     * arrive in onCameraPermissionResult.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;
    private ImageView closeImage;
    private LinearLayoutCompat backButton;
    /**
     * Set before any error dialog is shown and checked first, so repeated Glide, download or
     * missing-file failures produce only one dialog until resetDialogFlag clears it.
     */
    private boolean errorDialogShown = false;

    /**
     * Reached from the second manage option; the dialog's callback runs uploadIdCard, which
     * submits the card through the presenter.
     */
    private void showUploadConfirmDialog() {
        DialogHelper.showMessageDialog(
                this,
                UiUtils.getAppString(R.string.back_retake),
                UiUtils.getAppString(R.string.retake_id_card_confirm_message),
                UiUtils.getAppString(R.string.retake_id_card),
                true,
                () -> uploadIdCard()
        );
    }

    /**
     * Maps the numeric card type to a screen name: 2 gives the dental review name, 3 the vision
     * one, and any other value (for example 1) the medical one. A null card gives an empty name.
     */
    private String getReviewEventName(IdCardVo idCard) {
        if (idCard != null) {
            return switch (idCard.getCardTypeIntFromString()) {
                case 2 ->
                        ScreenNameMapper.ScreenName.UPLOADED_DENTAL_ID_CARD_REVIEW.label;
                case 3 ->
                        ScreenNameMapper.ScreenName.UPLOADED_VISION_ID_CARD_REVIEW.label;
                default ->
                        ScreenNameMapper.ScreenName.UPLOADED_MEDICAL_ID_CARD_REVIEW.label;
            };
        }
        return "";
    }

    /**
     * Assumes idCard is non-null; its only caller, uploadIdCard, checks this first.
     */
    private UploadIdCardRequestObject buildUploadRequest() {
        return new UploadIdCardRequestObject(idCard.getContactId(), idCard.getCardType(), idCard.getMemberId());
    }

    /**
     * Hides Manage only when all three conditions hold: the user is a non-employee, has limited
     * access, and is viewing another contact's card. For example, a limited-access non-employee
     * viewing their own card still sees Manage, and with no stored user details it is always
     * shown. The click listener is attached only in the visible branch.
     */
    private void configureManageButton() {
        UserDetails userDetails = AppPref.getUserDetails();
        if (userDetails != null
                && !userDetails.isEmployee()
                && userDetails.isLimitedAccess()
                && !TextUtils.equals(userDetails.getContactId(), idCard.getContactId())) {
            manageButton.setVisibility(View.GONE);
        } else {
            manageButton.setVisibility(View.VISIBLE);
            manageButton.setOnClickListener(this);
        }
    }

    /**
     * Does nothing when no card was passed in; otherwise the presenter handles the request and its
     * callbacks.
     */
    private void uploadIdCard() {
        if (idCard != null) {
            presenter.submitIdCard(buildUploadRequest(), idCard);
        }
    }

    /**
     * Only the CAMERA entry is acted on. If it is granted, the camera screen opens for this card;
     * if it is denied, a toast is shown. A result map without CAMERA does nothing.
     */
    private void onCameraPermissionResult(Map<String, Boolean> result) {
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            String permission = entry.getKey();
            if (permission.equals(Manifest.permission.CAMERA)) {
                if (entry.getValue()) {
                    CameraActivityV2.start(this, idCard);
                } else {
                    UiUtils.showToast(UiUtils.getAppString(R.string.camera_permission_denied));
                }
            }
        }
    }

    /**
     * Each branch dismisses the list, logs its event through IdCardViewHelper.openWebPage, and
     * then acts. Capture also needs a non-null card, and indices other than 0 and 1 are ignored.
     */
    private void onManageOptionSelected(DialogInterface dialog, int which) {
        // Item 0 captures a new image, item 1 deletes the card
        switch (which) {
            case 0 -> {
                dialog.dismiss();
                IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.CAPTURE_NEW_ID_CARD.eventName, idCard);
                if (idCard != null) {
                    IdCardNavigator.startCardCapture(this, permissionLauncher, idCard, true);
                }
            }
            case 1 -> {
                dialog.dismiss();
                IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.DELETE_ID_CARD.eventName, idCard);
                showUploadConfirmDialog();
            }
        }
    }

    /**
     * Logs the plain "shared" event only when the card's contact id equals the signed-in user's. A
     * null contact id, missing user details or a different contact all log the dependent event.
     * The passed code is not read here.
     */
    private void trackSharedEvent(long cardTypeCode) {
        if (idCard != null) {
            UserDetails userDetails = AppPref.getUserDetails();
            if (idCard.getContactId() != null && userDetails != null &&
                    idCard.getContactId().equals(userDetails.getContactId())) {
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.DIGITAL_ID_CARD_SHARED.eventName, null);
            } else {
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.DIGITAL_ID_CARD_DEPENDENT_SHARED.eventName, null);
            }
        }
    }

    /**
     * mutate() gives the wrapped background its own state, so tinting it does not recolor other
     * views that share the same drawable. Tint failures are swallowed, leaving the untinted
     * background.
     */
    private void tintCardViews(LinearLayoutCompat cardContainer, ImageView closeImageRef) {
        Drawable containerBg = DrawableCompat.wrap(cardContainer.getBackground()).mutate();
        int bgColor = BrandingV2Util.INSTANCE.getPrimaryBackgroundColor();
        try {
            DrawableCompat.setTint(containerBg, bgColor);
        } catch (Exception ignored) {}

        closeImageRef.setColorFilter(BrandingV2Util.INSTANCE.getPrimaryTextColor());
        // On a light accent color, the close icon and container are recolored again, replacing the
        // branding colors set just above.
        if (!BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
            closeImageRef.setColorFilter(ContextCompat.getColor(this, R.color.ef_dark_text));
            Drawable bg = DrawableCompat.wrap(cardContainer.getBackground()).mutate();
            try {
                DrawableCompat.setTint(bg, ContextCompat.getColor(this, R.color.colorPrimaryDark));
            } catch (Exception ignored) {}
        }
    }

    /**
     * Three outcomes: the file exists and Glide renders it; it is missing and a download is
     * allowed, so one is started; or it is missing after a download, so the error dialog is shown.
     * Passing false after a download stops the download from repeating.
     */
    private void loadCardImage(boolean downloadIfNeeded) {
        cardFilePath = UriFileUtils.getUploadFilePath(this, AppUtils.getCardFileName(idCard));
        File file = new File(cardFilePath);

        if (file.exists()) {
            Glide.with(this).asBitmap()
                    .load(cardFilePath)
                    .apply(AppUtils.getImageRequestOptions())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Hiding progress here re-enables the buttons only once the image is
                            // on screen.
                            cardImage.setImageBitmap(resource);
                            showProgress(false);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // Glide may call back after the activity has gone, so nothing touches
                            // the UI in that case.
                            if (AppUtils.isActivityInvalid(PreviewCaptureIdCardActivityV3.this))
                                return;
                            showProgress(false);
                            if (!errorDialogShown) {
                                errorDialogShown = true;
                                DialogUtils.showDetailDialog(
                                        PreviewCaptureIdCardActivityV3.this,
                                        UiUtils.getAppString(R.string.something_went_wrong),
                                        null,
                                        null,
                                        true,
                                        false,
                                        true,
                                        true,
                                        false,
                                        PreviewCaptureIdCardActivityV3.this
                                );
                            }
                        }
                    });
        } else if (downloadIfNeeded) {
            // The activity is passed as the DownloadCallback; completion comes back through
            // onFileDownloaded.
            showProgress(true);
            presenter.downloadIdCard(idCard, this);
        } else if (!errorDialogShown) {
            errorDialogShown = true;
            DialogUtils.showDetailDialog(
                    PreviewCaptureIdCardActivityV3.this,
                    UiUtils.getAppString(R.string.something_went_wrong),
                    null,
                    null,
                    true,
                    false,
                    true,
                    true,
                    false,
                    PreviewCaptureIdCardActivityV3.this
            );
        }
    }

    private void shareCard() {
        if (!TextUtils.isEmpty(cardFilePath)) {
            // The authority must match a FileProvider declared for the app, and the returned
            // content URI lets the receiving app read the file without file-path access.
            Uri screenshotUri = FileProvider.getUriForFile(this, "com.fenrimex.android.provider", new File(cardFilePath));
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_id_card) + ".jpeg");
            sharingIntent.setType("image/jpeg");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            // Grants the chosen app temporary read access to the content URI.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The share event is logged when the chooser opens, before the user picks a target.
            trackSharedEvent(IdCardViewHelper.getCardTypeCode(idCard));
            // Request code 10 is not handled specially; onActivityResult only forwards to super.
            startActivityForResult(Intent.createChooser(sharingIntent, getString(R.string.share)), 10);
        }
    }

    @Override
    public void onImageUploaded(String desc, IdCardVo idCard, String cardTypeString) {

    }

    /**
     * The order of the items fixes the indices that onManageOptionSelected switches on: the update
     * entry is 0 and the remove entry is 1.
     */
    private void showManageOptions() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setItems(new String[]{UiUtils.getAppString(R.string.update_id_card_card),
                        UiUtils.getAppString(R.string.remove_card_delete)},
                (dialog, which) -> onManageOptionSelected(dialog, which));
        alertDialogBuilder.show();
    }

    /**
     * The "idCard" key must match the one read in onCreate and onNewIntent.
     */
    public static void start(final Activity activity, IdCardVo idCard) {
        Intent intent = new Intent(activity, PreviewCaptureIdCardActivityV3.class);
        intent.putExtra("idCard", Parcels.wrap(idCard));
        activity.startActivity(intent);
    }

    /**
     * The local broadcast carries the updated card to receivers in this process registered for
     * "ID_CARD_REFRESH". The screen then closes.
     */
    @Override
    public void onImageCleared(IdCardVo idCard) {
        Intent cardRefreshIntent = new Intent();
        cardRefreshIntent.setAction("ID_CARD_REFRESH");
        cardRefreshIntent.putExtra("idCard", Parcels.wrap(idCard));
        LocalBroadcastManager.getInstance(this).sendBroadcast(cardRefreshIntent);
        finish();
    }

    /**
     * Hides progress and shows the same one-time error dialog that the other failure paths use.
     */
    @Override
    public void onDownloadStarted() {
        if (AppUtils.isActivityInvalid(PreviewCaptureIdCardActivityV3.this))
            return;
        showProgress(false);
        if (!errorDialogShown) {
            errorDialogShown = true;
            DialogUtils.showDetailDialog(
                    PreviewCaptureIdCardActivityV3.this,
                    UiUtils.getAppString(R.string.something_went_wrong),
                    null,
                    null,
                    true,
                    false,
                    true,
                    true,
                    false,
                    PreviewCaptureIdCardActivityV3.this
            );
        }
    }

    /**
     * Reloads without allowing another download, so a file that is still missing ends in the error
     * dialog rather than a loop.
     */
    @Override
    public void onFileDownloaded(Object cardSource, File file) {
        if (AppUtils.isActivityInvalid(PreviewCaptureIdCardActivityV3.this))
            return;
        loadCardImage(false);
    }


    /**
     * Clearing the flag lets the next failure show a dialog again.
     */
    @Override
    public void resetDialogFlag() {
        errorDialogShown = false;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onCardImageUpdated(int uploadStatus, String imageLink, ImageView imageView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Super runs first so the base activity still sees every click. Back and close both behave
     * like the system back action, and Manage logs its event before showing the option list.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.capture_application_share:
                shareCard();
                break;
            case R.id.capture_application_manage:
                IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.MANAGE_ID_CARD.eventName, idCard);
                showManageOptions();
                break;
            case R.id.new_back_buttons_layout:
            case R.id.close_view:
                onBackPressed();
                break;
        }
    }

    /**
     * Only sets up the window, permission launcher, presenter and card here; binding views and
     * loading the image happen in onAfterToolbarSetup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it is done here and not when capture is requested.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onCameraPermissionResult);
        setContentView(R.layout.activity_preview_capture_id_card_v3);
        presenter = new UploadIdCardPresenter(this);
        // Without the extra, idCard stays null and no screen is tracked.
        if (getIntent().hasExtra("idCard")) {
            idCard = Parcels.unwrap(getIntent().getParcelableExtra("idCard"));
            AnalyticsTracker.trackScreen(this, getReviewEventName(idCard));
        }
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimaryDark));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        UiUtils.getIndexedColor(3);
    }

    /**
     * A new intent without the extra keeps the current card. The reload may download again, and
     * progress is hidden first so it starts from a known state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showProgress(false);

        if (intent.hasExtra("idCard")) {
            idCard = Parcels.unwrap(intent.getParcelableExtra("idCard"));
        }
        loadCardImage(true);
    }

    /**
     * Ignores empty messages and calls made while the activity is finishing or destroyed, since a
     * dialog cannot be shown then. The failure request is passed through to the dialog.
     */
    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
        if (isFinishing() || isDestroyed() || TextUtils.isEmpty(message))
            return;
        DialogUtils.showDetailDialog(this,
                null,
                message,
                failureRequest,
                true,
                false,
                true,
                true,
                false,
                null
        );
    }

    /**
     * Loading state covers both action buttons together.
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(0L, shareButton, manageButton);
        } else {
            hideLoading(shareButton, manageButton);
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * Views are bound first because the theming, click setup and image load below all use them.
     * showProgress(true) runs before loadCardImage so the loader stays visible until Glide or the
     * download reports back.
     */
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        cardImage = findViewById(R.id.capture_application_image);
        shareButton = findViewById(R.id.capture_application_share);
        manageButton = findViewById(R.id.capture_application_manage);
        initLoadingViews();
        closeImage = findViewById(R.id.close_view);
        backButton = findViewById(R.id.new_back_buttons_layout);
        RelativeLayout headerView = findViewById(R.id.bottom_view);
        int bottomBackgroundColor;

        // The branch depends on the darkness of accent color 2. The button background casts
        // require GradientDrawable backgrounds, and mutate() keeps the stroke changes from
        // affecting other views that share the drawable.
        if (BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
            bottomBackgroundColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
            shareButton.setTextColor(ContextCompat.getColor(this, R.color.ef_dark_text));
            ((GradientDrawable) shareButton.getBackground().mutate())
                    .setStroke(UiUtils.dpToPx(1), ContextCompat.getColor(this, R.color.ef_dark_text));
            manageButton.setTextColor(ContextCompat.getColor(this, R.color.ef_dark_text));
            ((GradientDrawable) manageButton.getBackground().mutate())
                    .setStroke(UiUtils.dpToPx(1), ContextCompat.getColor(this, R.color.ef_dark_text));
        } else {
            // The light-accent branch also swaps the camera icon for its white variant.
            bottomBackgroundColor = ContextCompat.getColor(this, R.color.ef_primary);
            ((ImageView) findViewById(R.id.camera_icon)).setImageResource(R.drawable.svg_camera_white);
            shareButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            ((GradientDrawable) shareButton.getBackground().mutate())
                    .setStroke(UiUtils.dpToPx(1), ContextCompat.getColor(this, R.color.colorPrimaryDark));
            manageButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            ((GradientDrawable) manageButton.getBackground().mutate())
                    .setStroke(UiUtils.dpToPx(1), ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        headerView.setBackgroundColor(bottomBackgroundColor);
        // Called after the views above are bound; it may override the close icon color based on
        // the same accent check.
        tintCardViews(backButton, closeImage);
        configureManageButton();
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        showProgress(true);
        loadCardImage(true);
    }
}
