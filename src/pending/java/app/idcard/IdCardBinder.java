/*
 * Shared binding helpers for ID card layouts. Subclasses call the package-private helpers with a
 * root view and an IdCardVo. bindWebsiteAndClaim drives the private helpers in turn: contact, plan
 * phones (only when digital details exist), member services and claim address. Views that a layout
 * may lack are null-checked; the rest are assumed present and throw NullPointerException if
 * missing. Most helpers only fill or show a view when its value is present, so unset views keep
 * their layout state.
 */
package app.idcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail;
import com.fenrimex.android.network.models.response.idcards.IdCardPlanDetail;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.idcard.view.IdCardViewHelper;

class IdCardBinder extends BackPressHandler {

  /**
   * There is no null check, so digitalCardDetail must be non-null. bindWebsiteAndClaim ensures
   * this before calling bindPlanPhones, the only caller.
   */
  private static IdCardPlanDetail anthemPlanOf(DigitalCardDetail digitalCardDetail) {
    return digitalCardDetail.getAnthemPlanDetails();
  }

  private void bindContact(View v, IdCardVo idCard) {
    TextView contact = (TextView) v.findViewById(R.id.summary_contact);
    // The parent row's visibility is set afterwards from the same value, so a null or empty
    // contact hides the whole row.
    if (idCard.getContact() != null) {
      // A contact containing a dot is passed through UiUtils.stripHttps; other values, such as a
      // bare phone number, are shown as they are.
      if (idCard.getContact().contains(".")) {
        contact.setText(UiUtils.stripHttps(idCard.getContact()));
      } else {
        contact.setText(idCard.getContact());
      }
    }
    ((View) contact.getParent()).setVisibility(
        !TextUtils.isEmpty(idCard.getContact()) ? View.VISIBLE : View.GONE);
  }

  private void bindPlanPhones(View v, IdCardVo idCard) {
    IdCardPlanDetail anthemDetail = anthemPlanOf(idCard.getDigitalCardDetails());
    if (anthemDetail != null) {
      bindPharmacyAndPreAuth(v, anthemDetail);
    }
  }

  private void bindMemberServices(View v, IdCardVo idCard) {
    TextView resource = ((TextView) v.findViewById(R.id.resource_id));
    // Only the TextView is hidden when the number is empty; its parent keeps its visibility.
    if (!TextUtils.isEmpty(idCard.getMemberServicesPhoneNumber())) {
      resource.setText(idCard.getMemberServicesPhoneNumber());
    } else {
      resource.setVisibility(View.GONE);
    }
  }

  /**
   * Each container is made visible only when its number is non-empty and is never hidden here. The
   * numbers also go through stripHttps.
   */
  private void bindPharmacyAndPreAuth(View v, IdCardPlanDetail anthemPlanDetails) {
    LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.pharmacy_container);
    TextView linearLayoutText = (TextView) v.findViewById(R.id.pharmacy_value);
    if (!TextUtils.isEmpty(anthemPlanDetails.getPharmacyPhoneNumber())) {
      linearLayoutText.setText(UiUtils.stripHttps(anthemPlanDetails.getPharmacyPhoneNumber()));
      linearLayout.setVisibility(View.VISIBLE);
    }
    LinearLayout linearLayout1 = (LinearLayout) v.findViewById(R.id.preauth_container);
    TextView linearLayoutText1 = (TextView) v.findViewById(R.id.preauth_value);
    if (!TextUtils.isEmpty(anthemPlanDetails.getPreAuthorizationPhoneNumber())) {
      linearLayoutText1.setText(UiUtils.stripHttps(anthemPlanDetails.getPreAuthorizationPhoneNumber()));
      linearLayout1.setVisibility(View.VISIBLE);
    }
  }

  void bindNurseLine(View v, IdCardPlanDetail anthemPlanDetails) {
    LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.nurse_line_container);
    TextView txtNurseLineUrl = (TextView) v.findViewById(R.id.nurse_line_desc);
    // The description view may be absent from a layout, so it is null-checked; the phone view
    // below is not checked and must exist.
    if (txtNurseLineUrl != null) {
      if (!TextUtils.isEmpty(anthemPlanDetails.getNurseLineUrl())) {
        txtNurseLineUrl.setText(anthemPlanDetails
            .getNurseLineUrl());
      } else {
        txtNurseLineUrl.setVisibility(View.GONE);
      }
    }

    TextView txtNurseLinePhoneNumber = (TextView) v.findViewById(R.id.nurse_line_phone_num);
    if (!TextUtils.isEmpty(anthemPlanDetails.getNurseLinePhoneNumber())) {
      txtNurseLinePhoneNumber.setText(anthemPlanDetails
          .getNurseLinePhoneNumber());
    } else {
      txtNurseLinePhoneNumber.setVisibility(View.GONE);
    }

    // The container is shown when either the URL or the phone number is non-empty, and is
    // otherwise left in its layout state. Each empty field has already hidden itself above.
    if (linearLayout != null &&
        (!TextUtils.isEmpty(anthemPlanDetails.getNurseLineUrl()) || !TextUtils.isEmpty
            (anthemPlanDetails.getNurseLinePhoneNumber()))) {
      linearLayout.setVisibility(View.VISIBLE);
    }
  }

  void bindWebsiteAndClaim(View v, IdCardVo idCard) {
    TextView websiteView = (TextView) v.findViewById(R.id.resource_name);
    // An empty website hides both the optional website container and the text view; a non-empty
    // one is shown after UiUtils.stripHttps.
    if (!TextUtils.isEmpty(idCard.getWebsite())) {
      websiteView.setText(UiUtils.stripHttps(idCard.getWebsite()));
    } else {
      LinearLayout llWebSite = (LinearLayout) v.findViewById(R.id.website_view_container);
      if (llWebSite != null) {
        llWebSite.setVisibility(View.GONE);
      }
      websiteView.setVisibility(View.GONE);
    }

    bindContact(v, idCard);
    if (idCard.getDigitalCardDetails() != null) {
      bindPlanPhones(v, idCard);
    }
    bindMemberServices(v, idCard);
    TextView claimAddress = (TextView) v.findViewById(R.id.claim_address_value);
    // The claim address view is optional in a layout. Its parent row follows TextUtils.isEmpty,
    // and the container, when present, follows UiUtils.isEmptyText. If both are the same view, the
    // container decision is the one applied last.
    if (claimAddress != null) {
      claimAddress.setText(idCard.getPlanClaimAddress());
      ((View) claimAddress.getParent()).setVisibility(
          !TextUtils.isEmpty(idCard.getPlanClaimAddress()) ? View.VISIBLE : View.GONE);
      LinearLayout claimAddressContainer = (LinearLayout) v.findViewById(R.id.claim_address_container);
      if (claimAddressContainer != null) {
        if (UiUtils.isEmptyText(idCard.getPlanClaimAddress())) {
          claimAddressContainer.setVisibility(View.GONE);
        } else {
          claimAddressContainer.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  void bindMemberInfo(View v, IdCardVo idCard) {
    TextView memberName = (TextView) v.findViewById(R.id.member_name);
    memberName.setText(AppUtils.formatName(idCard.getMemberName()));
    TextView clientFacingName = (TextView) v.findViewById(R.id.client_facing_name_view);
    // The client-facing name and network name views are optional per layout; the other views here
    // must be present.
    if (clientFacingName != null) {
      clientFacingName.setText(idCard.getClientFacingName());
    }
    TextView memberType = (TextView) v.findViewById(R.id.member_type_view);
    IdCardViewHelper.bindMemberName(memberType, idCard, true, null);
    TextView memberId = (TextView) v.findViewById(R.id.member_id_value);
    // member_id_value is filled from the card's group id.
    memberId.setText(idCard.getGroupId());
    TextView networkName = (TextView) v.findViewById(R.id.network_name);
    if (networkName != null) {
      networkName.setText(idCard.getNetworkName());
    }
    TextView effectiveDate = (TextView) v.findViewById(R.id.effective_date_value);
    // The effective date's parent row is hidden when the date is null or empty.
    effectiveDate.setText(idCard.getEffectiveDate());
    ((View) effectiveDate.getParent()).setVisibility(
        TextUtils.isEmpty(idCard.getEffectiveDate()) ? View.GONE : View.VISIBLE);
  }

  /**
   * Sets the three raw Rx values without hiding empty ones; DetailedIdCardBinder overwrites bin_id
   * afterwards.
   */
  void bindRxInfo(View v, IdCardVo idCard) {
    TextView binIdView = (TextView) v.findViewById(R.id.bin_id);
    binIdView.setText(idCard.getRxBin());
    TextView pcnIdView = (TextView) v.findViewById(R.id.pcn_id);
    pcnIdView.setText(idCard.getRxPcn());
    TextView rxGroupView = (TextView) v.findViewById(R.id.rx_group);
    rxGroupView.setText(idCard.getRxGroup());
  }

  void bindDescriptions(View v, IdCardVo idCard) {
    if (idCard.getDigitalCardDetails() != null && idCard.getDigitalCardDetails()
        .getAnthemPlanDetails() != null) {
      String memberDescription = idCard.getDigitalCardDetails().getAnthemPlanDetails
          ().getMembersDescription();
      String providersDescription = idCard.getDigitalCardDetails().getAnthemPlanDetails
          ().getProvidersDescription();
      String providerInformation = idCard.getDigitalCardDetails().getAnthemPlanDetails()
          .getProviderInformation();
      // Each description is the label resource followed directly by the value, with no separator.
      // An empty value leaves the view untouched, unlike provider_info, which is cleared to an
      // empty string.
      if (!TextUtils.isEmpty(memberDescription)) {
        ((TextView) v.findViewById(R.id.members_desc)).setText(String.format("%s%s",
            UiUtils.getAppString(R.string.members_desc), memberDescription));
      }
      if (!TextUtils.isEmpty(providersDescription)) {
        ((TextView) v.findViewById(R.id.provider_desc)).setText(String.format("%s%s",
            UiUtils.getAppString(R.string.provider_desc), providersDescription));
      }
      String strProviderInfo = TextUtils.isEmpty(providerInformation) ? "" : providerInformation;
      ((TextView) v.findViewById(R.id.provider_info)).setText(strProviderInfo);
    }
  }

  void bindProvider(View itemView, IdCardVo idCard) {
    TextView provider_type = (TextView) itemView.findViewById(R.id.provider_type_value);
    TextView provider_name = (TextView) itemView.findViewById(R.id.provider_name_value);
    // provider_type gets the name and a newline, then the subtype in parentheses. For example,
    // name Dr A with subtype HMO gives Dr A over (HMO), and a subtype alone gives (HMO). With
    // neither, provider_type is left unchanged. provider_name is set only from the name.
    StringBuilder builder = new StringBuilder();
    if (!TextUtils.isEmpty(idCard.getProviderName())) {
      builder.append(idCard.getProviderName()).append("\n");
      provider_name.setText(idCard.getProviderName());
    }
    if (!TextUtils.isEmpty(idCard.getPlanSubType())) {
      builder.append("(").append(idCard.getPlanSubType()).append(")");
    }
    if (!TextUtils.isEmpty(builder)) {
      provider_type.setText(builder.toString());
    }
  }
}
