/*
 * A full-screen screen that photographs an ID card with CameraView, shows the shot for
 * confirmation, crops it to the on-screen frame and saves it. A shutter tap waits 500 ms, then
 * takes a picture; the picture bytes are written to a randomly named file and the screen switches
 * to preview mode. In preview mode the shutter discards the shot, and the action button crops the
 * previewed bitmap to CameraLayoutView's clear rect using the last sensor orientation. With no
 * retake mode, two passes run, front and then back, and both saved names go to
 * ReviewIDCardActivity. With retake mode 101 or 102 only one side is saved and returned as the
 * activity result.
 */
package com.fenrimex.android.ui.camera.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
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
import com.fenrimex.android.ui.idcards.CameraLayoutView;
import com.fenrimex.android.ui.idcards.activities.ReviewIDCardActivity;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ImageUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import app.ui.base.BaseActivity;

import org.parceler.Parcels;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;

import com.google.android.cameraview.AspectRatio;

import app.adapter.base.CategoryLoader;

public class CameraActivity extends BaseActivity
{
    /**
     * Saved-state key for the absolute path of an unconfirmed shot; onCreate reopens the preview
     * when it is present.
     */
    private static final String IMAGE_PATH = "image_path";

    private CameraView cameraView;
    private ImageView flashButton;
    private TextView captureHint;
    private TextView titleText;
    private TextView statusText;
    private LinearLayout actionLayout;
    private ImageView previewImage;
    private ImageView retakeIcon;
    private LinearLayout shutterLayout;
    private CameraLayoutView cameraLayout;

    /**
     * Requested flash state. It changes only through setFlashOn while the camera is open, and
     * applyFlash turns it into CameraView flash mode 1 or 0.
     */
    private boolean flashOn;
    /**
     * Latest sensor angle, passed to cropBitmap. It keeps its last value while the listener is
     * disabled after a shutter tap.
     */
    private int orientation;
    /**
     * The unconfirmed capture on disk. deleteImageFile removes the file and sets this to null.
     */
    private File imageFile;
    private OrientationEventListener orientationListener;
    private Bitmap capturedBitmap;
    /**
     * -1 when started through launch(); otherwise the value given to launchForResult, where 101
     * saves the front file name and 102 the back.
     */
    private int retakeMode;
    private String firstImageName;
    /**
     * Only used when retakeMode is -1: 0 before the front side is saved, 1 after.
     */
    private int captureStep;
    private IdCardVo idCard;

    @Override
    public long getTimeoutMillis()
    {
        return 0;
    }

    public static void launch(Activity activity, IdCardVo idCard)
    {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("idCard", Parcels.wrap(idCard));
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_camera_flash:
                toggleFlash();
                break;
            case R.id.btn_camera_shutter:
                // Disabled until saveImage re-enables it after writing, or onShutterClicked
                // re-enables it when discarding a preview, so a second tap cannot start another
                // capture while one is pending.
                shutterLayout.setClickable(false);
                onShutterClicked();
                break;
            case R.id.btn_preview_action:
                cropCapturedImage();
                break;
            case R.id.btn_camera_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        supportRequestWindowFeature(1);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(2131492892);

        // The -1 default selects the two-side flow in processCapturedImage.
        retakeMode = getIntent().getIntExtra("idCardRetake", -1);
        if (getIntent().hasExtra("idCard")) {
            // idCard stays null when the extra is absent; the two-side flow passes it on to
            // ReviewIDCardActivity.
            idCard = (IdCardVo) Parcels.unwrap(getIntent().getParcelableExtra("idCard"));
        }
        Bundle state = savedInstanceState;
        if (state != null && state.containsKey(IMAGE_PATH))
        {
            String path = state.getString(IMAGE_PATH);
            if (path != null)
            {
                imageFile = new File(path);
                showPreview(true);
            }
        }
    }

    @Override
    protected void onAfterToolbarSetup()
    {
        super.onAfterToolbarSetup();

        cameraView = findViewById(R.id.camera_view);
        flashButton = findViewById(R.id.btn_camera_flash);
        captureHint = findViewById(R.id.txt_capture_hint);
        titleText = findViewById(R.id.txt_preview_title);
        statusText = findViewById(R.id.txt_preview_status);
        actionLayout = findViewById(R.id.btn_preview_action);
        previewImage = findViewById(R.id.img_capture_preview);
        retakeIcon = findViewById(R.id.img_preview);
        shutterLayout = findViewById(R.id.btn_camera_shutter);
        cameraLayout = findViewById(R.id.camera_border_layout);
        ImageView closeButton = findViewById(R.id.btn_camera_close);

        loadingImage = findViewById(R.id.preview_activity_loading_ui);
        Glide.with(loadingImage).load(2131755012).into(loadingImage);

        orientationListener = createOrientationListener();
        // Tracking runs while the user frames the card; onShutterClicked turns it off so the crop
        // uses the angle at capture time.
        setOrientationListening(true);

        flashButton.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        shutterLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // A retakeMode of -1 falls into the default branch, which shows the same title as a front
        // retake (101).
        updateHint(retakeMode);
        setupCameraCallback();
        applyPreviewScale();
    }

    @Override
    protected void onDestroy()
    {
        // cleanup deletes any unconfirmed file, resets the preview UI, stops the camera and
        // recycles the cropped bitmap.
        cleanup();
        // Hiding the preview in cleanup turned orientation tracking back on; it ends with the screen.
        setOrientationListening(false);

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The camera is released while paused and restarted in onResume; the null check covers
        // calls made before the views are bound.
        if (cameraView != null)
        {
            cameraView.stop();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (cameraView != null)
        {
            cameraView.start();
        }
    }

    @Override
    public CategoryLoader getLoaderCallback()
    {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        super.onSaveInstanceState(outState, outPersistentState);
        // Only an unconfirmed shot needs restoring; confirmed sides are already saved through
        // ImageUtils.
        if (imageFile != null)
        {
            outState.putString(IMAGE_PATH, imageFile.getAbsolutePath());
        }
    }

    private void setPreviewVisible(boolean visible)
    {
        if (visible)
        {
            previewImage.setVisibility(View.VISIBLE);
            if (imageFile != null)
            {
                Glide.with(this).load(imageFile).into(previewImage);
            }
        }
        else
        {
            previewImage.setVisibility(View.GONE);
            // Hiding the preview restarts orientation tracking for the next framing.
            setOrientationListening(true);
        }
    }

    private void applyPreviewScale()
    {
        Matrix matrix = previewImage.getImageMatrix();
        AspectRatio ratio = AspectRatio.of(4, 3);
        matrix.postScale(ratio.getX(), ratio.getY());
    }

    private void updateHint(int reTakeMode)
    {
        switch (reTakeMode)
        {
            case 101:
                titleText.setText(UiUtils.combineText(getString(2131822073), getString(2131821335)));
                break;
            // 102 shows the second title text, used for the back side once the front is saved.
            case 102:
                titleText.setText(UiUtils.combineText(getString(2131822072), getString(2131820645)));
                break;
            default:
                titleText.setText(UiUtils.combineText(getString(2131822073), getString(2131821335)));
                break;
        }
    }

    private void setFlashOn(boolean state)
    {
        if (cameraView == null) return;
        // A request made while the camera is closed leaves flashOn unchanged.
        if (cameraView.isCameraOpened())
        {
            if (state)
            {
                this.flashOn = true;
            }
            else
            {
                this.flashOn = false;
            }
        }
    }

    private void applyFlash(boolean state)
    {
        if (state)
        {
            cameraView.setFlash(1);
        }
        else
        {
            cameraView.setFlash(0);
        }
    }

    private void saveImage(final byte[] data)
    {
        // The previous unconfirmed file is deleted first, so at most one pending capture exists on
        // disk.
        deleteImageFile();
        // The name is the utility prefix followed by a SecureRandom int, which may be negative, so
        // successive shots get distinct names.
        imageFile = new File(DocumentUtils.getImageDirectory(this), DocumentUtils.getImageFilePrefix() + new SecureRandom().nextInt());
        try (OutputStream os = new FileOutputStream(imageFile))
        {
            os.write(data);
            showPreview(true);
        }
        catch (IOException e)
        {
            // A write failure returns the screen to camera mode instead of showing a preview.
            showPreview(false);
        }
        // The shutter is re-enabled whether or not the write succeeded.
        shutterLayout.setClickable(true);
    }

    private void setupCameraCallback()
    {
        if (cameraView == null) return;
        cameraView.addCallback(new CameraView.Callback()
        {

            @Override
            public void onCameraOpened(CameraView cameraView)
            {
                super.onCameraOpened(cameraView);
                CameraActivity.this.setFlashOn(CameraActivity.this.flashOn);
            }

            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data)
            {
                super.onPictureTaken(cameraView, data);
                CameraActivity.this.applyFlash(!CameraActivity.this.flashOn);
                if (data != null)
                {
                    CameraActivity.this.saveImage(data);
                }
            }
        });
    }

    private OrientationEventListener createOrientationListener()
    {
        return new OrientationEventListener(this, SensorManager.SENSOR_DELAY_FASTEST)
        {
            @Override
            public void onOrientationChanged(int orientation)
            {
                // The raw angle is stored as given, including
                // OrientationEventListener.ORIENTATION_UNKNOWN (-1) when the device lies flat.
                CameraActivity.this.orientation = orientation;
            }
        };
    }

    private void cropCapturedImage()
    {
        // The loading view stays up and both buttons stay disabled while the crop and the save
        // run.
        showLoading(0L);
        setButtonsClickable(false);
        // The overlay's clear rect is passed to cropBitmap together with the preview bitmap and
        // the last orientation.
        Rect curBounds = cameraLayout.getClearViewRect();
        if (previewImage != null && previewImage.getDrawable() != null)
        {
            // The preview drawable is read as a BitmapDrawable to get its pixels.
            Bitmap bitmap = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
            if (bitmap != null)
            {
                capturedBitmap = ImageUtils.cropBitmap(curBounds, bitmap, orientation);
                if (capturedBitmap != null)
                {
                    processCapturedImage();
                }
                else
                {
                    showPreview(false);
                }
            }
            else
            {
                showPreview(false);
            }
            // This also runs after processCapturedImage has called finish.
            hideLoading();
            setButtonsClickable(true);
        }
        else
        {
            hideLoading();
            setButtonsClickable(true);
            showPreview(false);
        }
    }

    private void processCapturedImage()
    {
        if (retakeMode == -1)
        {
            if (captureStep == 0)
            {
                // The first pass saves the front, keeps its name for the second pass, moves to
                // step 1 and returns to camera mode with the back-side title (102).
                firstImageName = ImageUtils.saveBitmap(capturedBitmap, this, DocumentUtils.getFrontFileName());
                captureStep += 1;
                recycleBitmap();
                updateHint(102);
                showPreview(false);
            }
            else if (captureStep == 1)
            {
                // The second pass saves the back. On success both names go to the review screen
                // and this one closes; a null name returns to camera mode so the back can be shot
                // again.
                String secondFile = ImageUtils.saveBitmap(capturedBitmap, this, DocumentUtils.getBackFileName());
                if (secondFile != null)
                {
                    recycleBitmap();
                    ReviewIDCardActivity.start(this, firstImageName, secondFile, idCard);
                    finish();
                }
                else
                {
                    showPreview(false);
                }
            }
        }
        else
        {
            Intent resultIntent = new Intent();
            // A retake saves one side and returns its name and the mode under idCardNameRetake and
            // idCardRetake; any other mode value does nothing here.
            switch (retakeMode)
            {
                case 101:
                    firstImageName = ImageUtils.saveBitmap(capturedBitmap, this, DocumentUtils.getFrontFileName());
                    resultIntent.putExtra("idCardNameRetake", firstImageName);
                    resultIntent.putExtra("idCardRetake", retakeMode);
                    recycleBitmap();
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
                case 102:
                    String secondFile = ImageUtils.saveBitmap(capturedBitmap, this, DocumentUtils.getBackFileName());
                    resultIntent.putExtra("idCardNameRetake", secondFile);
                    resultIntent.putExtra("idCardRetake", retakeMode);
                    recycleBitmap();
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
            }
        }
    }

    private void onShutterClicked()
    {
        // A visible capture hint means preview mode, so the shutter acts as a retake: it deletes
        // the file and returns to camera mode.
        if (captureHint.getVisibility() == View.VISIBLE)
        {
            deleteImageFile();
            showPreview(false);
            shutterLayout.setClickable(true);
        }
        else
        {
            // Disabling the listener keeps orientation at its value from the tap, which
            // cropCapturedImage later uses.
            setOrientationListening(false);
            startCameraPreview();
        }
    }

    private void startCameraPreview()
    {
        if (cameraView != null)
        {
            // Flash is applied before the 500 ms delay; the picture then arrives through
            // onPictureTaken in setupCameraCallback.
            applyFlash(flashOn);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    cameraView.takePicture();
                }
            }, 500);
        }
    }

    private void stopCamera()
    {
        if (cameraView != null)
        {
            cameraView.stop();
        }
    }

    private void toggleFlash()
    {
        if (!flashOn)
        {
            setFlashOn(true);
            // The icon is swapped along with the requested flash state.
            flashButton.setImageResource(2131231024);
        }
        else
        {
            setFlashOn(false);
            flashButton.setImageResource(2131231035);
        }
    }

    private void showPreview(boolean show)
    {
        if (show)
        {
            // Preview mode hides the flash button and shows the action button that confirms and
            // crops; the false branch reverses both.
            setPreviewVisible(true);
            captureHint.setVisibility(View.VISIBLE);
            statusText.setText(UiUtils.combineText(getString(2131822075), getString(2131822074)));
            retakeIcon.setImageResource(2131231154);
            flashButton.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            setPreviewVisible(false);
            captureHint.setVisibility(View.GONE);
            statusText.setText(getString(2131822076));
            retakeIcon.setImageResource(2131230965);
            flashButton.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
        }
    }

    private void setOrientationListening(boolean listening)
    {
        if (orientationListener != null)
        {
            if (listening)
            {
                orientationListener.enable();
            }
            else
            {
                orientationListener.disable();
            }
        }
    }

    private void setButtonsClickable(boolean clickable)
    {
        shutterLayout.setClickable(clickable);
        actionLayout.setClickable(clickable);
    }

    private void deleteImageFile()
    {
        if (imageFile != null)
        {
            UriFileUtils.deleteRecursively(imageFile);
            imageFile = null;
        }
    }

    private void recycleBitmap()
    {
        if (capturedBitmap != null)
        {
            capturedBitmap.recycle();
            capturedBitmap = null;
        }
    }

    private void cleanup()
    {
        deleteImageFile();
        // Hiding the preview here also re-enables orientation tracking, which onDestroy turns off
        // afterwards.
        showPreview(false);
        stopCamera();
        recycleBitmap();
    }

    public static void launchForResult(Activity activity, int reTakeMode, IdCardVo idCard)
    {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("idCardRetake", reTakeMode);
        intent.putExtra("idCard", Parcels.wrap(idCard));
        // The caller receives the retake result under request code 201.
        activity.startActivityForResult(intent, 201);
    }
}
