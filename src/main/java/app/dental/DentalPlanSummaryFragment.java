/*
 * Shows a dental plan's back-view details in a list built by DentalBackViewAdapter, with this
 * fragment as its item and link listener. Tapping an in-network or out-of-network title opens a
 * tooltip with that detail, placed above the title in screen coordinates; scrolling or tapping the
 * tooltip hides it. Link taps open a plan summary PDF. In the basic experience or when isOEShowing
 * is set, the PDF comes from the plan's basic summary; otherwise it comes from stored dental data,
 * after analytics events are logged. isOEShowing also changes the tooltip's vertical offset.
 */
package app.dental;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.decor.LastItemFooterDecoration;
import app.ui.base.LoadingFragment;

import app.dentaladapter.DentalBackViewAdapter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.dental.DentalBackViewDetails;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

/**
 * Presents a dental category's plan benefits.
 */
public class DentalPlanSummaryFragment extends LoadingFragment implements ItemClickListener<InOn>, LinkClickListener {
    public static final String TAG = "a";

    private DentalSubCategoryResponse subCategory;

    private TextView tooltip;
    /**
     * Set from the arguments. It chooses the PDF source in onLinkClicked and the tooltip offset in
     * positionTooltip, and is also passed to the adapter.
     */
    private boolean isOEShowing = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dental_plan_details, container, false);
    }

    @Override
    protected void onContentViewCreated(View root) {
        super.onContentViewCreated(root);
        tooltip = root.findViewById(R.id.custom_tooltip);
        tooltip.setOnClickListener(this);
        setupRecyclerView(root);
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Expects the arguments set by newInstance. They are unwrapped here, before
        // onContentViewCreated builds the list.
        subCategory = Parcels.unwrap(args.getParcelable("subCategory"));
        isOEShowing = args.getBoolean("isOEShowing", false);
    }

    public static DentalPlanSummaryFragment newInstance(DentalSubCategoryResponse subCategory, boolean isOEShowing){
        DentalPlanSummaryFragment fragment = new DentalPlanSummaryFragment();

        Bundle args = new Bundle();
        args.putParcelable("subCategory",Parcels.wrap(subCategory));
        args.putBoolean("isOEShowing", isOEShowing);
        fragment.setArguments(args);

        return fragment;
    }

    private void setupRecyclerView(View root){
        RecyclerView list = root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        Category category = DbUtils.loadById(Category.class, 5L);

        // The footer decoration is skipped only in the basic experience when the plan has no basic
        // summary.
        if (CategoryUtils.isBasicExperience(category)) {
            if(hasBasicPlanSummary(subCategory)) {
                list.addItemDecoration(new LastItemFooterDecoration());
            }
        } else {
            list.addItemDecoration(new LastItemFooterDecoration());
        }

        // Hides the tooltip on any scroll, since the tooltip sits at fixed coordinates.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hideTooltip();
            }
        });
        DentalBackViewAdapter adapter = new DentalBackViewAdapter(this, subCategory, this, isOEShowing);
        DentalBackViewDetails details = subCategory.getBackViewDetails();

        // With no details, the user sees a toast and the list is still attached, with the adapter
        // left unbound.
        if (details == null) {
            UiUtils.showToast(getString(R.string.plans_temp_unavailable));
        } else {
            adapter.bindBackViewDetails(details);
        }

        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, InOn data, View view) {
        // Only the two network titles open a tooltip; taps on other views are ignored.
        switch (view.getId()) {
            case R.id.in_net_title:
                showTooltip(view, data.getDetailIn());
                break;
            case R.id.out_net_title:
                showTooltip(view, data.getDetailOut());
                break;
        }
    }

    @Override
    public void onLinkClicked(String action) {
        Category category = DbUtils.loadById(Category.class, 5L);
        // In the basic experience or OE, the basic summary opens only when present, and no
        // analytics are sent. Otherwise events are sent first, and a missing stored record opens
        // the viewer with a null summary.
        if(CategoryUtils.isBasicExperience(category) || isOEShowing){
            if(hasBasicPlanSummary(subCategory)) {
                PdfFileViewActivityV2.launchFromFragment("planSummary", this, subCategory.getBasicPlanSummary(), getString(R.string.select_network_benefits));
            }
        }else {
            sendPlanSummaryEvent();
            MyDentalData data = DbUtils.loadDentalData();
            PdfFileViewActivityV2.launchFromFragment("planSummary", this, data != null ? data.getPlanSummary() : null, getString(R.string.plan_details));
        }
    }

    /**
     * Logs two events carrying the card's client-facing name, or null when no card is found.
     */
    private void sendPlanSummaryEvent(){
        IdCardVo card = DbUtils.findIdCardByTypeAndContact(2);

        AnalyticsTracker.trackPlanEventFirstArg(AnalyticsEvent.MY_DENTAL_PLAN_SUMMARY.eventName,(card!=null)?card.getClientFacingName(): null );

        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.PLAN_NAME.value, (card!=null)?card.getClientFacingName(): null);
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DENTAL_PLAN_SUMMARY_VIEW.eventName, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.custom_tooltip:
                // Tapping the visible tooltip closes it.
                if (tooltip.getVisibility() == View.VISIBLE)
                    hideTooltip();
                break;
        }
    }

    private void showTooltip(View anchor, String value) {
        // The tag remembers the anchor, so tapping the same title again closes the tooltip, while
        // tapping a different title replaces its text and position. An empty value or "--" leaves
        // it hidden.
        if (tooltip.getTag() != null && tooltip.getTag() == anchor && tooltip.getVisibility() == View.VISIBLE) {
            hideTooltip();
            return;
        }

        if (TextUtils.isEmpty(value) || value.equals("--")) {
            tooltip.setVisibility(View.INVISIBLE);
        } else {
            tooltip.setText(value);
            tooltip.requestLayout();
            //noinspection ResourceAmbiguousType
            tooltip.setTag(anchor);

            int[] anchorPos = new int[2];
            anchor.getLocationOnScreen(anchorPos);
            // Aims at the horizontal centre of the anchor, 2 density-scaled units above its top
            // edge, once the layout requested above has measured the new text.
            tooltip.post(() -> positionTooltip(anchorPos[0] + anchor.getWidth() / 2f, anchorPos[1] -
                    UiUtils.scaleDensity(getResources(), 2)));
        }
    }

    /**
     * Also clears the tag, so the next tap on the same title opens the tooltip instead of closing
     * it.
     */
    private void hideTooltip() {
        tooltip.setText(null);
        tooltip.setVisibility(View.INVISIBLE);
        tooltip.setTag(null);
        tooltip.setX(0);
        tooltip.setY(0);
    }

    /**
     * Centres the tooltip on desiredX and places its bottom edge at desiredY. It then subtracts an
     * offset for the bars above the content: status bar plus action bar, or with isOEShowing those
     * two plus a rounded 40 density units. For example, with no OE, a status bar of 60, an action
     * bar of 140, desiredY 800 and height 100, y = 800 - 100 - 200 + scaleDensity(10).
     */
    private void positionTooltip(float desiredX, float desiredY) {
        LogUtils.logDebug(TAG, "Pointing at: " + desiredX + " " + desiredY);

        int statusBarHeight;
        int actionBarSize;

        if (!isOEShowing) {
            statusBarHeight = UiUtils.getStatusBarHeight(getContext());
            actionBarSize = UiUtils.getActionBarSize(getHostActivity());
        }else {
            statusBarHeight = UiUtils.getStatusBarHeight(getContext()) + UiUtils.getActionBarSize(getHostActivity());
            actionBarSize = Math.round(UiUtils.scaleDensity(getHostActivity().getResources(), 40));
        }

        int offset = statusBarHeight + actionBarSize;

        tooltip.setX(desiredX - tooltip.getWidth() / 2);

        tooltip.setY(desiredY - tooltip.getHeight() - offset + UiUtils.scaleDensity(getResources(), 10));

        LogUtils.logDebug(TAG, "Coords: " + (desiredX - tooltip.getWidth()) + " " + (desiredY - tooltip.getHeight()));

        tooltip.setVisibility(View.VISIBLE);
    }

    private boolean hasBasicPlanSummary(DentalSubCategoryResponse subCategory){
      // Null-safe, so callers may pass a plan that is not set.
      return subCategory != null && subCategory.isBasicPlanSummaryPresent();
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
