/*
 * Fills an Empire ID card layout from an IdCardVo. bindEmpireCard is the package-level entry that
 * subclasses call. It sets the member name and ID, shows group, rx and plan-code rows for
 * non-empty values, and binds the plan sections when Empire plan details exist (copays with
 * coverages, provider text, drug tiers, deductible). It finishes with the websites and the member
 * services phone. bindPcpDetails is a separate helper that subclasses call after bindEmpireCard to
 * append PCP rows. Rows are switched to VISIBLE only when a value is present; the combined rx
 * BIN/PCN container is the one place a view is hidden here.
 */
package app.idcard;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.idcards.IdCardPlanDetail;
import com.fenrimex.android.network.models.response.idcards.PCPDetail;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.idcard.view.IdCardViewHelper;

import java.util.ArrayList;
import java.util.List;

public class EmpireIdCardSection extends CardViewBinder {
    /**
     * Private, so subclasses keep their own reference to the same card.
     */
    private IdCardVo idCard;

    public EmpireIdCardSection(IdCardVo card) {
        idCard = card;
    }

    /**
     * Runs after the plan sections and reads only idCard, so it is bound even without plan
     * details.
     */
    private void bindWebsite(View view) {
        if (!TextUtils.isEmpty(idCard.getWebsite())) {
            TextView websiteView = view.findViewById(R.id.empire_websites);
            websiteView.setText(idCard.getWebsite().replace("https://", ""));
        }
        if (!TextUtils.isEmpty(idCard.getMemberServicesPhoneNumber())) {
            LinearLayout memberServices = view.findViewById(R.id.empire_member_services);
            memberServices.setVisibility(View.VISIBLE);
            TextView memberServicesNumber = view.findViewById(R.id.empire_member_services_number);
            memberServicesNumber.setText(idCard.getMemberServicesPhoneNumber());
        }
    }

    private void bindCoverages(View view, IdCardPlanDetail plan) {
        // getCoverages() is dereferenced directly, so it must not be null. An empty list leaves
        // the container untouched.
        if (!plan.getCoverages().isEmpty()) {
            LinearLayout coverageContainer = view.findViewById(R.id.empire_coverages);
            coverageContainer.setVisibility(View.VISIBLE);
            // Appends one text view per coverage string, in list order. The container is not
            // cleared first, so each call adds its views after any already there.
            for (String coverage : plan.getCoverages()) {
                CustomTextView customTextView = new CustomTextView(coverageContainer.getContext());
                customTextView.setText(coverage);
                // Size, color and wrap-content layout params are set in code because these views
                // are created here rather than inflated.
                customTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                customTextView.setTextColor(ContextCompat.getColor(customTextView.getContext(), R.color.gray3));
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                customTextView.setLayoutParams(layoutParams);
                coverageContainer.addView(customTextView);
            }
        }
    }

    private void bindCopays(View view, IdCardPlanDetail plan) {
        // Coinsurance is shown as the plan's own text, while the copays below are numbers
        // formatted by AppUtils.formatCurrency. For a copay, only null hides the row, so a copay
        // of 0 is still shown.
        if (!TextUtils.isEmpty(plan.getInNetworkCoinsurance())) {
            LinearLayout coinsureContiainer = view.findViewById(R.id.empire_coinsurance);
            coinsureContiainer.setVisibility(View.VISIBLE);
            TextView coinsuranceText = view.findViewById(R.id.empire_coinsurance_text);
            coinsuranceText.setText(plan.getInNetworkCoinsurance());
        }
        if (plan.getPrimaryCareCopay() != null) {
            LinearLayout primaryCareCopayContainer =
                    view.findViewById(R.id.empire_primary_care_materity_copays);
            primaryCareCopayContainer.setVisibility(View.VISIBLE);
            TextView primaryCareCopayText =
                    view.findViewById(R.id.empire_primary_care_maternity_copays_text);
            primaryCareCopayText.setText(AppUtils.formatCurrency(plan.getPrimaryCareCopay(), true));
        }
        if (plan.getSpecialistOfficeCopay() != null) {
            LinearLayout specialistCopayContainer = view.findViewById(R.id.empire_specialist_copays);
            specialistCopayContainer.setVisibility(View.VISIBLE);
            TextView specialistCopayText = view.findViewById(R.id.empire_specialist_copays_text);
            specialistCopayText.setText(AppUtils.formatCurrency(plan.getSpecialistOfficeCopay(), true));
        }
        if (plan.getErCopay() != null) {
            LinearLayout erCopayContainer = view.findViewById(R.id.empire_er_copays);
            erCopayContainer.setVisibility(View.VISIBLE);
            TextView erCopayText = view.findViewById(R.id.empire_er_copays_text);
            erCopayText.setText(AppUtils.formatCurrency(plan.getErCopay(), true));
        }
        if (plan.getUrgentCareCopay() != null) {
            LinearLayout urgentCopayContainer = view.findViewById(R.id.empire_urgent_care_copays);
            urgentCopayContainer.setVisibility(View.VISIBLE);
            TextView urgentCopayText = view.findViewById(R.id.empire_urgent_care_copays_text);
            urgentCopayText.setText(AppUtils.formatCurrency(plan.getUrgentCareCopay(), true));
        }
        // Coverages are bound as part of the copay section, so they too appear only when plan
        // details exist.
        bindCoverages(view, plan);
    }

    /**
     * A deductible of 0 is still shown, since only null skips the row.
     */
    private void bindDeductible(View view, IdCardPlanDetail plan) {
        if (plan.getInNetworkDeductible() != null) {
            LinearLayout deductibleContainer = view.findViewById(R.id.empire_deductible);
            deductibleContainer.setVisibility(View.VISIBLE);
            TextView deductibleText = view.findViewById(R.id.empire_deductible_text);
            deductibleText.setText(AppUtils.formatCurrency(plan.getInNetworkDeductible(), true));
        }
    }

    private void bindProviderDetails(View view, IdCardPlanDetail plan) {
        if (!TextUtils.isEmpty(plan.getMembersDescription())) {
            TextView memberDetail = view.findViewById(R.id.empire_members_details);
            // The label and description are joined with no separator, so any spacing must come
            // from the label string or the description.
            String membersDetailString =
                    String.format("%s%s", UiUtils.getAppString(R.string.empire_for_members), plan.getMembersDescription());
            SpannableString membersDetailBoldText = new SpannableString(membersDetailString);
            int color = ContextCompat.getColor(memberDetail.getContext(), R.color.gray7);
            // The span is a foreground color (gray7), not a bold style. With a 12-character label,
            // characters 0 to 11 are colored and the description keeps the view's own color.
            membersDetailBoldText.setSpan(
                    new ForegroundColorSpan(color),
                    0,
                    UiUtils.getAppString(R.string.empire_for_members).length(),
                    0);
            memberDetail.setText(membersDetailBoldText, TextView.BufferType.SPANNABLE);
        }

        // Same pattern as the members text, using the providers label.
        if (!TextUtils.isEmpty(plan.getProvidersDescription())) {
            TextView providerDetail = view.findViewById(R.id.empire_providers_details);
            String providersDetailString =
                    String.format("%s%s", UiUtils.getAppString(R.string.empire_for_providers), plan.getProvidersDescription());
            SpannableString providersDetailBoldText = new SpannableString(providersDetailString);
            int color = ContextCompat.getColor(providerDetail.getContext(), R.color.gray7);
            providersDetailBoldText.setSpan(
                    new ForegroundColorSpan(color),
                    0,
                    UiUtils.getAppString(R.string.empire_for_providers).length(),
                    0);
            providerDetail.setText(providersDetailBoldText, TextView.BufferType.SPANNABLE);
        }
        if (!TextUtils.isEmpty(plan.getProviderServicesPhoneNumber())) {
            LinearLayout providerLayout = view.findViewById(R.id.empire_provider_services_container);
            providerLayout.setVisibility(View.VISIBLE);
            TextView providerTextView = view.findViewById(R.id.empire_provider_services_number);
            providerTextView.setText(plan.getProviderServicesPhoneNumber());
        }
        if (!TextUtils.isEmpty(plan.getPharmacyPhoneNumber())) {
            LinearLayout pharmacyLayout = view.findViewById(R.id.empire_rx_services_container);
            pharmacyLayout.setVisibility(View.VISIBLE);
            TextView pharmacyTextView = view.findViewById(R.id.empire_rx_services_number);
            pharmacyTextView.setText(plan.getPharmacyPhoneNumber());
        }
        if (!TextUtils.isEmpty(plan.getProviderInformation())) {
            TextView providerInfoText = view.findViewById(R.id.empire_provider_info_text);
            providerInfoText.setText(plan.getProviderInformation());
        }
        if (!TextUtils.isEmpty(plan.getProviderWebsite())) {
            LinearLayout providerWebsiteContainer = view.findViewById(R.id.empire_provider_website);
            providerWebsiteContainer.setVisibility(View.VISIBLE);
            TextView providerWebsiteText = view.findViewById(R.id.empire_provider_website_text);
            providerWebsiteText.setText(plan.getProviderWebsite());
        }
    }

    /**
     * Picks one of four outcomes from the card's BIN and PCN. Both present shows 'BIN/PCN' under
     * the combined label, so BIN 'A' and PCN 'B' give 'A/B'. Only one present shows that value
     * under its own label. Neither present hides the container.
     */
    private void bindRxBinPcn(View view) {
        LinearLayout rxBinPcnContainer = view.findViewById(R.id.empire_rx_bin_pcn_container);
        TextView rxBinPcnTextView = view.findViewById(R.id.empire_rx_bin_pcn_text);
        TextView rxBinPcnLabelView = view.findViewById(R.id.empire_rx_bin_pcn_text_label);
        // The three showing branches never set VISIBLE, so they rely on whatever visibility the
        // container already has.
        if (!TextUtils.isEmpty(idCard.getRxBin()) && !TextUtils.isEmpty(idCard.getRxPcn())) {
            rxBinPcnTextView.setText(String.format("%s/%s", idCard.getRxBin(), idCard.getRxPcn()));
            rxBinPcnLabelView.setText(UiUtils.getAppString(R.string.rx_bin_pcn));
        } else if (!TextUtils.isEmpty(idCard.getRxBin())) {
            rxBinPcnTextView.setText(idCard.getRxBin());
            rxBinPcnLabelView.setText(UiUtils.getAppString(R.string.empire_rx_bin));
        } else if (!TextUtils.isEmpty(idCard.getRxPcn())) {
            rxBinPcnTextView.setText(idCard.getRxPcn());
            rxBinPcnLabelView.setText(UiUtils.getAppString(R.string.empire_rx_pcn));
        } else {
            rxBinPcnContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Null tiers are dropped rather than left as gaps. With tier 1 at 10, tier 3 at 40 and the
     * others null, the text is the two formatted amounts joined by one slash, and nothing marks
     * which tiers they were.
     */
    private void bindTiers(View view, IdCardPlanDetail plan) {
        if (plan.getTier1() != null
                || plan.getTier2() != null
                || plan.getTier3() != null
                || plan.getTier4() != null) {
            LinearLayout tiersContainer = view.findViewById(R.id.empire_tiers);
            tiersContainer.setVisibility(View.VISIBLE);
            TextView tiersText = view.findViewById(R.id.empire_tiers_text);
            StringBuilder tierAmountsString = new StringBuilder();

            List<Double> tiers = new ArrayList<>();
            if (plan.getTier1() != null) {
                tiers.add(plan.getTier1());
            }
            if (plan.getTier2() != null) {
                tiers.add(plan.getTier2());
            }
            if (plan.getTier3() != null) {
                tiers.add(plan.getTier3());
            }
            if (plan.getTier4() != null) {
                tiers.add(plan.getTier4());
            }

            for (int i = 0; i < tiers.size(); i++) {
                tierAmountsString.append(AppUtils.formatCurrency(tiers.get(i), true));
                // A slash goes only between entries, never after the last one.
                if (i + 1 < tiers.size()) {
                    tierAmountsString.append("/");
                }
            }
            tiersText.setText(tierAmountsString.toString());
        }
    }

    /**
     * Package-private so the PCP subclasses can bind the whole card before adding their own
     * content.
     */
    void bindEmpireCard(final View view) {
        TextView memberName = view.findViewById(R.id.empire_member_name);
        // The member name is set with no emptiness check, unlike the rows below.
        memberName.setText(AppUtils.formatMemberName(idCard.getMemberName()));

        TextView idMember = view.findViewById(R.id.empire_id_value);
        IdCardViewHelper.bindMemberName(idMember, idCard, true, null);

        if (!TextUtils.isEmpty(idCard.getGroupId())) {
            LinearLayout groupIdContainer = view.findViewById(R.id.empire_group_number_container);
            groupIdContainer.setVisibility(View.VISIBLE);
            TextView groupIdText = view.findViewById(R.id.empire_group_number_text);
            groupIdText.setText(idCard.getGroupId());
        }

        // Rx BIN and PCN share one row, handled apart from the rx group row below.
        bindRxBinPcn(view);

        if (!TextUtils.isEmpty(idCard.getRxGroup())) {
            LinearLayout rxGroupContainer = view.findViewById(R.id.empire_rx_group_container);
            rxGroupContainer.setVisibility(View.VISIBLE);
            TextView rxGroupText = view.findViewById(R.id.empire_rx_group);
            rxGroupText.setText(idCard.getRxGroup());
        }

        if (!TextUtils.isEmpty(idCard.getPlanCode())) {
            LinearLayout planCodeContainer = view.findViewById(R.id.empire_plan_code_container);
            planCodeContainer.setVisibility(View.VISIBLE);

            TextView planCodeText = view.findViewById(R.id.empire_plan_code_text);
            planCodeText.setText(idCard.getPlanCode());
        }
        // The plan subtype has no container to reveal, so its text view is set directly.
        if (!TextUtils.isEmpty(idCard.getPlanSubType())) {
            TextView planSubtypeText = view.findViewById(R.id.empire_plan_subtitle_text);
            planSubtypeText.setText(idCard.getPlanSubType());
        }

        // All four plan sections need the Empire plan details. Without them, only the idCard-level
        // rows and the website section are bound.
        if (idCard.getDigitalCardDetails() != null
                && idCard.getDigitalCardDetails().getEmpirePlanDetails() != null) {
            IdCardPlanDetail plan = idCard.getDigitalCardDetails().getEmpirePlanDetails();
            bindCopays(view, plan);
            bindProviderDetails(view, plan);
            bindTiers(view, plan);
            bindDeductible(view, plan);
        }
        bindWebsite(view);
    }

    /**
     * Unlike the Cigna PCP row, each non-empty name, ID and group gets its own pair row, in that
     * order. The container is not cleared, so a second call appends a second set.
     */
    void bindPcpDetails(View view, PCPDetail pcpDetail) {
        LinearLayout pcpDetailsContainer = view.findViewById(R.id.empire_pcp_details);
        if (!TextUtils.isEmpty(pcpDetail.getPcpName())) {
            pcpDetailsContainer.addView(IdCardViewHelper.createPairRow(pcpDetailsContainer,
                    UiUtils.getAppString(R.string.empire_pcp_name), pcpDetail.getPcpName()));
        }
        if (!TextUtils.isEmpty(pcpDetail.getPcpId())) {
            pcpDetailsContainer.addView(
                    IdCardViewHelper.createPairRow(pcpDetailsContainer,
                            UiUtils.getAppString(R.string.empire_pcp_id), pcpDetail.getPcpId()));
        }
        if (!TextUtils.isEmpty(pcpDetail.getPcpGroup())) {
            pcpDetailsContainer.addView(
                    IdCardViewHelper.createPairRow(pcpDetailsContainer,
                            UiUtils.getAppString(R.string.empire_pcp_group), pcpDetail.getPcpGroup()));
        }
    }
}
