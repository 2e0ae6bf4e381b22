// Stand-in for Google's CameraView (com.google.android.cameraview, never published to a repository).
// A camera is a device: this stand-in lets the code run. start() opens a camera that shows a blank
// preview, and takePicture() delivers the picture in front of the lens: the file the host (here the
// runner) puts there, or none.
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;
    private int flash = FLASH_OFF;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        opened = false;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    /** The picture in front of the lens, set by the host; null: no frame, so no callback follows. */
    public static java.io.File lens;

    public void takePicture() {
        if (lens == null) return;
        try {
            byte[] data = java.nio.file.Files.readAllBytes(lens.toPath());
            for (Callback callback : new ArrayList<>(callbacks)) callback.onPictureTaken(this, data);
        } catch (java.io.IOException e) {
            // an unreadable picture is no frame
        }
    }

    /** Told when the camera opens and when a picture is taken; both do nothing by default. */
    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
