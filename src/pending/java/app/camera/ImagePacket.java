/*
 * Describes one captured image as a payload of a generic type together with its format, size, crop
 * rectangle, rotation, sensor-to-buffer transform and CaptureConfig, plus exifData that may be
 * null. The static factories build AutoValue_ImagePacket instances for three payload kinds: a
 * Bitmap, an image of type o, or a byte array. They differ in where format and size come from: the
 * bitmap factory fixes the format and reads the size from the bitmap, the o factories take the
 * format from image.c(), and the byte factory takes both from the caller.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.utils.f_2;
import androidx.camera.core.impl.utils.p_2;
import androidx.camera.core.o;
import androidx.core.util.h_2;

import app.metadata.CaptureConfig;

public abstract class ImagePacket<T> {

    @NonNull
    public abstract T getPayload();

    @Nullable
    public abstract f_2 getExifData();

    public abstract int getFormat();

    @NonNull
    public abstract Size getSize();

    @NonNull
    public abstract Rect getCropRect();

    public abstract int getRotationDegrees();

    @NonNull
    public abstract Matrix getSensorTransform();

    @NonNull
    public abstract CaptureConfig getConfig();

    /**
     * This function will not check format. The caller needs to assert that the packet is a bitmap.
     */
    @NonNull
    public static ImagePacket<Bitmap> createFromBitmap(
            @NonNull Bitmap bitmap,
            @Nullable f_2 exifData,
            @NonNull Rect cropRect,
            int rotationDegrees,
            @NonNull Matrix sensorToBufferTransform,
            @NonNull CaptureConfig config) {
        // The size comes from the bitmap, so a 640x480 bitmap gives Size(640, 480), and the format
        // is recorded as FLEX_RGBA_8888.
        return new AutoValue_ImagePacket<>(
                bitmap,
                exifData,
                ImageFormat.FLEX_RGBA_8888,
                new Size(bitmap.getWidth(), bitmap.getHeight()),
                cropRect,
                rotationDegrees,
                sensorToBufferTransform,
                config);
    }

    /**
     * This function will not check format. The caller needs to assert the corresponding format.
     */
    @NonNull
    public static ImagePacket<o> createFromImage(
            @NonNull o image,
            @Nullable f_2 exifData,
            @NonNull Rect cropRect,
            int rotationDegrees,
            @NonNull Matrix sensorToBufferTransform,
            @NonNull CaptureConfig config) {
        // Uses the image's own width and height as the size; createFromImageWithSize is the entry
        // point when the packet size should differ from these.
        return createFromImageWithSize(image, exifData,
                new Size(image.getWidth(), image.getHeight()), cropRect, rotationDegrees,
                sensorToBufferTransform, config);
    }

    @NonNull
    public static ImagePacket<o> createFromImageWithSize(
            @NonNull o image,
            @Nullable f_2 exifData,
            @NonNull Size size, @NonNull Rect cropRect,
            int rotationDegrees,
            @NonNull Matrix sensorToBufferTransform,
            @NonNull CaptureConfig config) {
        // When image.c() reports the JPEG format, exifData is passed to h_2.h with the message
        // "JPEG image must have Exif." before the packet is built.
        if (image.c() == ImageFormat.JPEG) {
            h_2.h(exifData, "JPEG image must have Exif.");
        }
        return new AutoValue_ImagePacket<>(
                image,
                exifData,
                image.c(),
                size,
                cropRect,
                rotationDegrees,
                sensorToBufferTransform,
                config);
    }

    @NonNull
    public static ImagePacket<byte[]> createFromBytes(
            @NonNull byte[] bytes,
            @Nullable f_2 exifData,
            int format,
            @NonNull Size size,
            @NonNull Rect cropRect,
            int rotationDegrees,
            @NonNull Matrix sensorToBufferTransform,
            @NonNull CaptureConfig config) {
        // format, size and crop are stored as the caller passes them, with nothing read from the
        // byte array itself.
        return new AutoValue_ImagePacket<>(bytes, exifData, format, size, cropRect, rotationDegrees,
                sensorToBufferTransform, config);
    }

    /**
     * Checks the crop rect against the packet size.
     */
    public boolean isCropValid() {
        // The result is whatever p_2.f returns for the current crop rectangle and size.
        return p_2.f(getCropRect(), getSize());
    }
}
