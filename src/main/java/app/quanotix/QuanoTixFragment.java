/*
 * Shows a scrollable list of care providers inside a ProviderListActivityV3 host. Three factory
 * methods pack a request into the fragment's arguments. onCreate unwraps them: under the V3
 * preference flag it reads a QuanoTixRequest and builds a ProviderSearchViewModel, and otherwise
 * it reads a doctor or dentist request chosen by provider type. onContentViewCreated binds the
 * views, sets up the list and the distance filter, and under V3 starts the first search. The view
 * model's LiveData then drives onSearchResult, which replaces or extends the shared providers list
 * and refreshes the adapter, title, empty state and footer. Scrolling to the end requests the next
 * page, a new distance restarts from offset zero, and the bookmark, share, map-switch and
 * clipboard actions all read the same providers list.
 */
package app.quanotix;

import android.text.TextUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.adapter.base.DialogCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.dialogs.CustomAlertDialog;
import app.doctor2.MyDoctorsPresenter;
import app.doctor2.MyDoctorsView;
import app.quanotix2.QuanoTixResponse2;
import app.location.ui.GifLoadingDialog;
import org.parceler.Parcels;
import app.provider.data.ProviderRepository;
import app.provider.data.ProviderSearchViewModel;
import app.provider.data.ProviderServiceImpl;
import app.provider.ui.ProviderViews;
import app.providerlist.ProviderListAdapter;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.FindProviderVo;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest;
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest;
import com.fenrimex.android.network.models.response.provider.AdditionalInfo;
import com.fenrimex.android.network.models.response.provider.NextPage;
import com.fenrimex.android.ui.quanotix.v3.activities.ProviderListActivityV3;
import com.fenrimex.android.ui.quanotix.v3.models.QuanoTixRequest;
import com.fenrimex.android.ui.provider.v2.fragment.DisclaimerBottomSheetFragment;
import com.fenrimex.android.ui.provider.v2.fragment.DistanceFilterBottomSheetFragment;
import com.fenrimex.android.ui.provider.v2.fragment.ShareProviderFragment;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives item clicks from the adapter, view callbacks from the presenter, a retry after a
 * failure dialog, and check changes from the employee pick box; button clicks arrive through
 * onClick, which first passes them to the base class.
 */
public class QuanoTixFragment extends LoadingFragment implements ItemClickListener<Provider>, MyDoctorsView, RetryListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Passed as the tag when opening the detail fragment and the failure dialog, and used when
     * logging.
     */
    public static final String TAG = "I";

    private RecyclerView recyclerView;
    private ImageView infoIcon;
    private CheckBox employeeCheckBox;
    private ProviderListAdapter adapter;
    /**
     * The list the adapter shows. It is replaced by a fresh search, extended when paging, and
     * cleared when a filter changes, and it stays null until the first result arrives.
     */
    private List<Provider> providers;
    /**
     * Only one of these two requests is unwrapped in onCreate, chosen by providerType; the other
     * stays null.
     */
    private FindADoctorRequest findDoctorRequest;
    private SearchDentistRequest findDentistRequest;
    /**
     * The first layout is the empty state for the older flow and the second is the V3 empty state,
     * picked in updateResults by the same flag.
     */
    private RelativeLayout emptyStateLayout, emptyStateLayoutV3;
    private RelativeLayout footerLayout;
    /**
     * Message from the last empty search response, shown in the V3 empty state instead of the
     * generic no-results text.
     */
    private String emptyMessage;
    private GifLoadingDialog loadingDialog;
    private File tempFile;
    private MyDoctorsPresenter helper;
    /**
     * providerType 3 selects the dentist request, which newDentistInstance always sets.
     */
    private int providerType, browseType;
    /**
     * Total from the last response; -1 gives a title without a count.
     */
    private int resultCount;
    private ProviderVo providerVo;
    private boolean pendingReload;
    /**
     * Set once the list is built; showTipIfFirst also checks a stored preference, so the tip
     * appears at most once across launches.
     */
    private boolean showTipPending;
    /**
     * Holds the one alert currently open so that showAlert can dismiss it before opening another.
     */
    private AlertDialog errorDialog;
    private TextView subtitleText;
    private ImageView scrollTopButton;
    private LinearLayoutCompat bottomBar;
    /**
     * Set through setPendingReload. When true, the next updateResults hands the current providers
     * (or null when empty) to the host with code 33 and then clears the flag.
     */
    private boolean resetPending = false;
    /**
     * Text of the chosen distance option, for example "25 Miles", which distanceFromFilter turns
     * into 25.
     */
    private String selectedFilter;
    private TextView filterLabel;
    private LinearLayout filterLayout;
    private ImageView filterIcon;
    private boolean employeePick = false;

    /**
     * Stores the type, both requests and showTabs (under "allowBookMark") in the arguments; title
     * and pageTitle are not placed in them. onCreate reads these keys only when the V3 flag is
     * off.
     */
    public static QuanoTixFragment newDoctorInstance(int type, boolean showTabs, String title,
                                                     FindADoctorRequest request, String pageTitle, ProviderVo provider) {
        Bundle data = new Bundle();
        data.putInt("provider_type", type);
        data.putParcelable("find_doctor_request", Parcels.wrap(request));
        data.putParcelable("provider", Parcels.wrap(provider));
        data.putBoolean("allowBookMark", showTabs);
        QuanoTixFragment instance = new QuanoTixFragment();
        instance.setArguments(data);
        return instance;
    }

    /**
     * Always sets provider_type to 3, so onCreate unwraps find_dentist_request instead of a doctor
     * request.
     */
    public static QuanoTixFragment newDentistInstance(int browseType,
                                                      String title,
                                                      SearchDentistRequest request,
                                                      String pageTitle,
                                                      ProviderVo provider) {
        Bundle data = new Bundle();
        data.putInt("provider_type", 3);
        data.putInt("browse_type", browseType);
        data.putParcelable("find_dentist_request", Parcels.wrap(request));
        data.putParcelable("provider", Parcels.wrap(provider));
        QuanoTixFragment instance = new QuanoTixFragment();
        instance.setArguments(data);
        return instance;
    }

    /**
     * Carries only the search request, which onCreate reads when the V3 flag is on.
     */
    public static QuanoTixFragment newQuanoTixInstance(QuanoTixRequest request) {
        Bundle args = new Bundle();
        args.putParcelable("quanotix_request", Parcels.wrap(request));
        QuanoTixFragment fragment = new QuanoTixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses additionalInfo first. Without it, the stored errorMessage is shown under the disclaimer
     * title, and when both are null the tap does nothing.
     */
    private void showAdditionalInfoDialog() {
        if (this.additionalInfo != null) {
            DisclaimerBottomSheetFragment dialog = DisclaimerBottomSheetFragment.Companion.newInstanceWithAdditionalInfo(null, null, additionalInfo);
            dialog.show(getChildFragmentManager(), DisclaimerBottomSheetFragment.Companion.getTag());
        } else if (errorMessage != null) {
            DisclaimerBottomSheetFragment dialog = DisclaimerBottomSheetFragment.Companion.newInstanceWithAdditionalInfo(getString(R.string.disclaimer), errorMessage, null);
            dialog.show(getChildFragmentManager(), DisclaimerBottomSheetFragment.Companion.getTag());
        }
    }

    /**
     * Stores the text for showAdditionalInfoDialog and shows the info icon only when the text is
     * non-null.
     */
    private void setInfoText(String infoText) {
        this.errorMessage = infoText;
        if (infoText == null) {
            infoIcon.setVisibility(View.GONE);
        } else {
            infoIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order of steps matters. viewModel is created in onCreate and must exist before it is
     * observed here, and the host is cast to ProviderListActivityV3 without a check, so any other
     * host throws.
     */
    @Override
    protected void onContentViewCreated(View root) {
        super.onContentViewCreated(root);

        // The observers are bound to the view lifecycle owner, so they detach when the view is
        // destroyed and are attached again on the next view.
        if (AppPref.isQuanoTixV3()) observeViewModel();

        subtitleText = root.findViewById(R.id.subtitle);
        subtitleText.setVisibility(View.VISIBLE);
        setSubtitle(((ProviderListActivityV3) getHostActivity()).getListTitle());

        View backButton = root.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        View settings = root.findViewById(R.id.settings);
        settings.setVisibility(View.GONE);
        scrollTopButton = root.findViewById(R.id.send_button);
        scrollTopButton.setVisibility(View.INVISIBLE);
        infoIcon = root.findViewById(R.id.info_icon);
        bottomBar = root.findViewById(R.id.return_dentists);
        // setBottomBarVisible returns early while no providers are loaded, so on a fresh view this
        // call leaves the bar as the layout declares it.
        setBottomBarVisible(false);
        infoIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.batman));
        infoIcon.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        scrollTopButton.setImageResource(R.drawable.ic_ic_more);
        scrollTopButton.setOnClickListener(this);
        emptyTextView = root.findViewById(R.id.emptyText);

        expandToggle = root.findViewById(R.id.expandToggle);
        animatedContainer = root.findViewById(R.id.animatedContainer);
        // getLayoutTransition returns a transition only when the container animates layout
        // changes. Enabling CHANGING makes the container animate its height when expandedText is
        // toggled.
        animatedContainer.getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);
        expandToggle.setOnClickListener(this);
        expandedText = root.findViewById(R.id.expandedText);
        arrowIcon = root.findViewById(R.id.arrowIcon);
        initViews(root);

        emptyStateLayout = root.findViewById(R.id.empty_state_layout);
        emptyStateLayoutV3 = root.findViewById(R.id.empty_state_layoutv3);
        this.backButton = root.findViewById(R.id.backButton);
        this.backButton.setOnClickListener(this);
        this.filterLayout = root.findViewById(R.id.distanceFilterLayout);
        footerLayout = root.findViewById(R.id.footer_layout);
        recyclerView = root.findViewById(R.id.rcvData);

        LinearLayout employeeFilterLayout = root.findViewById(R.id.employeePickLayout);
        employeeCheckBox = root.findViewById(R.id.checkbox);
        filterLabel = root.findViewById(R.id.title);
        filterIcon = root.findViewById(R.id.filter_icon);
        // Both calls need recyclerView and filterLabel, which are bound just above.
        setupRecyclerView();
        // Fills filterOptions from resources and selects the entry at selectedFilterIndex, which
        // is 0 on first creation.
        loadFilterOptions();
        filterLayout.setOnClickListener(this);
        employeeCheckBox.setOnCheckedChangeListener(this);

        if (null != getHostActivity()) {
            loadingDialog = new GifLoadingDialog(getHostActivity());
            // The dialog cannot be dismissed by the user; it closes in code, and onDestroyView
            // dismisses it if it is still showing.
            loadingDialog.setCancelable(false);
        }

        // The filter row is shown only when providerVo exists, its flag is true, and the app
        // setting does not hide it. Under V3 providerVo is never unwrapped, so the row stays
        // INVISIBLE and still takes up space.
        if (providerVo != null && providerVo.getShowEmployeesPickFilter() != null && providerVo.getShowEmployeesPickFilter() && !com.fenrimex.android.utils.AppUtils.isEmployeePickHidden()) {
            employeeFilterLayout.setVisibility(View.VISIBLE);
        } else {
            employeeFilterLayout.setVisibility(View.INVISIBLE);
        }

        if (AppPref.isQuanoTixV3()) {
            // Requests the first page without paging, using the offset stored in the request.
            if (quanoTixRequest != null) viewModel.searchProviders(buildQueryMap(quanoTixRequest), false);
        }

        // The distance sheet reports its choice under the key "selectedFilter" through the child
        // fragment manager; the listener follows this fragment's lifecycle.
        getChildFragmentManager().setFragmentResultListener("selectedFilter", this, (requestKey, result) -> onFilterSelected(requestKey, result));
    }

    /**
     * Pops the back stack if a map fragment is found, then sends the current providers to the host
     * as a parcelable array under "dentists" with result code 33, and logs the switch from list to
     * map.
     */
    public void returnDentists() {
        dismissProgressFragment();
        Bundle data = new Bundle();
        data.putParcelableArray("dentists", com.fenrimex.android.utils.AppUtils.toParcelableArray(providers));
        getHostActivity().onTaskResult(33, data);
        AnalyticsTracker.logDoctorSearchListToMapSwitch();
    }

    @Override
    public void onRefresh() {
        // This has no effect when the list is empty, because setBottomBarVisible ignores the call.
        setBottomBarVisible(true);
    }

    public void showFilterDialog() {
        // The current index is passed so the sheet can mark the active option.
        DistanceFilterBottomSheetFragment dialog = DistanceFilterBottomSheetFragment.Companion.newInstance(selectedFilterIndex);
        dialog.show(getChildFragmentManager(), DistanceFilterBottomSheetFragment.Companion.getTag());
    }

    /**
     * The handler is chosen by the id of the tapped child view. The details button and the whole
     * row both open the detail screen.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemClick(int position, final Provider doctor, View view) {
        switch (view.getId()) {
            case R.id.details:
                openProviderDetail(doctor);
                break;
            case R.id.provider_container:
                openProviderDetail(doctor);
                break;
            case R.id.saveLayout:
                onBookmarkClicked(doctor, false);
                break;
            case R.id.tv_detailView:
                // The provider is stored before the long click because onCreateContextMenu and
                // onContextItemSelected read it. The long click opens the context menu registered
                // on the list; from API 24 it is anchored at the view's x position.
                selectedProvider = doctor;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.performLongClick(view.getX(), 0);
                } else {
                    view.performLongClick();
                }
                break;
            case R.id.zocdoc_logo:
                // Opens a fixed web address, preferring the browser package found by
                // findBrowserPackage.
                String url = "https://www.zocdoc.com";
                openUrl(url);
                break;
        }
    }

    /**
     * A null provider is ignored. The detail screen opens only when the host is a
     * ProviderListActivityV3, while the analytics event is logged either way.
     */
    public void openProviderDetail(Provider v) {
        if (v != null) {
            AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_SEARCH_DETAILS_OPEN.value);
            if (getHostActivity() instanceof ProviderListActivityV3) {
                ((ProviderListActivityV3) getHostActivity()).showDetailFragment(v, true, TAG, false);
            }
        }
    }

    /**
     * The listener is removed before the change and attached again after it, so a change made in
     * code does not run onCheckedChanged with its network check, analytics and list clearing.
     */
    public void setEmployeePickChecked(boolean checked) {
        employeeCheckBox.setOnCheckedChangeListener(null);
        employeeCheckBox.setChecked(checked);
        employeeCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Sets resetPending, which updateResults reads, not the pendingReload field.
     */
    public void setPendingReload(boolean reload) {
        this.resetPending = reload;
    }

    /**
     * The timeout is ignored; the loading view is shown at once over the list.
     */
    @Override
    public void setProgressVisible(boolean visible, long timeout) {
        if (visible) {
            showLoading(0L, recyclerView);
        } else {
            hideLoading(recyclerView);
        }
    }

    /**
     * Always clears pendingReload. When isEP is false it shows the stored header info again and
     * pushes the selected distance back into the active request.
     */
    public void restoreHeader(boolean isEP) {
        pendingReload = false;
        if (!isEP) {
            // errorMessage takes precedence over additionalInfo, the same order
            // showAdditionalInfoDialog uses.
            if (errorMessage != null) {
                setInfoText(errorMessage);
            } else if (additionalInfo != null) {
                setAdditionalInfo(additionalInfo);
            }
            setDistance(distanceFromFilter(selectedFilter));
        }
    }

    /**
     * Returns early when the fragment is detached. The unsaved analytics event is logged only when
     * failed is true, and updateSavedState gets !failed, so failed=true marks the doctor as not
     * saved.
     */
    @Override
    public void onUnbookmarkResult(Provider doctor, boolean failed) {
        if (!isAdded()) {
            return;
        }
        showProgress(false);
        setProgressFragment(false);
        if (failed) {
            Bundle extras = AnalyticsTracker.newUserBundle();
            extras.putString(AnalyticsParam.DOCTOR_NAME.value, doctor.getFullName());
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_UNSAVED.eventName, extras);
        }
        updateSavedState(doctor, !failed);
    }

    @Override
    public void showDoctors(List<Provider> doctors, NextPage nextPage) {
        // Ends the progress state, which also re-enables the bottom bar and the map fragment's
        // progress; the list and page passed in do not change the adapter.
        showProgress(false);
    }

    /**
     * Writes the distance into whichever request onCreate unwrapped, so the request for the
     * current providerType must not be null. The dentist path also hides the info icon.
     */
    public void setDistance(int distance) {
        if (providerType == 3) {
            findDentistRequest.setDistance(distance);
            infoIcon.setVisibility(View.GONE);
        } else {
            findDoctorRequest.setDistance(distance);
        }
    }

    /**
     * Does nothing unless the provider reports a bookmark click. The provider is kept in
     * bookmarkedProvider for the LiveData handlers. A bookmarked provider is loaded from the local
     * database by id and sent to addBookmark, whose result reaches onBookmarkAdded. Otherwise a
     * present bookmark id goes to fetchBookmark, whose result reaches onBookmarkRemoved.
     */
    public void onBookmarkClicked(Provider v, boolean fromDetail) {
        if (v == null || !v.isBookmarkClicked()) {
            return;
        }
        bookmarkedProvider = v;
        if (v.isBookmarked()) {
            String id = v.getProviderID();
            if (!UiUtils.isEmptyText(id)) {
                FindProviderVo doctor = DbUtils.loadById(FindProviderVo.class, id);
                if (doctor != null) viewModel.addBookmark(doctor, fromDetail);
            }
        } else if (!UiUtils.isEmptyText(v.getBookmarkId())) {
            viewModel.fetchBookmark(v.getBookmarkId());
        }
    }

    @Override
    public void onRetry() {
        // Lets showMessage open the failure dialog again for the next failure.
        dialogShown = false;
    }

    /**
     * Clears the list without notifying the adapter and restyles the filter row for the new state.
     * It then tells the results fragment whether to show its empty state, and passes the checked
     * state to restoreHeader, so checking the box skips the header restore.
     */
    public void setEmployeePick(boolean isChecked) {
        if (providers != null) providers.clear();
        ProviderViews.styleSelectionState(isChecked, employeeCheckBox, filterLabel, filterIcon, filterLayout);
        if (isChecked) {
            employeePick = true;
            notifyActivityFilter(true);
            restoreHeader(true);
        } else {
            employeePick = false;
            notifyActivityFilter(false);
            restoreHeader(false);
        }
    }

    /**
     * Never shows the bar while the list is null or empty, and ignores the call before the views
     * are bound.
     */
    public void setBottomBarVisible(boolean visible) {
        if (bottomBar == null || providers == null || providers.isEmpty()) return;
        bottomBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBottomBarEnabled(boolean isEnabled) {
        if (bottomBar != null) bottomBar.setEnabled(isEnabled);
    }

    /**
     * The map fragment's progress always ends, but the alert appears only for non-blank text.
     */
    @Override
    public void showError(String error) {
        setProgressFragment(false);
        if (!UiUtils.isEmptyText(error)) {
            showAlert(null, error, UiUtils.getAppString(R.string.got_it), "", true);
        }
    }

    public String getSelectedFilter() {
        return this.selectedFilter;
    }

    /**
     * When offline, the box is flipped back to its previous state with the listener detached, so
     * the revert does not call this method again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            UiUtils.showToast(getString(R.string.not_connected));
            employeeCheckBox.setOnCheckedChangeListener(null);
            employeeCheckBox.setChecked(!isChecked);
            employeeCheckBox.setOnCheckedChangeListener(this);
            return;
        }
        AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_EMPLOYERPICK.value);
        setEmployeePick(isChecked);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_button:
            case R.id.backButton:
                getHostActivity().onBackPressed();
                break;
            case R.id.info_icon:
                showAdditionalInfoDialog();
                break;
            case R.id.expandToggle:
                // Expanded shows the text with the arrow at 90 degrees; collapsed hides it and
                // turns the arrow to -90.
                if (expandedText.getVisibility() == View.GONE) {
                    //expand
                    expandedText.setVisibility(View.VISIBLE);
                    arrowIcon.setRotation(90);
                } else {
                    //collapse
                    expandedText.setVisibility(View.GONE);
                    arrowIcon.setRotation(-90);
                }
                break;
            case R.id.return_dentists:
                returnDentists();
                break;
            case R.id.distanceFilterLayout:
                showFilterDialog();
                break;
            case R.id.send_button:
                // The providers are serialized with Gson, and "[]" is sent when there are none, so
                // the share screen always receives a JSON array.
                ShareProviderFragment f = providers != null
                        ? ShareProviderFragment.Companion.newInstance(new Gson().toJson(providers))
                        : ShareProviderFragment.Companion.newInstance("[]");
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), f, ShareProviderFragment.Companion.getTAG(), true);
                break;
        }
    }

    /**
     * These labels are both the context menu titles and the prefixes in the text copied to the
     * clipboard.
     */
    private String getNameLabel() {
        return "Name";
    }

    private String getAddressLabel() {
        return "Address";
    }

    private String getPhoneLabel() {
        return "Phone Number";
    }

    /**
     * Every menu item uses the view's id, so the choice is made by order: Menu.NONE (0) is name,
     * Menu.FIRST (1) is phone, 2 is address and 3 is all. Choosing phone with two numbers, for
     * example, copies "Phone Number: A, B".
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (null == selectedProvider) {
            return super.onContextItemSelected(item);
        }
        // Stays empty when the chosen field has no value, for example phone with no numbers, and
        // the empty text is still copied.
        String contents = "";
        switch (item.getOrder()) {
            case 0:
                contents = getNameLabel() + ": " + com.fenrimex.android.utils.AppUtils.formatName(selectedProvider.getName());
                break;
            case 1:
                if (selectedProvider.getPhoneNumbers() != null && !selectedProvider.getPhoneNumbers().isEmpty()) {
                    contents = getPhoneLabel() + ": " + TextUtils.join(", ", selectedProvider.getPhoneNumbers());
                } else if (!UiUtils.isEmptyText(selectedProvider.getPhoneNumber())) {
                    contents = getPhoneLabel() + ": " + selectedProvider.getPhoneNumber();
                }
                break;
            case 2:
                contents = getAddressLabel() + ": " + getAddressText();
                break;
            case 3:
                if (selectedProvider.getPhoneNumbers() != null && !selectedProvider.getPhoneNumbers().isEmpty()) {
                    contents = getNameLabel() + ": " + com.fenrimex.android.utils.AppUtils.formatName(selectedProvider.getName()) + "\n" +
                            getAddressLabel() + ": " + getAddressText() + "\n" +
                            getPhoneLabel() + ": " + TextUtils.join(", ", selectedProvider.getPhoneNumbers());
                } else {
                    if (!UiUtils.isEmptyText(selectedProvider.getPhoneNumber())) {
                        contents = getNameLabel() + ": " + com.fenrimex.android.utils.AppUtils.formatName(selectedProvider.getName()) + "\n" +
                                getAddressLabel() + ": " + getAddressText() + "\n" +
                                getPhoneLabel() + ": " + selectedProvider.getPhoneNumber();
                    } else {
                        contents = getNameLabel() + ": " + com.fenrimex.android.utils.AppUtils.formatName(selectedProvider.getName()) + "\n" +
                                getAddressLabel() + ": " + getAddressText();
                    }
                }
                break;
        }
        // Copies the text as plain text with the label "text", replacing the current clipboard.
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", contents);
        clipboard.setPrimaryClip(clip);
        return super.onContextItemSelected(item);
    }

    /**
     * Reads the arguments written by the matching factory method. Without arguments no field is
     * set, not even the presenter.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            // Under the V3 flag, only quanotix_request and the view model are set up. The
            // provider-type arguments are read only otherwise, so the other flow's fields stay
            // null.
            if (AppPref.isQuanoTixV3()) {
                quanoTixRequest = (QuanoTixRequest) Parcels.unwrap(args.getParcelable("quanotix_request"));
                ProviderRepository repo = new ProviderRepository(new ProviderServiceImpl());
                viewModel = new ViewModelProvider(this, new ProviderSearchViewModel.ViewModelFactory(repo)).get(ProviderSearchViewModel.class);
            } else {
                providerType = args.getInt("provider_type");
                browseType = args.getInt("browse_type");
                providerVo = (ProviderVo) Parcels.unwrap(args.getParcelable("provider"));
                if (providerType == 3) {
                    findDentistRequest = (SearchDentistRequest) Parcels.unwrap(args.getParcelable("find_dentist_request"));
                } else {
                    findDoctorRequest = (FindADoctorRequest) Parcels.unwrap(args.getParcelable("find_doctor_request"));
                }
            }
            // The presenter is created under both flag states, with this fragment as its view.
            helper = new MyDoctorsPresenter(this);
        }
    }

    /**
     * Builds a menu only for the stored provider, adding an item for each field that has a value
     * and "All" when at least one does. The orders used here must match the cases in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (adapter == null || providers == null) return;
        if (selectedProvider == null) return;

        if (!UiUtils.isEmptyText(selectedProvider.getName())) {
            menu.add(Menu.NONE, v.getId(), Menu.NONE, getNameLabel());
        }
        if (selectedProvider.getPhoneNumbers() != null && !selectedProvider.getPhoneNumbers().isEmpty()) {
            menu.add(Menu.NONE, v.getId(), Menu.FIRST, getPhoneLabel());
        } else if (!UiUtils.isEmptyText(selectedProvider.getPhoneNumber())) {
            menu.add(Menu.NONE, v.getId(), Menu.FIRST, getPhoneLabel());
        }
        if (!UiUtils.isEmptyText(selectedProvider.getAddress1())) {
            menu.add(Menu.NONE, v.getId(), Menu.FIRST + 1, getAddressLabel());
        }
        if (!UiUtils.isEmptyText(selectedProvider.getName()) || !UiUtils.isEmptyText(selectedProvider.getAddress1())
                || (selectedProvider.getPhoneNumbers() != null && !selectedProvider.getPhoneNumbers().isEmpty())
                || !UiUtils.isEmptyText(selectedProvider.getPhoneNumber())) {
            menu.add(Menu.NONE, v.getId(), Menu.FIRST + 2, "All");
        }

        // Each item gets its own listener that routes to onContextItemSelected and returns true,
        // so the click is consumed here.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setOnMenuItemClickListener(this::onMenuItemSelected);
        }
    }

    private boolean onMenuItemSelected(MenuItem item) {
        onContextItemSelected(item);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quanotix, container, false);
    }

    /**
     * Dismisses a dialog that is still showing, so it does not outlive the view, and removes the
     * temporary file before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        com.fenrimex.android.utils.DocumentUtils.deleteRecursively(tempFile);
        super.onDestroyView();
    }

    /**
     * Refreshes the subtitle from the host's list title each time the fragment is hidden or shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getHostActivity() instanceof ProviderListActivityV3) {
            setSubtitle(((ProviderListActivityV3) getHostActivity()).getListTitle());
        }
    }

    /**
     * Returns early when detached. A successful add logs the doctor's name, address and specialty
     * to three analytics events before the saved flag is updated.
     */
    @Override
    public void onBookmarkResult(Provider doctor, boolean add) {
        if (!isAdded()) {
            return;
        }
        setProgressFragment(false);
        if (add) {
            Bundle extras = AnalyticsTracker.newUserBundle();
            extras.putString(AnalyticsParam.DOCTOR_NAME.value, doctor.getFullName());
            extras.putString(AnalyticsParam.ADDRESS_DETAIL.value, doctor.getAddress1());
            extras.putString(AnalyticsParam.SPECIALITY.value, doctor.getSpeciality());
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_SAVED.eventName, extras);
            AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.PROVIDER_SAVED.eventName, extras);
            AnalyticsTracker.logDoctorSearchBookmark();
        }
        updateSavedState(doctor, add);
    }

    /**
     * indexOf finds the provider by equals. One that is not in the list is skipped, and a found
     * one is written back and the adapter refreshed without resetting the list.
     */
    private void updateSavedState(Provider doctor, boolean add) {
        int position = providers.indexOf(doctor);
        if (position == -1) {
            return;
        }
        if (add) {
            doctor.setIsDoctorSaved(true);
        } else {
            doctor.setIsDoctorSaved(false);
        }
        providers.set(position, doctor);
        adapter.setProvidersCompact(providers, false);
    }

    /**
     * Messages are handled only while the fragment is active. Failure-log messages open at most
     * one dialog until onRetry clears dialogShown, other non-blank messages appear as a toast, and
     * blank ones are dropped.
     */
    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {

        if (!com.fenrimex.android.utils.AppUtils.isFragmentActive(this)) {
            return;
        }
        if (!UiUtils.isEmptyText(message)) {

            if (com.fenrimex.android.utils.AppUtils.isLogFailureMessage(message)) {
                if (!dialogShown) {
                    dialogShown = true;
                    DialogUtils.showLogFailureDialog(getHostActivity(), message, failureRequest, TAG, this, true, true);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    /**
     * Under V3 this is driven by the loading LiveData. It also disables the bottom bar while
     * loading and passes the same state to the map fragment.
     */
    @Override
    public void showProgress(boolean isProgress) {
        super.showProgress(isProgress);
        setBottomBarEnabled(!isProgress);
        if (isProgress) {
            showLoading(0L, recyclerView);
        } else {
            hideLoading(recyclerView);
        }
        setProgressFragment(isProgress);
    }

    /**
     * Chooses by runtime type: String goes to setInfoText and AdditionalInfo to setAdditionalInfo.
     * Null or any other type only hides the icon and keeps the stored values.
     */
    private void applyInfo(Object obj) {
        if (obj != null) {
            if (obj instanceof String) {
                setInfoText((String) obj);
            } else if (obj instanceof AdditionalInfo) {
                setAdditionalInfo((AdditionalInfo) obj);
            } else {
                infoIcon.setVisibility(View.GONE);
            }
        } else infoIcon.setVisibility(View.GONE);
    }

    /**
     * Returns address1 when it has text, otherwise "", including when no provider is selected.
     */
    private String getAddressText() {
        if (null != selectedProvider) {
            if (!UiUtils.isEmptyText(selectedProvider.getAddress1())) {
                return selectedProvider.getAddress1();
            } else if (!UiUtils.isEmptyText(selectedProvider.getAddress1())) {
                return selectedProvider.getAddress1();
            }
            return "";
        }
        return "";
    }

    /**
     * Matching ignores case, so "50 miles" gives 50, and any other text gives 10. filterText must
     * not be null.
     */
    private int distanceFromFilter(String filterText) {
        if (filterText.equalsIgnoreCase("5 Miles")) return 5;
        if (filterText.equalsIgnoreCase("10 Miles")) return 10;
        if (filterText.equalsIgnoreCase("25 Miles")) return 25;
        if (filterText.equalsIgnoreCase("50 Miles")) return 50;
        return 10;
    }

    /**
     * Connects each LiveData to its handler, including the loading state to showProgress.
     */
    private void observeViewModel() {
        viewModel.getSearchResultsLiveData().observe(getViewLifecycleOwner(), this::onSearchResult);
        viewModel.getBookmarkAddResultLiveData().observe(getViewLifecycleOwner(), this::onBookmarkAdded);
        viewModel.getBookmarkLookupResultLiveData().observe(getViewLifecycleOwner(), this::onBookmarkRemoved);
        // Errors from the view model end any pending page load and are shown when they carry text.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onSearchError);
        viewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), this::showProgress);
    }

    /**
     * Sends the title and count to the host first, then updates the local subtitle, then asks the
     * results fragment, if any, to redraw its title.
     */
    private void updateResultTitle(String title, int count) {
        ((ProviderListActivityV3) getHostActivity()).setTitleAndType(title, count);
        setSubtitle(title);
        if (((ProviderListActivityV3) getHostActivity()).resultsFragment != null) {
            ((ProviderListActivityV3) getHostActivity()).resultsFragment.refreshTitle();
        }
    }

    /**
     * Empty text leaves the previous subtitle in place.
     */
    private void setSubtitle(String text) {
        if (!UiUtils.isEmptyText(text)) {
            subtitleText.setText(text);
        }
    }

    /**
     * The TypedArray is recycled after reading so its resources are released. Because the options
     * are appended, the first entry is the default at index 0.
     */
    private void loadFilterOptions() {
        TypedArray options = getResources().obtainTypedArray(R.array.distance_filters);
        for (int i = 0; i < options.length(); i++) {
            filterOptions.add(options.getString(i));
        }
        options.recycle();
        selectedFilter = filterOptions.get(selectedFilterIndex);
        filterLabel.setText(selectedFilter);
    }

    /**
     * Passes the employee pick state and the current distance text to the results fragment when it
     * exists.
     */
    private void notifyActivityFilter(boolean isChecked) {
        if (((ProviderListActivityV3) getHostActivity()).resultsFragment != null) {
            ((ProviderListActivityV3) getHostActivity()).resultsFragment.showEmptyState(isChecked, selectedFilter);
        }
    }

    /**
     * The adapter starts with no data, and showTipPending is armed here. Registering the list for
     * a context menu is what lets the long click in onItemClick open one.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        showTipPending = true;
        adapter = new ProviderListAdapter(this, null, true, null);
        recyclerView.setAdapter(adapter);

        registerForContextMenu(recyclerView);

        // Pages only under V3 when no page is loading. It also needs a stored next-page id and a
        // non-zero offset. For example, 8 visible rows starting at position 42 in a list of 50
        // gives 42 + 8 >= 50 and loads the next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                final int currentItemCount = layoutManager.getChildCount();
                final int totalItemCount = layoutManager.getItemCount();
                final int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // load the next page once the end of the list is reached
                if (AppPref.isQuanoTixV3()
                        && !loadingMore && currentItemCount + firstItemPosition >= totalItemCount
                        && !UiUtils.isEmptyText(nextPageId) && totalCount > 0) {
                    // Makes onSearchResult append instead of replace, and loadingMore blocks
                    // further requests until a result or error clears it.
                    replaceList = false;
                    loadingMore = true;
                    if (null != adapter) {
                        adapter.setFooterVisible(true);
                        adapter.notifyItemsChanged();
                    }
                    // The offset comes from the last response's offset, so each request continues
                    // where the previous page ended.
                    quanoTixRequest.setOffset(totalCount);
                    viewModel.searchProviders(buildQueryMap(quanoTixRequest), true);
                }
            }
        });
    }

    /**
     * Shows the tip dialog only if it is pending and has never been shown, then stores that it was
     * shown.
     */
    private void showTipIfFirst() {
        if (!showTipPending || AppPref.isQuanoTixTipShown()) return;
        CustomAlertDialog dialog = new CustomAlertDialog(requireContext(), getString(R.string.tip_quanotix_title), getString(R.string.tip_quanotix_desc), true, true, getString(R.string.got_it), null, null, null);
        dialog.show();
        AppPref.setQuanoTixTipShown(true);
    }

    /**
     * Closes any alert still open before replacing it, so only one exists at a time. Both buttons
     * only close the dialog.
     */
    private void showAlert(String title, String message, String positive, String neutral, boolean hasCancel) {
        if (errorDialog != null) {
            if (errorDialog.isShowing()) errorDialog.dismiss();
            errorDialog = null;
        }
        errorDialog = DialogHelper.showChoiceDialog(requireContext(), title, message, positive, neutral, hasCancel, new DialogCallback() {
            @Override
            public void onConfirm() {
                // no-op
            }

            @Override
            public void onCancel() {
                // no-op
            }
        });
    }

    /**
     * Adds only the fields that are set; offset is included when it is 0. For example, distance
     * 10, limit 20, offset 0 and no text fields give {distance=10, limit=20, offset=0}. A null
     * request gives an empty map.
     */
    private Map<String, Object> buildQueryMap(QuanoTixRequest request) {
        Map<String, Object> map = new HashMap<>(0);
        if (request != null) {
            if (!UiUtils.isEmptyText(request.getZipcode()))
                map.put("zipcode", request.getZipcode());
            if (request.getDistance() > 0) map.put("distance", request.getDistance());
            if (!UiUtils.isEmptyText(request.getSearchTerm()))
                map.put("searchTerm", request.getSearchTerm());
            if (!UiUtils.isEmptyText(request.getSpecialtyCode()))
                map.put("specialtyCode", request.getSpecialtyCode());
            if (request.getLimit() > 0) map.put("limit", request.getLimit());
            if (request.getOffset() >= 0) map.put("offset", request.getOffset());
        }
        return map;
    }

    /**
     * Changes the passed object itself, replacing its disclaimer heading and description with
     * local strings before showAdditionalInfoDialog shows it.
     */
    private void setAdditionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
        if (additionalInfo == null) {
            infoIcon.setVisibility(View.GONE);
        } else {
            infoIcon.setVisibility(View.VISIBLE);
            this.additionalInfo.setDisclaimerDetailHeading(getString(R.string.disclaimer_otherProviders_detail_heading));
            this.additionalInfo.setDisclaimerDetailDesc(getString(R.string.disclaimer_otherProviders_detail_desc));
        }
    }

    /**
     * With providers present, it marks the host result as RESULT_OK and shows the bar. Otherwise
     * it hides the bar when one exists.
     */
    private void updateFooter() {
        if (providers == null || providers.isEmpty() || bottomBar == null || getHostActivity() == null) {
            if (bottomBar != null) setBottomBarVisible(false);
            return;
        }
        getHostActivity().setResult(Activity.RESULT_OK);
        setBottomBarVisible(true);
    }

    /**
     * A null total becomes 0, so only an explicit -1 from the response gives the title without a
     * count.
     */
    private void applyResults(Integer total, boolean resetList) {
        adapter.setProvidersCompact(providers, resetList);
        final int finalTotal = null == total ? 0 : total;
        updateResults(finalTotal);
    }

    /**
     * A count of -1 is neither logged nor shown; the title then reads in-network. Any other value
     * is logged and formatted into the subtitle.
     */
    private void updateResults(int total) {
        logResultCount(total);
        resultCount = total;
        if (getHostActivity() instanceof ProviderListActivityV3) {
            if (resultCount == -1) {
                updateResultTitle(getString(R.string.in_network), -1);
            } else {
                updateResultTitle(getString(R.string.find_care_subtitle, resultCount), resultCount);
            }
        }
        // An empty list shows the empty state for the active flow and hides the list, bottom bar
        // and share button. With a reset pending, the host gets code 33 with null data.
        if (providers == null || providers.isEmpty()) {
            AnalyticsTracker.logDoctorSearchNoResult();
            if (AppPref.isQuanoTixV3()) {
                emptyStateLayoutV3.setVisibility(View.VISIBLE);
                if (!UiUtils.isEmptyText(emptyMessage)) {
                    emptyTextView.setText(emptyMessage);
                } else {
                    emptyTextView.setText(getString(R.string.no_results_found));
                }
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                emptyStateLayout.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.GONE);
            scrollTopButton.setVisibility(View.INVISIBLE);
            if (resetPending) {
                resetPending = false;
                getHostActivity().onTaskResult(33, null);
            }
        } else {
            if (AppPref.isQuanoTixV3()) {
                emptyStateLayoutV3.setVisibility(View.GONE);
            } else {
                emptyStateLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);

            // With providers present, a pending reset hands the whole list to the host under
            // "dentists" with code 33, as returnDentists does.
            if (resetPending) {
                resetPending = false;
                Bundle data = new Bundle();
                data.putParcelableArray("dentists", com.fenrimex.android.utils.AppUtils.toParcelableArray(providers));
                getHostActivity().onTaskResult(33, data);
            }
        }
    }

    /**
     * Clears loadingMore first so scrolling can request again. The offset and next-page id come
     * from the response, and the id is overwritten only by a non-empty value.
     */
    private void onSearchResult(QuanoTixResponse2 response) {
        loadingMore = false;
        if (response.getOffset() != null) totalCount = response.getOffset();
        if (!UiUtils.isEmptyText(response.getNextUrl())) nextPageId = response.getNextUrl();

        // The expandable explanation is hidden when the response says its providers are covered in
        // the plan.
        if (response.getProvidersCoveredInPlan()) expandToggle.setVisibility(View.GONE);
        else expandToggle.setVisibility(View.VISIBLE);

        // A fresh search takes the response list, which may be null. A page result is appended
        // only when non-empty and then restores replaceList, so the next result replaces by
        // default. Appending needs providers to be non-null.
        if (replaceList) providers = response.getSearchedCareList();
        else {
            if (response.getSearchedCareList() != null && !response.getSearchedCareList().isEmpty()) {
                providers.addAll(response.getSearchedCareList());
                getHostActivity().setResult(Activity.RESULT_OK);
            }
            replaceList = true;
        }

        // The share button and footer are hidden only when both the kept list and the response
        // list are empty.
        if ((providers == null || providers.isEmpty()) && (response.getSearchedCareList() == null || response.getSearchedCareList().isEmpty())) {
            scrollTopButton.setVisibility(View.INVISIBLE);
            footerLayout.setVisibility(View.INVISIBLE);
        } else {
            scrollTopButton.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
        }

        updateFooter();

        // An empty result hides the info icon and keeps the response message for the empty state.
        // Otherwise header info from the response is applied only when none is stored or the icon
        // is hidden, and the tip may show.
        if (providers == null || providers.isEmpty()) {
            infoIcon.setVisibility(View.GONE);
            emptyMessage = response.getMessage();
        } else {
            if ((errorMessage == null && additionalInfo == null) || infoIcon.getVisibility() == View.GONE) {
                applyInfo(response.getAdditionalInfo());
            }
            showTipIfFirst();
        }
        // The adapter takes the list without a reset, and the loading footer added while paging is
        // removed afterwards.
        applyResults(response.getTotalResults(), false);
        if (adapter != null) {
            adapter.setFooterVisible(false);
            adapter.notifyItemsChanged();
        }
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * With a non-empty id, it is stored on the remembered provider even if that provider is no
     * longer in the list. The list entry and adapter row are replaced in place only when the
     * provider is found.
     */
    private void onBookmarkAdded(String bookmarkId) {
        LogUtils.logNotice(QuanoTixFragment.TAG, "bookmark id " + bookmarkId);
        if (!UiUtils.isEmptyText(bookmarkId) && bookmarkedProvider != null) {
            int position = providers.indexOf(bookmarkedProvider);
            bookmarkedProvider.setBookmarkId(bookmarkId);
            if (position == -1) return;
            providers.remove(position);
            providers.add(position, bookmarkedProvider);
            adapter.replaceProvider(position, bookmarkedProvider);
        }
    }

    /**
     * Clears the bookmark id on the remembered provider, then replaces its list entry and adapter
     * row in place if it is still in the list.
     */
    private void onBookmarkRemoved(String message) {
        LogUtils.logNotice(QuanoTixFragment.TAG, message);
        if (bookmarkedProvider != null && providers != null) {
            int position = providers.indexOf(bookmarkedProvider);
            bookmarkedProvider.setBookmarkId(null);
            if (position == -1) return;
            providers.remove(position);
            providers.add(position, bookmarkedProvider);
            adapter.replaceProvider(position, bookmarkedProvider);
        }
    }

    private static void ignoreError(Object ignored) {
    }

    /**
     * Resets the paging flags and removes the loading footer so that a later scroll can try again.
     * Only String errors reach showError.
     */
    private void onSearchError(Object error) {
        loadingMore = false;
        replaceList = true;
        if (adapter != null) {
            adapter.setFooterVisible(false);
            adapter.notifyItemsChanged();
        }
        if (error instanceof String) showError((String) error);
    }

    /**
     * When the tag matches, popBackStackImmediate pops the top back-stack entry synchronously
     * before returnDentists sends data to the host.
     */
    private void dismissProgressFragment() {
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
        // This acts only when the fragment found under the map tag is a ProviderMapFragmentV3.
        if (fragment instanceof ProviderMapFragmentV3) {
            getHostActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Passes the progress state to the map fragment only when it is found by tag.
     */
    private void setProgressFragment(boolean show) {
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
        if (fragment instanceof ProviderMapFragmentV3) {
            ((ProviderMapFragmentV3) fragment).showProgress(show);
        }
    }

    /**
     * Selecting the option already active only updates the label. For example, choosing "50 Miles"
     * while index 0 is active clears the list, sets replaceList, resets the offset to 0 and
     * searches again with distance 50 under V3; otherwise it only writes the distance into the
     * request.
     */
    private void onFilterSelected(String requestKey, Bundle result) {
        selectedFilter = result.getString("selectedFilter");
        filterLabel.setText(selectedFilter);

        int position = filterOptions.indexOf(selectedFilter);
        if (position != selectedFilterIndex) {
            if (providers != null) providers.clear();
            selectedFilterIndex = position;
            replaceList = true;
            if (AppPref.isQuanoTixV3()) {
                quanoTixRequest.setOffset(0);
                quanoTixRequest.setDistance(distanceFromFilter(selectedFilter));
                viewModel.searchProviders(buildQueryMap(quanoTixRequest), false);
            } else {
                setDistance(distanceFromFilter(selectedFilter));
            }
        }
    }

    /**
     * If no browser package is found, setPackage(null) leaves the intent implicit, so any handler
     * of the address may open it. FLAG_ACTIVITY_NEW_TASK starts it in a new task.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        String browserPackageName = findBrowserPackage();
        intent.setPackage(browserPackageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Asks the package manager for activities that handle browsable http addresses. It prefers the
     * one marked as default, falls back to the first match, and returns null when nothing matches.
     */
    private String findBrowserPackage() {
        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.setData(Uri.fromParts("http", "", null));

        List<ResolveInfo> resolveInfos = getHostActivity().getPackageManager().queryIntentActivities(browserIntent, 0);

        ResolveInfo resolveInfo = null;
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            for (ResolveInfo info : resolveInfos) {
                if (info != null && info.isDefault) {
                    resolveInfo = info;
                    break;
                }
            }

            if (resolveInfo == null) {
                resolveInfo = resolveInfos.get(0);
            }
        }

        String packageName = null;
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            packageName = resolveInfo.activityInfo.packageName;
        }
        return packageName;
    }

    /**
     * Logs the result count as a string, skipping the -1 used for a title without a count.
     */
    private void logResultCount(final int count) {
        if (count != -1) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.RESULT_COUNT.value, count + "");
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_PROVIDER_RESULT.eventName, bundle);
        }
    }

    /**
     * Header text set through setInfoText and shown by the info icon's dialog.
     */
    private String errorMessage = null;

    private AdditionalInfo additionalInfo = null;

    /**
     * True while a page request is in flight, which stops the scroll listener from sending
     * duplicates.
     */
    private boolean loadingMore = false;

    /**
     * Offset reported by the last response and sent as the offset of the next page request.
     */
    private int totalCount = 0;

    /**
     * A non-empty value is one of the conditions the scroll listener needs before it loads another
     * page.
     */
    private String nextPageId = "";

    /**
     * True means the next search result replaces the list, false means it is appended. The scroll
     * listener sets it to false, and results, errors and filter changes set it back.
     */
    private boolean replaceList = true;

    /**
     * Ensures only one failure-log dialog is open until onRetry resets it.
     */
    private boolean dialogShown = false;

    /**
     * Distance option texts in resource order; their position is the index the filter sheet works
     * with.
     */
    List<String> filterOptions = new ArrayList<>(0);
    private int selectedFilterIndex = 0;

    /**
     * Provider whose detail button was tapped last, read by the context menu code.
     */
    private Provider selectedProvider = null;

    private Button backButton = null;
    private QuanoTixRequest quanoTixRequest = null;
    private ProviderSearchViewModel viewModel = null;
    /**
     * Provider from the last bookmark action; the bookmark LiveData handlers update it.
     */
    private Provider bookmarkedProvider = null;
    private TextView emptyTextView;

    /**
     * Tapping this shows or hides expandedText and rotates arrowIcon.
     */
    private RelativeLayout expandToggle = null;

    private RelativeLayout animatedContainer = null;
    private TextView expandedText = null;
    private ImageView arrowIcon = null;
}
