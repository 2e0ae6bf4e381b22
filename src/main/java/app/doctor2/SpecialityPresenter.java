/*
 * Loads speciality categories from the secondary API once and serves later requests from the
 * cached response. loadSpecialities uses the cache whenever it is present, online or not;
 * otherwise it fetches, stores the body in cachedResponse and passes it on. Each load feeds two
 * consumers. The optional ProvidersListener gets a ProviderF list built by ProviderViews, and the
 * view gets the specialities of the category whose slug matches the search type. Failures and
 * empty bodies give both consumers null.
 */
package app.doctor2;

import app.api.ApiManager;
import app.ui.base.BasePresenter;
import app.provider.ui.ProviderViews;

import com.fenrimex.android.network.models.response.provider.DoctorSpecialitiesResponse;
import com.fenrimex.android.network.models.response.provider.ProviderF;
import com.fenrimex.android.network.models.response.provider.SpecialityData;
import com.fenrimex.android.network.models.response.provider.SpecialityResponse;
import com.fenrimex.android.network.models.response.speciality.Speciality;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecialityPresenter extends BasePresenter<SpecialityView> {

    /**
     * First non-null body received; once set it is never cleared, so later loads skip the network.
     */
    private SpecialityResponse cachedResponse;
    /**
     * Optional receiver of the provider list; it must be set before a load to be notified.
     */
    private ProvidersListener listener;

    public SpecialityPresenter(SpecialityView hostView) {
        super(hostView);
    }

    private void fetchSpecialities(final String searchType) {
        updateProgress(true);
        ApiManager.getInstance().getSecondaryApi().getSpecialities().enqueue(new Callback<SpecialityResponse>() {
            @Override
            public void onFailure(Call<SpecialityResponse> call, Throwable t) {
                updateProgress(false);
                String message = UiUtils.getAppString(2131821175);
                forwardMessage(message, null);

                if (getHostView() != null) {
                    getHostView().showSpecialities(null);
                }

                if (listener != null) {
                    listener.onProvidersLoaded(null);
                }
            }

            @Override
            public void onResponse(Call<SpecialityResponse> call, Response<SpecialityResponse> response) {
                updateProgress(false);
                // Retrofit gives a null body for unsuccessful HTTP responses, so error codes take
                // this path as well.
                if (response.body() == null) {
                    if (getHostView() != null) {
                        getHostView().showSpecialities(null);
                    }

                    if (listener != null) {
                        listener.onProvidersLoaded(null);
                    }

                    String message = UiUtils.getAppString(2131821175);
                    forwardMessage(message, null);
                } else {
                    cachedResponse = response.body();
                    if (listener != null) {
                        notifyProviders(cachedResponse);
                    }
                    // The listener is notified before the view gets the specialities.
                    buildSpecialities(searchType, cachedResponse);
                }
            }
        });
    }


    /**
     * Picks the first category whose slug equals searchType ignoring case, copies its two flags
     * and converts its specialities. With no match the view still gets a response with an empty
     * list.
     */
    private void buildSpecialities(String searchType, SpecialityResponse specialityResponse) {
        DoctorSpecialitiesResponse response = new DoctorSpecialitiesResponse();
        List<Speciality> specialities = new ArrayList<>(0);

        if (specialityResponse != null) {
            List<SpecialityData> specialityData = specialityResponse.getData();
            if (specialityData != null && !specialityData.isEmpty()) {
                for (SpecialityData provider : specialityData) {
                    String slug = provider.getSearchCategorySlug();
                    if (slug.equalsIgnoreCase(searchType)) {

                        // The category-select-only flag takes the value of the
                        // custom-typing-allowed field.
                        response.setCategorySelectOnly(provider.getCustomSpecialtyTypingAllowed());
                        response.setSpecialtySelectionAllowed(provider.getSpecialtySelectionAllowed());

                        List<com.fenrimex.android.network.models.response.provider.Speciality> provideSpecialities = provider.getSpeciality();

                        // A matching category without specialities is skipped, so a later category
                        // with the same slug can still supply the list, though its flags overwrite
                        // the earlier ones.
                        if (provideSpecialities == null) {
                            continue;
                        }
                        for (com.fenrimex.android.network.models.response.provider.Speciality speciality : provideSpecialities) {
                            Speciality item = new Speciality();
                            int code = 0;
                            try {
                                // An id such as "42" becomes code 42.
                                code = Integer.parseInt(speciality.getServiceTypeId());

                            } catch (NumberFormatException e) {
                                // a non-numeric id keeps code 0
                            }
                            item.setCode(code);
                            item.setName(speciality.getName());
                            item.setSelected(speciality.isSelected());
                            specialities.add(item);
                        }

                        // Stops after the first matching category that had a list.
                        break;
                    }
                }
            }
        }

        response.setSpecialities(specialities);
        if (getHostView() != null) {
            getHostView().showSpecialities(response);
        }
    }

    /**
     * A null response or null data gives the listener null rather than an empty list.
     */
    public void notifyProviders(SpecialityResponse response) {
        if (response != null && response.getData() != null) {
            List<ProviderF> providers = ProviderViews.buildSpecialityList(response);
            if (listener != null) {
                listener.onProvidersLoaded(providers);
            }
        } else {
            if (listener != null) {
                listener.onProvidersLoaded(null);
            }
        }
    }

    /**
     * Offline with no cache, only a toast is shown and neither the view nor the listener is
     * called.
     */
    public void loadSpecialities(final String searchType) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            if (cachedResponse != null) {
                if (listener != null) {
                    notifyProviders(cachedResponse);
                }
                buildSpecialities(searchType, cachedResponse);
            } else {
                fetchSpecialities(searchType);
            }
        } else {
            if (cachedResponse != null) {
                if (listener != null) {
                    notifyProviders(cachedResponse);
                }
                buildSpecialities(searchType, cachedResponse);
            } else {
                UiUtils.showToast(UiUtils.getAppString(2131821177));
            }
        }
    }

    public void setListener(ProvidersListener listener) {
        this.listener = listener;
    }

    public interface ProvidersListener {
        public void onProvidersLoaded(List<ProviderF> providers);
    }
}
