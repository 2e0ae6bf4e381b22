package app.doctor;

/**
 * Told when a page number of the results pager (NumberAdapter) is tapped: the row's position and
 * the page number it shows.
 */
public interface NumberListener {
    void onPageChanged(int position, int page);
}
