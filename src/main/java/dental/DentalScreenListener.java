package dental;

/**
 * Told when the cached plan data of the insurance screens has been refreshed (for example after
 * bookmarks were applied to it), so the screen can rebuild from the cache.
 */
public interface DentalScreenListener {
    void onDataRefreshed();
}
