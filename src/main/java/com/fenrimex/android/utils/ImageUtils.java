package com.fenrimex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the ID card capture and review screens. Files go to the app root directory,
 * where DocumentUtils.getCompressedImageFile looks them up by name.
 */
public final class ImageUtils {

    private static final String TAG = "ImageUtils";

    private ImageUtils() {
    }

    /**
     * Writes the bitmap as JPEG under the given file name and returns the file's path, or null
     * when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, String fileName) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = new File(DocumentUtils.getAppRootPath(context), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
            return null;
        }
        return file.getAbsolutePath();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * True when the bitmap can not be used: missing or already recycled. The merge of the card
     * sides stops on it.
     */
    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * Cuts the overlay's clear area (clamped to the bitmap) out of the shot, and turns it upright
     * when the device was held sideways (orientation in degrees, as OrientationEventListener
     * reports it). Null when the area lies outside the bitmap.
     */
    public static Bitmap cropBitmap(Rect area, Bitmap source, int orientation) {
        if (area == null || source == null || source.isRecycled()) {
            return null;
        }
        Rect clamped = new Rect(area);
        if (!clamped.intersect(0, 0, source.getWidth(), source.getHeight())) {
            return null;
        }
        int quarter = orientation < 0 ? 0 : ((orientation + 45) / 90) % 4;
        Matrix matrix = new Matrix();
        if (quarter == 1 || quarter == 3) {
            matrix.postRotate(quarter * 90);
        }
        return Bitmap.createBitmap(source, clamped.left, clamped.top, clamped.width(), clamped.height(), matrix, true);
    }
}
