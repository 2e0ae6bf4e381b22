package app.adapter.base;

/**
 * Callback of a screen that shows images loaded for it.
 */
public interface ScreenCallback extends ImageCallback {
}
