/*
 * Loads the claims screen's balances, claims history and commuter summary, using locally stored
 * copies first and fetching from the server when the network is available. Server results are
 * written to the local database first. Only the save callbacks hide progress and pass the data to
 * the host view, so what is shown is what was stored. Each balances save also builds the commuter
 * summary from the commuter section of those balances, then saves and shows it. The host view may
 * be gone by the time a callback runs, so every show step checks it for null.
 */
package com.fenrimex.android.ui.claims;

import com.fenrimex.android.network.models.response.common.ApiResponse;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.R;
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
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * Presenter for Claims UI.
 */
public class ClaimsPresenter extends BasePresenter<ClaimsView> {

    public ClaimsPresenter(ClaimsView host) {
        super(host);
    }

    /**
     * Cached balances are shown at once and then refreshed from the server when online, and an
     * empty list counts as no cache. With no cache it only fetches. Offline with no cache, nothing
     * is shown and no message is sent. Every refresh ends in onBalancesCached, which also rebuilds
     * the commuter summary.
     */
    public void loadBalances() {
        List<BalancesResponse> dbBalances = readCachedBalances();

        if (dbBalances != null && !dbBalances.isEmpty()) {
            showBalances(dbBalances);
            if (ApiResponseHandler.isNetworkAvailable()) {
                loadBalancesFromServer();
            }
            return;
        }

        if (ApiResponseHandler.isNetworkAvailable()) {
            loadBalancesFromServer();
        }
    }


    /**
     * Cached claims for the plan type are shown without a server refresh, and only an empty or
     * missing cache leads to a fetch. Balances are loaded on every call, whatever happened to the
     * claims.
     */
    public void loadClaims(int planTypeId) {
        List<ClaimVo> dbClaims = readCachedClaims(planTypeId);
        if (dbClaims != null && !dbClaims.isEmpty()) {
            showClaims(planTypeId, dbClaims);
        } else if (ApiResponseHandler.isNetworkAvailable()) {
            loadClaimsFromServer(planTypeId);
        }

        loadBalances();
    }

    /**
     * Unlike loadClaims, this skips the cache and always fetches when online. Offline, it forwards
     * the network-check message with no log request.
     */
    public void loadClaimsHistory(int planTypeId) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadClaimsFromServer(planTypeId);
        } else {
            forwardMessage(UiUtils.getAppString(R.string.msg_please_check_network_connection), null);
        }
    }

    /**
     * With no stored commuter, the balances are fetched instead, because the commuter summary is
     * only built from balances, in onBalancesCached.
     */
    public void loadCommuter() {
        CommuterVo commuterVo = DbUtils.loadById(CommuterVo.class, 20L);
        if (commuterVo != null) {
            showCommuter(commuterVo);
        } else if (ApiResponseHandler.isNetworkAvailable()) {
            loadBalancesFromServer();
        }
    }

    public void loadCommuterStatus() {
        if (ApiResponseHandler.isNetworkAvailable()) {
           fetchCommuterMessage();
        } else {
            forwardMessage(UiUtils.getAppString(R.string.msg_please_check_network_connection), null);
        }
    }

    /**
     * After non-null data, progress stays on until the save finishes and onBalancesCached hides
     * it. Null data or a failure hides it here, and only a failure forwards the error text and log
     * request to the host.
     */
    private void loadBalancesFromServer() {
        updateProgress(true);

        final Call<ApiResponse<List<BalancesResponse>>> callBalances = ApiManager.getInstance().getSecondaryApi().getBalances();
        callBalances.enqueue(new ApiCallback<List<BalancesResponse>>() {
            @Override
            public void onFailureLogged(Integer httpCode, String errorMsg, LogFailureRequest logRequest) {
                super.onFailureLogged(httpCode, errorMsg, logRequest);
                updateProgress(false);
                forwardMessage(errorMsg, logRequest);
            }

            @Override
            public void onDataMessage(List<BalancesResponse> data, String msg) {
                super.onDataMessage(data, msg);
                if (data != null) {
                    cacheBalances(data);
                } else {
                    updateProgress(false);
                }
            }
        });
    }

    /**
     * Uses the same progress pattern as loadBalancesFromServer. planTypeId is captured by the
     * anonymous callback so it can be passed to cacheClaims and reach the view with the result.
     */
    private void loadClaimsFromServer(final int planTypeId) {
        updateProgress(true);

        Call<ApiResponse<ClaimsHistoryResponse>> claims = ApiManager.getInstance().getSecondaryApi()
                .getClaimsHistory(planTypeId);
        claims.enqueue(new ApiCallback<ClaimsHistoryResponse>() {
            @Override
            public void onFailureLogged(Integer httpCode, String errorMsg, LogFailureRequest logRequest) {
                super.onFailureLogged(httpCode, errorMsg, logRequest);
                updateProgress(false);
                forwardMessage(errorMsg, logRequest);
            }

            @Override
            public void onDataMessage(ClaimsHistoryResponse data, String msg) {
                super.onDataMessage(data, msg);
                if (data != null) {
                    cacheClaims(data.getClaims(), planTypeId);
                } else {
                    updateProgress(false);
                }
            }
        });
    }


    private void showBalances(List<BalancesResponse> balances) {
        if (getHostView() != null) {
            getHostView().onBalancesLoaded(balances);
        }
    }

    private void showClaims(int planTypeId, List<ClaimVo> claims) {
        if (getHostView() != null) {
            getHostView().onClaimsLoaded(planTypeId, claims);
        }
    }

    private void showCommuter(CommuterVo commuter) {
        if (getHostView() != null) {
            getHostView().onCommuterLoaded(commuter);
        }
    }

    /**
     * Balances are cached as one JSON string in the DbResponse row with id 2003, the id
     * cacheBalances writes. The TypeToken keeps the List element type, so Gson rebuilds
     * BalancesResponse objects. Returns null when no such row exists.
     */
    private List<BalancesResponse> readCachedBalances() {
        DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 2003L);
        if (dbResponse != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<BalancesResponse>>() {
            }.getType();
            return gson.fromJson(dbResponse.getResponse(), listType);
        }

        return null;
    }

    private List<ClaimVo> readCachedClaims(int planTypeId) {
        return DbUtils.findClaimsByPlanType(planTypeId);
    }

    /**
     * Builds one CommuterVo from every balances entry whose section slug contains "commuter" in
     * any letter case and whose widget has non-empty balances and data lists. When several entries
     * qualify, each overwrites the fields the one before it set, so the last one wins. When none
     * qualifies, a CommuterVo with none of these fields set is still saved and shown.
     */
    private void buildAndCacheCommuter(final List<BalancesResponse> balancesResponseList) {
        CommuterVo commuterVo = new CommuterVo();
        CommuterLinkedAccountStatus linkedAccountStatus = new CommuterLinkedAccountStatus();

        for (BalancesResponse response : balancesResponseList) {
            if (response != null && !UiUtils.isEmptyText(response.getSectionSlug())
                    && response.getSectionSlug().toLowerCase(Locale.ROOT).contains("commuter")
                    && response.getWidget() != null
                    && response.getWidget().getBalances() != null
                    && !response.getWidget().getBalances().isEmpty()
                    && response.getWidget().getData() != null
                    && !response.getWidget().getData().isEmpty()
            ) {
                commuterVo.setSummary(response.getDescription());
                commuterVo.setBenefitType("Commuter");
                commuterVo.setCategoryId(20L);
                commuterVo.setAccountLinkedStatus(linkedAccountStatus);

                //set balance data
                if (response.getWidget().getBalances() != null && !response.getWidget().getBalances().isEmpty()) {
                    linkedAccountStatus.setIsLinked(true);
                    // Each non-null balance overwrites the begin and end dates, so the dates come
                    // from the last one. The sub-category picks the balance field by a
                    // case-insensitive match on BIKE, PARK or TRANS, and any other sub-category
                    // sets no balance.
                    for (Balances balances : response.getWidget().getBalances()) {
                        if (balances != null) {
                            commuterVo.setBeginDate(balances.getStartDate());
                            commuterVo.setEndDate(balances.getEndDate());
                            if ("BIKE".equalsIgnoreCase(balances.getSubCategory())) {
                                commuterVo.setBicycleBalance(balances.getCurrentBalance());
                            } else if ("PARK".equalsIgnoreCase(balances.getSubCategory())) {
                                commuterVo.setParkingBalance(balances.getCurrentBalance());
                            } else if ("TRANS".equalsIgnoreCase(balances.getSubCategory())) {
                                commuterVo.setTransitBalance(balances.getCurrentBalance());
                            }
                        }
                    }
                } else {
                    linkedAccountStatus.setIsLinked(false);
                }

                //set max data
                for (DataItem dataItem : response.getWidget().getData()) {
                    if (dataItem != null) {
                        if (dataItem.getPrimaryInfo() != null) {
                            if (!UiUtils.isEmptyText(dataItem.getPrimaryInfo().getCarrierName())) {
                                commuterVo.setProviderName(dataItem.getPrimaryInfo().getCarrierName());
                            } else {
                                commuterVo.setProviderName(dataItem.getPrimaryInfo().getPlanName());
                            }
                        }

                        if (dataItem.getPlanInfo() != null && !dataItem.getPlanInfo().isEmpty()) {
                            for (PlanInfoItem planInfoItem : dataItem.getPlanInfo()) {
                                // Only plan info whose key is maxPreTaxContributionCommuter,
                                // ignoring case, and whose value has text is parsed.
                                if (planInfoItem != null && !UiUtils.isEmptyText(planInfoItem.getKey())
                                        && planInfoItem.getKey().equalsIgnoreCase("maxPreTaxContributionCommuter")
                                        && !UiUtils.isEmptyText(planInfoItem.getValue())) {

                                    // collect entries of the form "Label: $amount"
                                    List<String> matches = new ArrayList<>();
                                    // A match is a run of letters, a colon, optional spaces, a
                                    // dollar sign and digits. For example, "Transit: $300 Parking:
                                    // $250" gives "Transit: $300" and "Parking: $250" after
                                    // trimming. Only the letters right before the colon count, so
                                    // "Mass Transit: $300" yields "Transit: $300".
                                    Matcher matcher = Pattern.compile("[a-zA-Z]+:\\s*\\$\\d+\\s*").matcher(planInfoItem.getValue());
                                    while (matcher.find()) {
                                        if (!UiUtils.isEmptyText(matcher.group(0))) {
                                            matches.add(matcher.group(0).trim());
                                        }
                                    }

                                    if (!matches.isEmpty()) {
                                        for (String matchedText : matches) {
                                            if (!UiUtils.isEmptyText(matchedText)) {
                                                // "Transit" is tested before "Parking", and both
                                                // tests are case-sensitive. The stored maximum is
                                                // the text from the dollar sign to the end, such as
                                                // "$300", and each limit takes the plan info's
                                                // label.
                                                if (matchedText.contains("Transit")) {
                                                    String maxTransit = matchedText.substring(matchedText.indexOf("$"), matchedText.length());
                                                    commuterVo.setTransitMaxContributionLabel(planInfoItem.getLabel());
                                                    commuterVo.setTransitMaxContribution(maxTransit);
                                                } else if (matchedText.contains("Parking")) {
                                                    String maxParking = matchedText.substring(matchedText.indexOf("$"), matchedText.length());
                                                    commuterVo.setParkingMaxContributionLabel(planInfoItem.getLabel());
                                                    commuterVo.setParkingMaxContribution(maxParking);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The summary reaches the view only after the asynchronous save finishes, through
        // onCommuterCached.
        DbUtils.saveEntityAsync(commuterVo, () -> onCommuterCached(commuterVo));
    }

    /**
     * On success, the returned string goes to the host's openUrl. A failure only hides progress
     * and, unlike the other fetches, forwards no message.
     */
    private void fetchCommuterMessage() {
        updateProgress(true);

        Call<ApiResponse<String>> commuterMessage = ApiManager.getInstance().getSecondaryApi().getCommuterMessage();
        commuterMessage.enqueue(new ApiCallback<String>() {
            @Override
            public void onFailureLogged(Integer httpCode, String errorMsg, LogFailureRequest logRequest) {
                super.onFailureLogged(httpCode, errorMsg, logRequest);
                updateProgress(false);
            }

            @Override
            public void onDataMessage(String data, String msg) {
                super.onDataMessage(data, msg);
                updateProgress(false);
                if (getHostView() != null) {
                    getHostView().openUrl(data);
                }
            }
        });
    }

    /**
     * Writes the list as JSON into the DbResponse row with id 2003 that readCachedBalances reads,
     * then continues in onBalancesCached once the save completes.
     */
    private void cacheBalances(List<BalancesResponse> balances) {
        DbUtils.saveEntityAsync(new DbResponse(2003L, new Gson().toJson(balances)),
                () -> onBalancesCached(balances));
    }

    /**
     * Every stored ClaimVo is deleted, not only those of this plan type, so after a fetch the
     * cache holds just the claims from that latest fetch.
     */
    private void cacheClaims(List<ClaimVo> claims, final int planTypeId) {
        DbUtils.deleteAllOf(ClaimVo.class);
        DbUtils.saveListAsync(claims, () -> onClaimsCached(planTypeId, claims));
    }

    private void onCommuterCached(CommuterVo commuterVo) {
        showCommuter(commuterVo);
    }

    /**
     * Progress is hidden and balances are shown before the commuter summary is rebuilt, so the
     * balances appear without waiting for the commuter save.
     */
    private void onBalancesCached(List<BalancesResponse> balances) {
        updateProgress(false);
        showBalances(balances);

        buildAndCacheCommuter(balances);
    }

    private void onClaimsCached(int planTypeId, List<ClaimVo> claims) {
        updateProgress(false);
        showClaims(planTypeId, claims);
    }
}
