/*
 * Fills a digital ID card layout from one IdCardVo, and each of the four card-state bind methods
 * runs the same bindCard pass over the View it is given. bindCard first binds member and group
 * data. Only when the card carries digital plan details does it then bind the deductible and
 * out-of-pocket grid, copays, payer and plan codes, nurse line and provider sections. It finishes
 * with pharmacy (Rx) data, network name and claim address read straight from the card. Sections
 * are shown by setting their layout VISIBLE when data exists, and the deductible grid is the one
 * section set GONE here, when every cell ends up "N/A".
 */
package app.idcard;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.idcard.view.IdCardViewHelper;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.idcards.HealthPlanCodeDetail;
import com.fenrimex.android.network.models.response.idcards.IdCardPlanDetail;
import com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

public class IdCardViewBinder extends CardViewBinder {

    /**
     * Card that every bind pass reads; it is dereferenced with no null check, so the constructor
     * must receive a non-null card.
     */
    private IdCardVo idCard;

    /**
     * Package-private, so only code in app.idcard can create a binder.
     */
    IdCardViewBinder(IdCardVo idCard) {
        this.idCard = idCard;
    }


    /**
     * Member info is bound unconditionally. The four plan-detail binders run only when both the
     * digital details and their plan details are present, while the Rx, network name and claim
     * address steps read the card itself and run either way.
     */
    private void bindCard(View view) {
        bindMemberInfo(view);

        // Both levels are checked because every plan-detail binder dereferences the
        // IdCardPlanDetail it receives.
        if (idCard.getDigitalCardDetails() != null) {
            if (idCard.getDigitalCardDetails().getUhcPlanDetails() != null) {
                bindDeductibles(view, idCard.getDigitalCardDetails().getUhcPlanDetails());
                bindCopays(view, idCard.getDigitalCardDetails().getUhcPlanDetails());
                bindNurseLine(view, idCard.getDigitalCardDetails().getUhcPlanDetails());
                bindProviderInfo(view, idCard.getDigitalCardDetails().getUhcPlanDetails());
            }
        }

        bindRxInfo(view);

        if (!TextUtils.isEmpty(idCard.getNetworkName())) {
            TextView txtMemberServicesPhone = view.findViewById(R.id.txtNetworkName);
            // Text is the title resource, a single space, then the network name; the view starts
            // shown only when a name exists.
            txtMemberServicesPhone.setText(String.format("%s%s%s", UiUtils.getString(R.string.title_net), " ", idCard.getNetworkName()));
            txtMemberServicesPhone.setVisibility(View.VISIBLE);
        }

        // The whole claim address row is made visible before its text view is filled.
        if (!TextUtils.isEmpty(idCard.getPlanClaimAddress())) {
            view.findViewById(R.id.layoutPlanClaimAddress).setVisibility(View.VISIBLE);
            TextView txtMemberServicesPhone = view.findViewById(R.id.txtPlanClaimAddress);
            txtMemberServicesPhone.setText(idCard.getPlanClaimAddress());
        }
    }

    private void bindMemberInfo(View view) {

        /*
         * MEMBER NAME
         */
        TextView txtMemberNameLabel = view.findViewById(R.id.txtMemberNameLabel);
        // Name binding is delegated to IdCardViewHelper; the extra arguments are passed through as
        // given.
        IdCardViewHelper.bindMemberName(txtMemberNameLabel, idCard, true, null);

        // The formatted member name goes into the txtMemberIdLabel row, and that row is shown only
        // when the name is non-empty.
        if (!TextUtils.isEmpty(idCard.getMemberName())) {
            view.findViewById(R.id.layoutMemberIdLabel).setVisibility(View.VISIBLE);
            TextView txtMemberId = view.findViewById(R.id.txtMemberIdLabel);
            txtMemberId.setText(AppUtils.formatName(idCard.getMemberName()));
        }

        /*
         * GROUP ID
         */
        if (!TextUtils.isEmpty(idCard.getGroupId())) {
            view.findViewById(R.id.layoutGroup).setVisibility(View.VISIBLE);
            TextView txtGroupIdLabel = view.findViewById(R.id.txtGroupIdLabel);
            txtGroupIdLabel.setText(idCard.getGroupId());
        }

    }

    /**
     * Four independent sections (members, providers, pharmacy phone, pharmacy address), each shown
     * only when its own string has content.
     */
    private void bindProviderInfo(View view, IdCardPlanDetail networkDetail) {

        /*
         * Members
         */
        if (!TextUtils.isEmpty(networkDetail.getMembersDescription())) {
            TextView txtMembers = view.findViewById(R.id.txtMembers);
            txtMembers.setVisibility(View.VISIBLE);
            // The span end is the label length, and the label comes first in the formatted text,
            // so only the label is tinted. For a 7-character label the colour covers indexes 0 to
            // 6, while the space and the description keep the default colour.
            int foregroundLength = UiUtils.getString(R.string.lbl_members).length();
            String text = String.format("%s %s",
                    UiUtils.getString(R.string.lbl_members),
                    networkDetail.getMembersDescription());
            SpannableString sb = new SpannableString(text);
            int mColor = ContextCompat.getColor(txtMembers.getContext(), R.color.c_gray_1);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mColor);
            // Flags of 0 are passed to setSpan as given.
            sb.setSpan(colorSpan, 0, foregroundLength, 0);
            txtMembers.setText(sb, TextView.BufferType.SPANNABLE);
        }

        /*
         * Providers
         */
        if (!UiUtils.isNullOrEmpty(networkDetail.getProvidersDescription())) {
            TextView txtProvidersLabel = view.findViewById(R.id.txtProvidersLabel);
            view.findViewById(R.id.layoutProviders).setVisibility(View.VISIBLE);
            txtProvidersLabel.setText(networkDetail.getProvidersDescription());
        }

        /*
         * PHARMACY CUSTOMER SERVICE PHONE
         */
        if (!TextUtils.isEmpty(networkDetail.getPharmacyPhoneNumber())) {
            view.findViewById(R.id.layoutPharmacyCustomerServicePhone).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txtPharmacyCustomerService)).setText(networkDetail.getPharmacyPhoneNumber());
        }

        /*
         * PHARMACY ADDRESS
         */
        if (!TextUtils.isEmpty(networkDetail.getPharmacyAddress())) {
            view.findViewById(R.id.layoutPharmacyAddress).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txtPharmacyAddress)).setText(networkDetail.getPharmacyAddress());
        }
    }

    /**
     * Gathers eight amounts (individual and family, deductible and out-of-pocket maximum, in and
     * out of network) from the plan's detail list. It then writes four cells of the form
     * "individual / family".
     */
    private void bindDeductibles(View view, IdCardPlanDetail uhcPlanDetails) {

        /*
         * Get references to the views
         */
        TextView deductibleInNetwork = view.findViewById(R.id.txtDeductibleInNetwork);
        TextView familyOopInNetwork = view.findViewById(R.id.txtFamilyOopInNetwork);
        TextView deductibleOutOfNetwork = view.findViewById(R.id.txtDeductibleOutOfNetwork);
        TextView familyOopOutOfNetwork = view.findViewById(R.id.txtFamilyOopOutOfNetwork);
        LinearLayout layoutDeductible = view.findViewById(R.id.layoutDeductible);

        // Null means no value was supplied, and that half of a cell renders as N/A.
        Double deductibleInNet = null;
        Double deductibleOutOrNet = null;
        Double oopInNet = null;
        Double oopOutOrNet = null;

        Double familyDeductibleInNet = null;
        Double familyDeductibleOutOrNet = null;
        Double familyOopInNet = null;
        Double familyOopOutOrNet = null;

        /*
         * Set Deductible, Family Deductible, OOP and Family OOP.
         */
        if (uhcPlanDetails.getPlan() != null && uhcPlanDetails.getPlan().getDetails() != null && !uhcPlanDetails.getPlan().getDetails().isEmpty()) {
            for (NetworkBalanceDetail networkBalanceDetail : uhcPlanDetails.getPlan().getDetails()) {
                // A null type is skipped first because a switch on a null String throws
                // NullPointerException.
                if (networkBalanceDetail != null && !UiUtils.isNullOrEmpty(networkBalanceDetail.getType())) {
                    // Types outside these four cases are ignored. If a type appears twice, the
                    // later entry overwrites the earlier values.
                    switch (networkBalanceDetail.getType()) {
                        case "individualDeductible":
                            deductibleInNet = networkBalanceDetail.getInNet();
                            deductibleOutOrNet = networkBalanceDetail.getOutOfNet();
                            break;

                        case "familyDeductible":
                            familyDeductibleInNet = networkBalanceDetail.getInNet();
                            familyDeductibleOutOrNet = networkBalanceDetail.getOutOfNet();
                            break;

                        case "individualOOPMax":
                            oopInNet = networkBalanceDetail.getInNet();
                            oopOutOrNet = networkBalanceDetail.getOutOfNet();
                            break;

                        case "familyOOPMax":
                            familyOopInNet = networkBalanceDetail.getInNet();
                            familyOopOutOrNet = networkBalanceDetail.getOutOfNet();
                            break;
                    }
                }
            }
        }
        String networkDeductible = null;
        if (deductibleInNet != null && familyDeductibleInNet != null) {
            // intValue truncates toward zero. For example, 1500.75 and 3000.0 give "$1500 /
            // $3000", and with no family value the cell becomes "$1500 / N/A".
            networkDeductible = String.format("$%s / $%s", deductibleInNet.intValue(), familyDeductibleInNet.intValue());
        } else if (deductibleInNet != null) {
            networkDeductible = String.format("$%s / N/A", deductibleInNet.intValue());
        } else if (familyDeductibleInNet != null) {
            networkDeductible = String.format("N/A / $%s", familyDeductibleInNet.intValue());
        } else {
            networkDeductible = "N/A";
        }
        deductibleInNetwork.setText(networkDeductible);

        // Same four-way choice, applied to the out-of-network deductibles.
        String outOfNetworkDeductible = null;
        if (deductibleOutOrNet != null && familyDeductibleOutOrNet != null) {
            outOfNetworkDeductible = String.format("$%s / $%s", deductibleOutOrNet.intValue(), familyDeductibleOutOrNet.intValue());
        } else if (deductibleOutOrNet != null) {
            outOfNetworkDeductible = String.format("$%s / N/A", deductibleOutOrNet.intValue());
        } else if (familyDeductibleOutOrNet != null) {
            outOfNetworkDeductible = String.format("N/A / $%s", familyDeductibleOutOrNet.intValue());
        } else {
            outOfNetworkDeductible = "N/A";
        }
        deductibleOutOfNetwork.setText(outOfNetworkDeductible);

        // In-network out-of-pocket maximums use the same scheme and are written to the
        // txtFamilyOopInNetwork view.
        String networkOop = null;
        if (oopInNet != null && familyOopInNet != null) {
            networkOop = String.format("$%s / $%s", oopInNet.intValue(), familyOopInNet.intValue());
        } else if (oopInNet != null) {
            networkOop = String.format("$%s / N/A", oopInNet.intValue());
        } else if (familyOopInNet != null) {
            networkOop = String.format("N/A / $%s", familyOopInNet.intValue());
        } else {
            networkOop = "N/A";
        }
        familyOopInNetwork.setText(networkOop);

        // Out-of-network out-of-pocket maximums, written to the txtFamilyOopOutOfNetwork view.
        String outOfNetworkOop = null;
        if (oopOutOrNet != null && familyOopOutOrNet != null) {
            outOfNetworkOop = String.format("$%s / $%s", oopOutOrNet.intValue(), familyOopOutOrNet.intValue());
        } else if (oopOutOrNet != null) {
            outOfNetworkOop = String.format("$%s / N/A", oopOutOrNet.intValue());
        } else if (familyOopOutOrNet != null) {
            outOfNetworkOop = String.format("N/A / $%s", familyOopOutOrNet.intValue());
        } else {
            outOfNetworkOop = "N/A";
        }
        familyOopOutOfNetwork.setText(outOfNetworkOop);

        // The grid is removed only when all four strings are exactly "N/A", that is, none of the
        // eight values was found. A single amount, even 0 (shown as "$0 / N/A"), keeps it visible.
        // Otherwise its visibility is left as the layout set it.
        if (networkDeductible.equals("N/A") && outOfNetworkDeductible.equals("N/A") && networkOop.equals("N/A") && outOfNetworkOop.equals("N/A")) {
            layoutDeductible.setVisibility(View.GONE);
        }
    }

    private void bindRxInfo(View view) {
        // The Rx block appears when any of BIN, group or PCN is non-empty, and each row inside it
        // is then shown only for its own value. On-screen order comes from the layout, not from
        // the order of these calls.
        if (!TextUtils.isEmpty(idCard.getRxBin()) || !TextUtils.isEmpty(idCard.getRxGroup()) || !TextUtils.isEmpty(idCard.getRxPcn())) {
            view.findViewById(R.id.layoutRx).setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(idCard.getRxBin())) {
                view.findViewById(R.id.layoutRxBinNumber).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.txtRxBinNumber)).setText(idCard.getRxBin());
            }

            if (!TextUtils.isEmpty(idCard.getRxPcn())) {
                view.findViewById(R.id.layoutPCN).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.txtPrescriptionPCN)).setText(idCard.getRxPcn());
            }

            if (!TextUtils.isEmpty(idCard.getRxGroup())) {
                view.findViewById(R.id.layoutRxGroupNumber).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.txtRxGroupNumber)).setText(idCard.getRxGroup());
            }
        }
    }

    /**
     * Besides copays, this also binds payer ID, health plan codes and legal entity text from the
     * same plan details.
     */
    private void bindCopays(View view, IdCardPlanDetail uhcPlanDetails) {

        /*
         * COPAYS
         */
        if (uhcPlanDetails.getPrimaryCareCopay() != null || uhcPlanDetails.getUrgentCareCopay() != null || uhcPlanDetails.getSpecialistOfficeCopay() != null) {
            view.findViewById(R.id.layoutCopays).setVisibility(View.VISIBLE);

            if (uhcPlanDetails.getPrimaryCareCopay() != null) {
                view.findViewById(R.id.layoutPrimaryCare).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.txtPrimaryCare)).setText(AppUtils.formatAmount(uhcPlanDetails.getPrimaryCareCopay(), true));
            }

            if (uhcPlanDetails.getUrgentCareCopay() != null) {
                view.findViewById(R.id.layoutUrgentCare).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.txtUrgentCare)).setText(AppUtils.formatAmount(uhcPlanDetails.getUrgentCareCopay(), true));
            }

            if (uhcPlanDetails.getSpecialistOfficeCopay() != null) {
                view.findViewById(R.id.layoutSpecialistCare).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.txtSpecialistCare)).setText(AppUtils.formatAmount(uhcPlanDetails.getSpecialistOfficeCopay(), true));
            }

        }
        /*
         * Payer ID
         */
        if (!TextUtils.isEmpty(uhcPlanDetails.getPayerId())) {
            view.findViewById(R.id.layoutPayerId).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txtPayerId)).setText(uhcPlanDetails.getPayerId());
        }

        /*
         * Health Plan Code
         */
        if (uhcPlanDetails.getHealthPlanCodeDetails() != null) {
            bindHealthPlanCode(view, uhcPlanDetails.getHealthPlanCodeDetails());
        }

        if (!TextUtils.isEmpty(uhcPlanDetails.getLegalEntityText())) {
            TextView txtHelpLegalEntityText = view.findViewById(R.id.txtHelpLegalEntityText);
            txtHelpLegalEntityText.setText(uhcPlanDetails.getLegalEntityText());
            txtHelpLegalEntityText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides nurse line URL and phone, this binds the member services phone, which comes from the
     * card rather than the plan details.
     */
    private void bindNurseLine(View view, IdCardPlanDetail uhcPlanDetails) {

        if (!TextUtils.isEmpty(uhcPlanDetails.getNurseLineUrl())) {
            view.findViewById(R.id.layoutNurseLineUrl).setVisibility(View.VISIBLE);
            TextView txtNurseLineUrl = view.findViewById(R.id.txtNurseLineUrl);
            txtNurseLineUrl.setText(uhcPlanDetails.getNurseLineUrl());
        }

        if (!UiUtils.isNullOrEmpty(idCard.getMemberServicesPhoneNumber())) {
            view.findViewById(R.id.layoutMemberServicesPhone).setVisibility(View.VISIBLE);
            TextView txtMemberServicesPhone = view.findViewById(R.id.txtMemberServicesPhone);
            txtMemberServicesPhone.setText(idCard.getMemberServicesPhoneNumber());
        }

        if (!TextUtils.isEmpty(uhcPlanDetails.getNurseLinePhoneNumber())) {
            view.findViewById(R.id.layoutNurseLinePhone).setVisibility(View.VISIBLE);
            TextView txtNurseLinePhone = view.findViewById(R.id.txtNurseLinePhone);
            // The phone number passes through AppUtils.formatPhoneNumber, while the URL above is
            // shown as received.
            txtNurseLinePhone.setText(AppUtils.formatPhoneNumber(uhcPlanDetails.getNurseLinePhoneNumber()));
            // NurseLine text
            TextView txtNurseLinePhoneText = view.findViewById(R.id.txtNurseLinePhoneText);
            txtNurseLinePhoneText.setVisibility(View.VISIBLE);
            // The caption view is made visible whenever a nurse line phone exists. It gets an
            // empty string when there is no nurse line text.
            txtNurseLinePhoneText.setText(!TextUtils.isEmpty(uhcPlanDetails.getNurseLineText()) ? uhcPlanDetails.getNurseLineText() : "");
        }

    }

    /**
     * The section shows if either the code or the number is present. A code such as "A1" is
     * displayed as "(A1)".
     */
    private void bindHealthPlanCode(View view, HealthPlanCodeDetail healthPlanCodeDetails) {
        if (!TextUtils.isEmpty(healthPlanCodeDetails.getPlanCode()) || !TextUtils.isEmpty(healthPlanCodeDetails.getPlanNumber())) {
            view.findViewById(R.id.layoutHealthPlanCodes).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(healthPlanCodeDetails.getPlanCode())) {
                TextView planCode = view.findViewById(R.id.txtPlanCode);
                planCode.setText(String.format("(%s)", healthPlanCodeDetails.getPlanCode()));
            }
            TextView planNumber = view.findViewById(R.id.txtPlanNumber);
            // Within the block the number is always assigned, and an empty string is set when only
            // a code exists.
            planNumber.setText(!TextUtils.isEmpty(healthPlanCodeDetails.getPlanNumber()) ? healthPlanCodeDetails.getPlanNumber() : "");
        }
    }

    /**
     * Card View States bind methods
     */

    @Override
    public void bindCardFirst(View view) {
        // Every card state runs the identical full bind, so the output does not depend on which
        // state method is called.
        bindCard(view);
    }

    @Override
    public void bindCardSecond(View view) {
        // Same full pass as bindCardFirst.
        bindCard(view);
    }

    @Override
    public void bindCardThird(View view) {
        // Same full pass as bindCardFirst.
        bindCard(view);
    }

    @Override
    public void bindCardFourth(View view) {
        // Same full pass as bindCardFirst.
        bindCard(view);
    }

}
