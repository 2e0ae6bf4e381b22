/*
 * Shows the results of a doctor or dentist provider search as a paged, selectable list inside
 * ProviderListActivityV2, with a distance filter, an employee-pick toggle, bookmarking, a
 * long-press copy menu and a disclaimer sheet. onCreate reads the request and provider type from
 * the arguments and builds the two presenters. onContentViewCreated binds the views, and its call
 * to initFilterOptions issues the first search. Responses come back through showSearchResults or
 * showSearchFailure, which grow the shared providers list and paging state (pageNumber, isLoading,
 * isLastPage, resultCount) that the scroll listener reads to request more pages. Results and the
 * current selection go back to the host through onTaskResult with code 33.
 */
package com.fenrimex.android.ui.provider.v2.fragment;

import android.text.TextUtils;
import app.provider.data.ProviderSearchViewModel;

import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.result.contract.StartActivityForResultContract;

import app.adapter.base.SelectionChangeListener;
import app.adapter.base.DialogCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.dialogs.CustomAlertDialog;
import app.doctor.NumberListener;
import app.doctor2.DoctorSearchPresenter;
import app.doctor2.DoctorSearchView;
import app.doctor2.MyDoctorsPresenter;
import app.doctor2.MyDoctorsView;
import app.location.ui.GifLoadingDialog;
import app.providerlist.ProviderListAdapter;
import app.provider.ui.ProviderViews;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest;
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest;
import com.fenrimex.android.network.models.response.provider.AdditionalInfo;
import com.fenrimex.android.network.models.response.provider.NextPage;
import com.fenrimex.android.network.models.response.speciality.Speciality;
import com.fenrimex.android.ui.quanotix.v3.models.QuanoTixRequest;
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;


import notifications.NotificationActionListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters and as the adapter's item, selection and retry listener, so
 * most public methods here are callbacks driven by those collaborators rather than by the fragment
 * itself.
 */
public class ProviderResultsFragment extends LoadingFragment implements ItemClickListener<Provider>,
        DoctorSearchView, NumberListener, SelectionChangeListener, MyDoctorsView, NotificationActionListener, RetryListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Passed to the host when opening provider details and to the failure dialog, so those can
     * route back to this fragment.
     */
    public static final String fragmentTag = "B";
    /**
     * Stays null until the first response arrives, then accumulates later pages in the same list
     * instance; showSearchFailure replaces it outright, possibly with null.
     */
    private List<Provider> providers;
    private ProviderListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Read from the arguments: 3 selects the dentist request, while 4 and 5 enable merging of
     * updatedProviders into the list.
     */
    private int providerType;
    private int browseType;
    private DoctorSearchPresenter presenter;
    private MyDoctorsPresenter bookmarkPresenter;
    private ProviderVo providerVo;
    private TextView titleText;
    private ImageView infoButton;
    private ImageView mapButton;
    private File cacheFile;
    private String headerText;
    private AdditionalInfo additionalInfo;
    private RelativeLayout emptyLayout;
    private LinearLayoutCompat footerBar;
    private FindADoctorRequest doctorRequest;
    private GifLoadingDialog progressDialog;
    private boolean isRefreshing;
    /**
     * Starts at 1, is incremented once per showSearchResults call, and is reset to 1 whenever the
     * filter or employee-pick state changes.
     */
    private int pageNumber = 1;
    /**
     * When true, the next updateResultCount hands the results to the host and clears the flag, so
     * the delivery happens once.
     */
    private boolean resultPending = false;
    private RelativeLayout footerLayout;
    /**
     * Total record count from the latest response; -1 after a failure, which makes the title fall
     * back to the generic search title.
     */
    private int resultCount;
    private boolean employeePickEnabled = false;
    private boolean allowBookmark;
    private LinearLayout employeePickRow;
    private CheckBox employeePickCheckBox;
    /**
     * Set by requestPage and cleared by showSearchResults, so the scroll listener cannot fire a
     * second page request while one is in flight.
     */
    private boolean isLoading = false;
    private TextView filterText;
    /**
     * Becomes true when a response reports zero total records, which stops the scroll listener and
     * blocks appending.
     */
    private boolean isLastPage = false;
    private ImageView viewButton;
    private SearchDentistRequest dentistRequest;
    private List<Provider> selectedProviders = new ArrayList<>();
    /**
     * Replacement entries matched to the list by provider ID; merged in refreshResults and when
     * the fragment is shown again.
     */
    private List<Provider> updatedProviders = new ArrayList<>();
    private List<Speciality> specialities = new ArrayList<>(0);

    /**
     * Filled from the filterOptions string array; positions in it are the filter indexes shared
     * with the distance filter sheet.
     */
    List<String> filterOptions = new ArrayList<>(0);
    /**
     * Defaults to the second option, so the filterOptions array must hold at least two entries.
     */
    private int filterIndex = 1;
    private String selectedFilter;
    private AlertDialog alertDialog;
    private String specialistType;
    /**
     * Set when a row's menu button is tapped; the context menu and the clipboard copy both read
     * it.
     */
    private Provider contextProvider = null;
    /**
     * Lets only one failure dialog show at a time until onRetry clears it.
     */
    private boolean errorShown = false;
    private QuanoTixRequest quanoTixRequest = null;
    private ProviderSearchViewModel searchViewModel = null;
    ActivityResultLauncher<Intent> resultLauncher;

    /**
     * The launcher is registered in the constructor because AndroidX requires registration before
     * the fragment is created; a RESULT_OK result clears the current selection.
     */
    public ProviderResultsFragment() {
        resultLauncher = registerForActivityResult(new StartActivityForResultContract(), result -> onFilterResult(result));
    }

    /**
     * A null argument keeps the stored header, so the button stays visible as long as any header
     * text has ever been set.
     */
    private void updateInfoButton(String headerText) {
        if (headerText != null)
            this.headerText = headerText;

        if (this.headerText == null) {
            infoButton.setVisibility(View.GONE);
            return;
        } else {
            infoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the option labels, selects the one at filterIndex, shows it, and then starts the
     * first search through reloadResults; filterText and infoButton must already be bound when
     * this runs.
     */
    private void initFilterOptions() {
        TypedArray stringArray = getResources().obtainTypedArray(R.array.filterOptions);
        for (int index = 0; index < stringArray.length(); index++) {
            filterOptions.add(stringArray.getString(index));
        }
        // TypedArray instances are shared resources and must be recycled after reading.
        stringArray.recycle();
        selectedFilter = filterOptions.get(filterIndex);
        filterText.setText(selectedFilter);
        setResultPending(resultPending);
        reloadResults(false);
    }

    /**
     * Casts the host to ProviderListActivityV2, so it must only run when the host is that
     * activity; updateResultCount checks this before calling.
     */
    private void updateResultTitle(String title) {
        ((ProviderListActivityV2) getHostActivity()).setProviderTitle(title);
        setTitleText(title);
        if (((ProviderListActivityV2) getHostActivity()).resultsFragment != null)
            ((ProviderListActivityV2) getHostActivity()).resultsFragment.refreshTitle();
    }

    /**
     * Empty titles are ignored, so the previous title stays in place.
     */
    private void setTitleText(String title) {
        if (!UiUtils.isEmptyText(title))
            titleText.setText(title);
    }

    /**
     * Bookmarking is off unless the arguments carry allowBookMark as true; registering the list
     * for a context menu enables the copy menu that onItemAction opens.
     */
    private void setupRecyclerView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        allowBookmark = false;
        if (this.getArguments() != null) {
            allowBookmark = this.getArguments().getBoolean("allowBookMark", false);
        }
        // The fragment is passed in three listener roles, so item clicks, selection changes and
        // retries all arrive back here.
        adapter = new ProviderListAdapter(this, this, allowBookmark, this);
        recyclerView.setAdapter(adapter);
        this.registerForContextMenu(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The three values are the attached child count, the total adapter item count and
                // the first visible position, named as they stand.
                int firstVisibleItemPosition = layoutManager.getChildCount();
                int totalItemsCount = layoutManager.getItemCount();
                // A page is requested when not loading, not at the last page, fewer items are held
                // than resultCount, and child count plus first visible position reaches the item
                // count; for example 8 children with position 12 first and 20 items gives 20 >=
                // 20, which loads more if resultCount is above 20.
                int visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                // load the next page once the end of the list is reached
                if (!isLoading && !isLastPage && totalItemsCount < resultCount &&
                        firstVisibleItemPosition + visibleItemCount >= totalItemsCount &&
                        visibleItemCount >= 0) {
                    // requestPage sets isLoading, so later scroll events do nothing until
                    // showSearchResults clears it.
                    requestPage();
                }

            }
        });
    }

    /**
     * Shown at most once per install because the preference flag is set right after showing, and
     * only when bookmarking is allowed; it is checked after every non-empty result.
     */
    private void showFirstUseDialog() {
        if (allowBookmark && !AppPref.isDoctorBookMarkInfoShown()) {
            new CustomAlertDialog(requireContext(),
                    getString(R.string.doctor_search_first_time_letter), getString(R.string.doctor_search_first_time_message),
                    true, true,
                    getString(R.string.autoselect_close),
                    null, null, null).show();
            AppPref.setDoctorBookMarkInfoShown(true);
        }
    }

    /**
     * Any dialog still tracked is dismissed first, so at most one message dialog from this
     * fragment is open.
     */
    private void showMessageDialog(String title, String msg, String positive, String negative,
                                   boolean isCancelable) {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
        alertDialog = DialogHelper.showChoiceDialog(requireContext(), title, msg, positive, negative,
                isCancelable, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    /**
     * Only for provider types 4 and 5: each updated entry replaces the first list entry whose
     * provider ID matches ignoring case, and unmatched entries are dropped; updated entries need a
     * non-null ID because equalsIgnoreCase is called on it.
     */
    private void mergeUpdatedProviders() {
        if (providerType == 4 || providerType == 5) {
            if (updatedProviders != null && providers != null) {
                for (Provider updated : updatedProviders) {
                    int index = 0;
                    for (Provider provider : providers) {
                        if (updated.getProviderID().equalsIgnoreCase(provider.getProviderID())) {
                            providers.set(index, updated);
                            break;
                        }
                        index++;
                    }
                }
            }
        }
    }

    /**
     * Forwards the loading flag and the current filter label to the host's results fragment, if
     * one is attached.
     */
    private void updateActivityLoading(boolean isLoading) {
        if (((ProviderListActivityV2) getHostActivity()).resultsFragment != null) {
            ((ProviderListActivityV2) getHostActivity()).resultsFragment.setBookmarkState(isLoading, selectedFilter);
        }
    }

    /**
     * Does nothing unless the map fragment is found by its tag.
     */
    private void setFragmentProgress(boolean value) {
        Fragment frag = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV2.Companion.getTag());
        if (frag instanceof ProviderMapFragmentV2) {
            ((ProviderMapFragmentV2) frag).showProgress(value);
        }
    }

    /**
     * Pops the top back-stack entry, but only when the map fragment is present.
     */
    private void dismissProgressFragment() {
        Fragment fMap = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV2.Companion.getTag());
        if (fMap instanceof ProviderMapFragmentV2) {
            getHostActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Chooses by runtime type: a String becomes the header text, an AdditionalInfo drives the
     * disclaimer, and anything else, including null, falls back to the stored header, then the
     * stored info, and otherwise hides the info button.
     */
    private void applyAdditionalInfo(Object additionalInfoObject) {
        if (additionalInfoObject instanceof String) {
            updateInfoButton((String) additionalInfoObject);
        } else if (additionalInfoObject instanceof AdditionalInfo) {
            showDisclaimer((AdditionalInfo) additionalInfoObject);
        } else {
            if (headerText != null) {
                updateInfoButton(headerText);
            } else if (this.additionalInfo != null) {
                showDisclaimer(additionalInfo);
            } else {
                infoButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prefers the first address line, then the full address, and returns an empty string when
     * neither is set or no provider is chosen.
     */
    private String getDisplayAddress() {
        if (contextProvider != null) {
            if (!UiUtils.isEmptyText(contextProvider.getAddress1())) {
                return contextProvider.getAddress1();
            } else if (!UiUtils.isEmptyText(contextProvider.getFullAddress())) {
                return contextProvider.getFullAddress();
            }
        }
        return "";
    }

    /**
     * Matches the whole label ignoring case, so "25 miles" gives 25, while any other label such as
     * "100 Miles" gives the default of 10; a null label throws.
     */
    private int parseDistanceMiles(String text) {
        if (text.equalsIgnoreCase("5 Miles")) {
            return 5;
        } else if (text.equalsIgnoreCase("10 Miles")) {
            return 10;
        } else if (text.equalsIgnoreCase("25 Miles")) {
            return 25;
        } else if (text.equalsIgnoreCase("50 Miles")) {
            return 50;
        }
        return 10;
    }

    /**
     * These labels title the context menu items and prefix the copied text.
     */
    private String getAddressLabel() {
        return "Address";
    }

    private String getNameLabel() {
        return "Name";
    }

    private String getPhoneLabel() {
        return "Phone Number";
    }

    /**
     * Hides the button while there are no providers; otherwise it adopts new info only while the
     * button is hidden, and then overwrites the disclaimer heading and description with the app's
     * own strings.
     */
    private void showDisclaimer(AdditionalInfo additionalInfo) {
        if (providers == null || providers.isEmpty()) {
            infoButton.setVisibility(View.GONE);
            return;
        }
        if (infoButton.getVisibility() == View.GONE) {
            if (additionalInfo != null)
                this.additionalInfo = additionalInfo;

            if (this.additionalInfo == null) {
                infoButton.setVisibility(View.GONE);
                return;
            } else {
                infoButton.setVisibility(View.VISIBLE);
            }
            this.additionalInfo.setDisclaimerDetailHeading(getString(R.string.disclaimer_dialog_title));
            this.additionalInfo.setDisclaimerDetailDesc(getString(R.string.disclaimer_detail_desc));
        }
    }

    /**
     * Marks the host activity result as OK once there is at least one provider, and toggles the
     * footer to match.
     */
    private void updateResultState() {
        if (providers != null && !providers.isEmpty() && footerBar != null && getHostActivity() != null) {
            getHostActivity().setResult(Activity.RESULT_OK);
            setFooterVisible(true);
        } else if (footerBar != null)
            setFooterVisible(false);
    }

    /**
     * Merges pending updates before handing the list to the adapter, then reapplies the stored
     * result count to refresh the title and empty state.
     */
    private void refreshResults(int errorResId, boolean showIconError) {
        mergeUpdatedProviders();
        adapter.setProvidersCompact(providers, showIconError);
        updateResultCount(resultCount);
    }

    /**
     * Logs and stores the count, then sets the title: -1 gives the generic title, otherwise a
     * "found" title with the count, for example 45.
     */
    private void updateResultCount(int resultCount) {
        logResultCount(resultCount);
        this.resultCount = resultCount;
        if (getHostActivity() instanceof ProviderListActivityV2) {
            if (this.resultCount == -1) {
                updateResultTitle(getString(R.string.doctor_search_title));
            } else {
                updateResultTitle(getString(R.string.doctor_search_found_result, this.resultCount));
            }
        }
        // With nothing to show, the empty layout replaces the list and a pending result is
        // delivered with null arguments, so the host is still answered.
        if (providers == null || providers.isEmpty()) {
            AnalyticsTracker.logDoctorSearchNoResult();
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            footerBar.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
            if (resultPending) {
                resultPending = false;
                getHostActivity().onTaskResult(33, null);
            }
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        footerBar.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        // A pending result carries every loaded provider under "dentists" and the current
        // selection under "provider".
        if (resultPending) {
            resultPending = false;
            Bundle args = new Bundle();
            args.putParcelableArray("dentists", AppUtils.toParcelables(providers));
            args.putParcelableArray("provider", AppUtils.toParcelables(selectedProviders));
            getHostActivity().onTaskResult(33, args);
        }
    }

    private void onFilterResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            resetSelection();
        }
    }

    /**
     * Shows the adapter's footer row, then requests pageNumber through the path that matches the
     * current mode: the employee-pick path uses loadPage, the doctor path writes the page into the
     * request and resubmits it.
     */
    private void requestPage() {
        this.isLoading = true;
        if (adapter != null) {
            adapter.setFooterVisible(true);
            adapter.notifyItemsChanged();
        }
        if (employeePickEnabled) {
            presenter.loadPage(pageNumber, doctorRequest);
        } else if (providerType == 3) {
            dentistRequest.setPageNumber(pageNumber);
        } else {
            doctorRequest.setPageNumber(pageNumber);
            presenter.submitSearch(doctorRequest);
        }
    }

    /**
     * Failures report -1, and those are not logged.
     */
    private void logResultCount(int resultCount) {
        if (resultCount != -1) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.RESULT_COUNT.value, resultCount + "");
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_PROVIDER_RESULT.eventName, bundle);
        }
    }

    /**
     * No allowBookMark flag is set here, so bookmarking is off for dentist results; onCreate
     * decodes the "speciality" value with Gson as a JSON list of Speciality when it is not empty.
     */
    public static ProviderResultsFragment newDentistInstance(int browseType,
                                                             String doctorTitle,
                                                             SearchDentistRequest request,
                                                             String specialistType, ProviderVo providerVo) {
        Bundle bundle = new Bundle();
        // provider type 3 is the dentist search
        bundle.putInt("provider_type", 3);
        bundle.putInt("browse_type", browseType);
        bundle.putParcelable("find_dentist_request", Parcels.wrap(request));
        bundle.putParcelable("provider", Parcels.wrap(providerVo));
        bundle.putString("speciality", doctorTitle);
        bundle.putString("specialitist", specialistType);
        ProviderResultsFragment fragment = new ProviderResultsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No browse_type is stored here, so onCreate reads it as 0.
     */
    public static ProviderResultsFragment newDoctorInstance(int providerType, boolean allowBookmark, String specialistTitle,
                                                            FindADoctorRequest request,
                                                            String specialistType, ProviderVo providerVo) {
        Bundle bundle = new Bundle();
        bundle.putInt("provider_type", providerType);
        bundle.putParcelable("find_doctor_request", Parcels.wrap(request));
        bundle.putParcelable("provider", Parcels.wrap(providerVo));
        bundle.putBoolean("allowBookMark", allowBookmark);
        bundle.putString("speciality", specialistTitle);
        bundle.putString("specialitist", specialistType);
        ProviderResultsFragment fragment = new ProviderResultsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Closes the map fragment if present, then delivers the full list and the selection with code
     * 33 whether or not a result was pending, and logs the list-to-map switch.
     */
    public void sendSelectionResult() {
        dismissProgressFragment();
        Bundle args = new Bundle();
        args.putParcelableArray("dentists", AppUtils.toParcelables(providers));
        args.putParcelableArray("provider", AppUtils.toParcelables(selectedProviders));
        getHostActivity().onTaskResult(33, args);
        AnalyticsTracker.logDoctorSearchListToMapSwitch();
    }

    /**
     * Opens the disclaimer sheet: a "dental" specialist type, matched ignoring case, uses the
     * stored info with browse type 9; otherwise the plain header text is used when there is no
     * info, else the info with this fragment's browse type.
     */
    private void showSortDialog() {
        if (!UiUtils.isEmptyText(specialistType) && specialistType.equalsIgnoreCase("dental")) {
            DisclaimerBottomSheetFragment.Companion.newInstance(additionalInfo, 9)
                    .show(getChildFragmentManager(), DisclaimerBottomSheetFragment.Companion.getTag());
        } else {
            if (this.additionalInfo == null) {
                DisclaimerBottomSheetFragment.Companion.newInstanceForPlainDisclaimer(getString(R.string.additional_information), this.headerText, this.browseType)
                        .show(getChildFragmentManager(), DisclaimerBottomSheetFragment.Companion.getTag());
            } else {
                DisclaimerBottomSheetFragment.Companion.newInstance(additionalInfo, this.browseType)
                        .show(getChildFragmentManager(), DisclaimerBottomSheetFragment.Companion.getTag());
            }

        }
    }

    /**
     * Looks the provider up with equals; when it is not in the list nothing changes, otherwise the
     * saved flag is set and the adapter is given the list again.
     */
    private void updateSavedProvider(Provider provider, boolean isSaved) {
        int index = providers.indexOf(provider);
        if (index == -1)
            return;
        if (isSaved) {
            provider.setIsDoctorSaved(true);
        } else {
            provider.setIsDoctorSaved(false);
        }
        providers.set(index, provider);
        adapter.setProvidersCompact(providers, false);

    }

    /**
     * Clears the adapter's checkmarks and the selection list together so they stay in step.
     */
    private void resetSelection() {
        this.adapter.setAllSelected(false);
        selectedProviders.clear();
    }

    /**
     * Binds the toolbar and list views, builds the adapter, and then initFilterOptions starts the
     * first search; that call needs filterText and infoButton, which are bound above it.
     */
    @Override
    protected void onContentViewCreated(View fragmentView) {
        super.onContentViewCreated(fragmentView);
        titleText = fragmentView.findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        setTitleText((((ProviderListActivityV2) getHostActivity()).getProviderTitle()));
        View backView = fragmentView.findViewById(R.id.reminder_order_back);
        backView.setOnClickListener(this);
        fragmentView.findViewById(R.id.reminder_order_next).setVisibility(View.GONE);
        mapButton = fragmentView.findViewById(R.id.toolbar_options__right);
        mapButton.setVisibility(View.INVISIBLE);
        infoButton = fragmentView.findViewById(R.id.toolbar_menu_left);
        footerBar = fragmentView.findViewById(R.id.more);
        setFooterVisible(false);
        infoButton.setColorFilter(ContextCompat.getColor(
                requireContext(), R.color.font_color));
        infoButton.setOnClickListener(this);
        footerBar.setOnClickListener(this);
        mapButton.setImageResource(R.drawable.location_2);
        mapButton.setOnClickListener(this);
        initViews(fragmentView);

        emptyLayout = fragmentView.findViewById(R.id.empty_layout_no_record);
        employeePickRow = fragmentView.findViewById(R.id.employee_pick_row);
        footerLayout = fragmentView.findViewById(R.id.messages_fragment_footer);
        recyclerView = fragmentView.findViewById(R.id.general_list);
        LinearLayout employeePickContainer = fragmentView.findViewById(R.id.employee_pick_container);
        employeePickCheckBox = fragmentView.findViewById(R.id.employee_pick_check);
        filterText = fragmentView.findViewById(R.id.filter_text);
        viewButton = fragmentView.findViewById(R.id.select_time_period);
        setupRecyclerView(fragmentView);
        initFilterOptions();
        employeePickRow.setOnClickListener(this);

        employeePickCheckBox.setOnCheckedChangeListener(this);

        if (getHostActivity() != null) {
            progressDialog = new GifLoadingDialog(getHostActivity());
            progressDialog.setCancelable(false);
        }
        // The employee-pick control is shown only when the provider settings explicitly enable it
        // and the app has not hidden it.
        if (providerVo != null && providerVo.getShowEmployeesPickFilter() != null && providerVo.getShowEmployeesPickFilter() && !AppUtils.isEmployeePickHidden()) {
            employeePickContainer.setVisibility(View.VISIBLE);
        } else {
            employeePickContainer.setVisibility(View.INVISIBLE);
        }
        if (providerType == 3) {
            infoButton.setVisibility(View.GONE);
        }
        // Receives the label chosen in the distance filter sheet opened by showFilterDialog on the
        // child fragment manager.
        getChildFragmentManager().setFragmentResultListener("selectedFilter", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                selectedFilter = bundle.getString("selectedFilter");
                filterText.setText(selectedFilter);
                // Picking the option already active only updates the label; any other choice
                // restarts paging from page 1 with an empty list and searches again.
                int newFilterIndex = filterOptions.indexOf(selectedFilter);
                if (newFilterIndex == filterIndex)
                    return;
                pageNumber = 1;
                isLastPage = false;
                if (providers != null) {
                    providers.clear();
                }
                filterIndex = newFilterIndex;
                setResultPending(resultPending);
                updateActivityLoading(false);
                reloadResults(false);
            }
        });
    }

    /**
     * The listener is detached around the change so setting the box from code does not trigger
     * onCheckedChanged and a new search.
     */
    public void setEmployeePickChecked(boolean isChecked) {
        employeePickCheckBox.setOnCheckedChangeListener(null);
        employeePickCheckBox.setChecked(isChecked);
        employeePickCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Replaces an entry found by equals and refreshes the adapter; unknown providers are ignored,
     * and the list must already be loaded.
     */
    public void updateProvider(Provider provider) {
        int index = providers.indexOf(provider);
        if (index == -1)
            return;

        providers.set(index, provider);
        adapter.setProvidersCompact(providers, false);
    }

    @Override
    public void onRefresh() {
        setFooterVisible(true);
    }

    /**
     * Keeps the caller's list as given; the merge happens on the next refresh or when the fragment
     * is shown again.
     */
    public void setUpdatedProviders(List<Provider> providers) {
        this.updatedProviders = providers;
    }

    /**
     * Replaces any earlier selection with this single provider.
     */
    public void setSelectedProvider(Provider provider) {
        selectedProviders.clear();
        selectedProviders.add(provider);
    }

    public void setSpecialistType(String specialistType) {
        this.specialistType = specialistType;
    }

    public void setResultPending(boolean pending) {
        this.resultPending = pending;
    }

    /**
     * Does nothing until at least one provider is loaded; hiding uses INVISIBLE, so the footer
     * keeps its layout space.
     */
    public void setFooterVisible(boolean isVisible) {
        if (footerBar != null) {
            if (providers == null || providers.isEmpty()) {
                return;
            }
            if (isVisible) {
                footerBar.setVisibility(View.VISIBLE);
            } else {
                footerBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The position argument is not used; visibility alone drives the loading overlay over the
     * list.
     */
    @Override
    public void setProgressVisible(boolean visible, long position) {
        if (visible) {
            showLoading(0L, recyclerView);
        } else {
            hideLoading(recyclerView);
        }
    }

    /**
     * Map mode loads page 1 of the doctor request directly; list mode refreshes the info button,
     * converts the filter label to miles and searches with that distance.
     */
    public void reloadResults(boolean isMap) {
        isRefreshing = false;
        this.isLastPage = false;
        if (isMap) {
            presenter.loadPage(1, doctorRequest);
        } else {
            if (headerText != null) {
                updateInfoButton(headerText);
            } else if (additionalInfo != null) {
                showDisclaimer(additionalInfo);
            }
            int distance = parseDistanceMiles(selectedFilter);
            applyDistance(distance);
        }
    }

    @Override
    public void onActionTriggered(Object result) {

    }

    /**
     * A status of true means the bookmark was removed, so the saved flag becomes !status: true
     * gives unsaved, false leaves the provider saved.
     */
    @Override
    public void onUnbookmarkResult(Provider provider, boolean status) {
        if (!isAdded())
            return;
        showProgress(false);
        setFragmentProgress(false);
        if (status) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.DOCTOR_NAME.value, provider.getFullName());
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_UNSAVED.eventName, bundle);
        }
        updateSavedProvider(provider, !status);
    }

    /**
     * Dentist searches store the distance and page and hide the info button; doctor searches store
     * both and submit the search.
     */
    public void applyDistance(int distance) {
        if ( providerType == 3) {
            dentistRequest.setDistance(distance);
            dentistRequest.setPageNumber(pageNumber);
            infoButton.setVisibility(View.GONE);
        } else {
            doctorRequest.setDistance(distance);
            doctorRequest.setPageNumber(pageNumber);
            presenter.search(doctorRequest);
        }
    }

    @Override
    public void showDoctors(List<Provider> doctors, NextPage nextPage) {
        showProgress(false);
    }

    /**
     * Acts only when the adapter has marked the provider's bookmark as clicked; the result comes
     * back through onBookmarkResult or onUnbookmarkResult.
     */
    public void onBookmarkClicked(Provider provider) {
        if (provider != null && provider.isBookmarkClicked()) {
            setFragmentProgress(true);
            bookmarkPresenter.toggleBookmark(provider);
        }
    }

    /**
     * Stores the page index before requesting it, because requestPage reads pageNumber.
     */
    @Override
    public void onPageChanged(int pageCount, int pageIndex) {
        pageNumber = pageIndex;
        requestPage();
    }

    /**
     * Ignored once detached. For example, page 1 with 20 providers and totalRec 45 leaves
     * pageNumber at 2, the list at 20 and resultCount at 45, so scrolling to the end asks for page
     * 2.
     */
    @Override
    public void showSearchResults(List<Provider> providers, int errorResId, Object additionalValue, int totalRec) {
        if (!isAdded())
            return;
        pageNumber++;
        isLoading = false;
        // The first response adopts the presenter's list; later ones are appended unless the last
        // page was already reached.
        if (this.providers == null) {
            this.providers = providers;
        } else if (providers != null && !isLastPage) {
            this.providers.addAll(providers);
            getHostActivity().setResult(Activity.RESULT_OK);
        }

        if (this.providers == null && providers == null) {
            mapButton.setVisibility(View.INVISIBLE);
            footerLayout.setVisibility(View.INVISIBLE);
        } else {
            mapButton.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
        }

        // Computed after the append, so a response reporting zero records is still added before
        // paging stops.
        isLastPage = totalRec == 0;
        updateResultState();
        boolean isInfoAvailable = headerText != null || additionalInfo != null;
        if (this.providers == null || this.providers.isEmpty()) {
            infoButton.setVisibility(View.GONE);
        } else {
            // New additional info is applied only when none is stored yet or the button is
            // currently hidden.
            if (!isInfoAvailable || infoButton.getVisibility() == View.GONE) {
                applyAdditionalInfo(additionalValue);
            }
            showFirstUseDialog();
        }
        // Stored before refreshResults, which passes it on to updateResultCount for the title.
        resultCount = totalRec;
        refreshResults(errorResId, false);
        if (adapter != null) {
            adapter.setFooterVisible(false);
            adapter.notifyItemsChanged();
        }
    }

    /**
     * Clearing the list keeps the same instance, so the next response is appended into it;
     * reloadResults also resets isLastPage so that append is allowed.
     */
    public void toggleEmployeePick(boolean isChecked) {
        if (providers != null) {
            providers.clear();
        }
        ProviderViews.styleSelectionState(isChecked, employeePickCheckBox, filterText, viewButton, employeePickRow);
        if (isChecked) {
            pageNumber = 1;
            employeePickEnabled = true;
            updateActivityLoading(true);
            reloadResults(true);
        } else {
            pageNumber = 1;
            employeePickEnabled = false;
            updateActivityLoading(false);
            reloadResults(false);
        }
    }

    @Override
    public void onRetry() {
        errorShown = false;
    }

    /**
     * Out-of-range positions are ignored; removal drops the first equal entry, and selecting the
     * same row twice adds it twice.
     */
    @Override
    public void onSelectionChanged(int position, boolean isSelected) {
        if (providers != null && position > -1 && position < providers.size()) {
            if (isSelected) {
                selectedProviders.add(providers.get(position));
            } else {
                selectedProviders.remove(providers.get(position));
            }
        }
    }

    public void setFooterEnabled(boolean isEnabled) {
        if (footerBar != null) {
            footerBar.setEnabled(isEnabled);
        }
    }

    @Override
    public void onItemClick(int pos, Provider tag, View button) {
        openProviderDetails(tag);
    }

    public String getSelectedFilter() {
        return selectedFilter;
    }

    /**
     * Empty messages only stop the map progress indicator.
     */
    @Override
    public void showError(final String errorMessage) {
        setFragmentProgress(false);
        if (!UiUtils.isEmptyText(errorMessage)) {
            showMessageDialog(null, errorMessage,
                    UiUtils.getAppString(R.string.autoselect_close), "", true);
        }
    }

    /**
     * Offline, the box is set back to its old state with the listener detached, so no search
     * starts and no event repeats.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            UiUtils.showToast(getString(R.string.internet_not_available));
            employeePickCheckBox.setOnCheckedChangeListener(null);
            employeePickCheckBox.setChecked(!isChecked);
            employeePickCheckBox.setOnCheckedChangeListener(this);
            return;
        }
        AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_EMPLOYERPICK.value);
        toggleEmployeePick(isChecked);
    }

    /**
     * The map button opens the share screen with the list as JSON, or "[]" before any results; the
     * footer sends the selection to the host.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        switch (viewId) {
            case R.id.reminder_order_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.toolbar_options__right:
                ShareProviderFragment shareProviderFragment =    providers != null ? ShareProviderFragment.Companion
                            .newInstance(new Gson().toJson(providers)) : ShareProviderFragment.Companion
                        .newInstance("[]")  ;
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), shareProviderFragment, ShareProviderFragment.Companion.getTAG(), true);
                break;
            case R.id.toolbar_menu_left:
                showSortDialog();
                break;
            case R.id.employee_pick_row:
                showFilterDialog();
                break;
            case R.id.more:
                sendSelectionResult();
                break;
        }
    }

    /**
     * Switches on the item order assigned in onCreateContextMenu: 0 name, 1 phone, 2 address, 3
     * all three on separate lines; any other order copies an empty string.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (contextProvider == null) {
            return super.onContextItemSelected(item);
        }
        String copyValue = "";
        switch (item.getOrder()) {
            case 0:
                String name = getNameLabel() + ": " + AppUtils.formatName(contextProvider.getName());
                copyValue = name;
                break;
            case 1:
                // The phone item is only added when the numbers list is non-null, so the join has
                // data.
                String phone = getPhoneLabel() + ": " + TextUtils.join(", ", contextProvider.getPhoneNumbers());
                copyValue = phone;
                break;
            case 2:
                String address = getAddressLabel() + ": " + getDisplayAddress();
                copyValue = address;
                break;
            case 3:
                String allText = getNameLabel() + ": " + AppUtils.formatName(contextProvider.getName()) + "\n" +
                        getAddressLabel() + ": " + getDisplayAddress() + "\n" +
                        getPhoneLabel() + ": " + TextUtils.join(", ", contextProvider.getPhoneNumbers());
                copyValue = allText;
                break;
        }

        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", copyValue);
        clipboard.setPrimaryClip(clip);
        return super.onContextItemSelected(item);
    }

    /**
     * Presenters are created only when arguments exist, so the fragment must be built through one
     * of the factory methods; exactly one of the dentist and doctor requests is read, and the
     * other stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            providerType = bundle.getInt("provider_type");
            browseType = bundle.getInt("browse_type");
            providerVo = Parcels.unwrap(bundle.getParcelable("provider"));
            if (providerType == 3) {
                dentistRequest = Parcels.unwrap(bundle.getParcelable("find_dentist_request"));
            } else {
                doctorRequest = Parcels.unwrap(bundle.getParcelable("find_doctor_request"));

            }
            String specialityComplexString = bundle.getString("speciality", "");

            if (!UiUtils.isEmptyText(specialityComplexString)) {
                Type type = new TypeToken<List<Speciality>>() {
                }.getType();
                specialities = new Gson().fromJson(specialityComplexString, type);
            }

            specialistType = bundle.getString("specialitist", "");
            presenter = new DoctorSearchPresenter(this);
            bookmarkPresenter = new MyDoctorsPresenter(this);
        }
    }

    /**
     * Each item is added only when its data is non-null, with its order matching what
     * onContextItemSelected switches on, and "All" appears only when name, phone and address are
     * all present.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (adapter == null || providers == null)
            return;

        if (contextProvider == null)
            return;

        if (adapter.isSelectable()) {
            if (contextProvider.getName() != null) {
                menu.add(0, v.getId(), 0, getNameLabel());
            }
            if (contextProvider.getPhoneNumbers() != null) {
                menu.add(0, v.getId(), 1, getPhoneLabel());
            }

            if (contextProvider.getFullAddress() != null) {
                menu.add(0, v.getId(), 2, getAddressLabel());
            }

            if ((contextProvider.getName() != null) &&
                    (contextProvider.getFullAddress() != null) &&
                    (contextProvider.getPhoneNumbers() != null)) {
                menu.add(0, v.getId(), 3, "All");
            }
        } else {
            if (contextProvider.getName() != null) {
                menu.add(0, v.getId(), 0, getNameLabel());
            }
            if (contextProvider.getPhoneNumbers() != null) {
                menu.add(0, v.getId(), 1, getPhoneLabel());
            }
            if (contextProvider.getFullAddress() != null) {
                menu.add(0, v.getId(), 2, getAddressLabel());
            }

            if ((contextProvider.getName() != null) &&
                    (contextProvider.getFullAddress() != null) &&
                    (contextProvider.getPhoneNumbers() != null)) {
                menu.add(0, v.getId(), 3, "All");
            }
        }

        // Each item's click is routed straight to onContextItemSelected and reported as handled.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(@NonNull MenuItem item) {
                    onContextItemSelected(item);
                    return true;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_fragment_v2, container, false);
    }

    /**
     * Dismissing the loading dialog here keeps it from outliving the view; the cached file is then
     * deleted before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        DocumentUtils.deleteRecursively(cacheFile);
        super.onDestroyView();
    }

    /**
     * When hidden, the host's results fragment receives the specialist type; when shown again, the
     * selection restarts empty and any pending updates are merged and scrolled to the top.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (((ProviderListActivityV2) getHostActivity()).resultsFragment != null)
                ((ProviderListActivityV2) getHostActivity()).resultsFragment.setSpecialty(specialistType);
        } else {
            selectedProviders = new ArrayList<>(0);
            if (updatedProviders != null && updatedProviders.size() > 0 && adapter != null && recyclerView != null) {
                mergeUpdatedProviders();
                adapter.setProvidersCompact(providers, false);
                recyclerView.scrollToPosition(0);
            }
        }
        if (getHostActivity() instanceof ProviderListActivityV2) {
            setTitleText((((ProviderListActivityV2) getHostActivity()).getProviderTitle()));
        }
    }

    /**
     * Unlike unbookmarking, status is the new saved flag itself; a successful save is logged to
     * three analytics sinks.
     */
    @Override
    public void onBookmarkResult(Provider provider, boolean status) {
        if (!isAdded())
            return;
        setFragmentProgress(false);
        if (status) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.DOCTOR_NAME.value, provider.getFullName());
            bundle.putString(AnalyticsParam.ADDRESS_DETAIL.value, provider.getFullAddress());
            bundle.putString(AnalyticsParam.SPECIALITY.value, provider.getSpeciality());
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_SAVED.eventName, bundle);
            AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.PROVIDER_SAVED.eventName, bundle);
            AnalyticsTracker.logDoctorSearchBookmark();
        }
        updateSavedProvider(provider, status);
    }

    /**
     * Dialog-type messages show a failure dialog once until onRetry resets errorShown; any other
     * non-empty message becomes a toast.
     */
    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
        if (!AppUtils.isFragmentAlive(this))
            return;

        if (!UiUtils.isEmptyText(message)) {
            if (AppUtils.isDialogMessage(message)) {
                if (!errorShown) {
                    errorShown = true;
                    DialogUtils.showLogFailureDialog(getHostActivity(), message,
                            failureRequest, fragmentTag, this, true, true);
                }
            } else {
                UiUtils.showToast(message);
            }
        }

    }

    /**
     * The footer is disabled while loading so a selection cannot be sent mid-request.
     */
    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        setFooterEnabled(!show);
        if (show) {
            showLoading(0L, recyclerView);
        } else {
            hideLoading(recyclerView);
        }
    }

    /**
     * The sheet starts on the current filterIndex; its choice returns through the "selectedFilter"
     * result listener.
     */
    public void showFilterDialog() {
        DistanceFilterBottomSheetFragment.Companion
                .newInstance(filterIndex)
                .show(getChildFragmentManager(), DistanceFilterBottomSheetFragment.Companion.getTag());
    }

    /**
     * Makes the tapped provider the only selection before opening details; every type other than 3
     * is passed as 4, so type 5 opens details as type 4.
     */
    public void openProviderDetails(Provider provider) {
        if (provider != null) {
            AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_SEARCH_DETAILS_OPEN.value);
            selectedProviders.clear();
            selectedProviders.add(provider);
            int providerType = this.providerType != 3 ? 4 : this.providerType;
            if (getHostActivity() instanceof ProviderListActivityV2) {
                ((ProviderListActivityV2) getHostActivity()).openProviderDetail(provider, true, providerType, fragmentTag, providerVo);
            }
        } else {
            UiUtils.showToast(getString(R.string.doctor_does_not_have_addresses));
        }
    }

    /**
     * Bookmark icons toggle the bookmark, the arrow and detail button open details, and the menu
     * button stores contextProvider and then fakes a long click to open the context menu, using
     * the coordinate overload on API 24 and above.
     */
    @SuppressLint("NonConstantResourceId")
    public void onItemAction(int position, Provider tag, View view) {
        switch (view.getId()) {
            case R.id.provider_book_mark_inactive:
            case R.id.provider_book_mark:
                onBookmarkClicked(tag);
                break;
            case R.id.arrow_right:
            case R.id.providers_detail_button:
                openProviderDetails(tag);
                break;
            case R.id.provider_menu_button:
                contextProvider = tag;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.performLongClick(view.getX(), 0.0F);
                } else {
                    view.performLongClick();
                }
                break;
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    /**
     * Takes the list the presenter supplies, possibly null, sets the count to -1 for the generic
     * title and refreshes with the error icon flag set.
     */
    @Override
    public void showSearchFailure(List<Provider> providers, int errorResId) {
        if (!isAdded())
            return;
        this.providers = providers;
        if (this.providers != null && !this.providers.isEmpty() && footerBar != null && getHostActivity() != null) {
            getHostActivity().setResult(Activity.RESULT_OK);
            setFooterVisible(true);
        } else if (footerBar != null)
            setFooterVisible(false);
        resultCount = -1;
        refreshResults(errorResId, true);
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
