/*
 * Downloads benefit balances and the first page of claims history, caches both locally, and
 * reports each branch through CountingTask's onSuccess or onFailure. syncBenefits starts the two
 * requests together. The balances branch saves the raw list as JSON. Only after that save does it
 * build one CommuterVo from the commuter sections and save it, then call onSuccess. The claims
 * branch replaces the stored ClaimVo rows and then calls onSuccess. A request failure or a null
 * body calls onFailure instead.
 */
package app.sync;

import app.api.ApiCallback;
import app.api.ApiManager;

import com.google.gson.Gson;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.claims.Balances;
import com.fenrimex.android.network.models.response.claims.BalancesResponse;
import com.fenrimex.android.network.models.response.claims.ClaimsHistoryResponse;
import com.fenrimex.android.network.models.response.claims.DataItem;
import com.fenrimex.android.network.models.response.claims.PlanInfoItem;
import com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;
import java.util.Locale;

public class BenefitsSyncTask extends CountingTask {

    /**
     * taskCount goes to CountingTask; one syncBenefits call yields two reports, one per branch.
     */
    public BenefitsSyncTask(int taskCount, CompletionListener listener) {
        super(listener, taskCount);
    }

    public void syncBenefits() {
        fetchBalances();
        loadClaimsHistory(1);
    }

    /**
     * Fetches one page only; syncBenefits passes 1 and no later pages are requested.
     */
    private void loadClaimsHistory(int page) {
        ApiManager.getInstance().getSecondaryApi().getClaimsHistory(page).enqueue(new ApiCallback<ClaimsHistoryResponse>() {
            @Override
            public void onFailureLogged(Integer statusCode, String error, LogFailureRequest logRequest) {
                super.onFailureLogged(statusCode, error, logRequest);
                BenefitsSyncTask.this.onFailure();
            }

            @Override
            public void onDataMessage(ClaimsHistoryResponse data, String message) {
                super.onDataMessage(data, message);

                // A null body counts as a failure for the claims branch.
                if (data != null) {
                    startCacheClaims(BenefitsSyncTask.this, data.getClaims());
                } else {
                    BenefitsSyncTask.this.onFailure();
                }
            }
        });
    }

    public void fetchBalances(){
        ApiManager.getInstance().getSecondaryApi().getBalances().enqueue(new ApiCallback<List<BalancesResponse>>() {
            @Override
            public void onFailureLogged(Integer statusCode, String error, LogFailureRequest logRequest) {
                super.onFailureLogged(statusCode, error, logRequest);
                BenefitsSyncTask.this.onFailure();
            }

            @Override
            public void onDataMessage(List<BalancesResponse> data, String message) {
                super.onDataMessage(data, message);
                if(data != null){
                    startCacheBalances(BenefitsSyncTask.this, data);
                } else {
                    BenefitsSyncTask.this.onFailure();
                }
            }
        });
    }

    /**
     * Folds every section into one shared CommuterVo and link status, as long as its slug contains
     * "commuter" in any case and it has a widget, so later sections overwrite earlier fields. The
     * object is saved even when nothing matches, with its fields unset, and success still follows.
     * The list is the non-null balances response.
     */
    private void cacheCommuterBalances(List<BalancesResponse> cachedBalances) {
        CommuterVo commuterVo = new CommuterVo();
        CommuterLinkedAccountStatus status = new CommuterLinkedAccountStatus();
        for (BalancesResponse response : cachedBalances) {
            if (response == null) continue;
            // Lower-casing with Locale.ROOT makes "Commuter" and "COMMUTER" match regardless of
            // device locale.
            if (UiUtils.isEmptyText(response.getSectionSlug()) ||
                    !response.getSectionSlug().toLowerCase(Locale.ROOT).contains("commuter") ||
                    (response.getWidget() == null)) continue;
            commuterVo.setSummary(response.getDescription());
            commuterVo.setBenefitType("Commuter");
            commuterVo.setCategoryId(20L);
            commuterVo.setAccountLinkedStatus(status);

            // No balance entries marks the account unlinked; otherwise it is linked and the
            // per-mode balances are filled.
            if (response.getWidget().getBalances() == null || response.getWidget().getBalances().isEmpty()) {
                status.setIsLinked(Boolean.FALSE);
            } else {
                status.setIsLinked(Boolean.TRUE);
                List<Balances> balances = response.getWidget().getBalances();
                for (Balances b : balances) {
                    if (b == null) continue;
                    // Dates are set before the sub-category check, so the last non-null entry's
                    // dates remain.
                    commuterVo.setBeginDate(b.getStartDate());
                    commuterVo.setEndDate(b.getEndDate());
                    if (b.getSubCategory() == null) continue;
                    if (b.getSubCategory().equalsIgnoreCase("BIKE")) {
                        commuterVo.setBicycleBalance(b.getCurrentBalance());
                    } else if (b.getSubCategory().equalsIgnoreCase("PARK")) {
                        commuterVo.setParkingBalance(b.getCurrentBalance());
                    } else if (b.getSubCategory().equalsIgnoreCase("TRANS")) {
                        commuterVo.setTransitBalance(b.getCurrentBalance());
                    }
                }
            }

            // Missing widget data skips only the provider and limits below; balances already set
            // stay.
            if (response.getWidget().getData() == null || response.getWidget().getData().isEmpty()) continue;
            List<DataItem> data = response.getWidget().getData();
            for (DataItem d : data) {
                if (d == null) continue;
                if (d.getPrimaryInfo() != null) {
                    // The carrier name wins when non-empty, else the plan name is used; the last
                    // data item with primary info decides.
                    if (!UiUtils.isEmptyText(d.getPrimaryInfo().getCarrierName())) {
                        commuterVo.setProviderName(d.getPrimaryInfo().getCarrierName());
                    } else {
                        commuterVo.setProviderName(d.getPrimaryInfo().getPlanName());
                    }
                }

                if (d.getPlanInfo() == null || d.getPlanInfo().isEmpty()) continue;
                List<PlanInfoItem> planInfo = d.getPlanInfo();

                for (PlanInfoItem planInfoItem : planInfo) {
                    if (planInfoItem == null) continue;

                    if (UiUtils.isEmptyText(planInfoItem.getKey())) continue;
                    // Only the item keyed maxPreTaxContributionCommuter, in any case, with a
                    // non-empty value gives limits.
                    if (!planInfoItem.getKey().equalsIgnoreCase("maxPreTaxContributionCommuter")) continue;
                    if (UiUtils.isEmptyText(planInfoItem.getValue())) continue;

                    // each line reads "<label>: <amount>"
                    String[] maxArray = planInfoItem.getValue().split("\n");
                    List<String> conditionalList = ListUtils.toUnmodifiableList(maxArray);
                    if (conditionalList.isEmpty()) continue;
                    for (String conditionString : conditionalList) {
                        if (UiUtils.isEmptyText(conditionString)) continue;
                        // Each line's amount is the text between the first and second colon,
                        // trimmed: "Transit: $300" gives "$300", while "Parking: 10:30" would give
                        // "10"; lines without a colon are skipped.
                        String[] parts = conditionString.split(":");
                        if (parts.length < 2) continue;
                        String result = parts[1];
                        result = result.trim();

                        // A line containing both words is taken as Transit, since that check comes
                        // first; lines with neither are ignored. Both labels reuse the plan-info
                        // item's label.
                        if (conditionString.contains("Transit")) {
                            commuterVo.setTransitMaxContributionLabel(planInfoItem.getLabel());
                            commuterVo.setTransitMaxContribution(result);
                        } else if (conditionString.contains("Parking")) {
                            commuterVo.setParkingMaxContributionLabel(planInfoItem.getLabel());
                            commuterVo.setParkingMaxContribution(result);
                        }

                    }
                }
            }
        }
        // onSuccess for the balances branch waits for this second asynchronous write.
        DbUtils.saveEntityAsync(commuterVo, this::onCommuterCached);
    }

    /**
     * Stores the whole list as one JSON row under key 2003 and chains into the commuter cache only
     * after that save.
     */
    private void cacheBalances(List<BalancesResponse> balances) {
        Gson gson = new Gson();
        DbResponse cache = new DbResponse(2003L, gson.toJson(balances));
        // save to db
        DbUtils.saveEntityAsync(cache, () -> onBalancesCached(balances));
    }

    /**
     * Deletes all stored ClaimVo rows first so only this response's claims remain.
     */
    private void cacheClaims(List<ClaimVo> claims) {
        DbUtils.deleteAllOf(ClaimVo.class);
        DbUtils.saveListAsync(claims, this::onClaimsCached);
    }

    private void onCommuterCached() {
        onSuccess();
    }

    private void onBalancesCached(List balances) {
        cacheCommuterBalances(balances);
    }

    private void onClaimsCached() {
        onSuccess();
    }

    /**
     * Static bridges from the anonymous callbacks to the private cache methods; the raw List
     * parameters are unchecked.
     */
    static void startCacheBalances(BenefitsSyncTask fragment, List balances) {
        fragment.cacheBalances(balances);
    }

    static void startCacheClaims(BenefitsSyncTask fragment, List claims) {
        fragment.cacheClaims(claims);
    }

}
