/*
 * Runs provider searches against the secondary API and hands the results to a DoctorSearchView.
 * search checks connectivity, and then searchDoctors builds a query of ten rows per page through
 * buildSearchParams. loadPage runs a separate search of five rows per page, keyed on the stored
 * postal code. Both callbacks convert the response rows with toProviderList and keep them in the
 * providers field that currentProviders exposes. They also pick a disclaimer text to show with the
 * rows. The field is overwritten by each response, so it reflects only the latest completed
 * request.
 */
package app.doctor2;

import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsTracker;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest;
import com.fenrimex.android.network.models.response.provider.FindProvider;
import com.fenrimex.android.network.models.response.provider.FindProviderResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorSearchPresenter extends BasePresenter<DoctorSearchView> {

    /**
     * Latest converted result list, replaced by every callback; null when the last response
     * failed, was empty or carried no next-page data.
     */
    private List<Provider> providers;

    public DoctorSearchPresenter(DoctorSearchView hostView) {
        super(hostView);
    }

    private void searchDoctors(final FindADoctorRequest request) {

        // Only the first page turns on the progress indicator, so loading later pages does not
        // cover the list already shown.
        if (request.getPageNumber() == 1) {
            updateProgress(true);
        }

        Map<String, Object> queryMap = buildSearchParams(request);
        ApiManager.getInstance().getSecondaryApi().findDoctors(queryMap).enqueue(new ApiCallback<FindProviderResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest data) {
                super.onFailureLogged(code, message, data);
                // Clearing the list before notifying the view means currentProviders reports no
                // results after a failure, and the view gets -1 as the total count.
                providers = null;
                updateProgress(false);
                forwardMessage(message, data);

                AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_SEARCH_FAILED.value);

                if (getHostView() != null) {
                    getHostView().showSearchResults(providers, -1, null, 0);
                }
            }

            @Override
            public void onDataMessage(FindProviderResponse response, String message) {
                super.onDataMessage(response, message);
                updateProgress(false);
                // The view receives -1 and offset 0 when no usable page data arrives, as on an
                // empty response.
                int results = -1;
                int offset = 0;
                Object message2 = null;
                if (response != null && response.getData() != null && !response.getData().isEmpty()) {

                    // Rows are only kept when the response carries next-page data, since the total
                    // count and offset come from it; data without it is treated as no result.
                    if (response.getNextPage() != null) {
                        results = response.getNextPage().getTotalSearchCount();
                        offset = response.getNextPage().getOffset();
                        providers = toProviderList(response.getData());
                    } else {
                        providers = null;
                    }

                    // A non-empty default disclaimer wins over the additional info; if both are
                    // missing the view gets null.
                    if (!UiUtils.isEmptyText(response.getDefaultDisclaimer())) {
                        message2 = response.getDefaultDisclaimer();
                    } else if (response.getAdditionalInfo() != null) {
                        message2 = response.getAdditionalInfo();
                    }
                } else {
                    providers = null;
                }

                if (getHostView() != null) {
                    getHostView().showSearchResults(providers, results, message2, offset);
                }
            }
        });
    }

    /**
     * Turns the request into query parameters, leaving out empty text fields and a distance of
     * zero or less; a null request gives an empty map. The version entry is always sent with a
     * non-null request.
     */
    private Map<String, Object> buildSearchParams(FindADoctorRequest request) {
        Map<String, Object> queryMap = new HashMap<>(0);

        if (request != null) {
            if (!UiUtils.isEmptyText(request.getProviderTypeCode())) {
                queryMap.put("searchCode", request.getProviderTypeCode());
            }
            if (!UiUtils.isEmptyText(request.getZipCode())) {
                queryMap.put("postalCode", request.getZipCode());
            }
            if (request.getDistance() > 0) {
                queryMap.put("distance", request.getDistance());
            }

            queryMap.put("version", 2.0);

            if (!UiUtils.isEmptyText(request.getDoctorName())) {
                queryMap.put("searchTerm", request.getDoctorName());
            }

            // Pages hold ten rows, so page 3 sends offset (3 - 1) * 10 = 20; page 1, page 0 and
            // negative numbers all send offset 0.
            if (request.getPageNumber() > 1) {
                queryMap.put("limit", 10);
                queryMap.put("offset", (request.getPageNumber() - 1) * 10);
            } else {
                queryMap.put("limit", 10);
                queryMap.put("offset", 0);
            }
        }

        return queryMap;
    }

    /**
     * Shared failure path for loadPage: hides progress, forwards the message and passes the
     * current list with -1 to the view.
     */
    private void handleSearchFailure(String message, LogFailureRequest data) {
        updateProgress(false);
        forwardMessage(message, data);

        if (getHostView() != null) {
            getHostView().showSearchFailure(providers, -1);
        }
    }

    /**
     * Maps each API row onto a Provider entity, then sorts the result by Provider's natural
     * ordering, so the display order need not follow the server's order.
     */
    private List<Provider> toProviderList(List<FindProvider> findProviders) {
        List<Provider> providers = new ArrayList<>(0);
        for (FindProvider provider : findProviders) {
            Provider provider1 = new Provider();
            provider1.setProviderID(provider.getId());
            provider1.setFirstName(provider.getName());
            provider1.setZipCode(provider.getPostalCode());
            provider1.setAddress1(provider.getAddress());
            provider1.setCity(provider.getCity());
            provider1.setState(provider.getState());
            provider1.setPhoneNumber(provider.getPhone());

            // Comma-separated phone and speciality strings become lists, so "a,b" gives two
            // entries; Arrays.asList returns a fixed-size list.
            provider1.setPhoneNumbers(Arrays.asList(provider.getPhone().split(",")));
            provider1.setSpecialities(Arrays.asList(provider.getSpeciality().split(",")));
            // Coordinates are stored as text, so 40.5 becomes "40.5".
            provider1.setLatitude(provider.getLat() + "");
            provider1.setLongitude(provider.getLng() + "");
            provider1.setName(provider.getName());

            provider1.setDistance((float) provider.getDistance());

            // Only type codes P, V and D, in any letter case, carry a saved flag; every other or
            // missing code stores null rather than false.
            if (provider.getProviderTypeCode() != null && (provider.getProviderTypeCode().equalsIgnoreCase("P")
                    || provider.getProviderTypeCode().equalsIgnoreCase("V")
                    || provider.getProviderTypeCode().equalsIgnoreCase("D"))) {
                provider1.setIsDoctorSaved(provider.isBookmarked());
            } else {
                provider1.setIsDoctorSaved(null);
            }
            provider1.setEmployeesPick(provider.getEmployeesPick());
            provider1.setRating(provider.getRatings());
            provider1.setIsAcceptingNewPatients(provider.isAcceptingNewPatients());
            provider1.setLanguages(provider.getLanguages());

            providers.add(provider1);
        }

        Collections.sort(providers);

        return providers;
    }

    /**
     * Runs a search of five rows per page for the postal code kept in AppPref, optionally narrowed
     * by the doctor name from the request.
     */
    public void loadPage(final int page, FindADoctorRequest request) {
        if (getHostView() != null) {
            getHostView().showProgress(true);
        }
        Map<String, Object> queryMap = new HashMap<>(0);
        queryMap.put("postalCode", AppPref.getPinCode());

        if (request != null) {
            if (!UiUtils.isEmptyText(request.getDoctorName())) {
                queryMap.put("searchTerm", request.getDoctorName());
            }
        }

        // Page 1 sends no limit or offset, leaving paging to the server's defaults; page 3 sends
        // limit 5 and offset (3 - 1) * 5 = 10.
        if (page > 1) {
            queryMap.put("limit", 5);
            queryMap.put("offset", (page - 1) * 5);
        }
        ApiManager.getInstance().getSecondaryApi().searchProviders(queryMap).enqueue(new ApiCallback<FindProviderResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest data) {
                super.onFailureLogged(code, message, data);
                // The view first gets showSearchFailure with the current list and then
                // showSearchResults with a null list and count 0.
                handleSearchFailure(message, data);

                if (getHostView() != null) {
                    getHostView().showSearchResults(null, 0, null, 0);
                }
            }

            @Override
            public void onDataMessage(FindProviderResponse response, String message) {
                super.onDataMessage(response, message);
                updateProgress(false);
                int results = -1;
                int offset = 0;
                Object message2 = null;
                if (response != null && response.getData() != null && !response.getData().isEmpty()) {

                    // Unlike searchDoctors, a total count of zero or less also discards the rows.
                    if (response.getNextPage() != null && response.getNextPage().getTotalSearchCount() > 0) {
                        results = response.getNextPage().getTotalSearchCount();
                        offset = response.getNextPage().getOffset();
                        providers = toProviderList(response.getData());
                    } else {
                        providers = null;
                    }

                    if (!UiUtils.isEmptyText(response.getDefaultDisclaimer())) {
                        message2 = response.getDefaultDisclaimer();
                    } else if (response.getAdditionalInfo() != null) {
                        message2 = response.getAdditionalInfo();
                    }
                } else {
                    providers = null;
                }

                if (getHostView() != null) {
                    getHostView().showSearchResults(providers, results, message2, offset);
                }
            }
        });
    }

    /**
     * Returns the list from the last completed response, or null; callers get the field itself.
     */
    public List<Provider> currentProviders() {
        return providers;
    }

    /**
     * Without a network nothing is requested and only a message is forwarded; progress is not
     * touched.
     */
    public void search(FindADoctorRequest request) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            searchDoctors(request);
        } else {
            forwardMessage(UiUtils.getAppString(2131821177), null);
        }
    }

    /**
     * Delegates to search with the same request.
     */
    public void submitSearch(FindADoctorRequest request) {
        search(request);
    }
}
