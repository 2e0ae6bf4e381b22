package app.provider.adapter;

/**
 * Told when the remove action of a row (for example a bookmarked provider) is tapped.
 */
public interface OnItemRemoveListener<T> {
    void onItemRemove(int position, T item);
}
