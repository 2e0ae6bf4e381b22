package categories;

import app.ui.refresh.RefreshListener;

/**
 * Dashboard told when the data of one benefit category has finished loading. It is also the
 * listener handed to the plan view model's saveResponse, which reports (saved, id) when a cached
 * response is stored.
 */
public interface DashboardCallbacks extends RefreshListener {

    void onPlanComplete(boolean completelyDone, long categoryId);

    @Override
    default void onRefresh(boolean saved, long categoryId) {
        onPlanComplete(saved, categoryId);
    }
}
