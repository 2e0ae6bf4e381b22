/*
 * Shows a sheet-style detail screen for one vision benefit subcategory, which arrives wrapped with
 * Parceler in the fragment arguments. onCreate unwraps it. onCreateView derives the title,
 * optional subtitle, icon and color values that the base sheet reads through its getters.
 * initViews wires the network spinner, provider button and app bar, then setupRecyclerView fills a
 * BenefitDetailsAdapter. The inNetwork flag, the spinner position and the adapter's details stay
 * in step: picking a spinner entry flips the flag and pushes the back-view details to the adapter
 * again.
 */
package com.fenrimex.android.ui.insurances.vision.v2.fragments;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.CategoryLoader;
import app.network3.BenefitDetailsAdapter;
import app.network3.NetworkTypeAdapter;
import app.ui.base.BrandedSheetFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.global.ContextLabels;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.vision.VisionBackViewDetails;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.VisionBenefitsHelper;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class VisionDetailFragment extends BrandedSheetFragment {

    public static final String TAG22 = "m";
    // Views
    private Spinner filterSpinner;
    private TextView messageView;
    private RelativeLayout providerLayout;
    private Button providerButton;

    // Data

    private BenefitDetailsAdapter adapter;
    /**
     * Defaults to in-network; spinner position 0 maps to true and position 1 to false, matching
     * the order of the choices built in initViews.
     */
    private boolean inNetwork = true;
    /**
     * Copied from subCategory in setupRecyclerView; stays null when the subcategory has no
     * back-view details, and is then passed as null on later spinner changes.
     */
    private VisionBackViewDetails backViewDetails;
    private VisionSubCategoryResponse subCategory;
    private String title;
    private CharSequence subtitle;
    private boolean showToolbar;
    private int themeId;
    private int headerHeight;

    /**
     * Only called from the delayed task posted in setupRecyclerView, which runs after the adapter
     * has been assigned.
     */
    private void refreshList() {
        adapter.loadItems();
    }

    /**
     * Sends nothing when subCategory or its front view is missing; otherwise the event carries the
     * card's client-facing name, or null when no card is found, plus the front-view title.
     */
    private void trackScreenView() {
        if (subCategory != null && subCategory.getFrontView() != null) {
            String rightSideTitle = subCategory.getFrontView().getTitle();
            IdCardVo card = DbUtils.findIdCardByTypeAndContact(3);
            AnalyticsTracker.trackPlanSectionEvent(AnalyticsEvent.MY_VISION_DETAIL_HELP.eventName, card != null ? card.getClientFacingName() : null, rightSideTitle);
        }
    }

    /**
     * Callers must pass a VisionSubCategoryResponse, because onCreate casts the unwrapped argument
     * to that subtype and any other subclass fails the cast.
     */
    public static VisionDetailFragment newInstance(SubCategoryResponse subCategory) {

        VisionDetailFragment fragment = new VisionDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("subCategory", Parcels.wrap(subCategory));
        fragment.setArguments(bundle);

        return fragment;

    }

    /**
     * Shows the button only when there is at least one provider finder, a non-empty action label,
     * and the first finder has a URL or a phone number. If subCategory or its back-view details
     * are null, the layout's visibility is left unchanged.
     */
    private void updateProviderButton() {
        String providerAction = VisionBenefitsHelper.getInstance().getActionLabel(subCategory);


        if (subCategory != null && subCategory.getBackViewDetails() != null) {
            List<ProviderFinder> providerFinders = subCategory.getBackViewDetails().getProviderFinders();
            if (providerFinders != null && !providerFinders.isEmpty() && !UiUtils.isEmptyText(providerAction)
                    && (providerFinders.get(0).getUrl() != null || providerFinders.get(0).getPhoneNumber() != null)) {
                providerButton.setText(providerAction);
                providerLayout.setVisibility(View.VISIBLE);
            } else {
                providerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after initViews has bound messageView, filterSpinner, providerButton and
     * providerLayout, since updateFilterState and updateProviderButton use them.
     */
    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // Initialize adapter
        adapter = new BenefitDetailsAdapter(subCategory, false);

        // Set data
        backViewDetails = subCategory.getBackViewDetails();
        updateFilterState();
        // Without back-view details the user gets a toast and the adapter is never given details
        // here; it keeps only what its constructor received.
        if (backViewDetails == null) {
            UiUtils.showToast(getString(R.string.kNoBenefitDetails));
        } else {
            adapter.updateDetails(backViewDetails, inNetwork, subCategory);
        }

        // Initialize view
        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), new LinearLayoutManager(getContext()).getOrientation());
        Drawable colorDivider = ContextCompat.getDrawable(requireContext(), R.drawable.divider);
        if (colorDivider != null) {
            itemDecor.setDrawable(colorDivider);
        }
        recyclerView.addItemDecoration(itemDecor);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);

        // Set view data

        updateProviderButton();

        // After one second the adapter reloads its items.
        recyclerView.postDelayed(() -> {
            refreshList();
        }, 1000L);
    }

    /**
     * Hides the alternate message and selects the spinner entry that matches inNetwork, for
     * example position 1 when inNetwork is false.
     */
    private void updateFilterState() {
        messageView.setVisibility(View.GONE);
        filterSpinner.setVisibility(View.VISIBLE);
        if (!inNetwork) {
            filterSpinner.setSelection(1);
        } else {
            filterSpinner.setSelection(0);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_recyclerview;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle(title);
    }

    @Override
    public CharSequence getDescription() {
        return subtitle;
    }

    @Override
    public boolean getShowDescription() {
        return showToolbar;
    }

    /**
     * Returns the value of UiUtils.getIndexedColor(2) that onCreateView stored in headerHeight.
     */
    @Override
    public int getActionIconRes() {
        return headerHeight;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The data-source label and the action icon (set further down) both follow
        // AppUtils.isDataSourceVisible.
        if (AppUtils.isDataSourceVisible()) {
            view.findViewById(R.id.tvDataResource).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tvDataResource).setVisibility(View.GONE);
        }
        // Reference views
        filterSpinner = view.findViewById(R.id.spinnerProviderType);
        messageView = view.findViewById(R.id.textViewAltMsg);
        FrameLayout container = view.findViewById(R.id.layoutScrollView);
        // The contacts layout is inflated into the scroll container; buttonProvider and
        // layoutActionButton are looked up after this call.
        View.inflate(getContext(), R.layout.layout_vision_contacts, container);
        // Set action buttons
        providerButton = view.findViewById(R.id.buttonProvider);
        providerLayout = view.findViewById(R.id.layoutActionButton);
        providerButton.setOnClickListener(this);

        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        // The app bar gets 30 percent when a subtitle is set and 20 percent otherwise; subtitle is
        // only set for two category ids in onCreateView.
        if (!UiUtils.isEmptyText(subtitle)) {
            setHeightPercent(30, appBarLayout);
        } else {
            setHeightPercent(20, appBarLayout);
        }

        appBarLayout.addOnOffsetChangedListener(createAppBarListener());


        // Set up adapter for networks
        ArrayList<String> choices = new ArrayList<>();
        choices.add(UiUtils.getAppString(R.string.kInNetworkOnly));
        choices.add(UiUtils.getAppString(R.string.kOutOfNetwork));
        NetworkTypeAdapter listAdapter = new NetworkTypeAdapter(requireContext(), R.layout.item_dropdown,
                choices, true);

        filterSpinner.setAdapter(listAdapter);

        // Attach listener
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions other than 0 and 1 leave inNetwork unchanged.
                switch (i) {
                    case 0:
                        inNetwork = true;
                        break;
                    case 1:
                        inNetwork = false;
                        break;
                }

                // Skips the update when a selection callback arrives before setupRecyclerView has
                // created the adapter.
                if (adapter != null) {
                    adapter.updateDetails(backViewDetails, inNetwork, subCategory);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        filterSpinner.setSelection(0);
        if (AppUtils.isDataSourceVisible()) {
            getActionIcon().setVisibility(View.VISIBLE);
        } else {
            getActionIcon().setVisibility(View.INVISIBLE);
        }
        setupRecyclerView(view);
    }

    /**
     * Runs AppUtils.prepareExit first, then pops the top entry off the host activity's fragment
     * back stack.
     */
    @Override
    public void onActionClicked() {
        AppUtils.prepareExit(getHostActivity());
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The screen event is tracked on every tap, but help opens only when the helpV2 feature flag
     * is enabled.
     */
    @Override
    public void onIconClicked() {
        long categoryId = getCategoryId();
        String resource = (String) ContextLabels.getContextIds().get(categoryId);
        trackScreenView();
        if (AppUtils.isFeatureEnabled("helpV2")) {
            AppUtils.openHelp(getHostActivity(), "healthcare", "healthcare");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.buttonProvider) {
            VisionBenefitsHelper.getInstance().openProviderFinder(getHostActivity(), subCategory);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments subCategory stays null, and onCreateView and getCategoryId would then
        // fail on dereference.
        if (getArguments() != null) {
            subCategory = (VisionSubCategoryResponse) Parcels.unwrap(getArguments().getParcelable("subCategory"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fills the fields behind getSheetTitle, getDescription, getShowDescription, getIconRes
        // and getActionIconRes before super.onCreateView runs.
        title = subCategory.getFrontView().getTitle();
        showToolbar = true;
        BenefitResources.ServiceCategory category = BenefitResources.ServiceCategory.fromId(getCategoryId());
        // Only category ids 604 and 605 get the indexed subtitle; for all other ids subtitle stays
        // null.
        if (getCategoryId() == 604L || getCategoryId() == 605L) {
            subtitle = UiUtils.getAppString(R.string.vision_indexed);
        }

        themeId = BenefitResources.getProviderIcon(getCategoryId());
        headerHeight = UiUtils.getIndexedColor(2);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getIconRes() {
        return themeId;
    }

    /**
     * Reads straight from subCategory, so any call needs the arguments already unwrapped in
     * onCreate.
     */
    @Override
    public long getCategoryId() {
        return subCategory.getSubCategoryId();
    }
}
