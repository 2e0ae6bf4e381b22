package app.adapter.base;

/**
 * Receives messages to show to the user.
 */
public interface MessageListener {

    void showErrorText(String message);
}
