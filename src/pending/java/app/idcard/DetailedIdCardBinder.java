/*
 * Binds one IdCardVo into the detailed card layout through bindDetailedView. It reuses the shared
 * IdCardBinder helpers and then replaces the separate Rx fields with one combined plan-id line.
 * When digital details and their plan details are both present, it also adds copay cards, the
 * nurse line and PCP rows.
 */
package app.idcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.idcards.IdCardPlanDetail;
import com.fenrimex.android.network.models.response.idcards.PCPDetail;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.idcard.view.IdCardViewHelper;

public class DetailedIdCardBinder extends IdCardBinder {
  private IdCardVo idCard;

  DetailedIdCardBinder(IdCardVo idCard) {
    this.idCard = idCard;
  }

  private void bindAll(View v) {
    bindMemberInfo(v, idCard);
    TextView idCardView = (TextView) v.findViewById(R.id.plan_code_view);
    // An empty plan code leaves the view with its layout text.
    if (!TextUtils.isEmpty(idCard.getPlanCode())) {
      idCardView.setText(idCard.getPlanCode());
    }
    bindWebsiteAndClaim(v, idCard);
    bindProvider(v, idCard);

    // Order matters here. bindRxInfo first writes the raw rx bin into bin_id, and the lines below
    // overwrite it with the combined value, so moving this call later would undo the combined
    // text. For example, bin 123, pcn AB and group G1 give 123/AB/G1; a null part appears as the
    // text null through string concatenation.
    bindRxInfo(v, idCard);
    v.findViewById(R.id.rx_na).setVisibility(View.GONE);
    v.findViewById(R.id.rx_info_group).setVisibility(View.GONE);
    TextView rxPlanIdView = (TextView) v.findViewById(R.id.rx_plan_id);
    rxPlanIdView.setText(R.string.rx_plan_id);
    String rxPlanId = idCard.getRxBin() + "/" + idCard.getRxPcn() + "/" + idCard.getRxGroup();
    TextView rxPlanIdVal = (TextView) v.findViewById(R.id.bin_id);
    rxPlanIdVal.setText(rxPlanId);
    bindDescriptions(v, idCard);
    if (idCard.getDigitalCardDetails() != null && idCard.getDigitalCardDetails()
        .getAnthemPlanDetails() != null) {
      IdCardPlanDetail idCardPlanDetail = idCard.getDigitalCardDetails().getAnthemPlanDetails();
      bindCopays(v, idCardPlanDetail);
      bindNurseLine(v, idCardPlanDetail);
      // PCP rows need PCP details, but the copay cards and nurse line do not.
      if (idCardPlanDetail.getPcpDetails() != null) {
        bindPcp(v, idCardPlanDetail.getPcpDetails());
      }
    }
  }

  /**
   * Each copay card is shown only when its amount is non-null. Cards are never hidden here, so
   * absent ones keep their layout visibility.
   */
  private void bindCopays(View v, IdCardPlanDetail idCardPlanDetail) {
    if (idCardPlanDetail.getPrimaryCareCopay() != null) {
      ((LinearLayout) v.findViewById(R.id.primary_care_card)).setVisibility(View.VISIBLE);
      ((TextView) v.findViewById(R.id.primary_care_copay)).setText(
          AppUtils.formatAmount(idCardPlanDetail.getPrimaryCareCopay(), true));
    }
    if (idCardPlanDetail.getSpecialistOfficeCopay() != null) {
      ((LinearLayout) v.findViewById(R.id.specialist_care_card)).setVisibility(View.VISIBLE);
      ((TextView) v.findViewById(R.id.specialist_care_copay)).setText(
          AppUtils.formatAmount(idCardPlanDetail.getSpecialistOfficeCopay(), true));
    }
    if (idCardPlanDetail.getErCopay() != null) {
      ((LinearLayout) v.findViewById(R.id.er_care_card)).setVisibility(View.VISIBLE);
      ((TextView) v.findViewById(R.id.er_care_copay)).setText(
          AppUtils.formatAmount(idCardPlanDetail.getErCopay(), true));
    }
    if (idCardPlanDetail.getUrgentCareCopay() != null) {
      ((LinearLayout) v.findViewById(R.id.urgent_care_card)).setVisibility(View.VISIBLE);
      ((TextView) v.findViewById(R.id.urgent_care_copay)).setText(
          AppUtils.formatAmount(idCardPlanDetail.getUrgentCareCopay(), true));
    }
  }

  /**
   * Adds up to three label/value rows in the order name, id, group, skipping empty values. Rows
   * are appended to pcp_group without clearing it, so a repeated bind adds duplicates.
   */
  private void bindPcp(View v, PCPDetail pcpDetails) {
    ViewGroup pcpGroup = (LinearLayout) v.findViewById(R.id.pcp_group);
    if (!TextUtils.isEmpty(pcpDetails.getPcpName())) {
      pcpGroup.addView(IdCardViewHelper.createPairRow(pcpGroup, UiUtils.getAppString(R.string
          .pcp_name), pcpDetails.getPcpName()));
    }
    if (!TextUtils.isEmpty(pcpDetails.getPcpId())) {
      pcpGroup.addView(IdCardViewHelper.createPairRow(pcpGroup, UiUtils.getAppString(R.string.pcp_id),
          pcpDetails.getPcpId()));
    }
    if (!TextUtils.isEmpty(pcpDetails.getPcpGroup())) {
      pcpGroup.addView(IdCardViewHelper.createPairRow(pcpGroup, UiUtils.getAppString(R.string.pcp_group),
          pcpDetails.getPcpGroup()));
    }
  }

  @Override
  public void bindDetailedView(View v) {
    bindAll(v);
  }
}
