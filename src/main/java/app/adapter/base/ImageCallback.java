package app.adapter.base;

import android.widget.ImageView;

/**
 * Receives the signed url of an image to show in a view, or null when there is none.
 */
public interface ImageCallback {

    void onImageLoaded(int position, String url, ImageView imageView);
}
