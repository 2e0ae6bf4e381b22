package app.adapter.base;

import android.view.View;

/**
 * Listener for clicks on an item or one of its actions.
 */
public interface ClickListener<T> {

    void onItemClick(int position, T item, int actionId, boolean isStatic, View view);
}
