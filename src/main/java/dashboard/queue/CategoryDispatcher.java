/*
 * Counts refresh tasks and tells the QueueListener when the number finished reaches the number
 * started. startQueue resets both counters; dispatchCategory then starts one loader for each
 * recognized category id and raises the total before starting it. Callers can count extra tasks
 * with incrementTotal and report them with onQueueTaskDone. Each completion callback marks its
 * category as loaded in the database on success and advances the finished count. Ids loaded
 * through the CategoryLoader host are skipped when the host is null or a required feature flag is
 * off, and then nothing is counted.
 */
package dashboard.queue;

import app.adapter.base.CategoryLoader;
import app.sync.CaseListLoader;
import app.sync.CategorySync;
import app.sync.DependentsSync;
import app.sync.QuanoTixSync;
import app.sync.NotificationSync;
import app.sync.PlanTypeContactsSyncTask;
import app.sync.ProfileSyncTask;
import app.sync.ProviderSyncTask;
import app.sync.ResourceSync;
import app.sync.PelroToLoader;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.LogUtils;

/**
 * Starts the refresh task of each category and reports to the listener
 * once every started task has finished.
 */

public class CategoryDispatcher {
    private static final String TAG = CategoryDispatcher.class.getSimpleName();
    /**
     * Shared by every callback. totalCount grows as tasks are dispatched, so the listener fires
     * whenever finishedCount catches up with the total counted so far.
     */
    private int finishedCount = 0, totalCount = 0;
    private QueueListener listener;
    private CategoryLoader host;
    /**
     * Each refresh helper passes its matching onCategoryNLoaded method as the completion callback.
     */
    private void refreshCategory22() {
        new QuanoTixSync(this::onCategory22Loaded).loadCareTypes();
    }

    private void refreshCategory19() {
        new DependentsSync(this::onCategory19Loaded).loadDependents();
    }

    private void refreshCategory21() {
        new ResourceSync(this::onCategory21Loaded).refresh();
    }

    private void refreshCategory3() {
        new CategorySync(this::onCategory3Loaded).fetchUrgentMedical();
    }

    private void refreshCategory10() {
        new PelroToLoader(this::onCategory10Loaded).fetchPelroTo();
    }

    /**
     * Uses >=, so every call after the total is reached notifies again. Example: with a total of
     * 3, the third call notifies and a fourth would notify once more. The stored queue state is
     * set to completed only when a listener exists.
     */
    private void onTaskFinished() {
        finishedCount ++;
        if (finishedCount >= totalCount) {
            if (listener != null) {
                AppPref.setApiQueueState(GlobalConstants.QueueStatus.QUEUE_COMPLETED.getValue());
                listener.onQueueFinished();
            }
        }

        LogUtils.logNotice(TAG, "Finished " + finishedCount + "/" + totalCount);
    }

    private void onCategory18Loaded(boolean status) {
        setCategoryState(status, 18L);
        onTaskFinished();
    }

    private void onCategory9Loaded(boolean status) {
        setCategoryState(status, 9L);
        onTaskFinished();
    }

    /**
     * The results for ids 4, 5, 6 and 14 are not recorded; only the finished count advances.
     */
    private void onCategory4Loaded(boolean status) {
        onTaskFinished();
    }

    private void onCategory5Loaded(boolean status) {
        onTaskFinished();
    }

    private void onCategory6Loaded(boolean status) {
        onTaskFinished();
    }

    private void onCategory8Loaded(boolean status) {
        setCategoryState(status, 8L);
        onTaskFinished();
    }

    private void onCategory14Loaded(boolean status) {
        onTaskFinished();
    }

    private void onCategory27Loaded(boolean status) {
        setCategoryState(status, 27L);
        onTaskFinished();
    }

    private void onCategory2008Loaded(boolean status) {
        setCategoryState(status, 2008L);
        onTaskFinished();
    }

    private void onCategory11Loaded(boolean status) {
        setCategoryState(status, 11L);
        onTaskFinished();
    }

    private void onCategory2015Loaded(boolean status) {
        setCategoryState(status, 2015L);
        onTaskFinished();
    }

    private void onCategory16Loaded(boolean status) {
        setCategoryState(status, 16L);
        onTaskFinished();
    }

    private void onCategory2Loaded(boolean status) {
        setCategoryState(status, 2L);
        onTaskFinished();
    }

    private void onCategory22Loaded(boolean status) {
        setCategoryState(status, 22L);
        onTaskFinished();
    }

    private void onCategory19Loaded(boolean status) {
        setCategoryState(status, 19L);
        onTaskFinished();
    }

    private void onCategory21Loaded(boolean status) {
        setCategoryState(status, 21L);
        onTaskFinished();
    }

    private void onCategory3Loaded(boolean status) {
        setCategoryState(status, 3L);
        onTaskFinished();
    }

    private void onCategory10Loaded(boolean status) {
        setCategoryState(status, 10L);
        onTaskFinished();
    }

    /**
     * A failed load leaves the stored flag unchanged rather than writing false.
     */
    private void setCategoryState(boolean status, long categoryId) {
        if (status) {
            DbUtils.setCategoryDataLoaded(categoryId, status);
        }
    }

    /**
     * No-op callback used by requestBackgroundSync.
     */
    private static void ignoreResult(boolean status) {};

    private void refreshCategory18() {
        new CaseListLoader(this::onCategory18Loaded).fetchCaseList();
    }

    private void refreshCategory11() {
        new PlanTypeContactsSyncTask(this::onCategory11Loaded).syncContacts();
    }

    private void refreshCategory2015() {
        new CategorySync(this::onCategory2015Loaded).fetchEmotionalSupport();
    }

    private void refreshCategory16() {
        new ProfileSyncTask(this::onCategory16Loaded).syncProfile();
    }

    private void refreshCategory2() {
        new ProviderSyncTask(this::onCategory2Loaded).fetchDoctorProviders();
    }

    public CategoryDispatcher(CategoryLoader host, QueueListener listener) {
        this.listener = listener;
        this.host = host;
    }

    /**
     * Not counted in totalCount, so this request never delays onQueueFinished.
     */
    public void requestBackgroundSync(boolean isLoadMore) {
        // fetch notifications; the result is ignored.
        new NotificationSync(CategoryDispatcher::ignoreResult, null).fetchNotifications(50, 1, isLoadMore);
    }

    /**
     * Pairs with incrementTotal for tasks started outside dispatchCategory.
     */
    public void onQueueTaskDone() {
        onTaskFinished();
    }

    /**
     * Must run before dispatching, because dispatchCategory only adds to totalCount and never
     * resets it.
     */
    public void startQueue() {
        AppPref.setApiQueueState(GlobalConstants.QueueStatus.QUEUE_STARTED.getValue());
        totalCount = 0;
        finishedCount = 0;
    }

    /**
     * Forwards to the host and does nothing when there is none.
     */
    public void refreshView() {
        if (host != null) {
            host.refreshFromQueue();
        }
    }

    public void incrementTotal() {
        totalCount ++;
    }

    /**
     * Ids not listed in the switch start no task and add nothing to the total.
     */
    public void dispatchCategory(Category category) {
        switch (category.getCategoryId().intValue()) {
            case 2:
                totalCount ++;
                refreshCategory2();
                break;
            case 3:
                totalCount ++;
                refreshCategory3();
                break;
            case 4:
                // Counted only when the task actually starts, so a missing host or a disabled
                // healthcare feature does not leave the total waiting for a callback that never
                // arrives.
                if (AppUtils.hasFeature("healthcare") && host != null) {
                    totalCount ++;
                    host.loadCategoryData(4L, this::onCategory4Loaded);
                }
                break;
            case 5:
                if (AppUtils.hasFeature("healthcare") && host != null) {
                    totalCount++;
                    host.loadCategoryData(5L, this::onCategory5Loaded);
                }
                break;
            case 6:
                if (AppUtils.hasFeature("healthcare") && host != null) {
                    totalCount ++;
                    host.loadCategoryData(6L, this::onCategory6Loaded);
                }
                break;
            case 8:
                if (host != null) {
                    totalCount ++;
                    host.loadCategoryData(8L, this::onCategory8Loaded);
                }
                break;
            case 9:
                if (host != null) {
                    totalCount ++;
                    host.loadCategoryData(9L, this::onCategory9Loaded);
                }
                break;
            case 10:
                totalCount ++;
                refreshCategory10();
                break;
            case 11:
                totalCount ++;
                refreshCategory11();
                break;
            case 14:
                if (AppUtils.hasFeature("healthcare") && host != null) {
                    totalCount++;
                    host.loadCategoryData(14L, this::onCategory14Loaded);
                }
                break;
            case 16:
                totalCount ++;
                refreshCategory16();
                break;
            case 18:
                totalCount++;
                refreshCategory18();
                break;
            case 19:
                totalCount++;
                refreshCategory19();
                break;
            case 21:
                totalCount++;
                refreshCategory21();
                break;
            case 22:
                totalCount++;
                refreshCategory22();
                break;
            case 27:
                if (host != null) {
                    totalCount++;
                    host.loadCategoryData(27L, this::onCategory27Loaded);
                }
                break;
            case 2008:
                if (host != null) {
                    totalCount++;
                    host.loadCategoryData(2008L, this::onCategory2008Loaded);
                }
                break;
            case 2015:
                totalCount ++;
                refreshCategory2015();
                break;
            default:
                break;
        }
    }

    public interface QueueListener {
        void onQueueFinished();
    }
}
