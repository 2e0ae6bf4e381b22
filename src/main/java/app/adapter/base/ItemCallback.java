package app.adapter.base;

/**
 * Callback for swipes on list items.
 */
public interface ItemCallback {

    void onItemSwiped(int position);

    void onItemReset(int position);
}
