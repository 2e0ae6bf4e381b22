/*
 * Drives a full-screen ID card camera screen that photographs the front and back of a card or
 * retakes one side. A capture tap freezes the device orientation, takes a picture after a short
 * delay, writes the JPEG bytes to a temporary file and shows that file as a preview with retake
 * controls. Confirming crops the preview bitmap to the camera layout's clear rectangle, rotated by
 * the frozen orientation, and saves it as the front or back image. With no retake type the screen
 * steps from front to back and then opens the review screen; with a retake type it returns the
 * single saved path to the caller.
 */
package com.fenrimex.android.ui.camera.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.cameraview.CameraView;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.idcards.CameraLayoutView;
import com.fenrimex.android.ui.idcards.v3.PreviewCaptureIdCardActivityV3;
import com.fenrimex.android.ui.idcards.v3.SingleCardViewActivtiy;
import com.fenrimex.android.ui.insurances.common.activity.ReviewIDCardActivityV2;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ImageUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.PermissionUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;
import com.fenrimex.android.utils.BrandingHolder;

import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;
import com.google.android.cameraview.AspectRatio;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import org.parceler.Parcels;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;

/**
 * To capture image
 *
 */
public class CameraActivityV2 extends BaseActivity {
    private static final String TAG = "CameraActivityV2";
    private LinearLayout headerLayout;

    private CameraLayoutView cameraLayout;
    private CameraView cameraView;
    private ImageView flashButton;
    private TextView retakeHintView;
    /**
     * Read from the "idCardRetake" extra: -1 means the two-step front/back flow, 101 retakes the
     * front and 102 retakes the back.
     */
    private int retakeType;
    private TextView titleView;
    private TextView statusView;
    private LinearLayout captureLayout;
    private LinearLayout retakeLayout;
    private ImageView logoView;
    private int themeColor;
    private int overlayTextColor;
    /**
     * Last angle in degrees from the orientation listener; it stops updating while a capture is in
     * progress, so the crop uses the angle from the moment the shot started.
     */
    private int orientation;
    private ImageView previewImage;
    /**
     * Temporary file holding the raw bytes of the last picture; it is deleted before a new one is
     * written and on retake or destroy.
     */
    private File photoFile;
    private String frontImagePath;
    private IdCardVo idCard;
    /**
     * Only used when retakeType is -1: 0 while shooting the front, 1 while shooting the back.
     */
    private int captureStep;
    private OrientationEventListener orientationListener;
    /**
     * Only changed by setFlashOn while the camera is open, so it can differ from the flash icon
     * shown.
     */
    private boolean flashOn;
    /**
     * Result of the latest crop; it is recycled and nulled once it has been saved, or on destroy.
     */
    private Bitmap croppedBitmap;

    /**
     * Start activity without identifying capture step e.g. Front/Back side
     * @param activity - current activity
     * @param idCard - updated idcard data
     */
    public static void start(Activity activity, IdCardVo idCard) {
        // The card travels as a Parceler wrapper and is unwrapped in onCreate under the same
        // "idCard" key.
        Intent intent = new Intent(activity, CameraActivityV2.class);
        intent.putExtra("idCard", Parcels.wrap(idCard));
        activity.startActivity(intent);
        //finish the calling card screen once it sends user to the capture screen
        if (activity instanceof PreviewCaptureIdCardActivityV3 || activity instanceof SingleCardViewActivtiy) {
            activity.finish();
        }
    }

    private void stopCamera() {
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * The flash mode is applied first, so it is in place when the delayed takePicture runs; the
     * picture arrives later in the onPictureTaken callback.
     */
    private void startPreview() {
        if (cameraView != null) {
            setFlash(flashOn);
            // Take the picture after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraView.takePicture();
                }
            }, 500);
        }
    }

    /**
     * Returns the screen to its live state: removes the temp photo, hides the preview, stops the
     * camera and frees the cropped bitmap.
     */
    private void releaseResources() {
        deletePhotoFile();
        showRetakeState(false);
        stopCamera();
        recycleBitmap();
    }

    private void recycleBitmap() {
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
    }

    private void deletePhotoFile() {
        if (photoFile != null) {
            UriFileUtils.deleteRecursively(photoFile);
            photoFile = null;
        }
    }

    private void setButtonsClickable(boolean clickable) {
        captureLayout.setClickable(clickable);
        retakeLayout.setClickable(clickable);
    }

    /**
     * true switches to the review state (preview of photoFile, retake hint, use/retake text,
     * retake layout shown, flash hidden); false restores the live camera state and, through
     * showPreview, restarts orientation tracking.
     */
    private void showRetakeState(boolean showPreview) {
        if (showPreview) {
            showPreview(true);
            retakeHintView.setVisibility(View.VISIBLE);
            statusView.setText(UiUtils.combineText(getString(R.string.use_picture), getString(R.string.retake)));
            flashButton.setVisibility(View.GONE);
            retakeLayout.setVisibility(View.VISIBLE);
        } else {
            showPreview(false);
            retakeHintView.setVisibility(View.GONE);
            statusView.setText(getString(R.string.id_card_hint));
            flashButton.setVisibility(View.VISIBLE);
            retakeLayout.setVisibility(View.GONE);
        }
    }

    private void setOrientationListening(boolean listening) {
        if (orientationListener != null) {
            if (listening) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        }
    }

    private OrientationEventListener createOrientationListener() {
        // A rate of 0 is SensorManager.SENSOR_DELAY_FASTEST; reported angles are 0 to 359, or
        // ORIENTATION_UNKNOWN (-1) when the device is flat.
        return new OrientationEventListener(this, 0) {

            @Override
            public void onOrientationChanged(int orientation) {
                CameraActivityV2.this.orientation = orientation;
            }
        };
    }

    @Override
    public void onClick(View v) {
        // capture_layout either starts a shot or, when a preview is showing, throws it away;
        // reset_layout confirms the shown preview.
        switch (v.getId()) {
            case R.id.flash_btn:
                toggleFlash();
                break;
            case R.id.capture_layout:
                // Blocks repeat taps while a shot is in flight; savePhotoFile or the discard
                // branch of resetCapture makes it clickable again.
                captureLayout.setClickable(false);
                resetCapture();
                break;
            case R.id.reset_layout:
                captureAndCrop();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The icon follows the tap, while the stored state only changes if the camera is open.
     */
    private void toggleFlash() {
        if (!flashOn) {
            setFlashOn(true);
            flashButton.setImageResource(R.drawable.ic_flash_on_white_24dp);
        } else {
            setFlashOn(false);
            flashButton.setImageResource(R.drawable.ic_flash_off_white_24dp);
        }
    }

    private void resetCapture() {
        // A visible retake hint means a preview is on screen, so this tap discards it instead of
        // shooting again.
        if (retakeHintView.getVisibility() == View.VISIBLE) {
            deletePhotoFile();
            showRetakeState(false);
            captureLayout.setClickable(true);
        } else {
            // Freezes the orientation before the shot; showPreview(false) turns tracking back on
            // after a discard.
            setOrientationListening(false);
            startPreview();

        }
    }

    /**
     * Front/back example: with captureStep 0 the front is saved, captureStep becomes 1, the title
     * switches to the back side and the camera view returns; the next confirm saves the back and,
     * if that path is non-null, opens the review screen with both paths and closes this one.
     */
    private void confirmCapture() {
        if (retakeType == -1) {
            if (captureStep == 0) {
                frontImagePath = ImageUtils.saveBitmap(croppedBitmap, CameraActivityV2.this, DocumentUtils.getFrontFileName());
                captureStep++;
                recycleBitmap();
                updateTitle(102);
                showRetakeState(false);
            } else if (captureStep == 1) {
                String backImagePath = ImageUtils.saveBitmap(croppedBitmap, CameraActivityV2.this, DocumentUtils.getBackFileName());
                if (backImagePath != null) {
                    recycleBitmap();
                    ReviewIDCardActivityV2.start(this, frontImagePath, backImagePath, idCard);
                    finish();
                } else {
                    // Saving the back failed, so the user stays on the back step and can shoot
                    // again.
                    showRetakeState(false);
                }
            }
        } else {
            // Return the retaken side to the caller
            Intent intent = new Intent();
            // The caller receives the saved path as "idCardNameRetake" and echoes the side in
            // "idCardRetake", then this screen closes.
            switch (retakeType) {
                case 102:
                    String imageFilePath = ImageUtils.saveBitmap(croppedBitmap, CameraActivityV2.this, DocumentUtils.getBackFileName());
                    intent.putExtra("idCardNameRetake", imageFilePath);
                    intent.putExtra("idCardRetake", retakeType);
                    recycleBitmap();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case 101:
                    frontImagePath = ImageUtils.saveBitmap(croppedBitmap, CameraActivityV2.this, DocumentUtils.getFrontFileName());
                    intent.putExtra("idCardNameRetake", frontImagePath);
                    intent.putExtra("idCardRetake", retakeType);
                    recycleBitmap();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                // Any other retake value leaves the screen unchanged.
                default:
                    break;
            }
        }
    }


    private void setupCameraCallbacks() {
        if (cameraView == null) {
            return;
        }
        cameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onCameraOpened(CameraView cameraView) {
                super.onCameraOpened(cameraView);
                // Re-applies the stored flash choice, since setFlashOn only records it while the
                // camera is open.
                setFlashOn(flashOn);
            }

            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                super.onPictureTaken(cameraView, data);
                setFlash(!flashOn);
                if (data != null) {
                    savePhotoFile(data);
                }
            }
        });
    }

    /**
     * Crops what the preview ImageView shows, not the raw file, using the on-screen clear
     * rectangle and the frozen orientation; every branch hides the loader and re-enables the
     * buttons.
     */
    private void captureAndCrop() {
        showLoading(0);

        setButtonsClickable(false);

        //Get the rect of clear view ,it will be used for rect of bitmap
        Rect clearViewRect = cameraLayout.getClearViewRect();

        // With no preview drawable there is nothing to crop, so the screen returns to live
        // capture.
        if (previewImage == null || previewImage.getDrawable() == null) {
            hideLoading();
            setButtonsClickable(true);
            showRetakeState(false);
        } else {
            Bitmap originBitmap = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
            if (originBitmap != null) {
                croppedBitmap = ImageUtils.cropBitmap(clearViewRect, originBitmap, orientation);
                if (croppedBitmap != null) {
                    confirmCapture();
                } else {
                    showRetakeState(false);
                }
            } else {
                showRetakeState(false);
            }
            hideLoading();
            setButtonsClickable(true);
        }
    }

    /**
     * Replaces any earlier temp photo, then shows the new one for review; on a write error the
     * screen stays live. The capture button is re-enabled either way.
     */
    private void savePhotoFile(byte[] data) {
        deletePhotoFile();
        // The name is the image prefix plus a random int, which may be negative, for example
        // prefix followed by "-1234".
        photoFile = new File(DocumentUtils.getImageDirectory(this), DocumentUtils.getImageFilePrefix() + (new SecureRandom()).nextInt());
        try (OutputStream fileOutputStream = new FileOutputStream(photoFile)) {
            fileOutputStream.write(data);
            showRetakeState(true);
        } catch (IOException e) {
            showRetakeState(false);
        }
        captureLayout.setClickable(true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before super.onCreate and
        // setContentView.
        supportRequestWindowFeature(1);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera_v2);
        retakeType = getIntent().getIntExtra("idCardRetake", -1);
        if (getIntent().hasExtra("idCard")) {
            idCard = (IdCardVo) Parcels.unwrap(getIntent().getParcelableExtra("idCard"));
        }
        // Restores the temp photo path stored by onSaveInstanceState so the preview can be shown
        // again.
        if (savedInstanceState != null && savedInstanceState.containsKey("image_path")) {
            String imagePath = savedInstanceState.getString("image_path");
            if (imagePath != null) {
                photoFile = new File(imagePath);
                showRetakeState(true);
            }
        }
    }

    /**
     * Sets the hardware flash mode directly, unlike setFlashOn, which only updates the stored
     * flag.
     */
    private void setFlash(boolean flashOn) {
        if (flashOn) {
            cameraView.setFlash(CameraView.FLASH_ON);
        } else {
            cameraView.setFlash(CameraView.FLASH_OFF);
        }
    }

    /**
     * Only records the choice when the camera is open; otherwise the stored flag keeps its old
     * value.
     */
    private void setFlashOn(boolean flashOn) {
        if (cameraView != null && cameraView.isCameraOpened()) {
            if (flashOn){
                this.flashOn = true;
            }else {
                this.flashOn = false;
            }
        }
    }

    /**
     * 102 shows the back-side title; 101, -1 and any other value show the front-side title.
     */
    private void updateTitle(int type) {
        switch (type) {
            case 101:
                titleView.setText(UiUtils.combineText(getString(R.string.front_of_card), getString(R.string.camera_title)));
                break;
            case 102:
                titleView.setText(UiUtils.combineText(getString(R.string.back_of_card), getString(R.string.uploading_front_of_card)));
                break;
            default:
                titleView.setText(UiUtils.combineText(getString(R.string.front_of_card), getString(R.string.camera_title)));
                break;
        }
    }

    /**
     * Post-scales the preview image matrix by the 4:3 ratio, that is 4 horizontally and 3
     * vertically.
     */
    private void applyPreviewScale() {
        Matrix matrix = previewImage.getImageMatrix();
        AspectRatio ratio = AspectRatio.of(4, 3);
        matrix.postScale(ratio.getX(), ratio.getY());
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        Branding branding = BrandingHolder.getBranding2();
        // Default colours come from resources; valid branding colours override them, and an
        // unparsable colour is reported while the defaults or any colour already parsed stay in
        // place.
        overlayTextColor = ContextCompat.getColor(this,
                R.color.primary_overlay_text_color_new);
        themeColor = ContextCompat.getColor(this,
                R.color.primary_theme_color_new);
        if (branding != null) {
            try {
                themeColor = Color.parseColor(branding
                        .getThemeColor());
                overlayTextColor = Color.parseColor(branding
                        .getThemeOverlayTextColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG,e.getMessage(),e, false);
            }
        }

        cameraView = findViewById(R.id.cameraView);
        flashButton = findViewById(R.id.flash_btn);
        retakeHintView = findViewById(R.id.retake_hint);
        titleView = findViewById(R.id.camera_title);
        statusView = findViewById(R.id.status_text);
        retakeLayout = findViewById(R.id.reset_layout);
        previewImage = findViewById(R.id.preview_image);
        logoView = findViewById(R.id.logo_view);
        headerLayout = findViewById(R.id.header_layout);
        // The header background has to be a GradientDrawable for the cast and tint to work.
        GradientDrawable headerDrawable =
                (GradientDrawable) headerLayout.getBackground();
        headerDrawable.setColor(themeColor);
        logoView.setColorFilter(overlayTextColor);
        captureLayout = findViewById(R.id.capture_layout);
        cameraLayout = findViewById(R.id.camera_layout);
        ImageView backButton = findViewById(R.id.back_btn);
        initLoadingViews();

        // Tracking starts here and is paused during each capture.
        orientationListener = createOrientationListener();
        setOrientationListening(true);

        flashButton.setOnClickListener(this);
        retakeLayout.setOnClickListener(this);
        captureLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // retakeType picks the first title, so a back retake opens with the back-side title.
        updateTitle(retakeType);
        setupCameraCallbacks();
        applyPreviewScale();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        // The retake reset in releaseResources turned orientation tracking back on; it ends with
        // the screen.
        setOrientationListening(false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraView != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (PermissionUtils.hasCameraPermission(this)) {
                    cameraView.start();
                } else {
                    PermissionUtils.requestCameraPermission(this, 103);
                }
            } else {
                cameraView.start();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial only shows a toast, so the camera stays stopped until the next resume.
        if (PermissionUtils.isPermissionGranted(grantResults)) {
            if (requestCode == 103) {
                cameraView.start();
            }
        } else {
            UiUtils.showToast(UiUtils.getResourceString(R.string.camera_permission_error));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstance, PersistableBundle outState) {
        super.onSaveInstanceState(savedInstance, outState);
        if (photoFile != null) {
            savedInstance.putString("image_path", photoFile.getAbsolutePath());
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * The result comes back under request code 201 with the new path in "idCardNameRetake" and the
     * side in "idCardRetake".
     */
    public static void startForRetake(Activity activity,  int retakeType,IdCardVo idCard){
        Intent intent = new Intent(activity, CameraActivityV2.class);
        intent.putExtra("idCardRetake", retakeType);
        intent.putExtra("idCard", Parcels.wrap(idCard));
        activity.startActivityForResult(intent, 201);
    }

    /**
     * Loads photoFile into the preview with Glide; hiding the preview also resumes orientation
     * tracking.
     */
    private void showPreview(boolean show) {
        if (show) {
            previewImage.setVisibility(View.VISIBLE);
            if (photoFile != null) {
                Glide.with(this).load(photoFile).into(previewImage);
            }
        } else {
            previewImage.setVisibility(View.GONE);
            setOrientationListening(true); // resume listening
        }
    }
}
