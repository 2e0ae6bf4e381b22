package app.attachment;

/**
 * Told when the first option of the file source dialog (view the picked file) is chosen.
 */
public interface AttachmentOptionListener {

    void onAddClicked();
}
