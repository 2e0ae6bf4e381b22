package app.adapter.base;

/**
 * Callback for the selection state of a list item.
 */
public interface SelectionChangeListener {

    void onSelectionChanged(int position, boolean isSelected);
}
