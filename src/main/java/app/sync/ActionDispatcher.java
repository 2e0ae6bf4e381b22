/*
 * Maps a numeric action to one sync operation and starts it with the caller's CompletionListener.
 * Most actions construct a dedicated task object and call its fetch or sync method, passing the
 * listener through so the task reports back on its own. Actions 4, 5, 6, 8, 9, 14 and 27 are
 * instead handed to the CategoryLoader, some only when the healthcare product is enabled. Each
 * dispatch call starts at most one operation and returns without waiting for it.
 */
package app.sync;

import app.adapter.base.CategoryLoader;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

/**
 * Routes a given {@code actionId} to the corresponding sync task and starts it via
 * {@link #dispatch(CompletionListener)}, or hands the action to the
 * {@link CategoryLoader} for categories that listener refreshes itself.
 */
class ActionDispatcher {
    private long actionId;
    /**
     * May be null; every delegated branch checks it, so with a null handler the delegated actions
     * start nothing.
     */
    private CategoryLoader actionHandler;

    ActionDispatcher(long actionId, CategoryLoader actionHandler) {
        this.actionId = actionId;
        this.actionHandler = actionHandler;
    }

    void dispatch(CompletionListener l) {
        // The long id is narrowed to int for the switch, so only ids in int range can match; for
        // example 2015 selects the emotional-support fetch, while 12 has no case and falls to the
        // default.
        switch ((int) actionId) {
            case 1:
                new BenefitsSyncTask(2, l).syncBenefits();
                break;
            case 2:
                new ProfileSyncTask(l).syncProfile();
                break;
            case 3:
                new CategorySync(l).fetchUrgentMedical();
                break;
            case 4:
                // Actions 4, 5, 6 and 14 reach the category loader only when the healthcare
                // product is enabled; actions 8, 9 and 27 below skip that check.
                if (AppUtils.isProductEnabled("healthcare")) {
                    if (actionHandler != null) actionHandler.loadCategoryData(actionId, l);
                }
                break;
            case 5:
                if (AppUtils.isProductEnabled("healthcare")) {
                    if (actionHandler != null) actionHandler.loadCategoryData(actionId, l);
                }
                break;
            case 6:
                if (AppUtils.isProductEnabled("healthcare")) {
                    if (actionHandler != null) actionHandler.loadCategoryData(actionId, l);
                }
                break;
            case 8:
                if (actionHandler != null) actionHandler.loadCategoryData(actionId, l);
                break;
            case 9:
                if (actionHandler != null) actionHandler.loadCategoryData(actionId, l);
                break;
            case 10:
                new PelroToLoader(l).fetchPelroTo();
                break;
            case 11:
                new PlanTypeContactsSyncTask(l).syncContacts();
                break;
            case 13:
                new Retirement401kSync(1, l).loadBalances();
                break;
            case 14:
                if (AppUtils.isProductEnabled("healthcare")) {
                    if (actionHandler != null) actionHandler.loadCategoryData(14L, l);
                }
                break;
            case 15:
                // The payslip fetch runs only when both the employee id and the organisation id
                // stored in preferences are non-empty.
                if (!UiUtils.isEmptyText(AppPref.getEmpId()) && !UiUtils.isEmptyText(AppPref.getOrgId())) {
                    new PaySlipSync(1, l).fetchPaySlips();
                }
                break;
            case 16:
                new ProviderSyncTask(l).fetchDoctorProviders();
                break;
            case 18:
                new CaseListLoader(l).fetchCaseList();
                break;
            case 19:
                new DependentsSync(l).loadDependents();
                break;
            case 20:
                new BenefitsSyncTask(1, l).fetchBalances();
                break;
            case 21:
                new ResourceSync(l).refresh();
                break;
            case 22:
                new QuanoTixSync(l).loadCareTypes();
                break;
            case 27:
                if (actionHandler != null) actionHandler.loadCategoryData(27L, l);
                break;
            case 2015:
                new CategorySync(l).fetchEmotionalSupport();
                break;
            default:
                // No-op for unsupported actions
                break;
        }
    }
}
