package app.adapter.base;

/**
 * Listener for clicks on a link inside a text.
 */
public interface LinkClickListener {

    void onLinkClicked(String link);
}
