/*
 * Fills a Cigna ID card layout from an IdCardVo and the plan detail nested in its digital card
 * details. The bindCardView, reloadCardView, rebindCardView and refreshCardView overrides each run
 * bindCignaCard. That method stores the plan detail in the cignaPlan field, then binds network
 * info (website, network, copays, rx rows and member rows), then provider info (claim, payer,
 * phone and pharmacy rows). Single rows are only ever switched to VISIBLE, never hidden, so a row
 * whose value is missing keeps the visibility it already had. The copay and member containers are
 * cleared and refilled on every bind, and plan-based fields are skipped when no plan detail
 * exists.
 */
package app.idcard;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.idcards.CignaIdCardPlanDetail;
import com.fenrimex.android.network.models.response.idcards.PCPDetail;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.idcard.view.IdCardViewHelper;

public class CignaIdCardSection extends CardViewBinder {
    private IdCardVo idCard;
    /**
     * Reset from idCard at the start of every bindCignaCard call and read by the bind helpers. It
     * is null when the card has no digital details or no Cigna plan details, and then every
     * plan-based row is skipped.
     */
    private CignaIdCardPlanDetail cignaPlan;

    /**
     * Only stores the card; cignaPlan stays null until the first bind looks it up.
     */
    CignaIdCardSection(IdCardVo card) {
        idCard = card;
    }

    // Turns the "<b" and "b>" markers into "<b>" and "</b>" tags before parsing.
    private Spanned formatBoldTags(String html) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < html.length(); i++) {
            // A '<' counts as an opening marker only when 'b' follows and at least one more
            // character comes after that 'b'. A '<b' at the very end of the text is copied as is.
            if (html.charAt(i) == '<'
                    && i + 1 < html.length()
                    && html.charAt(i + 1) == 'b'
                    && i + 2 < html.length()) {
                // Writes '<b>' and steps past the 'b', so that 'b' never reaches the
                // closing-marker branch. For example, '<bNoteb> x' becomes '<b>Note</b> x'.
                sb.append(html.charAt(i)).append(html.charAt(i + 1)).append(">");
                i++;
            } else if (html.charAt(i) == 'b'
                    && i + 1 < html.length()
                    && html.charAt(i + 1) == '>') {
                // Any 'b' directly before '>' becomes '</b>', even one that ends an ordinary word,
                // and the '>' is consumed with it.
                sb.append("</").append(html.charAt(i)).append(html.charAt(i + 1));
                i++;
            } else {
                // Every other character is copied unchanged.
                sb.append(html.charAt(i));
            }
        }
        // The rewritten markup is handed to UiUtils.htmlToSpannedPlain, and its result is returned
        // as is.
        return UiUtils.htmlToSpannedPlain(sb.toString());
    }

    /**
     * Returns null when either the digital card details or their Cigna plan details are missing.
     * Callers can then test one field instead of the whole chain.
     */
    private CignaIdCardPlanDetail findCignaPlan() {
        if (idCard.getDigitalCardDetails() != null && idCard.getDigitalCardDetails().getCignaPlanDetails() != null) {
            return idCard.getDigitalCardDetails().getCignaPlanDetails();
        }
        return null;
    }

    private void bindProviderInfo(View cignaView) {
        // The claim address comes from idCard itself, so this row is bound even when cignaPlan is
        // null.
        if (!TextUtils.isEmpty(idCard.getPlanClaimAddress())) {
            LinearLayout cignaPhoneRow = cignaView.findViewById(R.id.cigna_claim_address_row);
            cignaPhoneRow.setVisibility(View.VISIBLE);
            TextView cignaPhoneNumber = cignaView.findViewById(R.id.cigna_claim_address_value);
            cignaPhoneNumber.setText(idCard.getPlanClaimAddress());
        }
        if (!TextUtils.isEmpty(idCard.getPlanClaimAddress())) {
            LinearLayout cignaCarrierRow = cignaView.findViewById(R.id.cigna_claim_address_row);
            cignaCarrierRow.setVisibility(View.VISIBLE);
            TextView cignaCarrier = cignaView.findViewById(R.id.cigna_claim_address_value);
            cignaCarrier.setText(idCard.getPlanClaimAddress());
        }

        // Everything below needs the plan detail. Without it, only the claim address row can
        // change in this method.
        if (cignaPlan != null) {
            if (!TextUtils.isEmpty(cignaPlan.getProvidersDescription())) {
                TextView providerDescription = cignaView.findViewById(
                        R.id.cigna_auth_provider_section_title);
                // The description goes through formatBoldTags so that its '<b' and 'b>' markers
                // become real bold tags before display.
                providerDescription.setText(formatBoldTags(cignaPlan.getProvidersDescription()));
            }

            if (!TextUtils.isEmpty(cignaPlan.getPayerId())) {
                LinearLayout payerId = cignaView.findViewById(R.id.cigna_payer_id_row);
                payerId.setVisibility(View.VISIBLE);
                TextView payerIdValue = cignaView.findViewById(R.id.cigna_payer_id_value);
                payerIdValue.setText(cignaPlan.getPayerId());
            }

            // The customer service number fills the claim phone row, not a separate customer
            // service row.
            if (!TextUtils.isEmpty(cignaPlan.getCustomerServicePhoneNumber())) {
                LinearLayout cignaPhoneRow = cignaView.findViewById(R.id.cigna_claim_phone_row);
                cignaPhoneRow.setVisibility(View.VISIBLE);
                TextView cignaPhoneNumber = cignaView.findViewById(R.id.cigna_claim_phone_value);
                cignaPhoneNumber.setText(cignaPlan.getCustomerServicePhoneNumber());
            }

            if (!TextUtils.isEmpty(cignaPlan.getPharmacyAddress())) {
                TextView pharmacyMailingAddress = cignaView.findViewById(R.id.cigna_rx_address);
                // The label and address are joined with two spaces. The bold span covers only the
                // label's length: with a 12-character label, characters 0 to 11 are bold and the
                // address stays plain.
                String fullAddress = String.format("%s  %s",
                        UiUtils.getAppString(R.string.cigna_rx_address),
                        cignaPlan.getPharmacyAddress());
                SpannableString spannableString = new SpannableString(fullAddress);
                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        0,
                        UiUtils.getAppString(R.string.cigna_rx_address).length(),
                        0);
                pharmacyMailingAddress.setText(spannableString, TextView.BufferType.SPANNABLE);
            }

            if (!TextUtils.isEmpty(cignaPlan.getPharmacyPhoneNumber())) {
                LinearLayout pharmacyPhoneRow = cignaView.findViewById(R.id.cigna_rx_phone_row);
                pharmacyPhoneRow.setVisibility(View.VISIBLE);
                TextView pharmacyPhoneValue = cignaView.findViewById(R.id.cigna_rx_phone_value);
                pharmacyPhoneValue.setText(cignaPlan.getPharmacyPhoneNumber());
            }
            // Multi-plan text has no row to reveal, so its TextView is set directly.
            if (!TextUtils.isEmpty(cignaPlan.getMultiPlanText())) {
                TextView multiPlanTxt = cignaView.findViewById(R.id.cigna_multi_plan_text);
                multiPlanTxt.setText(cignaPlan.getMultiPlanText());
            }
        }
    }

    /**
     * The lookup must run before both bind calls, because every helper reads the cignaPlan field
     * instead of taking the plan as an argument. bindNetworkInfo also drives the rx and
     * member-detail binding.
     */
    private void bindCignaCard(View view) {
        cignaPlan = findCignaPlan();
        bindNetworkInfo(view);
        bindProviderInfo(view);
    }

    /**
     * Adds at most one row under the PCP label, using the first non-empty value among name, ID and
     * group. A PCP with no name but with an ID and a group shows only the ID. With all three
     * empty, nothing is added.
     */
    private void addPcpRow(LinearLayout parent, PCPDetail pcp) {
        if (!TextUtils.isEmpty(pcp.getPcpName())) {
            parent.addView(IdCardViewHelper.createRow(parent, UiUtils.getAppString(R.string.pcp),
                    pcp.getPcpName()));
        } else if (!TextUtils.isEmpty(pcp.getPcpId())) {
            parent.addView(
                    IdCardViewHelper.createRow(parent, UiUtils.getAppString(R.string.pcp), pcp.getPcpId()));
        } else if (!TextUtils.isEmpty(pcp.getPcpGroup())) {
            parent.addView(IdCardViewHelper.createRow(parent, UiUtils.getAppString(R.string.pcp),
                    pcp.getPcpGroup()));
        }
    }

    /**
     * Needs a non-null cignaPlan. It is called only from inside the null check in bindNetworkInfo.
     * Rows already in the container are removed before the new ones are added.
     */
    private void bindCopays(View cignaView) {
        // Clearing first keeps repeated binds (reload, rebind, refresh) from stacking duplicate
        // copay rows.
        LinearLayout cignaCopaysView = cignaView.findViewById(R.id.cigna_copays);
        cignaCopaysView.removeAllViews();
        // Rows go in this order: primary care, specialist, urgent care, then ER. An empty copay
        // adds no row rather than a blank one.
        if (!TextUtils.isEmpty(cignaPlan.getPrimaryCareCopay())) {
            cignaCopaysView.addView(IdCardViewHelper.createRow(cignaCopaysView,
                    UiUtils.getAppString(R.string.cigna_pcp_office_copay),
                    cignaPlan.getPrimaryCareCopay()));
        }
        if (!TextUtils.isEmpty(cignaPlan.getSpecialistOfficeCopay())) {
            cignaCopaysView.addView(IdCardViewHelper.createRow(cignaCopaysView,
                    UiUtils.getAppString(R.string.cigna_spec_office_copay),
                    cignaPlan.getSpecialistOfficeCopay()));
        }
        if (!TextUtils.isEmpty(cignaPlan.getUrgentCareCopay())) {
            cignaCopaysView.addView(IdCardViewHelper.createRow(cignaCopaysView,
                    UiUtils.getAppString(R.string.cigna_urgent_care_copay),
                    cignaPlan.getUrgentCareCopay()));
        }
        if (!TextUtils.isEmpty(cignaPlan.getErCopay())) {
            cignaCopaysView.addView(IdCardViewHelper.createRow(cignaCopaysView,
                    UiUtils.getAppString(R.string.cigna_er_copay), cignaPlan.getErCopay()));
        }
    }

    /**
     * Plan fields and copays depend on cignaPlan. bindRxInfo and bindMemberDetails run in every
     * case, because they read idCard and check cignaPlan themselves.
     */
    private void bindNetworkInfo(View view) {
        if (cignaPlan != null) {
            if (!TextUtils.isEmpty(cignaPlan.getCignaWebsite())) {
                TextView cignaWebsite = view.findViewById(R.id.cigna_website_value);
                cignaWebsite.setText(cignaPlan.getCignaWebsite());
            }

            if (!TextUtils.isEmpty(cignaPlan.getProviderInformation())) {
                TextView cignaProviderInformation =
                        view.findViewById(R.id.cigna_provider_info_section);
                cignaProviderInformation.setText(cignaPlan.getProviderInformation());
            }

            if (!TextUtils.isEmpty(cignaPlan.getCignaNetworkName())) {
                TextView cignaNetworkTitle = view.findViewById(R.id.cigna_network_title);
                cignaNetworkTitle.setText(cignaPlan.getCignaNetworkName());
            }
            bindCopays(view);
        }
        bindRxInfo(view);
        bindMemberDetails(view);
    }

    /**
     * BIN, group and PCN come from idCard and show even without a plan. The rx ID needs cignaPlan,
     * hence the extra null check.
     */
    private void bindRxInfo(View view) {
        if (!TextUtils.isEmpty(idCard.getRxBin())) {
            LinearLayout cignaRxBinRow = view.findViewById(R.id.cigna_rx_bin_row);
            cignaRxBinRow.setVisibility(View.VISIBLE);
            TextView cignaRxBin = view.findViewById(R.id.cigna_rx_bin_value);
            cignaRxBin.setText(idCard.getRxBin());
        }
        if (!TextUtils.isEmpty(idCard.getRxGroup())) {
            LinearLayout cignaRxGroupRow = view.findViewById(R.id.cigna_rx_group_row);
            cignaRxGroupRow.setVisibility(View.VISIBLE);
            TextView cignaRxGroup = view.findViewById(R.id.cigna_rx_group_value);
            cignaRxGroup.setText(idCard.getRxGroup());
        }
        if (!TextUtils.isEmpty(idCard.getRxPcn())) {
            LinearLayout cignaRxPcnRow = view.findViewById(R.id.cigna_rx_pcn_row);
            cignaRxPcnRow.setVisibility(View.VISIBLE);
            TextView cignaRxPcn = view.findViewById(R.id.cigna_rx_pcn_value);
            cignaRxPcn.setText(idCard.getRxPcn());
        }
        if (cignaPlan != null && !TextUtils.isEmpty(cignaPlan.getRxId())) {
            LinearLayout cignaRxIdRow = view.findViewById(R.id.cigna_rx_id_row);
            cignaRxIdRow.setVisibility(View.VISIBLE);
            TextView cignaRxId = view.findViewById(R.id.cigna_rx_id_value);
            cignaRxId.setText(cignaPlan.getRxId());
        }
    }

    /**
     * Rows appear in the order added: group, plan option, member ID, name, PCP, referral, account
     * name. Existing rows are removed first.
     */
    private void bindMemberDetails(View view) {
        LinearLayout cignaMembersDetails = view.findViewById(R.id.cigna_members_details);
        cignaMembersDetails.removeAllViews();
        if (!TextUtils.isEmpty(idCard.getGroupId())) {
            cignaMembersDetails.addView(
                    IdCardViewHelper.createRow(cignaMembersDetails, UiUtils.getAppString(R.string.cigna_group), idCard.getGroupId()));
        }

        // Issuer emptiness is tested with UiUtils.isEmptyText, unlike the TextUtils.isEmpty checks
        // used for the other rows.
        if (cignaPlan != null && !UiUtils.isEmptyText(cignaPlan.getIssuer())) {
            // The issuer is wrapped in parentheses, so an issuer 'Plus' appears as '(Plus)'.
            String issuer = String.format("(%s)", cignaPlan.getIssuer());
            cignaMembersDetails.addView(
                    IdCardViewHelper.createRow(cignaMembersDetails,
                            UiUtils.getAppString(R.string.cigna_plan_option), issuer));
        }
        if (!TextUtils.isEmpty(idCard.getMemberId())) {
            cignaMembersDetails.addView(
                    IdCardViewHelper.createRow(cignaMembersDetails, UiUtils.getAppString(R.string.id_member),
                            idCard.getMemberId()));
        }

        if (!TextUtils.isEmpty(idCard.getMemberName())) {
            // The raw member name goes through AppUtils.formatMemberName before display.
            cignaMembersDetails.addView(
                    IdCardViewHelper.createRow(cignaMembersDetails, UiUtils.getAppString(R.string.cigna_member_name),
                            AppUtils.formatMemberName(idCard.getMemberName())));
        }

        // addPcpRow adds at most one row, so the PCP takes a single slot between the member name
        // and the referral text.
        if (cignaPlan != null && cignaPlan.getPcpDetails() != null) {
            addPcpRow(cignaMembersDetails, cignaPlan.getPcpDetails());
        }

        // Referral text and account name are given an empty label, so they appear as value-only
        // rows.
        if (cignaPlan != null && !TextUtils.isEmpty(cignaPlan.getReferralText())) {
            cignaMembersDetails.addView(
                    IdCardViewHelper.createRow(cignaMembersDetails, "", cignaPlan.getReferralText()));
        }

        if (cignaPlan != null && !TextUtils.isEmpty(cignaPlan.getAccountName())) {
            cignaMembersDetails.addView(
                    IdCardViewHelper.createRow(cignaMembersDetails, "", cignaPlan.getAccountName()));
        }
    }

    /**
     * All four entry points run the same full bind, so the first display and every later refresh
     * take one path.
     */
    @Override
    public void bindCardView(View view) {
        bindCignaCard(view);
    }

    @Override
    public void reloadCardView(View view) {
        bindCignaCard(view);
    }

    @Override
    public void rebindCardView(View view) {
        bindCignaCard(view);
    }

    @Override
    public void refreshCardView(View view) {
        bindCignaCard(view);
    }
}
