/*
 * Shows one travel plan in a branded sheet. newInstance wraps the plan with Parceler under the
 * "subCategory" key, and onCreate unwraps it. onCreateView derives the title, description, icon
 * and action-icon values that the getters then return. initViews sizes the app bar, sets
 * visibility from AppUtils.isVisibleForUser, and builds the plan list.
 */
package app.travel.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.global.ContextLabels;
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelPlan;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.ui.base.BrandedSheetFragment;

import org.parceler.Parcels;

import adapters.TravelPlanAdapter;

public class TravelPlanFragment extends BrandedSheetFragment {

    public static final String TAG = "b";

    private GlobalTravelPlan plan;
    private String planName;
    private boolean visible;
    private CharSequence title;
    /**
     * Filled from BenefitResources.getProviderIcon for the plan's sub category and returned by
     * getIconRes.
     */
    private int colorRes;
    /**
     * Filled from UiUtils.getIndexedColor(2) and returned by getActionIconRes.
     */
    private int spacing;
    private TravelPlanAdapter adapter;

    /**
     * Runs once, one second after the list is set up, posted from setupRecyclerView.
     */
    private void refreshAdapter(){
        adapter.notifyDataChanged();
    }

    public static TravelPlanFragment newInstance(GlobalTravelPlan plan){
        TravelPlanFragment travelPlanFragment = new TravelPlanFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putParcelable("subCategory", Parcels.wrap(plan));
        travelPlanFragment.setArguments(args);
        return travelPlanFragment;
    }

    private void setupRecyclerView(View view) {
        RecyclerView mRecyclerView = view.findViewById(R.id.date_tracker_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);
            }
        });
        adapter = new TravelPlanAdapter();

        adapter.setPlan(plan);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                new LinearLayoutManager(getContext()).getOrientation());

        Drawable dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider);
        // ContextCompat.getDrawable may return null; the decoration then keeps its default
        // divider.
        if (dividerDrawable != null) {
            dividerDecoration.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(dividerDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The delay is 1000 ms, posted on the list view's message queue.
        mRecyclerView.postDelayed(this::refreshAdapter, 1000);

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.home_fragment_main_appbar_2;
    }

    @Override
    public String getSheetTitle() {
        // planName is null when the plan or its primary info was missing in onCreateView.
        return AppUtils.formatTitle(planName);
    }

    @Override
    public CharSequence getDescription() {
        return title;
    }

    @Override
    public boolean getShowDescription() {
        return visible;
    }

    @Override
    public int getActionIconRes() {
        return spacing;
    }

    @Override
    public long getCategoryId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // For other users the suitcase container is GONE, so it takes no space.
        if (AppUtils.isVisibleForUser()) {
            view.findViewById(R.id.containerSuitCase).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.containerSuitCase).setVisibility(View.GONE);
        }

        AppBarLayout appBarLayout = view.findViewById(R.id.identityCardAppBarLayout);
        setHeightPercent(30, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());
        setupRecyclerView(view);
    // INVISIBLE here, unlike GONE above, hides the action icon but keeps its space in the layout.
    if(AppUtils.isVisibleForUser())
        getActionIcon().setVisibility(View.VISIBLE);
    else
        getActionIcon().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActionClicked() {
        // The action is tracked before the host activity's back stack is popped.
        AppUtils.trackAction(getHostActivity());
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onIconClicked() {
        long subCategoryId = plan.getSubCategoryId();
        // The label is looked up by sub category id and can be null when the map has no entry. The
        // same value is passed as both arguments, and only while the "helpV2" feature is enabled.
        String subCategory = ContextLabels.getContextIds().get(subCategoryId);
        if (AppUtils.isFeatureEnabled("helpV2")) {
            AppUtils.openSection(getHostActivity(), subCategory, subCategory);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // When no arguments were set, plan stays null.
            plan = Parcels.unwrap(getArguments().getParcelable("subCategory"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (plan != null) {
            if (plan.getPrimaryInfo() != null) {
                planName = plan.getPrimaryInfo().getPlanName();
            }
        }
        // The description is always shown, with the plan's title as its text.
        visible = true;
        title = plan.getTitle();
        colorRes = BenefitResources.getProviderIcon(plan.getSubCategoryId());
        spacing = UiUtils.getIndexedColor(2);
        // The getter-backed fields are assigned before delegating to the base onCreateView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getIconRes() {
        return colorRes;
    }
}
