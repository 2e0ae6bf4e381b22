package app.dialogs;

/**
 * Choices of the exit dialog (ExitDialog): continue into the app, or send it to the background.
 */
public interface DialogActionListener {

    void onMoveToBackground();

    void onExit();
}
