package categories;

/**
 * Dashboard told when the data of one benefit category has finished loading.
 */
public interface DashboardCallbacks {

    void onPlanComplete(boolean completelyDone, long categoryId);
}
