package app.adapter.base;

/**
 * Callback for the selection state of a list item.
 */
public interface ActionCallback2 {

    void onSelectionChanged(int position, boolean isSelected);
}
