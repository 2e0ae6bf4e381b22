/*
 * Manages the user's saved doctors and keeps a local Provider table in step with the server.
 * Online, loadDoctors clears the table and refills it page by page through fetchPage and
 * storeProviders; offline, it shows what is stored. toggleBookmark sends a save or a remove
 * request. A successful save rewrites the local row through storeProviderAndNotify, and a
 * successful removal deletes it. The view learns each outcome through onBookmarkResult,
 * onUnbookmarkResult or showDoctors.
 */
package app.doctor2;

import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsTracker;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;
import app.provider.ui.ProviderViews;

import com.fenrimex.android.db.CompletionCallback;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.provider.MyDoctorResponse;
import com.fenrimex.android.network.models.response.provider.NextPage;
import com.fenrimex.android.network.models.response.provider.SaveDoctorRequest;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class MyDoctorsPresenter extends BasePresenter<MyDoctorsView> {

    /**
     * Rows requested per server page; also used to build the NextPage objects made locally.
     */
    private final int pageSize = 5;

    public MyDoctorsPresenter(MyDoctorsView hostView) {
        super(hostView);
    }

    /**
     * Shows progress without delay and sends the save request; on success the provider is stored
     * locally before the view hears of it. A null provider does nothing.
     */
    private void bookmarkDoctor(final Provider provider) {
        if (provider == null) return;

        getHostView().setProgressVisible(true, 0);

        SaveDoctorRequest request = buildSaveRequest(provider);
        ApiManager.getInstance().getSecondaryApi().saveDoctor(request).enqueue(new ApiCallback<String>(this, 0) {
            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest data) {
                super.onFailureLogged(code, message, data);
                updateProgress(false);
                if (getHostView() != null) {
                    getHostView().onBookmarkResult(provider, false);
                    getHostView().showError(message);
                }
            }

            @Override
            public void onDataMessage(String data, String message) {
                super.onDataMessage(data, message);
                updateProgress(false);
                AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_BOOKMARKED.value);
                storeProviderAndNotify(provider, true);
            }
        });
    }

    /**
     * Removes the provider's row from the local table; unbookmarkDoctor calls it after the server
     * confirms the removal.
     */
    private void persistProvider(final Provider provider) {
        DbUtils.deleteProvider(provider);
    }

    /**
     * The request carries the provider ID as text, so ID 12 is sent as "12".
     */
    private SaveDoctorRequest buildSaveRequest(Provider provider) {
        return new SaveDoctorRequest(provider.getProviderID() + "");
    }

    private void storeProviderAndNotify(final Provider provider, final boolean isBookmark) {
        if (provider != null) {
            // Stamps the row with the current time in milliseconds before it is written.
            provider.setCreatedDate(new Date().getTime());
        }

        // Deleting first and then saving replaces any existing row for the provider; the view is
        // notified only after the asynchronous save completes.
        DbUtils.deleteProvider(provider);
        DbUtils.saveEntityAsync(provider, new CompletionCallback() {
            @Override
            public void done() {
                if (getHostView() != null) {
                    getHostView().onBookmarkResult(provider, isBookmark);
                }
            }
        });
    }

    /**
     * Writes a page of providers asynchronously, then shows them with paging data chosen in the
     * completion callback.
     */
    private void storeProviders(final List<Provider> providers, final NextPage nextPage, final int pageNumber) {
        DbUtils.saveListAsync(providers, new CompletionCallback() {
            @Override
            public void done() {

                if (nextPage != null) {

                    // For page 0 the paging data is built locally: with 5 rows stored it becomes
                    // NextPage(5, 5, 15, "DB").
                    if (pageNumber == 0) { // first page
                        getHostView().showDoctors(providers, new NextPage(pageSize, providers.size(),
                                providers.size() + pageSize * 2, "DB"));
                    } else {

                        if (!UiUtils.isEmptyText(nextPage.getNextUrl())) {
                            getHostView().showDoctors(providers, nextPage);
                        } else {
                            // With no next URL the offset is set to the total count, which marks
                            // the list as complete.
                            nextPage.setOffset(nextPage.getTotalSearchCount()); // no next page
                            getHostView().showDoctors(providers, nextPage);
                        }
                    }

                } else {
                    // Without paging data from the server, the rows are shown with a null
                    // NextPage.
                    getHostView().showDoctors(providers, null);
                }
            }
        });
    }

    /**
     * Requests one page of saved doctors of pageSize rows; a non-empty page is stored before it is
     * shown.
     */
    public void fetchPage(final int pageNumber) {

        ApiManager.getInstance().getSecondaryApi().getSavedDoctors(pageSize, pageNumber).enqueue(new ApiCallback<MyDoctorResponse>(this, 0) {
            @Override
            public void onEmailError(Integer code, EmpEmailErrorResponse errorResponse) {
                super.onEmailError(code, errorResponse);
                getHostView().showDoctors(null, null);
                updateProgress(false);
            }

            @Override
            public void onDataMessage(MyDoctorResponse response, String message) {
                super.onDataMessage(response, message);
                if (response != null && response.getData() != null) {
                    List<Provider> providers = ProviderViews.toProviders(response.getData());
                    if (providers != null && !providers.isEmpty()) {
                        storeProviders(providers, response.getNextPage(), pageNumber);
                    } else {
                        getHostView().showDoctors(null, null);
                    }
                } else {
                    // A response without data on page 0 also wipes the local table; for later
                    // pages the stored rows stay.
                    if (pageNumber == 0) {
                        DbUtils.deleteAllOf2(Provider.class);
                        getHostView().showDoctors(null, null);
                    } else {
                        getHostView().showDoctors(null, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<MyDoctorResponse>> call, Throwable t) {
                // A transport failure shows an empty list and hides progress.
                getHostView().showDoctors(null, null);
                updateProgress(false);
            }
        });
    }

    /**
     * Sends the remove request. On success the local row is deleted, an analytics event is sent
     * and the view is told; both failure paths report false and hide progress.
     */
    public void unbookmarkDoctor(final Provider provider) {
        if (provider == null) return;

        updateProgress(true);
        SaveDoctorRequest request = buildSaveRequest(provider);
        ApiManager.getInstance().getSecondaryApi().removeSavedDoctor(request).enqueue(new ApiCallback<String>(this, 0) {
            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest data) {
                super.onFailureLogged(code, message, data);

                if (getHostView() != null) {
                    getHostView().onUnbookmarkResult(provider, false);
                }

                updateProgress(false);
            }

            @Override
            public void onDataMessage(String data, String message) {
                super.onDataMessage(data, message);

                persistProvider(provider);
                AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_UNBOOKMARKED.value);

                if (getHostView() != null) {
                    getHostView().onUnbookmarkResult(provider, true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                if (getHostView() != null) {
                    getHostView().onUnbookmarkResult(provider, false);
                }

                updateProgress(false);
            }
        });
    }

    /**
     * Returns all stored providers sorted by their natural ordering.
     */
    public List<Provider> getDoctors() {
        List<Provider> doctors = DbUtils.loadAll2(Provider.class);
        Collections.sort(doctors);
        return doctors;
    }

    /**
     * Online, the local table is cleared and page 0 is fetched, so the stored list is rebuilt from
     * the server.
     */
    public void loadDoctors() {
        updateProgress(true);
        List<Provider> doctors = DbUtils.loadAll2(Provider.class);
        Collections.sort(doctors);
        int size = doctors != null && !doctors.isEmpty() ? doctors.size() : 0;
        if (ApiResponseHandler.isNetworkAvailable()) {
            DbUtils.setCategoryDataLoaded(24L, true);
            DbUtils.deleteAllOf2(Provider.class);
            fetchPage(0);
        } else {
            if (getHostView() != null) {
                // Offline, the stored rows come with locally built paging data, so 3 rows give
                // NextPage(5, 3, 13, "DB").
                getHostView().showDoctors(doctors, new NextPage(pageSize, size, size + pageSize * 2, "DB"));
            }
            updateProgress(false);
        }
    }

    /**
     * The provider's saved flag picks the request: true sends the save and false the removal.
     * Offline, the view gets a failed result for the same branch and a toast is shown.
     */
    public void toggleBookmark(final Provider provider) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            if (provider.getIsDoctorSaved()) {
                bookmarkDoctor(provider);
            } else {
                unbookmarkDoctor(provider);
            }
        } else {
            if (getHostView() != null) {
                if (provider.getIsDoctorSaved()) {
                    getHostView().onBookmarkResult(provider, false);
                } else {
                    getHostView().onUnbookmarkResult(provider, false);
                }
            }

            UiUtils.showToast(UiUtils.getAppString(2131821177));
        }
    }
}
