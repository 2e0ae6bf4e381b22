/*
 * Shows the same vision sub-category as a RecyclerView list backed by VisionDetailsAdapter instead
 * of tabbed sections. The plan-summary link calls back into this fragment, which opens a PDF.
 * State comes from the arguments set in newInstance and read in onCreate. setupRecyclerView runs
 * once the content view exists.
 */
package app.vision;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.network.models.response.vision.VisionBackViewDetails;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.UiUtils;

import app.ui.base.LoadingFragment;

import app.adapter.base.CategoryLoader;
import app.adapter.base.LinkClickListener;

import app.decor.LastItemFooterDecoration;
import org.parceler.Parcels;
import app.vision.ui.VisionDetailsAdapter;

public class VisionBenefitsListFragment extends LoadingFragment implements LinkClickListener {

  private VisionSubCategoryResponse subCategory;
  private boolean oeShowing = false;

  /**
   * False for a null sub-category as well as for one without a basic plan summary.
   */
  private boolean hasBasicPlanSummary(VisionSubCategoryResponse subcategory) {
    return subcategory != null && subcategory.isBasicPlanSummaryPresent();
  }


  /**
   * Logs two events that both carry the name from ID card 3, or null when no card is stored.
   */
  private void logPlanSummaryView() {
    IdCardVo idCard = DbUtils.getIdCard(3);
    AnalyticsTracker.trackPlanEventFirstArg(AnalyticsEvent.MY_VISION_PLAN_SUMMARY.eventName,
        idCard != null ? idCard.getClientFacingName() : null);
    Bundle b = AnalyticsTracker.newUserBundle();
    b.putString(AnalyticsParam.PLAN_NAME.value, idCard!= null ? idCard.getClientFacingName() : null);
    AnalyticsTracker.trackBundle(AnalyticsEvent.VISION_PLAN_SUMMARY_VIEW.eventName, b);
  }

  /**
   * Arguments use the same keys that onCreate reads; Parcels wraps the model for the Bundle.
   */
  public static VisionBenefitsListFragment newInstance(VisionSubCategoryResponse subCategory, boolean oeShowing) {
    VisionBenefitsListFragment visionBenefitsListFragment = new VisionBenefitsListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("subCategory", Parcels.wrap(subCategory));
    bundle.putBoolean("isOEShowing", oeShowing);
    visionBenefitsListFragment.setArguments(bundle);
    return visionBenefitsListFragment;
  }

  private void setupRecyclerView(View view) {
    RecyclerView rv = view.findViewById(R.id.rv_details_1);
    rv.setLayoutManager(new LinearLayoutManager(getContext()));
    // In the basic experience for category 6, the last item is pinned to the bottom only when a
    // basic plan summary exists; in every other case it is always pinned.
    if (CategoryUtils.isBasicExperience(DbUtils.loadById(Category.class, 6L))) {
      if (hasBasicPlanSummary(subCategory)) {
        rv.addItemDecoration(new LastItemFooterDecoration());
      }
    } else {
      rv.addItemDecoration(new LastItemFooterDecoration());
    }

    // The adapter gets this fragment as its link listener, so link taps in list rows reach
    // onLinkClicked.
    VisionDetailsAdapter adapter = new VisionDetailsAdapter(subCategory, this, oeShowing);

    // Missing back-view details only trigger a toast; the adapter is still attached without them.
    VisionBackViewDetails details = subCategory.getBackViewDetails();
    if (details == null) {
      UiUtils.showToast(getString(R.string.vision_not_available_now));
    } else {
      adapter.setBackViewDetails(details);
    }

    rv.setAdapter(adapter);
  }

  @Override
  protected void onContentViewCreated(View view) {
    super.onContentViewCreated(view);
    setupRecyclerView(view);
  }

  /**
   * planName is ignored. The basic experience, or enrollment showing, opens the basic summary only
   * when present. Otherwise it logs analytics and opens the stored vision plan summary, passing
   * null when no vision data is stored.
   */
  @Override
  public void onLinkClicked(String planName) {
    if (CategoryUtils.isBasicExperience(DbUtils.loadById(Category.class, 6L)) || oeShowing) {
      if (hasBasicPlanSummary(subCategory)) {
        PdfFileViewActivityV2.launchFromFragment("planSummary", this, subCategory.getBasicPlanSummary(), getString(R.string.plan_summary));
      }
    } else {
      logPlanSummaryView();
      MyVisionData details = DbUtils.getVisionData();
      PdfFileViewActivityV2.launchFromFragment("planSummary", this, details != null ? details.getPlanSummary() : null,
          getString(R.string.insurance_plan_summary));
    }
  }

  /**
   * subCategory must be read here, because setupRecyclerView dereferences it.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    subCategory = (VisionSubCategoryResponse) Parcels.unwrap(getArguments().getParcelable("subCategory"));
    oeShowing = getArguments().getBoolean("isOEShowing", false);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_vision_benefits_list, container, false);
  }

  @Override public long getFragmentId() {return 0;}

  @Override
  public CategoryLoader getDataSource() {
    return null;
  }
}
