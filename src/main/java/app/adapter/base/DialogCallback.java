package app.adapter.base;

/**
 * Callback of a two-button dialog.
 */
public interface DialogCallback {

    void onConfirm();

    void onCancel();
}
