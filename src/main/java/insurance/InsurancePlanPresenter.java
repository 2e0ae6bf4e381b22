/*
 * Presenter that keeps the user's bookmarked plans and, on each data refresh, tells the view
 * whether there is anything to show. onDataRefreshed hides progress and looks for a bookmark with
 * a non-empty carrier plan id. If one exists, it sends the local "updateCapability" broadcast and
 * calls showPlans; otherwise it calls showNoPlans. clearBookmarks resets the list and both
 * indexes.
 */
package insurance;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlan;
import com.fenrimex.android.utils.UiUtils;

import dental.DentalScreenListener;

import app.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InsurancePlanPresenter extends BasePresenter<InsuranceView> implements DentalScreenListener {
    private int carrierIndex = 0;

    private int planIndex = 0;

    /**
     * keeps track of bookmarked plans
     */
    private List<BookmarkedPlan> bookmarkedPlans = new ArrayList<>();

    public InsurancePlanPresenter(InsuranceView hostView) {
        super(hostView);
    }

    private void broadcastCapabilityUpdate() {
        // Sent in-process through LocalBroadcastManager; only receivers registered for the
        // "updateCapability" action get it.
        Intent intent = new Intent("updateCapability");
        LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
    }

    @Override
    public void onDataRefreshed() {
        updateProgress(false);

        boolean hasPlans = false;

        // Stops at the first usable bookmark. For example, [null, plan with empty id, plan with
        // id] gives true at the third item. An empty list, or one holding only nulls and empty
        // ids, leads to showNoPlans.
        if (!bookmarkedPlans.isEmpty()) {
            Iterator<BookmarkedPlan> iterator = bookmarkedPlans.iterator();
            while (iterator.hasNext()) {
                BookmarkedPlan plan = iterator.next();
                if (plan != null && !UiUtils.isEmptyText(plan.getSfdcCarrierPlanId())) {
                    hasPlans = true;
                    break;
                }
            }
        }

        if (hasPlans) {
            // The broadcast goes out even when no host view is attached.
            broadcastCapabilityUpdate();
            if (getHostView() != null) {
                getHostView().showPlans();
            }
        } else {
            if (getHostView() != null) {
                getHostView().showNoPlans();
            }
        }
    }

    /**
     * Returns the live list, so callers' additions are what onDataRefreshed checks.
     */
    public List<BookmarkedPlan> getBookmarkedPlans() {
        return bookmarkedPlans;
    }

    public void clearBookmarks() {
        planIndex = 0;
        carrierIndex = 0;
        bookmarkedPlans.clear();
    }

}
