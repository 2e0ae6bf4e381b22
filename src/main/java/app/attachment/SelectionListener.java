/*
 * Callback reporting that the item at a position was selected or deselected.
 */
package app.attachment;

public interface SelectionListener {
    void onItemToggled(int position, boolean selected);
}
