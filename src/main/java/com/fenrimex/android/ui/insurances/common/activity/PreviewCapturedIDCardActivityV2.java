/*
 * Shows a locally saved capture of an insurance ID card and lets the user share it or, from a
 * manage menu, capture a new card or confirm and submit the card through UploadIdCardPresenter.
 * The card arrives as a Parceler-wrapped "idCard" extra in onCreate or onNewIntent.
 * onAfterToolbarSetup then binds the views, decides whether the manage link is offered and loads
 * the image file named from the card with Glide. imagePath, set by loadCapturedImage, is the state
 * that shareIdCard later reads. The share icon stays disabled while progress is shown or a share
 * chooser is open, and presenter results come back through the UploadIdCardView methods.
 */
package com.fenrimex.android.ui.insurances.common.activity;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import app.ui.base.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import activity.result.contract.RequestMultiplePermissionsContract;

import app.idcard.view.IdCardNavigator;
import app.idcard.view.IdCardViewHelper;

import app.adapter.base.CategoryLoader;

import app.idcard.presenter.UploadIdCardPresenter;

import app.idcard.view.UploadIdCardView;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.UploadIdCardRequestObject;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.camera.v2.activity.CameraActivityV2;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UriFileUtils;
import com.fenrimex.android.utils.ViewUtilsKt;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.io.File;
import java.util.Map;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PreviewCapturedIDCardActivityV2 extends BaseActivity implements UploadIdCardView {

    /**
     * Registered in onCreate and handed to IdCardNavigator so that a recapture can ask for camera
     * permission; the answer arrives in onPermissionResult.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Set once the load-failure dialog appears, so repeated Glide failures show it only once;
     * onRetry clears it.
     */
    private boolean dialogShown = false;
    private IdCardVo idCard;
    private UploadIdCardPresenter presenter;
    private ImageView cardImageView;
    private Button shareButton;
    private TextView manageText;
    private ImageView shareIcon;
    /**
     * Path of the card's upload file, filled by loadCapturedImage; while it is empty or null,
     * shareIdCard does nothing.
     */
    private String imagePath;

    /**
     * The confirm button's callback is the only route from the manage menu to uploadIdCard.
     */
    private void showUploadConfirmDialog() {
        DialogHelper.showMessageDialog(this, UiUtils.getAppString(R.string.capture_confirm_title),
                UiUtils.getAppString(R.string.capture_confirm_content), UiUtils.getAppString(R.string.capture_confirm_button), true,
                () -> {
                    uploadIdCard();
                });
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        cardImageView = findViewById(R.id.card_image);
        shareButton = findViewById(R.id.share_card);
        manageText = findViewById(R.id.manage_text);

        initLoadingViews();
        // The visibility check can read idCard, so the extra read in onCreate must already have
        // set it.
        updateManageVisibility();
        shareButton.setOnClickListener(this);

        // Progress disables the share icon and covers the loading targets until onResourceReady
        // calls showProgress(false).
        showProgress(true);
        loadCapturedImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the request code that shareIdCard uses for its chooser; re-enabling the icon here
        // ends the lock set when sharing started.
        if (requestCode == 10 && shareIcon != null) {
            shareIcon.setEnabled(true);
        }
    }

    /**
     * Maps the card type to the review screen name used for analytics: 2 gives dental, 3 gives
     * vision, and every other value, including unrecognised ones, gives medical; a null card gives
     * an empty name.
     */
    private String getReviewScreenName(IdCardVo idCardVo) {
        if (idCardVo == null)
            return "";

        switch (idCardVo.getCardTypeIntFromString()) {
            case 2:
                return ScreenNameMapper.ScreenName.UPLOADED_DENTAL_ID_CARD_REVIEW.label;
            case 3:
                return ScreenNameMapper.ScreenName.UPLOADED_VISION_ID_CARD_REVIEW.label;
            default:
                return ScreenNameMapper.ScreenName.UPLOADED_MEDICAL_ID_CARD_REVIEW.label;
        }
    }

    /**
     * Needs a non-null idCard; uploadIdCard checks this before calling.
     */
    private UploadIdCardRequestObject buildUploadRequest() {
        return new UploadIdCardRequestObject(idCard.getContactId(), idCard.getCardType(), idCard.getMemberId());
    }

    /**
     * The link shows when no user details are stored, the user is an employee, the user lacks
     * limited access, or the card's contact id equals the user's. Example: a non-employee with
     * limited access viewing a card with a different contact id gets the link hidden and no click
     * listener.
     */
    private void updateManageVisibility() {
        UserDetails user = AppPref.getUserDetails();
        boolean show = user == null || user.isEmployee() || !user.isLimitedAccess() || TextUtils.equals(user.getContactId(), idCard.getContactId());
        if (show) {
            manageText.setVisibility(View.VISIBLE);
            manageText.setOnClickListener(this);
        } else {
            manageText.setVisibility(View.GONE);
        }
    }

    private void uploadIdCard() {
        if (idCard != null) {
            presenter.submitIdCard(buildUploadRequest(), idCard);
        }
    }

    /**
     * Only the CAMERA entry is acted on: granted opens CameraActivityV2 for this card and denied
     * shows a warning toast; other entries in the map are ignored.
     */
    private void onPermissionResult(Map<String, Boolean> permissions) {
        for (Map.Entry<String, Boolean> entry : permissions.entrySet()) {
            if (entry.getKey().equals(Manifest.permission.CAMERA)) {
                if (entry.getValue()) {
                    CameraActivityV2.start(this, idCard);
                } else {
                    UiUtils.showToast(UiUtils.getAppString(R.string.capture_id_card_permission_warning));
                }
            }
        }
    }

    /**
     * which is the index into the options array built in showOptionsDialog: 0 is the capture-new
     * item, and 1 is the delete item, which logs its event and then opens the upload confirm
     * dialog. Both cases dismiss the list first, and other indexes do nothing.
     */
    private void onOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                dialog.dismiss();
                IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.CAPTURE_NEW_ID_CARD.eventName, idCard);
                // Recapture needs a card; without one, only the analytics call runs.
                if (idCard != null) {
                    IdCardNavigator.startCardCapture(this, permissionLauncher, idCard, true);
                }
                break;
            case 1:
                dialog.dismiss();
                IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.DELETE_ID_CARD.eventName, idCard);
                showUploadConfirmDialog();
                break;
        }
    }

    /**
     * The extra key "idCard" is the one that onCreate and onNewIntent read back.
     */
    public static void start(Activity activity, IdCardVo idCard) {
        Intent intent = new Intent(activity, PreviewCapturedIDCardActivityV2.class);
        intent.putExtra("idCard", Parcels.wrap(idCard));
        activity.startActivity(intent);
    }

    @Override
    public void onImageCleared(IdCardVo idCardVo) {
        // Notifies in-process receivers of the "ID_CARD_REFRESH" action with the updated card
        // before this screen closes.
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("ID_CARD_REFRESH");
        refreshIntent.putExtra("idCard", Parcels.wrap(idCardVo));
        LocalBroadcastManager.getInstance(PreviewCapturedIDCardActivityV2.this).sendBroadcast(refreshIntent);

        finish();
    }

    @Override
    public void onImageUploaded(String actionCode, IdCardVo card, String username) {

    }

    @Override
    public void onRetry() {
        // Lets the next image load failure show the failure dialog again.
        dialogShown = false;
    }

    /**
     * Logs the own-card event when the card's contact id matches the signed-in user, otherwise the
     * dependent event. Missing user details also give the dependent event.
     */
    private void trackShare(long cardTypeCode) {
        if (idCard != null) {
            // A card with a null contact id also falls to the dependent event, and a null idCard
            // logs nothing.
            if (idCard.getContactId() != null && AppPref.getUserDetails() != null && idCard.getContactId().equals(AppPref.getUserDetails().getContactId())) {
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.DIGITAL_ID_CARD_SHARED.eventName, null);
            } else {
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.DIGITAL_ID_CARD_DEPENDENT_SHARED.eventName, null);
            }
        }
    }

    /**
     * Builds the path from the card's file name and loads the image only if that file exists;
     * otherwise nothing is loaded and the progress state set by the caller is left as it is.
     */
    private void loadCapturedImage() {
        imagePath = UriFileUtils.getUploadFilePath(this, AppUtils.getCardFileName(idCard));
        if (new File(imagePath).exists()) {
            Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .apply(AppUtils.getImageRequestOptions())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            // Skips the dialog when the activity is no longer usable or a failure
                            // dialog has already been shown.
                            if (AppUtils.isActivityInvalid(PreviewCapturedIDCardActivityV2.this) || dialogShown) {
                                return;
                            }
                            dialogShown = true;
                            DialogUtils.showDetailDialog(PreviewCapturedIDCardActivityV2.this, UiUtils.getAppString(R.string.message_download_id_failed),
                                    null, null, true, false, true, true, false, PreviewCapturedIDCardActivityV2.this);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource,
                                      Transition<? super Bitmap> glideAnimation) {
                            cardImageView.setImageBitmap(resource);
                            // Hiding progress here re-enables the share icon and the loading
                            // targets once the bitmap is on screen.
                            showProgress(false);
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.share:
            // The toolbar share icon and the share button lead to the same share flow.
            case R.id.share_card:
                shareIdCard();
                break;
            case R.id.manage_text:
                IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.MANAGE_ID_CARD.eventName, idCard);
                showOptionsDialog();
                break;
        }
    }

    private void shareIdCard() {
        // Nothing is shared until loadCapturedImage has set imagePath.
        if (!TextUtils.isEmpty(imagePath)) {
            // The authority string must match a FileProvider declared for the app, and the
            // read-permission flag below lets the receiving app open the content URI.
            Uri uri = FileProvider.getUriForFile(this,
                    "com.fenrimex.android.provider",
                    new File(imagePath));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The subject always uses the medical label plus ".jpeg", whatever the card type.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.medical) + ".jpeg");
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Stays locked until onActivityResult sees request code 10.
            if(shareIcon != null) {
                shareIcon.setEnabled(false);
            }
            long cardTypeCode = IdCardViewHelper.getCardTypeCode(idCard);
            trackShare(cardTypeCode);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.share_id_card_title)), 10);
        }
    }

    private void showOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] options = new String[]{UiUtils.getAppString(R.string.capture_new_id_button), UiUtils.getAppString(R.string.delete_card_item)};
        // A tap on the list forwards its index to onOptionSelected.
        builder.setItems(options, ((dialog, which) ->
                onOptionSelected(dialog, which))
        );
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here, before the activity starts, because AndroidX requires result launchers
        // to be registered by then.
        permissionLauncher = registerForActivityResult(new RequestMultiplePermissionsContract(), this::onPermissionResult);

        setContentView(R.layout.activity_preview_captured_id);
        presenter = new UploadIdCardPresenter(this);
        // Without the extra, idCard stays null and no review screen is tracked.
        if (getIntent().hasExtra("idCard")) {
            idCard = (IdCardVo) Parcels.unwrap(getIntent().getParcelableExtra("idCard"));
            AnalyticsTracker.trackScreen(this, getReviewScreenName(idCard));
        }

        TextView title = findViewById(R.id.toolbar_title);
        ViewUtilsKt.setTextOrHide(UiUtils.getAppString(R.string.cota_ic_review), title);

        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.body_bg_color));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());


        // This local int holds the tint color and shadows the field of the same name, so the lines
        // below need an explicit this.
        int shareIcon = UiUtils.getIndexedColor(3);

        this.shareIcon = findViewById(R.id.share);
        this.shareIcon.setColorFilter(shareIcon);

        findViewById(R.id.back_btn).setOnClickListener(this);
        this.shareIcon.setOnClickListener(this);
        // Stays disabled until the image finishes loading and showProgress(false) enables it.
        this.shareIcon.setEnabled(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears progress and then reloads. The extra is optional, so without it the previous
        // card's image is loaded again.
        showProgress(false);
        if (intent.hasExtra("idCard")) {
            idCard = (IdCardVo) Parcels.unwrap(intent.getParcelableExtra("idCard"));
        }
        loadCapturedImage();
    }

    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
        // Shows nothing when the activity is finishing or destroyed, or when the message is empty.
        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(message)) {
            DialogUtils.showDetailDialog(this, null, message, failureRequest,
                    true, false, true, true, false, null);
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(0, shareButton, manageText);
            // shareIcon is only assigned in onCreate, so it is null-checked on both branches.
            if(shareIcon != null) {
                shareIcon.setEnabled(false);
            }
        } else {
            hideLoading(shareButton, manageText);
            if(shareIcon != null) {
                shareIcon.setEnabled(true);
            }
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
