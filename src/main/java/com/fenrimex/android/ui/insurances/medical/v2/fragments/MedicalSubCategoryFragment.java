/*
 * Shows the benefit details of one medical sub-category as a branded sheet. newInstance packs a
 * SubCategoryResponse into the arguments, onCreate unwraps it, and onCreateView derives the title,
 * description and icon from it before delegating to the base onCreateView. initViews wires the
 * in-network/out-of-network spinner, the provider-finder button and the recycler. The recycler's
 * BenefitDetailsAdapter is filtered by the inNetwork flag, which the spinner listener and
 * setupRecycler share along with backViewDetails and adapter. Link taps are routed by comparing
 * their short codes with string resources.
 */
package com.fenrimex.android.ui.insurances.medical.v2.fragments;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.ui.base.BrandedSheetFragment;
import app.network3.BenefitDetailsAdapter;
import app.network3.NetworkTypeAdapter;
import app.dashboard.HomeTabsFragment;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.notification.ui.NotificationsContainerFragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.global.BenefitResources.PlanSection2;
import com.fenrimex.android.global.BenefitResources.ServiceCategory;
import com.fenrimex.android.global.ContextLabels;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.insurances.PlanDetails;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.insurances.BackViewDetails;
import com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.MedicalNavigationHelper;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class MedicalSubCategoryFragment extends BrandedSheetFragment implements LinkClickListener {
    public static final String TAG20 = "c";
    /**
     * Holds the value from BenefitResources.getProviderIcon, set in onCreateView and returned by
     * getIconRes; the sub-category id itself is read from the response by getCategoryId.
     */
    private int categoryId;
    private String categoryTitle;
    private BenefitDetailsAdapter adapter;
    /**
     * Set in onCreateView to UiUtils.getIndexedColor(2) and handed to the base sheet through
     * getActionIconRes.
     */
    private int itemSpacing;
    /**
     * Description text; stays null for urgent and emergency care and for sections getStatusTitle
     * does not map, and its emptiness picks the app bar height in initViews.
     */
    private CharSequence subtitle;
    private Spinner planSpinner;
    private TextView messageView;
    // true while in-network benefits are shown
    private boolean inNetwork = true;
    private SubCategoryResponse subCategoryResponse;
    /**
     * False for urgent and emergency care, so getShowDescription hides the description for those
     * two categories.
     */
    private boolean showPlanDetails;
    private RelativeLayout providerLayout;
    private Button providerButton;
    /**
     * Cached in setupRecycler so the spinner listener can re-filter the same details on each
     * selection.
     */
    private BackViewDetails backViewDetails;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_benefit_details2;
    }

    @Override public String getSheetTitle() {
        return AppUtils.formatTitle(categoryTitle);
    }

    @Override public CharSequence getDescription() {
        return subtitle;
    }

    @Override public boolean getShowDescription() {
        return showPlanDetails;
    }

    @Override public int getActionIconRes() {
        return itemSpacing;
    }

    /**
     * No loader is supplied; the list is built only from the response passed in through
     * newInstance.
     */
    @Override public CategoryLoader getDataSource() {
        return null;
    }

    @Override protected void initViews(View view) {
        super.initViews(view);
        // The homeload view follows the same help flag as the action icon further down.
        if (AppUtils.isHelpEnabled()) {
            view.findViewById(R.id.homeload).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.homeload).setVisibility(View.GONE);
        }

        planSpinner = view.findViewById(R.id.spinner_plans2);
        messageView = view.findViewById(R.id.tv_oon);
        FrameLayout _temp = view.findViewById(R.id.linear_appbar);
        // Inflates the provider-finder button layout into the app bar frame; the two lookups below
        // depend on this call.
        View.inflate(getContext(), R.layout.view_provider_finder_button_v2, _temp);

        providerButton = view.findViewById(R.id.button_provider_finder);
        providerLayout = view.findViewById(R.id.relative_provider_finder);
        providerButton.setOnClickListener(this);

        if (AppUtils.isHelpEnabled()) {
            getActionIcon().setVisibility(View.VISIBLE);
        } else {
            getActionIcon().setVisibility(View.INVISIBLE);
        }
        AppBarLayout appBar = view.findViewById(R.id.appbar);
        // Uses 35 percent of the height when there is a description, otherwise 20. subtitle is
        // assigned in onCreateView before the base view creation.
        if (!UiUtils.isEmptyText(subtitle)) {
            setHeightPercent(35, appBar);
        } else {
            setHeightPercent(20, appBar);
        }
        appBar.addOnOffsetChangedListener(createAppBarListener());
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(UiUtils.getAppString(R.string.in_network));
        tabs.add(UiUtils.getAppString(R.string.out_of_network));
        NetworkTypeAdapter dataAdapter = new NetworkTypeAdapter(requireContext(), R.layout.view_spinner_item, tabs, true);
        planSpinner.setAdapter(dataAdapter);
        // Position 0 is in-network and 1 is out-of-network, matching the order of the tabs list
        // above.
        planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
                switch (position) {
                    case 0:
                        inNetwork = true;
                        break;
                    case 1:
                        inNetwork = false;
                        break;
                    default:
                        break;
                }
                //now update in adapter to show only benefits according to type
                if (adapter != null) {
                    // Re-filters the list with the new flag. adapter is null if a selection
                    // arrives before setupRecycler has run, and selection 0 is set just before it.
                    adapter.updateDetails(backViewDetails,inNetwork,subCategoryResponse);
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
        planSpinner.setSelection(0);
        setupRecycler(view);

    }

    @Override public void onActionClicked() {
        AppUtils.hideKeyboard(getHostActivity());
        // Closing the sheet means popping it off the host activity's back stack.
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    @Override public void onIconClicked() {
        long contextId = getCategoryId();
        String contextLabel = (String) ContextLabels.getContextIds().get(contextId);
        trackHelpClick();
        if (AppUtils.isFeatureEnabled("helpV2")) {
            AppUtils.openHelp(getHostActivity(), "healthcare", "healthcare");
        }
    }

    /**
     * Sends the help-click event with the front-view title and the client-facing name of the ID
     * card from DbUtils.findIdCardByTypeAndContact(1), or a null name when no card is found.
     * Nothing is sent without a response or front view.
     */
    private void trackHelpClick() {
        if (subCategoryResponse != null && subCategoryResponse.getFrontView() != null
                && subCategoryResponse.getFrontView() != null) {
            String name = subCategoryResponse
                    .getFrontView()
                    .getTitle();
            IdCardVo idCard = DbUtils.findIdCardByTypeAndContact(1);
            AnalyticsTracker.trackPlanSectionEvent(AnalyticsEvent.MY_MEDICAL_DETAIL_HELP.eventName,
                    idCard != null ? idCard.getClientFacingName() : null, name);
        }
    }
    /**
     * Wraps the response with Parceler under the "subCategory" key that onCreate reads back.
     * onCreateView and getCategoryId dereference the response, so the fragment depends on these
     * arguments.
     */
    public static MedicalSubCategoryFragment newInstance(SubCategoryResponse subCategoryResponse) {
        MedicalSubCategoryFragment fragment = new MedicalSubCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("subCategory", Parcels.wrap(subCategoryResponse));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLinkClicked(String shortCode) {
        // The short code is compared case-insensitively with four string resources in turn. The
        // first match wins, and an unmatched code does nothing.
        if (shortCode.equalsIgnoreCase(getString(2131821711))) {
            NotificationRouter.routeCategoryId(getHostActivity(), 10L);
        } else if (shortCode.equalsIgnoreCase(getString(2131821708))) {
            UiUtils.showToast("One Medical");
        } else if (shortCode.equalsIgnoreCase(getString(2131821710))) {
            UiUtils.showToast("Grand Rounds");
        } else if (shortCode.equalsIgnoreCase(getString(2131821709))) {
            // The short code itself is passed as the number to dial.
            AppUtils.callPhoneNumber(getContext(), shortCode);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.button_provider_finder) {
            MedicalNavigationHelper.getInstance().openProviderFinderV2(getHostActivity(),subCategoryResponse);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the field stays null, and onCreateView and getCategoryId
            // dereference it.
            subCategoryResponse = Parcels.unwrap(getArguments().getParcelable("subCategory"));
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        categoryTitle = subCategoryResponse.getFrontView().getTitle();
        showPlanDetails = true;
        // Urgent and emergency care get no description. Every other category takes its subtitle
        // from getStatusTitle, with the long id narrowed to int.
        ServiceCategory category = ServiceCategory.fromId(getCategoryId());
        if (category.equals(ServiceCategory.MEDICAL_URGENT_CARE)) {
            showPlanDetails = false;
        } else if (category.equals(ServiceCategory.MEDICAL_EMERGENCY_CARE)) {
            showPlanDetails = false;
        } else {
            subtitle = getStatusTitle((int) getCategoryId());
        }
        categoryId = BenefitResources.getProviderIcon(getCategoryId());
        itemSpacing = UiUtils.getIndexedColor(2);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public int getIconRes() {
        return categoryId;
    }

    @Override public long getCategoryId() {
        return subCategoryResponse.getSubCategoryId();
    }

    /**
     * PlanSection2.fromId maps the id. Only urgent-and-emergency and additional-plan-details
     * sections produce text; every other section gives null, which leaves the description empty.
     */
    private String getStatusTitle(int categoryId) {
        switch (PlanSection2.fromId(categoryId)) {
            case URGENT_CARE_AND_EMERGENCY:
                return getString(R.string.urgent_emergency_care);
            case ADDITIONAL_PLAN_DETAILS:
                return getString(R.string.detailed_plan_benefits);
            default:
                return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is recoloured only when a notifications container or home tabs fragment
        // is registered under its tag. The update is posted 100 ms later on the main looper.
        if (getHostActivity().getSupportFragmentManager().findFragmentByTag(NotificationsContainerFragment.TAG)
                instanceof NotificationsContainerFragment
                || getHostActivity().getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.TAG)
                instanceof HomeTabsFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(this::updateStatusBar, 100);
        }
    }

    private void updateStatusBar() {
        // By the time the delayed post runs the sheet may no longer be visible, and then the
        // window is left alone.
        if (!isVisible()) {
            return;
        }
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(),
                ContextCompat.getColor(requireContext(), R.color.theme_dark_blue));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    }

    /**
     * Reloads the adapter's items; setupRecycler schedules this one second after attaching the
     * adapter.
     */
    private void refreshList() {
        adapter.loadItems();
    }

    /**
     * This method will set up a recycler.
     */
    private void setupRecycler(View view) {
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
        adapter = new BenefitDetailsAdapter(subCategoryResponse, false);
        backViewDetails = subCategoryResponse.getBackViewDetails();
        // Sub-category 406 starts with a fixed in-network message, and showNetworkMessage also
        // sets inNetwork to true. The spinner replaces the message only if some InOn row has an
        // out-of-network value that is non-empty and not "--". For example, rows "--" and "" keep
        // the message, while a row "50%" shows the spinner. Every other sub-category always gets
        // the spinner.
        if (subCategoryResponse.getSubCategoryId() == 406L) {
            showNetworkMessage(true,getString(R.string.in_network));
            //might be show planSpinner:
            PlanDetails planDetail = backViewDetails != null ? backViewDetails.getPlanDetails() : null;
            if(planDetail != null && planDetail.getInOn() != null){
                for(InOn inOn : planDetail.getInOn()){
                    if(inOn!= null &&
                            !TextUtils.isEmpty(inOn.getOutOfNet()) && !inOn.getOutOfNet().equals("--")){
                        showPlanSpinner();
                    }
                }
            }
        } else {
            showPlanSpinner();
        }
        // Missing back-view details raise an error toast; the adapter is still attached but is not
        // given any details.
        if (backViewDetails == null) {
            UiUtils.showToast(getString(R.string.cannot_open_category_error_message));
        } else {
            adapter.updateDetails(backViewDetails, inNetwork, subCategoryResponse);
        }
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(
                        recyclerView.getContext(), new LinearLayoutManager(getContext()).getOrientation());
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.line_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is set so the button reflects the same response the list shows.
        updateProviderButton();

        recyclerView.postDelayed(this::refreshList, 1000);
    }

    /**
     * Shows the provider layout titled with the first finder's title. It is hidden when the list
     * is null or empty or the first title is null. With no response or details the layout's
     * visibility is left unchanged.
     */
    private void updateProviderButton() {
        if (subCategoryResponse != null && subCategoryResponse.getBackViewDetails() != null) {
            List<ProviderFinder> finders = subCategoryResponse.getBackViewDetails().getProviderFinders();
            if (finders != null && !finders.isEmpty() && finders.get(0).getTitle() != null) {
                providerButton.setText(finders.get(0).getTitle());
                providerLayout.setVisibility(View.VISIBLE);
            } else {
                providerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the message and re-applies the spinner selection from inNetwork, so the spinner
     * matches the current filter.
     */
    private void showPlanSpinner() {
        messageView.setVisibility(View.GONE);
        planSpinner.setVisibility(View.VISIBLE);
        if(!inNetwork){
            planSpinner.setSelection(1);
        } else{
            planSpinner.setSelection(0);
        }
    }

    /**
     * Stores the flag used for later adapter updates and swaps the spinner for a plain text
     * message.
     */
    private void showNetworkMessage(boolean inNetwork, String msg) {
        this.inNetwork = inNetwork;
        planSpinner.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
    }
}
