/*
 * Shows one vision sub-category: a header with its title and logo, then eyeglasses and contacts
 * tabs that swap prebuilt benefit sections in one container, plus a plan-summary link that opens a
 * PDF. newInstance stores the sub-category and the enrollment flag as arguments, and onCreate
 * reads them back. onContentViewCreated depends on that state. It builds all four sections once,
 * and onTabSelected then only attaches or detaches them. The oeShowing flag decides whether the
 * summary link is shown and which PDF it opens.
 */
package app.vision;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.insurances.BackViewDetails;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.ui.insurances.vision.activities.BasicVisionDetailActivity;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.InsuranceCardUtils;
import com.fenrimex.android.utils.UiUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import app.ui.base.LoadingFragment;

import app.adapter.base.CategoryLoader;
import app.adapter.base.LinkClickListener;

import org.parceler.Parcels;

public class VisionBenefitsFragment extends LoadingFragment implements TabLayout.OnTabSelectedListener, LinkClickListener {

  /**
   * Assigned in setupTabs; isFrontTabSelected reads it, so it is only valid after the content view
   * is set up.
   */
  TabLayout tabLayout;
  /**
   * The four section views are created once and moved in and out of this container; each is either
   * attached here or detached.
   */
  private LinearLayout detailsContainer;
  private View framesView;
  private View lensesView;
  private View contactLensesView;

  private VisionSubCategoryResponse subCategory;

  private View materialsView;
  /**
   * Read from the arguments in onCreate; it hides the summary block when no basic summary exists
   * and routes the link to the basic summary.
   */
  private boolean oeShowing = false;

  /**
   * Any object that is not an InOn is cast to KeyValue. Rows are inflated against the parent only
   * for layout params; the caller adds them.
   */
  private View createRowView(Object o, LinearLayout parent, boolean hideOutOfNet) {
    View rowView;
    if (o instanceof InOn) {
      rowView = LayoutInflater.from(getActivity()).inflate(R.layout.item_plan_details_in_on, parent, false);
      InOn inOn = (InOn) o;
      rowView.setContentDescription(InsuranceCardUtils.getContentDescription(inOn));

      TextView header = rowView.findViewById(R.id.tv_row_title);
      TextView details = rowView.findViewById(R.id.tv_row_details);
      TextView inNet = rowView.findViewById(R.id.tv_in_net);
      TextView outOfNet = rowView.findViewById(R.id.tv_out_of_net);

      header.setText(inOn.getTitle());
      inNet.setText(inOn.getInNet());
      outOfNet.setText(inOn.getOutOfNet());

      // An empty details text collapses the line entirely instead of leaving a blank gap.
      if (!TextUtils.isEmpty(inOn.getDetails())) {
        details.setVisibility(View.VISIBLE);
        details.setText(inOn.getDetails());
      } else {
        details.setVisibility(View.GONE);
      }

      // Hide the out-of-network column
      if (hideOutOfNet) {
        ((View) outOfNet.getParent()).setVisibility(View.GONE);
      }
    } else {
      KeyValue keyValue = (KeyValue) o;
      rowView = LayoutInflater.from(getActivity()).inflate(R.layout.item_plan_details_kv, parent, false);
      TextView header = rowView.findViewById(R.id.tv_row_title);
      TextView value = rowView.findViewById(R.id.tv_row_value);

      // A zero width with weight 1.3 lets the value share the row width by weight, and one line
      // keeps each row the same height.
      value.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.3f));
      value.setMaxLines(1);

      header.setText(keyValue.getTitle());
      value.setText(keyValue.getValue());
      // Title and value are joined with no separator for accessibility.
      rowView.setContentDescription(keyValue.getTitle() + keyValue.getValue());
    }

    return rowView;
  }

  /**
   * Passing this as the listener routes taps on the linked part of the text to onLinkClicked.
   */
  private SpannableString buildPlanSummaryText() {
    String contactLensSummary = getString(R.string.view_contact_lenses_plan_summary);
    String viewDetails = getString(R.string.premier_vision);
    return UiUtils.createLinkSpan(contactLensSummary, viewDetails, this);
  }

  /**
   * Sides and top get a 10-unit density-scaled margin and the bottom gets 0. Null details yield an
   * empty placeholder View, so callers can still add and remove it.
   */
  private View createSection(BackViewDetails backViewDetails, LinearLayout parent, String title, boolean hideOutOfNet) {
    int bpR = (int) UiUtils.scaleDensity(getResources(), 10f);
    int bpL = bpR;
    int bpT = (int) UiUtils.scaleDensity(getResources(), 10f);
    int bpB = 0;

    if (backViewDetails == null) {
      return new View(getHostActivity());
    }

    View sectionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_plan_details_section, parent, false);
    TextView headerView = sectionView.findViewById(R.id.tv_header);
    LinearLayout container = sectionView.findViewById(R.id.ll_container);
    LinearLayout headerWrap = sectionView.findViewById(R.id.ll_wrap);

    headerView.setText(title);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(bpL, bpT, bpR, bpB);
    headerWrap.setLayoutParams(params);

    // All InOn rows come before any KeyValue rows, each list in its own order; a missing list adds
    // no rows.
    if (backViewDetails.getPlanDetails() != null) {
      List<InOn> inOnList = backViewDetails.getPlanDetails().getInOn();
      List<KeyValue> keyValueList = backViewDetails.getPlanDetails().getKeyValue();
      if (inOnList != null) {
        for (InOn inOn : inOnList) {
          View row = createRowView(inOn, container, hideOutOfNet);
          container.addView(row);
        }
      }
      if (keyValueList != null) {
        for (KeyValue keyValue : keyValueList) {
          View row = createRowView(keyValue, container, hideOutOfNet);
          container.addView(row);
        }
      }
    }

    // With the out-of-network column hidden, the section's bottom border is hidden as well.
    if (hideOutOfNet) {
      sectionView.findViewById(R.id.view_bottom_border).setVisibility(View.GONE);
    }

    return sectionView;
  }

  private boolean hasBasicPlanSummary(VisionSubCategoryResponse subcategory) {
    return subcategory != null && subcategory.isBasicPlanSummaryPresent();
  }

  /**
   * Sends two analytics events that both carry the plan name from ID card 3, or null when no card
   * is stored.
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
   * Requires subCategory from onCreate with non-null front and back view details.
   */
  @Override
  protected void onContentViewCreated(View view) {
    super.onContentViewCreated(view);

    TextView titleTv = view.findViewById(R.id.tv_coming_soon_title);
    titleTv.setText(subCategory.getFrontView().getTitle());
    TextView providerTv = view.findViewById(R.id.tv_coming_soon_provider);
    providerTv.setText(R.string.select_in_network_provider);
    providerTv.setVisibility(View.VISIBLE);
    ImageView icon = view.findViewById(R.id.iv_coming_soon_icon);

    // The sub-category's service icon shows while the logo loads.
    Glide.with(getHostActivity()).
        load(subCategory.getFrontView().getLogo())
        .placeholder(BenefitResources.getServiceIcon(subCategory.getSubCategoryId()))
        .into(icon);

    // Tabs are set up before the container and sections exist, which works because the listener is
    // registered only after the tabs are added.
    setupTabs(view);
    detailsContainer = view.findViewById(R.id.ll_details_container);

    // Every section keeps its out-of-network column. None is attached yet; the explicit tab-0 call
    // at the end attaches the first set.
    framesView = createSection(subCategory.getBackViewDetails().getFrames(), detailsContainer, getString(R.string.vision_frames),
        false);
    lensesView = createSection(subCategory.getBackViewDetails().getLenses(), detailsContainer, getString(R.string.vision_lenses),
        false);
    contactLensesView = createSection(subCategory.getBackViewDetails().getContactLenses(), detailsContainer, getString(R.string.vision_contacts),
        false);
    materialsView = createSection(subCategory.getBackViewDetails().getMaterialsCopay(), detailsContainer, getString(R.string.lens_materials),
        false);

    TextView planSummaryTextView = view.findViewById(R.id.tv_plan_summary);
    LinearLayout planSummaryView = view.findViewById(R.id.ll_plan_summary);
    // The summary block is hidden only when enrollment is showing and no basic summary exists.
    // Otherwise the link needs LinkMovementMethod for its span to react to taps.
    if (oeShowing && !subCategory.isBasicPlanSummaryPresent()) {
      planSummaryView.setVisibility(View.GONE);
    } else {
      planSummaryView.setVisibility(View.VISIBLE);
      planSummaryTextView.setText(buildPlanSummaryText());
      planSummaryTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Render tab
    onTabSelected(tabLayout.getTabAt(0));
  }

  /**
   * Tab 0 is added already selected before the listener exists, so that first selection does not
   * call onTabSelected; onContentViewCreated calls it directly.
   */
  private void setupTabs(View parentView) {
    tabLayout = parentView.findViewById(R.id.tabs);
    tabLayout.addTab(tabLayout.newTab().setText(R.string.vision_eyeglasses), 0, true);
    tabLayout.addTab(tabLayout.newTab().setText(R.string.vision_contacts), 1);
    tabLayout.addOnTabSelectedListener(this);
  }

  /**
   * @return true if front tab is selected.
   */
  public boolean isFrontTabSelected() {
    return tabLayout.getSelectedTabPosition() == 0;
  }

  /**
   * Tab 0 attaches materials, frames and lenses in that order and detaches contacts; tab 1 does
   * the reverse. TabLayout sends repeat taps to onTabReselected, so each add here finds its view
   * detached.
   */
  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    if (tab.getPosition() == 0) {
      detailsContainer.addView(materialsView);
      detailsContainer.addView(framesView);
      detailsContainer.addView(lensesView);
      detailsContainer.removeView(contactLensesView);
    } else if (tab.getPosition() == 1) {
      detailsContainer.addView(contactLensesView);
      detailsContainer.removeView(materialsView);
      detailsContainer.removeView(framesView);
      detailsContainer.removeView(lensesView);
    }
    // The host's detail button is refreshed with the sub-category id only when that host is a
    // BasicVisionDetailActivity.
    if (getHostActivity() instanceof BasicVisionDetailActivity) {
      ((BasicVisionDetailActivity) getHostActivity()).updateDetailButton(subCategory.getSubCategoryId());
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }

  /**
   * planName is ignored. Basic experience for category 6, or enrollment showing, opens the basic
   * summary only if one exists. Any other case logs analytics and opens the stored vision plan
   * summary, passing null when no vision data is stored.
   */
  @Override
  public void onLinkClicked(String planName) {
    if (CategoryUtils.isBasicExperience(DbUtils.loadById(Category.class, 6L)) || oeShowing) {
      if (hasBasicPlanSummary(subCategory)) {
        PdfFileViewActivityV2.launchFromFragment("planSummary", this, subCategory.getBasicPlanSummary(),
            getString(R.string.plan_summary));
      }
    } else {
      logPlanSummaryView();
      MyVisionData details = DbUtils.getVisionData();
      PdfFileViewActivityV2.launchFromFragment("planSummary", this, details != null ? details.getPlanSummary() : null,
          getString(R.string.insurance_plan_summary));
    }
  }

  /**
   * The keys "subCategory" and "isOEShowing" must match those read in onCreate; Parcels wraps the
   * model so it fits in the Bundle.
   */
  public static VisionBenefitsFragment newInstance(VisionSubCategoryResponse subCategory, boolean oeShowing) {
    VisionBenefitsFragment visionBenefitsFragment = new VisionBenefitsFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("subCategory", Parcels.wrap(subCategory));
    bundle.putBoolean("isOEShowing", oeShowing);
    visionBenefitsFragment.setArguments(bundle);
    return visionBenefitsFragment;
  }

  /**
   * Arguments are read here so that subCategory and oeShowing are set before any view is built.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    subCategory = (VisionSubCategoryResponse) Parcels.unwrap(getArguments().getParcelable("subCategory"));
    oeShowing = getArguments().getBoolean("isOEShowing", false);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_vision_benefits, container, false);
  }

  @Override
  public long getFragmentId() {
    return 0;
  }

  /**
   * No loader is supplied; the content comes only from the fragment arguments.
   */
  @Override
  public CategoryLoader getDataSource() {
    return null;
  }
}
