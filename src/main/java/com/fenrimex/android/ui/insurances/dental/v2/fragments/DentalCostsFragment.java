/*
 * Shows a dental plan's spending balances (deductible, annual benefit and rollover) inside a
 * branded sheet. There is one tab per covered person with balance data, plus an in-network or
 * out-of-network choice. Arguments packed by newInstance are read in onCreate, and initViews then
 * builds the glossary pager, network spinner and tabs. Tab and spinner callbacks set
 * selectedTabIndex, selectedContactId and isInNetwork. updateForSelection then picks a spinner, a
 * fixed label or no network control, and updateBalanceViews maps the chosen cost type into three
 * child BalanceViewFragment rows. onComplete reloads the overview from the database and repeats
 * the refresh.
 */
package com.fenrimex.android.ui.insurances.dental.v2.fragments;

import app.notification.ui.NotificationsContainerFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.ContextLabels;
import com.fenrimex.android.network.models.response.dental.DentalBackViewDetails;
import com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody;
import com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody;
import com.fenrimex.android.network.models.response.dental.DentalNetworkCostType;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.DependentDetail;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.ui.common.models.BalanceViewData;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.insurances.common.fragment.GlossaryPagerFragment;
import com.fenrimex.android.ui.insurances.common.model.GlossaryData;
import com.fenrimex.android.ui.insurances.dental.activities.DentalDetailActivity;
import com.fenrimex.android.ui.search.activities.SearchActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.dashboard.HomeTabsFragment;
import app.idcard.view.IdCardNavigator;
import app.network3.NetworkTypeAdapter;
import app.sync.CompletionListener;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.webview.BalanceViewFragment;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own tab listener, as the link listener for the no-access span and as the sync
 * completion listener. It also receives view clicks through onClick, which is registered on the
 * labels, the content layout and the dashboard button.
 */
public class DentalCostsFragment extends BrandedSheetFragment implements TabLayout.OnTabSelectedListener,
        LinkClickListener, CompletionListener {

    /**
     * Used as the error-log tag, the info-dialog tag and the fromscreen extra of the rating
     * broadcast.
     */
    public static final String TAG18 = "d";
    /**
     * Position of the tab to show, and -1 until readArguments or selectTabForContact sets it.
     * Cost-type choice reads it through isSelfTabFirst, so only position 0 can map to the
     * individual cost types 3 and 4.
     */
    private int selectedTabIndex = -1;

    /**
     * Source of all balance data, replaced in onComplete when the database holds an overview. Most
     * helpers dereference it without a null check, so they expect the arguments to have set it.
     */
    private DentalSubCategoryResponse dentalSubCategory;
    private String title;
    private int iconResId;
    private TabLayout tabLayout;
    private int tabIconResId;

    private LinearLayout emptyStateLayout;
    private Button actionButton;
    private LinearLayout contentLayout;
    private LinearLayout remainingLayout;
    private TextView remainingValue;
    private TextView remainingLabel;
    private RelativeLayout deductibleLayout;
    private RelativeLayout benefitLayout;
    private RelativeLayout rolloverLayout;
    private TextView deductibleLabel;
    private TextView deductibleValue;
    private TextView benefitLabel;
    private TextView benefitValue;
    private TextView rolloverLabel;
    private TextView rolloverValue;
    /**
     * Shared glossary pager: label taps in this fragment and in each balance row call into it.
     */
    private GlossaryPagerFragment glossaryFragment;
    private FrameLayout deductibleFrame;
    private FrameLayout benefitFrame;
    private FrameLayout rolloverFrame;
    private Spinner filterSpinner;
    private TextView filterLabel;
    /**
     * True selects in-network amounts (cost types 1 and 3) and false selects out-of-network (2 and
     * 4). It is set by the spinner, by a notification extra and by the fixed label, and forced
     * back to true when out-of-network has no max.
     */
    private boolean isInNetwork = true;
    private int pendingTabIndex = 0;
    private TextView noAccessText;
    private TextView noteText;
    /**
     * Raw first notification extra, kept as a contact id for selectTabForContact; readArguments
     * also parses the same string as a tab index.
     */
    private String extraParam1;
    /**
     * Starts empty and takes the argument list when that list is non-empty; setupTabs then keeps
     * only contacts with balance data. The Self tab is inserted at position 0, so this list's
     * order may differ from tab order.
     */
    private List<DependentDetail> dependentDetails = new ArrayList<>();
    /**
     * Key into the per-contact balance map for cost types 1 and 2. Only tabs carrying a String tag
     * change it, so selecting the untagged Self tab leaves the previous value in place; types 3
     * and 4 do not read it.
     */
    private String selectedContactId = "";
    /** True until the first spinner selection has triggered the initial tab refresh. */
    private boolean isFirstLoad = true;

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------
    public static DentalCostsFragment newInstance(SubCategoryResponse subCategoryResponse, NotificationVo notification) {
        // The bundle keys subCategory and notification must match the keys read in readArguments;
        // both objects are wrapped with Parceler so they travel as Parcelables.
        DentalCostsFragment fragment = new DentalCostsFragment();
        Bundle args = new Bundle();

        args.putParcelable("subCategory", Parcels.wrap(subCategoryResponse));
        args.putParcelable("notification", Parcels.wrap(notification));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, so dentalSubCategory is already set when
        // the title is derived and when initViews builds the tabs.
        readArguments();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // get title from response
        if (dentalSubCategory != null && dentalSubCategory.getFrontView() != null && dentalSubCategory.getFrontView().getTitle() != null) {
            // The title stays null when the front view or its title is missing; getSheetTitle
            // passes it to AppUtils.formatTitle either way.
            title = dentalSubCategory.getFrontView().getTitle();
        }

        iconResId = R.drawable.ic_account_box_black_24dp;
        // This value is what getActionIconRes hands to the base sheet.
        tabIconResId = UiUtils.getIndexedColor(2);
        // Both resource fields are assigned before the base class builds the sheet view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // -------------------------------------------------------------------------
    // Abstract method implementations
    // -------------------------------------------------------------------------

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_dental_costs;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle(title);
    }

    @Override
    public CharSequence getDescription() {
        // Returning null here, together with getShowDescription returning false, leaves the sheet
        // without a description.
        return null;
    }

    @Override
    public boolean getShowDescription() {
        return false;
    }

    @Override
    public int getActionIconRes() {
        return tabIconResId;
    }

    @Override
    public CategoryLoader getDataSource() {
        // No category loader is supplied; balance data comes from the arguments and from DbUtils
        // in onComplete.
        return null;
    }

    // -------------------------------------------------------------------------
    // View initialization
    // -------------------------------------------------------------------------

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // letsGoTxt and the action icon are shown only in debug builds. Release builds hide the
        // icon with INVISIBLE, so it keeps its layout space, while the text uses GONE.
        if (AppUtils.isDebugMode()) {
            view.findViewById(R.id.letsGoTxt).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.letsGoTxt).setVisibility(View.GONE);
        }

        contentLayout = view.findViewById(R.id.ll_content);
        emptyStateLayout = view.findViewById(R.id.ll_empty_state);
        tabLayout = view.findViewById(R.id.dentalTabLayout);
        noAccessText = view.findViewById(R.id.tv_no_access);
        noAccessText.setText(R.string.no_overview_found_dental);
        noteText = view.findViewById(R.id.notetxt);

        if (AppUtils.isDebugMode()) {
            getActionIcon().setVisibility(View.VISIBLE);
        } else {
            getActionIcon().setVisibility(View.INVISIBLE);
        }

        String deductibleTabTitle = UiUtils.getAppString(R.string.deductible);
        String benefitTabTitle = UiUtils.getAppString(R.string.annual_benefit_tab_title);
        String rolloverTabTitle = UiUtils.getAppString(R.string.rollover_tab_title);
        ArrayList<GlossaryData> items = new ArrayList<>();
        // Glossary ids 0, 1 and 2 are the indexes onClick passes to onBalanceLabelClick for the
        // deductible, annual benefit and rollover labels, so the order here must stay in step with
        // them.
        GlossaryData deductibleItem = new GlossaryData(0,
                deductibleTabTitle,
                UiUtils.getAppString(R.string.deductible_tab_info));
        GlossaryData benifitItem = new GlossaryData(1,
                benefitTabTitle,
                UiUtils.getAppString(R.string.annual_benefit_tab_info));
        GlossaryData rolledItem = new GlossaryData(2,
                rolloverTabTitle,
                UiUtils.getAppString(R.string.rollover_tab_info));

        items.add(deductibleItem);
        items.add(benifitItem);
        items.add(rolledItem);

        // Placed in the child fragment manager under its own tag. Balance rows created later
        // receive this instance as their label-click listener, so it is created before any row.
        glossaryFragment = GlossaryPagerFragment.Companion.newInstance(items);
        FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(),
                glossaryFragment,
                R.id.slidingLayer,
                GlossaryPagerFragment.Companion.getTAG(),
                false);

        AppBarLayout appBarLayout = view.findViewById(R.id.appbar);
        // The app bar is sized to 20 percent through the base helper before the offset listener is
        // attached.
        setHeightPercent(20, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());

        // Initialize filter spinner.
        ArrayList<String> data = new ArrayList<>();
        // Row order defines the spinner positions: 0 is in-network and 1 is out-of-network,
        // matching the switch below and the setSelection calls in showFilterAll.
        data.add(UiUtils.getAppString(R.string.in_network));
        data.add(UiUtils.getAppString(R.string.out_of_network));
        filterSpinner = view.findViewById(R.id.filterSpinner);
        NetworkTypeAdapter adapter =
                new NetworkTypeAdapter(requireContext(), R.layout.network_list_item, data, true);
        filterSpinner.setAdapter(adapter);
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both branches set the network flag, run the one-time initial refresh, then
                // redraw balances.
                switch (position) {
                    // In-network selected.
                    case 0:
                        isInNetwork = true;
                        // The first call after isFirstLoad is reset also re-applies the stored
                        // tab, content visibility and filter choice; later calls go straight to
                        // the balance update.
                        refreshOnFirstLoad();
                        updateBalanceViews();
                        break;
                    // Out-of-network selected.
                    case 1:
                        isInNetwork = false;
                        refreshOnFirstLoad();
                        updateBalanceViews();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Default selection for initial screen.
        filterSpinner.setSelection(0);
        filterLabel = view.findViewById(R.id.filterLabel);

        // Reset the first-load flag for this view.
        isFirstLoad = true;

        // ----- Tab setup -------------------------------------------------------
        setupTabs(view);

        // The empty-state and content layouts are looked up again here and click listeners are
        // attached. The balance rows and labels below must be bound before any updateBalanceViews
        // call touches them.
        emptyStateLayout = view.findViewById(R.id.ll_empty_state);
        actionButton = view.findViewById(R.id.btnDashboard);
        // Clicks on the dashboard button and the content area reach onClick, which resets the
        // glossary pager's layout.
        actionButton.setOnClickListener(this);
        contentLayout = view.findViewById(R.id.ll_content);
        contentLayout.setOnClickListener(this);
        remainingLayout = view.findViewById(R.id.remaining_balance_box);
        remainingValue = view.findViewById(R.id.tv_remaining_balance);
        remainingLabel = view.findViewById(R.id.tv_remaining_balance_title);
        deductibleFrame = view.findViewById(R.id.deductibleFrame);
        benefitFrame = view.findViewById(R.id.benefitFrame);
        rolloverFrame = view.findViewById(R.id.rolloverFrame);
        deductibleLayout = view.findViewById(R.id.deductibleLayout);
        deductibleLabel = view.findViewById(R.id.deductibleLabel);
        // Each balance label opens its own glossary entry through onClick.
        deductibleLabel.setOnClickListener(this);
        deductibleValue = view.findViewById(R.id.deductibleValue);
        benefitLayout = view.findViewById(R.id.benefitLayout);
        benefitLabel = view.findViewById(R.id.benefitLabel);
        benefitLabel.setOnClickListener(this);
        benefitValue = view.findViewById(R.id.benefitValue);
        rolloverLayout = view.findViewById(R.id.rolloverLayout);
        rolloverLabel = view.findViewById(R.id.rolloverLabel);
        rolloverLabel.setOnClickListener(this);
        rolloverValue = view.findViewById(R.id.rolloverValue);


    }

    // -------------------------------------------------------------------------
    // Tab management
    // -------------------------------------------------------------------------

    /**
     * Programmatically adds Self and dependent tabs, then registers the listener.
     * Tabs are added only for contacts that have balance data.
     */
    private void setupTabs(View view) {
        // Tabs live in the view with id tabLayout. This reassignment replaces the reference set in
        // initViews, so every later tab call uses this view.
        tabLayout = view.findViewById(R.id.tabLayout);
        Branding branding2 = BrandingHolder.getBranding2();

        // Applies the runtime branding color to the active tab indicator.
        int fallbackColor = ContextCompat.getColor(requireContext(), R.color.colorAccent);
        // Falls back to the accent color when branding is absent or its theme color cannot be
        // parsed. Color.parseColor throws IllegalArgumentException on an unknown format, which is
        // logged without stopping setup.
        int themeColor = fallbackColor;
        if (branding2 != null) {
            try { themeColor = Color.parseColor(branding2.getThemeColor()); }
            catch (IllegalArgumentException e) { LogUtils.reportError(TAG18, e.getMessage(), e, false); }
        }
        tabLayout.setSelectedTabIndicatorColor(themeColor);

        List<DependentDetail> filteredDependentDetails = new ArrayList<>();

        // A dependent without balance data gets no tab and is dropped from the list. Example: of
        // dependents A and B, only B has a balance entry with amounts, so setup produces one tab
        // for B and a list holding only B.
        for (DependentDetail dependentDetail : dependentDetails) {
            if (!hasBalanceForContact(dependentDetail.getContactId())) {
                continue;
            }

            filteredDependentDetails.add(dependentDetail);
            addDependentTab(dependentDetail);
        }

        // Replacing the field means later checks, such as selectTabForContact, see only contacts
        // that got a tab.
        dependentDetails = filteredDependentDetails;

        if (!dependentDetails.isEmpty()) {
            // Picks the starting index from the notification contact id before the listener is
            // attached, so this step raises no tab callback. It overwrites any index readArguments
            // parsed from the same extra.
            selectTabForContact(extraParam1);
            // The listener is registered after every tab is added, so adding the Self tab as
            // selected does not trigger onTabSelected.
            tabLayout.addOnTabSelectedListener(this);

            // Selects the current tab after a short delay.
            new Handler().postDelayed(() -> selectCurrentTab(), 100);
        } else {
            // With no tab there is nothing to select; updateBalanceViews later returns at once
            // because tab 0 is missing.
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Selecting the stored position raises onTabSelected, or onTabReselected when that tab is
     * already selected, which runs the same code. Either path updates the filter and balances. An
     * out-of-range index, including -1, finds no tab and does nothing.
     */
    private void selectCurrentTab() {
        if (tabLayout.getTabAt(selectedTabIndex) != null) {
            tabLayout.getTabAt(selectedTabIndex).select();
        }
    }

    // -------------------------------------------------------------------------
    // OnTabSelectedListener
    // -------------------------------------------------------------------------

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stores the tab's position so `currentCostType()` can decide which cost type to display.
        selectedTabIndex = tab.getPosition();
        // The tab tag holds the dependent's contact id.
        if (tab.getTag() instanceof String) {
            // Dependent tabs carry the contact id as their tag, and that id keys the balance map
            // for cost types 1 and 2.
            selectedContactId = (String) tab.getTag();
        }
        // The filter is resolved before balances because it may change isInNetwork, which picks
        // the cost type that updateBalanceViews reads.
        updateForSelection();
        updateBalanceViews();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) { /* not needed */ }

    /**
     * Reselecting runs the full selection path, which resetTabs and selectCurrentTab rely on when
     * they select the tab that is already active.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) { onTabSelected(tab); }

    // -------------------------------------------------------------------------
    // CompletionListener
    // -------------------------------------------------------------------------

    @Override
    public void onComplete(boolean isSuccess) {
        // Progress is hidden whether or not the sync succeeded; isSuccess is not consulted.
        showProgress(false);

        // The stored overview replaces the current one only when present, so an empty load keeps
        // the argument data.
        MyDentalData myDentalData = DbUtils.loadDentalData();
        if (myDentalData != null && myDentalData.getDentalOverview() != null) {
            dentalSubCategory = myDentalData.getDentalOverview();
        }

        // The loaded data is kept even when the view is gone; widgets are touched only while the
        // view exists.
        if (getView() == null) return;

        // Re-select the current tab before refreshing the balance views.
        resetTabs();
        // Tabs are not rebuilt from the reloaded data. Only the current selection and content
        // visibility are re-applied before the balances are drawn.
        updateBalanceViews();
    }

    @Override
    public void onLinkClicked(String error) {
        // Reached from the clickable span built in showNoAccessState; the error text is not used.
        if (getHostActivity() == null) return;
        IdCardNavigator.openContactSupport(getHostActivity(), true, null, false, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13 with RESULT_OK shows the info dialog, and only when
        // AppUtils.canShowInfoDialog allows it.
        if (requestCode == 13 &&
                resultCode == Activity.RESULT_OK) {
            if (AppUtils.canShowInfoDialog(this))
                DialogUtils.showInfoDialog(getHostActivity(), TAG18, true);
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The base class sees every click first; ids not listed here get no further handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnDashboard:
            case R.id.ll_content:
                // A tap on the content area or the dashboard button resets the glossary pager's
                // layout.
                if (glossaryFragment != null) {
                    glossaryFragment.resetLayout();
                }
                break;
            case R.id.deductibleLabel:
                if (glossaryFragment != null) {
                    // Index 0 matches the deductible GlossaryData id built in initViews, and 1 and
                    // 2 below match annual benefit and rollover.
                    glossaryFragment.onBalanceLabelClick(deductibleLabel.getText().toString(), 0);
                }
                break;
            case R.id.benefitLabel:
                if (glossaryFragment != null) {
                    glossaryFragment.onBalanceLabelClick(benefitLabel.getText().toString(), 1);
                }
                break;
            case R.id.rolloverLabel:
                if (glossaryFragment != null) {
                    glossaryFragment.onBalanceLabelClick(rolloverLabel.getText().toString(), 2);
                }
                break;
        }
    }

    // -------------------------------------------------------------------------
    // Selection logic
    // -------------------------------------------------------------------------

    /**
     * Resolves the cost type and context label to present based on the current tab and network selection.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateForSelection() {
        // Tab 0 labeled Self uses the individual cost types 3 and 4 through updateHmoPlan; every
        // other tab uses the per-contact types 1 and 2 through updateStandardPlan.
        if (isSelfTabFirst()) {
            updateHmoPlan();
            return;
        }
        updateStandardPlan();
    }

    /**
     * Shows the spinner and re-syncs its row to isInNetwork: true selects position 0 and false
     * selects position 1.
     */
    private void showFilterAll() {
        filterLabel.setVisibility(View.GONE);
        filterSpinner.setVisibility(View.VISIBLE);
        // In-network is the default presentation.
        if (!isInNetwork) {
            filterSpinner.setSelection(1);
        } else {
            filterSpinner.setSelection(0);
        }
    }

    private void showFilterLabel(boolean isInNetwork, String text) {
        // The parameter shadows the field, so showing the fixed label also sets the network used
        // for balances.
        this.isInNetwork = isInNetwork;
        filterSpinner.setVisibility(View.GONE);
        filterLabel.setVisibility(View.VISIBLE);
        filterLabel.setText(text);
    }

    private void refreshOnFirstLoad() {
        // Only the first call does the work. initViews resets isFirstLoad to true, so a recreated
        // view gets its own initial refresh.
        if (isFirstLoad) {
            isFirstLoad = false;
            resetTabs();
            updateForSelection();
        }
    }

    private void updateStandardPlan() {
        // For an HMO plan subtype the label is fixed to in-network. Otherwise the choice depends
        // on which network has spent data: only out-of-network gives the out-of-network label,
        // only in-network gives the in-network label, and both or neither show the spinner.
        if (isHmoPlan()) {
            showFilterLabel(true, getString(R.string.in_network));
            // Even with the fixed label, the out-of-network max (type 2) decides whether any
            // network control stays visible.
            showFilterIfNeeded(hasMaxForType(2));
            return;
        }

        // Keep the selector visible whenever both network statuses have usable spending data.
        if (!hasSpentForType(1) && hasSpentForType(2)) {
            // Example: in-network has no spent values while out-of-network has a deductible spent
            // value, so the label reads out-of-network and isInNetwork becomes false.
            showFilterLabel(false, getString(R.string.out_of_network));
        } else if (hasSpentForType(1) && !hasSpentForType(2)) {
            showFilterLabel(true, getString(R.string.in_network));
        } else {
            showFilterAll();
        }
        // Runs last so it can override the label choice. With no out-of-network deductible or
        // annual benefit max, both controls are hidden and isInNetwork returns to true.
        showFilterIfNeeded(hasMaxForType(2));
    }

    /**
     * Makes the same decision as updateStandardPlan but for the Self tab's individual cost types 3
     * (in-network) and 4 (out-of-network). It runs for any plan type; isHmoPlan is checked inside.
     */
    private void updateHmoPlan() {
        if (isHmoPlan()) {
            showFilterLabel(true, getString(R.string.in_network));
            showFilterIfNeeded(hasMaxForType(4));
            return;
        }
        // Keep the selector visible whenever both network statuses have usable spending data.
        if (!hasSpentForType(3) && hasSpentForType(4)) {
            showFilterLabel(false, getString(R.string.out_of_network));
        } else if (hasSpentForType(3) && !hasSpentForType(4)) {
            showFilterLabel(true, getString(R.string.in_network));
        } else {
            showFilterAll();
        }
        showFilterIfNeeded(hasMaxForType(4));
    }

    /**
     * Acts only when no max exists; a true argument leaves the controls and network flag as they
     * are. Rollover max plays no part, since hasAnyMax checks only deductible and annual benefit.
     */
    private void showFilterIfNeeded(boolean hasMax) {
        if (!hasMax) {
            hideFilter();
            if (!isInNetwork) {
                isInNetwork = true;
            }
        }
    }

    /**
     * Only positions 0 and 1 are re-selected. A higher stored index skips selection but still
     * updates content visibility. Selecting an already selected tab raises onTabReselected, which
     * handles it like onTabSelected.
     */
    private void resetTabs() {
        if (selectedTabIndex == 0 && tabLayout.getTabAt(0) != null) {
            tabLayout.getTabAt(0).select();
        } else if (selectedTabIndex == 1 && tabLayout.getTabAt(1) != null) {
            tabLayout.getTabAt(1).select();
        }
        // Visibility is decided after any tab selection, and it runs even when neither position 0
        // nor 1 was selected.
        updateContentVisibility();
    }

    private void updateContentVisibility() {
        // Content is visible if sub-category is valid, not in future enrollment,
        // and balance data was fetched successfully.
        if (AppUtils.isValidSubCategory(dentalSubCategory)
                && dentalSubCategory.getLinkedAccountStatus() != null
                && !dentalSubCategory.getLinkedAccountStatus().isHasFutureEnrollments()
                && !dentalSubCategory.getLinkedAccountStatus().isBalanceFetchFailed()) {

            // All four conditions must hold. A sub-category with no linked account status has no
            // failed-fetch flag either, so it falls through to showContentOnly below.
            contentLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            if (glossaryFragment != null) {
                // The glossary pager gets extra bottom margin while content shows;
                // showNoAccessState removes it with subtractBottomMargin.
                glossaryFragment.addBottomMargin();
            }
        } else if (dentalSubCategory.getLinkedAccountStatus() != null
                && dentalSubCategory.getLinkedAccountStatus().isBalanceFetchFailed()) {
            // Balance fetch failed: display the no-access state.
            showNoAccessState();
        } else {
            // Covers future enrollments and a sub-category that AppUtils.isValidSubCategory
            // rejects: content and tabs are hidden and the empty state is shown.
            showContentOnly();
        }
        if (getView() != null) {
            // The dashboard button is hidden in every branch.
            getView().findViewById(R.id.btnDashboard).setVisibility(View.GONE);
        }
    }

    // -------------------------------------------------------------------------
    // Private response helpers
    // -------------------------------------------------------------------------

    private void addDependentTab(DependentDetail dependent) {
        // The contact whose id matches AppPref.getUserDetails() becomes the Self tab. It is
        // inserted at position 0, selected and given no tag; isSelfTabFirst later recognizes it by
        // its text.
        if (TextUtils.equals(dependent.getContactId(), AppPref.getUserDetails().getContactId())) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.self), 0, true);
            return;
        }

        // Formats the dependent's name for the tab title.
        String firstName = TextUtils.isEmpty(dependent.getFirstName()) ? "" : AppUtils.formatName(dependent.getFirstName());
        String lastName = TextUtils.isEmpty(dependent.getLastName()) ? "" : AppUtils.formatName(dependent.getLastName());

        // Dependent tabs are appended in list order and tagged with their contact id for
        // onTabSelected and selectTabForContact.
        tabLayout.addTab(tabLayout.newTab()
                .setText(String.format("%s %s", firstName, lastName))
                .setTag(dependent.getContactId()));
    }

    /**
     * Reads sub-category, back-view details, dependent list, and notification extras from the Bundle.
     */
    @SuppressWarnings("ConstantConditions")
    private void readArguments() {
        // Without arguments every field keeps its default: no sub-category, an empty dependent
        // list and in-network.
        if (getArguments() == null) return;

        dentalSubCategory = Parcels.unwrap(getArguments().getParcelable("subCategory"));
        if (dentalSubCategory != null) {
            // A null or empty dependent list leaves the field as the initial empty list, so
            // setupTabs adds no tabs.
            List<DependentDetail> parsedDetails = dentalSubCategory.getBackViewDetails() != null
                    ? dentalSubCategory.getBackViewDetails().getDependentDetailList() : null;
            if (parsedDetails != null && !parsedDetails.isEmpty()) {
                dependentDetails = parsedDetails;
            }
        }

        NotificationVo notification = Parcels.unwrap(getArguments().getParcelable("notification"));
        if (notification != null) {
            String param1 = notification.getExtraParam1();
            String param2 = notification.getExtraParam2();
            if (!TextUtils.isEmpty(param1)) {
                // Integer.parseInt throws NumberFormatException when the extra is not a whole
                // number. The same extra is also kept as a contact id, and setupTabs overwrites
                // this index through selectTabForContact whenever tabs exist.
                selectedTabIndex = Integer.parseInt(param1);
            }
            // Selects the tab by contact ID when the notification carries one.
            extraParam1 = notification.getExtraParam1();
            // Respects the network-type extra from notification click-through.
            if (!TextUtils.isEmpty(param2) && (TextUtils.equals(param2, "1") || TextUtils.equals(param2, "2"))) {
                // Example: "2" selects out-of-network and "1" in-network; any other value leaves
                // the default of true.
                isInNetwork = TextUtils.equals(param2, "1");
            }
        }
    }

    /**
     * Example: the Self tab at 0 with isInNetwork false gives 4, and a dependent tab with
     * isInNetwork true gives 1.
     */
    private int currentCostType() {
        if (isSelfTabFirst()) {
            return isInNetwork ? 3 : 4;
        }
        return isInNetwork ? 1 : 2;
    }

    @Nullable
    private DentalNetworkCostType getNetworkCostType(int costType) {
        // dentalSubCategory must be non-null here. The overview balance map is required for every
        // type, including 3 and 4, which read only the individual costs.
        DentalBackViewDetails dentalBackViewDetails = dentalSubCategory.getBackViewDetails();
        Map<String, List<DentalBalanceCostBody>> balanceMap = dentalBackViewDetails != null
                ? dentalBackViewDetails.getDentalOverviewBalance() : null;
        if (dentalBackViewDetails == null || balanceMap == null) return null;

        switch (costType) {
            case 1: {
                // Types 1 and 2 use the in-network or out-of-network cost object only as a
                // presence check; the values come from the selected contact's entries in the
                // balance map.
                if (dentalBackViewDetails.getInNetworkCosts() != null) {
                    // A contact with no entries in the map yields null, which updateBalanceViews
                    // shows as the no-access state.
                    return toNetworkCostType(balanceMap.get(selectedContactId), true);
                }
                return null;
            }
            case 2: {
                if (dentalBackViewDetails.getOutNetworkCosts() != null) {
                    return toNetworkCostType(balanceMap.get(selectedContactId), false);
                }
                return null;
            }
            case 3: {
                if (dentalBackViewDetails.getInNetworkCosts() != null) {
                    // Types 3 and 4 return the plan's individual cost object as given, without
                    // conversion.
                    return dentalBackViewDetails.getInNetworkCosts().getIndividual();
                }
                return null;
            }
            case 4: {
                if (dentalBackViewDetails.getOutNetworkCosts() != null) {
                    return dentalBackViewDetails.getOutNetworkCosts().getIndividual();
                }
                return null;
            }
            default:
                return null;
        }
    }

    /**
     * Type 3 entries take the network-independent value amounts in both branches, and other types
     * take the inNet or outOfNet amount. Each amount is turned into a string by concatenation and
     * stays null when missing. Callers must pass entries whose max and spent are non-null.
     */
    private DentalNetworkCostBody toNetworkCostBody(DentalBalanceCostBody costBody, boolean isInNetwork) {
        String max = null, spent = null;
        if (isInNetwork) {
            if (costBody.getType() == 3) {
                if (costBody.getMax().getValue() != null) max = "" + costBody.getMax().getValue();
                if (costBody.getSpent().getValue() != null) spent = "" + costBody.getSpent().getValue();
            } else {
                if (costBody.getMax().getInNet() != null) max = "" + costBody.getMax().getInNet();
                if (costBody.getSpent().getInNet() != null) spent = "" + costBody.getSpent().getInNet();
            }
            return new DentalNetworkCostBody(max, spent);
        } else {
            if (costBody.getType() == 3) {
                if (costBody.getMax().getValue() != null) max = "" + costBody.getMax().getValue();
                if (costBody.getSpent().getValue() != null) spent = "" + costBody.getSpent().getValue();
            } else {
                if (costBody.getMax().getOutOfNet() != null) max = "" + costBody.getMax().getOutOfNet();
                if (costBody.getSpent().getOutOfNet() != null) spent = "" + costBody.getSpent().getOutOfNet();
            }
            return new DentalNetworkCostBody(max, spent);
        }
    }

    @Nullable
    private DentalNetworkCostType toNetworkCostType(List<DentalBalanceCostBody> costBodyList,
                                                   boolean isInNetwork) {
        if (costBodyList == null) return null;
        // All three slots start as one shared empty body, so a category with no usable entry
        // reports null max and spent.
        DentalNetworkCostBody defaultBody = new DentalNetworkCostBody(null, null);
        DentalNetworkCostType networkCostType = new DentalNetworkCostType(defaultBody, defaultBody, defaultBody);
        for (DentalBalanceCostBody costBody : costBodyList) {
            // Entries missing max or spent are skipped, so that category keeps the empty body.
            if (costBody.getMax() == null || costBody.getSpent() == null) continue;
            // Type 1 maps to deductible and 2 to annual benefit. Every other type, not only 3,
            // lands in rollover, and a later entry of the same type overwrites an earlier one.
            // Example: entries typed 1 and 3 fill deductible and rollover and leave annual benefit
            // empty.
            if (costBody.getType() == 1) {
                networkCostType.setDeductible(toNetworkCostBody(costBody, isInNetwork));
            } else if (costBody.getType() == 2) {
                networkCostType.setAnnualBenefit(toNetworkCostBody(costBody, isInNetwork));
            } else {
                networkCostType.setRollOver(toNetworkCostBody(costBody, isInNetwork));
            }
        }
        return networkCostType;
    }

    private boolean isSelfTabFirst() {
        // Both the position and the Self label text are checked. When there is no Self tab,
        // position 0 holds a dependent and uses types 1 and 2.
        return selectedTabIndex == 0 && tabLayout.getTabAt(0) != null
                && TextUtils.equals(tabLayout.getTabAt(0).getText(), getString(R.string.self));
    }

    /**
     * Selects the tab that matches the given contact id, or defaults to the first tab.
     *
     * @param contactId contact id from notification extras; may be null or empty.
     */
    private void selectTabForContact(String contactId) {
        // Defaults to 0 when the id is empty or no dependents remain. Otherwise it is the position
        // of the tab tagged with that id.
        selectedTabIndex = 0;

        // An empty id or no dependents keeps 0. Tags are compared with equals on the id, so the
        // untagged Self tab never matches.
        if (TextUtils.isEmpty(contactId) || dependentDetails == null || dependentDetails.isEmpty()) return;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && contactId.equals(tab.getTag())) {
                selectedTabIndex = i;
                break;
            }
        }
    }

    /**
     * Updates the UI to display the appropriate balance information based on the active tab
     * and network selection.
     */
    private void updateBalanceViews() {
        // Nothing is drawn without a tab, including when setupTabs hid the tab layout.
        if (tabLayout.getTabAt(0) == null) return;
        // A failed balance fetch hides content and tabs before any cost type is read.
        if (dentalSubCategory.getLinkedAccountStatus().isBalanceFetchFailed()) {
            showContentOnly();
            return;
        }
        DentalNetworkCostType costType = getNetworkCostType(currentCostType());
        // Null covers a missing balance map, a contact with no entries and an absent network cost
        // object.
        if (costType == null) {
            showNoAccessState();
            return;
        }

        String deductibleSpent = AppUtils.formatAmount(costType.getDeductible().getSpent());
        String annualBenefitSpent = AppUtils.formatAmount(costType.getAnnualBenefit().getSpent());
        String rolloverSpent = AppUtils.formatAmount(costType.getRollOver().getSpent());
        String deductibleMax = AppUtils.formatAmount(costType.getDeductible().getMax());
        String annualBenefitMax = AppUtils.formatAmount(costType.getAnnualBenefit().getMax());
        // The raw max strings fall back to "0" before formatting for the *Amount values.
        // deductibleMax and annualBenefitMax above keep the unfilled form, and the null checks
        // below test those.
        String deductibleMaxValue = costType.getDeductible().getMax();
        if (UiUtils.isEmptyText(deductibleMaxValue)) {
            deductibleMaxValue = "0";
        }
        String deductibleMaxAmount = AppUtils.formatAmount(deductibleMaxValue);
        String annualBenefitMaxValue = costType.getAnnualBenefit().getMax();
        if (UiUtils.isEmptyText(annualBenefitMaxValue)) {
            annualBenefitMaxValue = "0";
        }
        String annualBenefitMaxAmount = AppUtils.formatAmount(annualBenefitMaxValue);
        String rolloverMaxValue = costType.getRollOver().getMax();
        if (UiUtils.isEmptyText(rolloverMaxValue)) {
            rolloverMaxValue = "0";
        }
        String rolloverMax = AppUtils.formatAmount(rolloverMaxValue);
        // Int casts truncate toward zero and feed only the isGreater comparison; the float values
        // feed the arithmetic.
        int deductibleMaxInt = (int) AppUtils.parseAmount(deductibleMaxAmount);
        int deductibleSpentInt = (int) AppUtils.parseAmount(deductibleSpent);
        float deductibleSpentFloat = AppUtils.parseAmount(deductibleSpent);
        float annualBenefitSpentFloat = AppUtils.parseAmount(annualBenefitSpent);
        float rolloverSpentFloat = AppUtils.parseAmount(rolloverSpent);
        float deductibleMaxFloat = AppUtils.parseAmount(deductibleMaxAmount);
        float annualBenefitMaxFloat = AppUtils.parseAmount(annualBenefitMaxAmount);
        float rolloverMaxFloat = AppUtils.parseAmount(rolloverMax);

        String remainingBalanceTitle;
        String remainingBalance;
        float remainingBalanceValue;
        // isGreater(spent, max) is true when max is strictly above spent. Example: deductible max
        // 100 and spent 40 show a remaining deductible of 60. With max 100 and spent 100 the check
        // fails and the annual benefit branch is tried.
        if (deductibleMax != null && deductibleSpent != null && isGreater(deductibleSpentInt, deductibleMaxInt)) {
            remainingBalanceValue = deductibleMaxFloat - deductibleSpentFloat;
            // Stop here if deductible spent exceeds deductible max value.
            if (remainingBalanceValue < 0) return;

            // The first two branches use the two-argument formatMoney with true, while the
            // deductible-only branch below uses the one-argument form.
            remainingBalance = AppUtils.formatMoney((double) remainingBalanceValue, true);
            remainingBalanceTitle = UiUtils.getAppString(R.string.remaining_deductible);
            remainingLayout.setVisibility(View.VISIBLE);
            remainingValue.setText(remainingBalance);
            remainingLabel.setText(remainingBalanceTitle);
        } else if (annualBenefitMax != null && annualBenefitSpent != null) {
            remainingBalanceValue = annualBenefitMaxFloat - annualBenefitSpentFloat;
            if (remainingBalanceValue < 0) remainingBalanceValue = 0;
            remainingBalance = AppUtils.formatMoney((double) remainingBalanceValue, true);
            remainingBalanceTitle = UiUtils.getAppString(R.string.remaining_annual_benefit);
            remainingLayout.setVisibility(View.VISIBLE);
            remainingValue.setText(remainingBalance);
            remainingLabel.setText(remainingBalanceTitle);
        } else if (deductibleMax != null && deductibleSpent != null &&
                annualBenefitMax == null && annualBenefitSpent == null) {
            // Used only when both annual benefit values are null; the deductible remainder is
            // clamped at 0.
            remainingBalanceValue = deductibleMaxFloat - deductibleSpentFloat;
            if (remainingBalanceValue < 0) remainingBalanceValue = 0;
            remainingBalanceTitle = UiUtils.getAppString(R.string.remaining_deductible);
            remainingBalance = AppUtils.formatMoney(remainingBalanceValue);
            remainingLayout.setVisibility(View.VISIBLE);
            remainingValue.setText(remainingBalance);
            remainingLabel.setText(remainingBalanceTitle);
        } else {
            // The remaining box is hidden when no branch has the values it needs.
            remainingLayout.setVisibility(View.GONE);
        }

        // Each row's head comes from the max and its body from the spent amount through
        // AppUtils.formatBalance.
        String deditibleBalHead = AppUtils.formatBalance(deductibleMaxFloat, deductibleMaxAmount);
        String deditibleBalBody = AppUtils.formatBalance(deductibleSpentFloat, deductibleSpent);
        String annualBalHead = AppUtils.formatBalance(annualBenefitMaxFloat, annualBenefitMaxAmount);
        String annualBalBody = AppUtils.formatBalance(annualBenefitSpentFloat, annualBenefitSpent);
        String rolloverBalHead = AppUtils.formatBalance(rolloverMaxFloat, rolloverMax);
        String rolloverBalBody = AppUtils.formatBalance(rolloverSpentFloat, rolloverSpent);
        BalanceViewData deductible = null;
        BalanceViewData benefit = null;
        BalanceViewData rollover = null;
        // A row shows only when its head is non-empty and is not the text "$0", compared
        // case-insensitively. Labels of shown rows are re-set from string resources.
        if (!UiUtils.isEmptyText(deditibleBalHead) && !deditibleBalHead.equalsIgnoreCase("$0")) {
            deductibleLayout.setVisibility(View.VISIBLE);
            deductibleFrame.setVisibility(View.VISIBLE);
            deductibleLabel.setText(getString(R.string.deductible));
            deductibleValue.setText(deditibleBalHead);
            // The row data carries the head and body strings; the remaining arguments are passed
            // as given.
            deductible = new BalanceViewData(deditibleBalHead, null, deditibleBalBody,
                    null, null, null, 5L);
        }
        if (!UiUtils.isEmptyText(annualBalHead) && !annualBalHead.equalsIgnoreCase("$0")) {
            benefitLayout.setVisibility(View.VISIBLE);
            benefitFrame.setVisibility(View.VISIBLE);
            benefitLabel.setText(getString(R.string.annual_benefit));
            benefitValue.setText(annualBalHead);
            benefit = new BalanceViewData(annualBalHead, null, annualBalBody,
                    null, null, null, 5L);
        }
        if (!UiUtils.isEmptyText(rolloverBalHead) && !rolloverBalHead.equalsIgnoreCase("$0")) {
            rolloverLayout.setVisibility(View.VISIBLE);
            rolloverFrame.setVisibility(View.VISIBLE);
            rolloverLabel.setText(getString(R.string.rollover));
            rolloverValue.setText(rolloverBalHead);
            rollover = new BalanceViewData(rolloverBalHead, null, rolloverBalBody,
                    null, null, null, 5L);
        }

        // Push current rows into each reusable fragment view.
        FragmentManager childFragmentManager = getChildFragmentManager();

        // Rows are child fragments found by the shared BalanceViewFragment tag plus a suffix. New
        // rows are added with the same suffixes, so later calls find them here.
        BalanceViewFragment.Companion companion = BalanceViewFragment.Companion;
        Fragment oldFragment1 = childFragmentManager
                .findFragmentByTag(companion.getTag() + "Deductible");
        Fragment oldFragment2 = getChildFragmentManager()
                .findFragmentByTag(companion.getTag() + "Benefit");
        Fragment oldFragment3 = getChildFragmentManager()
                .findFragmentByTag(companion.getTag() + "Rollover");

        if (deductible != null) {
            // Reuse the existing balance fragment when available.
            if (oldFragment1 instanceof BalanceViewFragment) {
                // An existing row receives the new data. A detach and an attach, committed as two
                // transactions, make the fragment manager destroy and rebuild its view so the new
                // data is drawn.
                BalanceViewFragment balFragment = (BalanceViewFragment) oldFragment1;
                balFragment.setBalanceViewData(deductible);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.detach(oldFragment1);
                transaction.commit();
                FragmentTransaction transaction2 = getChildFragmentManager().beginTransaction();
                transaction2.attach(oldFragment1);
                transaction2.commit();

            } else {
                // A first-time row is added to its frame and wired to the glossary pager, so its
                // label taps open the matching entry.
                BalanceViewFragment balFragment = companion.newInstance(deductible);
                FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(),
                        balFragment,
                        R.id.deductibleFrame,
                        companion.getTag() + "Deductible",
                        false);
                balFragment.setBalanceLabelClickListener(glossaryFragment);
            }
        } else {
            // Rows without data are hidden, but their fragments stay in the manager and are reused
            // on the next call.
            deductibleLayout.setVisibility(View.GONE);
            deductibleFrame.setVisibility(View.GONE);
        }
        if (benefit != null) {
            // Follows the same reuse-or-create path as the deductible row, using the annual
            // benefit frame.
            if (oldFragment2 instanceof BalanceViewFragment) {
                BalanceViewFragment balFragment = (BalanceViewFragment) oldFragment2;
                balFragment.setBalanceViewData(benefit);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.detach(oldFragment2);
                transaction.commit();

                FragmentTransaction transaction2 = getChildFragmentManager().beginTransaction();
                transaction2.attach(oldFragment2);
                transaction2.commit();
            } else {
                BalanceViewFragment balFragment = companion.newInstance(benefit);
                FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(),
                        balFragment,
                        R.id.benefitFrame,
                        companion.getTag() + "Benefit",
                        false);
                balFragment.setBalanceLabelClickListener(glossaryFragment);
            }
        } else {
            benefitLayout.setVisibility(View.GONE);
            benefitFrame.setVisibility(View.GONE);
        }
        if (rollover != null) {
            // Follows the same path again for the rollover frame.
            if (oldFragment3 instanceof BalanceViewFragment) {
                BalanceViewFragment balFragment = (BalanceViewFragment) oldFragment3;
                balFragment.setBalanceViewData(rollover);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.detach(oldFragment3);
                transaction.commit();

                FragmentTransaction transaction2 = getChildFragmentManager().beginTransaction();
                transaction2.attach(oldFragment3);
                transaction2.commit();
            } else {
                BalanceViewFragment balFragment = companion.newInstance(rollover);
                FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(),
                        balFragment,
                        R.id.rolloverFrame,
                        companion.getTag() + "Rollover",
                        false);
                balFragment.setBalanceLabelClickListener(glossaryFragment);

            }
        } else {
            rolloverLayout.setVisibility(View.GONE);
            rolloverFrame.setVisibility(View.GONE);
        }

        // The note is hidden only when all three formatted max amounts are null.
        if (deductibleMaxAmount == null && annualBenefitMaxAmount == null && rolloverMax == null) {
            noteText.setVisibility(View.GONE);
        } else {
            noteText.setVisibility(View.VISIBLE);
        }
    }

    private void showNoAccessState() {
        // The action button is hidden and the no-access text becomes a link; LinkMovementMethod is
        // needed for the clickable span to receive taps.
        emptyStateLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        noAccessText.setOnClickListener(this);
        // This fragment is passed to the span builder, and as a LinkClickListener its
        // onLinkClicked opens contact support.
        SpannableString noAccSpan = UiUtils.createClickableSpan(getString(R.string.no_access_info_dental),
                getString(R.string.change_plan_link), this);
        noAccessText.setText(noAccSpan);
        noAccessText.setMovementMethod(LinkMovementMethod.getInstance());
        // Content and tabs are hidden through the shared helper, and the glossary margin added by
        // updateContentVisibility is removed.
        showContentOnly();
        if (glossaryFragment != null) {
            glossaryFragment.subtractBottomMargin();
        }
    }

    /**
     * Hides the content and tab layout and shows the empty state, leaving the empty state's text
     * and action button as they are.
     */
    private void showContentOnly() {
        contentLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    private void hideFilter() {
        filterLabel.setVisibility(View.GONE);
        filterSpinner.setVisibility(View.GONE);
    }

    /**
     * Types 1 and 2 count when either the in-network or the out-of-network max and spent pair is
     * present, and type 3 needs both value amounts. Any other type never counts here, though
     * toNetworkCostType places it in rollover.
     */
    private boolean hasAnyBalance(List<DentalBalanceCostBody> costBodyList) {
        for (DentalBalanceCostBody costBody : costBodyList) {
            switch (costBody.getType()) {
                case 1:
                case 2: {
                    if (hasInNetworkBalance(costBody)) return true;
                    break;
                }
                case 3: {
                    if (hasValueAmounts(costBody)) return true;
                    break;
                }
            }
        }
        return false;
    }

    private boolean hasInNetworkBalance(DentalBalanceCostBody costBody) {
        // Either pair is enough: max and spent in-network, or max and spent out-of-network.
        if (costBody.getMax() == null || costBody.getSpent() == null) return false;
        return (costBody.getMax().getInNet() != null && costBody.getSpent().getInNet() != null)
                || (costBody.getSpent().getOutOfNet() != null && costBody.getMax().getOutOfNet() != null);
    }

    private boolean isGreater(int spentValue, int maxValue) {
        // The argument order is spent, then max. Example: isGreater(40, 100) is true and
        // isGreater(100, 100) is false.
        return maxValue > spentValue;
    }

    private boolean isHmoPlan() {
        // Reads the stored dental data on each call. With no data or no plan subtype, the plan
        // counts as non-HMO.
        MyDentalData myDentalData = DbUtils.loadDentalData();
        String planSubType = null;
        if (myDentalData != null && myDentalData.getBasicPlanInfo() != null) {
            planSubType = myDentalData.getBasicPlanInfo().getPlanSubType();
        }

        // Matching ignores case, so "hmo" also counts.
        return planSubType != null && planSubType.equalsIgnoreCase("HMO");
    }

    private boolean hasMaxForType(int costType) {
        return hasAnyMax(getNetworkCostType(costType));
    }

    private boolean hasAnyMax(DentalNetworkCostType costType) {
        // Rollover max is ignored, and a null cost type counts as having no max. A non-null result
        // of toNetworkCostType always has all three bodies set, so those getters return objects.
        return costType != null && (costType.getDeductible().getMax() != null
                || costType.getAnnualBenefit().getMax() != null);
    }

    private boolean hasValueAmounts(DentalBalanceCostBody costBody) {
        return costBody.getMax() != null
                && costBody.getSpent() != null
                && costBody.getMax().getValue() != null
                && costBody.getSpent().getValue() != null;
    }

    private boolean hasSpentForType(int costType) {
        return hasAnySpent(getNetworkCostType(costType));
    }

    private boolean hasAnySpent(DentalNetworkCostType costType) {
        // Any of the three spent values counts, unlike hasAnyMax, which skips rollover.
        return costType != null && (costType.getDeductible().getSpent() != null
                || costType.getAnnualBenefit().getSpent() != null
                || costType.getRollOver().getSpent() != null);
    }

    /** Returns true when the contact has at least one balance entry with amounts in the response. */
    private boolean hasBalanceForContact(String contactId) {
        // An empty id, including a dependent without a contact id, gets no tab.
        if (TextUtils.isEmpty(contactId)) {
            return false;
        }

        if (dentalSubCategory.getBackViewDetails() == null
                || dentalSubCategory.getBackViewDetails().getDentalOverviewBalance() == null) {
            return false;
        }

        List<DentalBalanceCostBody> costBodyList = dentalSubCategory.getBackViewDetails()
                .getDentalOverviewBalance()
                .get(contactId);
        // A contact missing from the map, or whose entries all lack amounts, gets no tab.
        return costBodyList != null && hasAnyBalance(costBodyList);
    }

    private void trackHelpClick() {
        // The event is sent only when a front view exists. The carrier id is the client facing
        // name of the card that DbUtils.findIdCardByTypeAndContact returns, or null when none is
        // found.
        if (dentalSubCategory != null && dentalSubCategory.getFrontView() != null) {
            String categoryName = dentalSubCategory.getFrontView().getTitle();

            IdCardVo dentalCard = DbUtils.findIdCardByTypeAndContact(2);
            String carrierId = dentalCard != null ? dentalCard.getClientFacingName() : null;
            AnalyticsTracker.trackPlanSectionEvent(
                    AnalyticsEvent.MY_DENTAL_DETAIL_HELP.eventName,
                    carrierId,
                    categoryName);
        }
    }

    // -------------------------------------------------------------------------
    // Navigation bar
    // -------------------------------------------------------------------------

    @Override
    public void onActionClicked() {
        // Host-specific handling runs first. A SearchActivity host gets its status bar color
        // reset, and a DentalDetailActivity host gets a back press. Any other host with fewer than
        // two back-stack entries refreshes the notifications container or reselects the home tab.
        if (getHostActivity() instanceof SearchActivity) {
            UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.white50));
            UiUtils.clearLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
        } else if (getHostActivity() instanceof DentalDetailActivity) {
            getHostActivity().onBackPressed();
        } else if (getHostActivity().getSupportFragmentManager().getBackStackEntryCount() < 2) {
            if (getHostActivity().getSupportFragmentManager().findFragmentByTag(NotificationsContainerFragment.TAG)
                    instanceof NotificationsContainerFragment) {
                NotificationsContainerFragment notificationsContainerFragment = (NotificationsContainerFragment)
                        getHostActivity().getSupportFragmentManager()
                                .findFragmentByTag(NotificationsContainerFragment.TAG);
                if (notificationsContainerFragment != null) notificationsContainerFragment.updateStatusBarColor();
            } else if (getHostActivity().getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.TAG)
                    instanceof HomeTabsFragment) {
                HomeTabsFragment homeTabFragment = (HomeTabsFragment) getHostActivity()
                        .getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.TAG);
                if (homeTabFragment != null) homeTabFragment.onTabReselected();
            }
        }
        // Each path, including the back-press one, ends by broadcasting APP_RATING locally with
        // this screen's tag and popping the host's back stack.
        Intent intent = new Intent("APP_RATING");
        intent.putExtra("fromscreen", TAG18);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(intent);
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onIconClicked() {
        long currentCategoryId = getCategoryId();
        String currentCarrierId = ContextLabels.getContextIds().get(currentCategoryId);
        // The help click is tracked on every tap; the help section opens only when the helpV2
        // feature is enabled.
        trackHelpClick();
        if (AppUtils.isFeatureEnabled("helpV2")) {
            AppUtils.openSection(getHostActivity(), "healthcare",
                    "healthcare");
        }
    }

    @Override
    public int getIconRes() {
        return iconResId;
    }

    @Override
    public long getCategoryId() {
        // Requires dentalSubCategory to be set; it is not null-checked here.
        return dentalSubCategory.getSubCategoryId();
    }
}
