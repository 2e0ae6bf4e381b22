package com.fenrimex.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image cropping for the profile photo.
 */
public final class CropUtil {

    private CropUtil() {
    }

    /**
     * Crops the image given as the intent data to the centred square (the 1:1 aspect the caller
     * asks for), scales it to the "outputX" x "outputY" extras and writes it as JPEG to the
     * "output" Uri extra. The result carries that Uri as its data; RESULT_CANCELED when the image
     * cannot be read or written.
     */
    public static class CropActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent request = getIntent();
            Uri source = request.getData();
            Uri output = request.getParcelableExtra("output");
            int width = request.getIntExtra("outputX", 256);
            int height = request.getIntExtra("outputY", 256);
            if (source == null || output == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            try (InputStream in = getContentResolver().openInputStream(source)) {
                Bitmap original = BitmapFactory.decodeStream(in);
                int side = Math.min(original.getWidth(), original.getHeight());
                Bitmap square = Bitmap.createBitmap(original,
                        (original.getWidth() - side) / 2, (original.getHeight() - side) / 2, side, side);
                Bitmap scaled = Bitmap.createScaledBitmap(square, width, height, true);
                try (OutputStream out = getContentResolver().openOutputStream(output)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                setResult(RESULT_OK, new Intent().setData(output));
            } catch (Exception e) {
                LogUtils.logException(e);
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
