package app.adapter.base;

import com.fenrimex.android.db.greendao.models.Provider;

/**
 * Callback for editing the items of a provider list (swipe actions).
 */
public interface EditCallback {

    void onEditRequested();

    void onEditItem(int position, Provider provider);

    void onSwipeReset();
}
