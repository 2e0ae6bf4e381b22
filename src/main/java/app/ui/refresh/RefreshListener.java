package app.ui.refresh;

/**
 * Told when fresh data for a screen is in place (for example a response saved to the local
 * database), so the screen can rebuild from it.
 */
public interface RefreshListener {
    void onRefresh(boolean showProgress, long delay);
}
