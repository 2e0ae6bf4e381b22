package app.adapter.base;

/**
 * Result of an image load.
 */
public interface ImageLoadCallback {

    void onSuccess();

    void onError();
}
