package app.adapter.base;

/**
 * Callback of a confirmation dialog, called when the user confirms.
 */
public interface ConfirmCallback {

    void onConfirm();
}
