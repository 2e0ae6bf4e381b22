package app.adapter.base;

import android.view.View;

/**
 * Listener for clicks on an item of a list.
 */
public interface ItemClickListener<T> {

    void onItemClick(int position, T item, View view);
}
