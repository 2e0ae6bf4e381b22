/*
 * Binds one IdCardVo into the compact card layout. Every public entry point runs the same bindAll,
 * which uses the shared IdCardBinder helpers and adds plan code, tiers, coinsurance and PCP text.
 * bindCardViewWithoutPcp then hides the PCP container. The steps that read plan details run only
 * when the card's digital details and their plan details are both non-null.
 */
package app.idcard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.idcards.IdCardPlanDetail;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CompactIdCardBinder extends IdCardBinder {
  private IdCardVo idCard;

  CompactIdCardBinder(IdCardVo idCard) {
    this.idCard = idCard;
  }

  private void bindAll(View v) {
    bindMemberInfo(v, idCard);
    TextView txtPlanCode = v.findViewById(R.id.plan_code_view);
    // An empty plan code leaves the view with whatever text the layout already had.
    if (!TextUtils.isEmpty(idCard.getPlanCode())) {
      txtPlanCode.setText(idCard.getPlanCode());
    }
    bindWebsiteAndClaim(v, idCard);
    bindRxInfo(v, idCard);

    if (idCard.getDigitalCardDetails() != null && idCard.getDigitalCardDetails()
        .getAnthemPlanDetails() != null) {
      bindTiers(idCard.getDigitalCardDetails().getAnthemPlanDetails(), v);
      bindCoinsurance(idCard.getDigitalCardDetails().getAnthemPlanDetails(), v);
      bindNurseLine(v, idCard.getDigitalCardDetails().getAnthemPlanDetails());
    }
    bindProvider(v, idCard);
    bindDescriptions(v, idCard);
    // PCP text is filled only when the card has a non-empty plan subtype.
    if (!TextUtils.isEmpty(idCard.getPlanSubType())) {
      bindPcpInfo(v);
    }
  }

  /**
   * The coinsurance container is only ever made visible here; with no in-network value it keeps
   * its layout visibility.
   */
  private void bindCoinsurance(IdCardPlanDetail anthemPlanDetail, View v) {
    if (!TextUtils.isEmpty(anthemPlanDetail.getInNetworkCoinsurance())) {
      ((LinearLayout) v.findViewById(R.id.coinsurance_container)).setVisibility(View.VISIBLE);
      ((TextView) v.findViewById(R.id.coinsurance_view)).setText(anthemPlanDetail
          .getInNetworkCoinsurance());
    }
  }

  private void bindPcpInfo(View v) {
    // bindAll calls this method without checking the plan details, so the whole chain is
    // null-checked here.
    if (idCard.getDigitalCardDetails() != null && idCard.getDigitalCardDetails()
        .getAnthemPlanDetails() != null && idCard.getDigitalCardDetails().getAnthemPlanDetails()
        .getPcpDetails() != null) {
      String pcpDesc = idCard.getDigitalCardDetails().getAnthemPlanDetails().getPcpDetails()
          .getPcpInfoText();
      if (!TextUtils.isEmpty(pcpDesc)) {
        ((TextView) v.findViewById(R.id.pcp_info)).setText(pcpDesc);
      }
    }
  }

  /**
   * Non-null tiers are collected in field order 1 to 4 and numbered by their position in that
   * list, not by which field they came from. For example, with only tier 2 = 10.0 and tier 3 =
   * 20.0 set, two rows are labelled 1 and 2. Rows are appended without clearing the container, so
   * binding the same view twice adds a second set.
   */
  private void bindTiers(IdCardPlanDetail anthemPlanDetails, View v) {
    LinearLayout tier_cards_container = v.findViewById(R.id.tier_cards_container);
    List<Double> tiers = new ArrayList<>();
    if (anthemPlanDetails.getTier1() != null) {
      tiers.add(anthemPlanDetails.getTier1());
    }
    if (anthemPlanDetails.getTier2() != null) {
      tiers.add(anthemPlanDetails.getTier2());
    }
    if (anthemPlanDetails.getTier3() != null) {
      tiers.add(anthemPlanDetails.getTier3());
    }
    if (anthemPlanDetails.getTier4() != null) {
      tiers.add(anthemPlanDetails.getTier4());
    }
    for (int i = 0; i < tiers.size(); i++) {
      View tiersView = LayoutInflater.from(tier_cards_container.getContext())
          .inflate(R.layout.v_tiers,
              tier_cards_container, false);
      TextView tierTextView = (TextView) tiersView.findViewById(R.id.tier_text);
      TextView tierValueView = (TextView) tiersView.findViewById(R.id.tier_value);
      String strTier = UiUtils.getAppString(R.string.tier_text);
      // tiers are labelled starting from 1
      tierTextView.setText(String.format("%s %s", strTier, i + 1));
      tierValueView.setText(AppUtils.formatAmount(tiers.get(i), true));
      tier_cards_container.addView(tiersView);
    }
  }

  @Override
  public void bindCardView(View v) {
    bindAll(v);
  }

  @Override
  public void bindSecondaryView(View v) {
    bindAll(v);
  }

  @Override
  public void bindCardViewWithoutPcp(View v) {
    // Hiding the container after bindAll means this overrides any PCP text that was just bound.
    bindAll(v);
    v.findViewById(R.id.pcp_container).setVisibility(View.GONE);
  }
}
