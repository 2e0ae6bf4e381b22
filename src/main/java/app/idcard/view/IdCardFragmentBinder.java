/*
 * Fills an inflated ID card layout from an IdCardVo, setting the text and visibility of each row.
 * bindCard is the public entry point: it binds member info, PCP and Rx rows, and for non-dependent
 * cards it then binds the website, contact, plan, member-services and nurse-line sections. The
 * isDependent flag that bindCard stores is shared by every helper: it chooses whether a row is
 * shown or hidden through the value view's parent or its grandparent, and whether dividers may be
 * hidden. Click listeners go to handlers that open a web view through the held fragment or dial a
 * number with the fragment's context. memberIdView is cached while binding so that refreshMemberId
 * can later rebind only that view, which requires an earlier bindCard call.
 */
package app.idcard.view;

import app.callbacks.ResultListener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.idcards.CignaIdCardPlanDetail;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail;
import com.fenrimex.android.network.models.response.idcards.IdCardPlanDetail;
import com.fenrimex.android.network.models.response.idcards.PCPDetail;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.Locale;
import java.util.stream.Collectors;

public class IdCardFragmentBinder {
    private Fragment fragment;
    /**
     * Set only when the fragment itself implements ResultListener. Otherwise it stays null and is
     * passed on as null, and the member-id click handler then does nothing.
     */
    private ResultListener callback;

    /**
     * Overwritten by each bindCard call and read by every helper after that, so the helpers depend
     * on bindCard having set it for the layout being bound.
     */
    private boolean isDependent;

    /**
     * Assigned in bindMemberInfo and null before the first bindCard. refreshMemberId does nothing
     * while it is null.
     */
    private TextView memberIdView;

    public IdCardFragmentBinder(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof ResultListener) {
            this.callback = (ResultListener) fragment;
        }
    }

    /**
     * The nurse-line button is shown when the card has a URL or a phone number. The link view is
     * optional in the layout and is null-checked, but the phone view is dereferenced directly.
     * Example: URL empty and phone set gives a hidden link, a visible phone number and a visible
     * button.
     */
    private void bindNurseLine(View layout, IdCardVo idCard) {
        LinearLayout nurseLineButton = layout.findViewById(R.id.nurse_line_button);
        TextView nurseLineLinkView = layout.findViewById(R.id.nurse_line_link);
        if (nurseLineLinkView != null) {
            nurseLineLinkView.setOnClickListener(view -> onNurseLineUrlClick(idCard, view));
            if (idCard != null && !UiUtils.isEmpty(idCard.getNurseLineUrl())) {
                nurseLineLinkView.setText(idCard.getNurseLineUrl());
            } else {
                nurseLineLinkView.setVisibility(View.GONE);
            }
        }

        TextView nurseLinePhoneNumberView = layout.findViewById(R.id.nurse_line_phone);
        // The listener is attached even when the number is empty, because the view is hidden in
        // that case and cannot be tapped.
        nurseLinePhoneNumberView.setOnClickListener(view -> onNurseLinePhoneClick(idCard, view));
        if (idCard != null && !UiUtils.isEmpty(idCard.getNurseLinePhoneNumber())) {
            nurseLinePhoneNumberView.setText(idCard.getNurseLinePhoneNumber());
        } else {
            nurseLinePhoneNumberView.setVisibility(View.GONE);
        }

        if (idCard != null && nurseLineButton != null
                && (!UiUtils.isEmpty(idCard.getNurseLineUrl()) || !UiUtils.isEmpty(idCard.getNurseLinePhoneNumber()))) {
            nurseLineButton.setVisibility(View.VISIBLE);
        } else {
            nurseLineButton.setVisibility(View.GONE);
        }
    }

    /**
     * The plan-code row and the PCP row are bound independently. This method dereferences idCard
     * without a null check, so it needs a non-null card.
     */
    private void bindPcpSection(IdCardVo idCard, View layout) {
        TextView planCodeView = layout.findViewById(R.id.plan_code_value);
        LinearLayout planCodeSection = layout.findViewById(R.id.plan_code);

        if (!UiUtils.isEmpty(idCard.getPlanCode())) {
            planCodeView.setText(idCard.getPlanCode());
        } else {
            planCodeSection.setVisibility(View.GONE);
        }

        LinearLayout pcpSection = layout.findViewById(R.id.pcp);
        if (idCard.getPcpDetails() != null) {
            PCPDetail pcpDetail = idCard.getPcpDetails();

            TextView labelView = layout.findViewById(R.id.pcp_label);
            TextView valueView = layout.findViewById(R.id.pcp_value);

            // Only one PCP line is shown, picked by priority: name, then group, then id. The label
            // text changes to match. Example: empty name and group "G1" give the group title label
            // with the value "G1". When all three are empty the row is hidden.
            if (!UiUtils.isEmpty(pcpDetail.getPcpName())) {
                labelView.setText(UiUtils.getString(R.string.pcp_name_title));
                valueView.setText(pcpDetail.getPcpName());
            } else if (!UiUtils.isEmpty(pcpDetail.getPcpGroup())) {
                labelView.setText(UiUtils.getString(R.string.pcp_group_title));
                valueView.setText(pcpDetail.getPcpGroup());
            } else if (!UiUtils.isEmpty(pcpDetail.getPcpId())) {
                labelView.setText(UiUtils.getString(R.string.pcp_id_title));
                valueView.setText(pcpDetail.getPcpId());
            } else {
                pcpSection.setVisibility(View.GONE);
            }
        } else {
            pcpSection.setVisibility(View.GONE);
        }

        // This reads the visibility set just above, so it must stay after both rows are bound.
        // divider_1 is hidden only on non-dependent cards when both the plan-code row and the PCP
        // row ended up gone.
        if (!isDependent && planCodeSection.getVisibility() == View.GONE && pcpSection.getVisibility() == View.GONE) {
            layout.findViewById(R.id.divider_1).setVisibility(View.GONE);
        }
    }

    /**
     * Both rows are optional in the layout and are null-checked by their number views. Numbers are
     * shown through UiUtils.formatLink, and tapping a number dials the raw value from planDetail.
     */
    private void bindPharmacySection(View layout, IdCardPlanDetail planDetail) {
        LinearLayout pharmacyButton = layout.findViewById(R.id.pharmacy_button);
        TextView pharmacyPhoneNumberView = layout.findViewById(R.id.pharmacy_phone_number);
        if (pharmacyPhoneNumberView != null) {
            pharmacyPhoneNumberView.setOnClickListener(view -> onPharmacyPhoneClick(planDetail, view));
            if (planDetail != null && !UiUtils.isEmpty(planDetail.getPharmacyPhoneNumber())) {
                pharmacyPhoneNumberView.setText(UiUtils.formatLink(planDetail.getPharmacyPhoneNumber()));
                pharmacyButton.setVisibility(View.VISIBLE);
            }
        }

        LinearLayout preAuthButton = layout.findViewById(R.id.pre_authorization_button);
        TextView preAuthNumberView = layout.findViewById(R.id.pre_authorization_phone_number);
        if (preAuthNumberView != null) {
            preAuthNumberView.setOnClickListener(view -> onPreAuthPhoneClick(planDetail, view));
            // The pre-authorization row is shown when its number is present and hidden when it is
            // empty or planDetail is null.
            if (planDetail != null && !UiUtils.isEmpty(planDetail.getPreAuthorizationPhoneNumber())) {
                preAuthNumberView.setText(UiUtils.formatLink(planDetail.getPreAuthorizationPhoneNumber()));
                preAuthButton.setVisibility(View.VISIBLE);
            } else {
                preAuthButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the text, then shows the row around the view when value is non-empty and hides it when
     * value is empty. On dependent cards the row is the grandparent, otherwise it is the parent. A
     * null view makes this a no-op.
     */
    private void setOptionalText(TextView view, String value) {
        if (view != null) {
            view.setText(value);
        }

        if (view != null) {
            if (isDependent) {
                ((View) view.getParent().getParent()).setVisibility(UiUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            } else {
                ((View) view.getParent()).setVisibility(UiUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Same parent-or-grandparent rule as setOptionalText, but only toggles visibility. The view
     * must be non-null.
     */
    private void setParentVisibility(TextView view, String value) {
        if (isDependent) {
            ((View) view.getParent().getParent()).setVisibility(UiUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        } else {
            ((View) view.getParent()).setVisibility(UiUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        }
    }

    private void onWebsiteClick(IdCardVo idCard, View view) {
        // The two trailing empty strings are passed as the remaining WebViewActivityV2 arguments.
        WebViewActivityV2.startFromFragment(fragment, idCard.getWebsite(), "", "");
    }

    private void onContactClick(IdCardVo idCard, View view) {
        // A contact containing a dot is treated as a web address, otherwise as a phone number
        if (idCard.getContact().contains(".")) {
            WebViewActivityV2.startFromFragment(fragment, idCard.getContact(), "", "");
        } else {
            AppUtils.dialPhoneNumber(fragment.getContext(), idCard.getContact());
        }
    }

    private void onNurseLineUrlClick(IdCardVo idCard, View view) {
        WebViewActivityV2.startFromFragment(fragment, idCard.getNurseLineUrl(), "", "");
    }

    private void onNurseLinePhoneClick(IdCardVo idCard, View view) {
        AppUtils.dialPhoneNumber(fragment.getContext(), idCard.getNurseLinePhoneNumber());
    }

    private void onMemberServicesUrlClick(IdCardVo idCard, View view) {
        WebViewActivityV2.startFromFragment(fragment, idCard.getMemberServicesUrl(), "", "");
    }

    private void onMemberServicesPhoneClick(IdCardVo idCard, View view) {
        AppUtils.dialPhoneNumber(fragment.getContext(), idCard.getMemberServicesPhoneNumber());
    }

    private void onPharmacyPhoneClick(IdCardPlanDetail planDetail, View view) {
        AppUtils.dialPhoneNumber(fragment.getContext(), planDetail.getPharmacyPhoneNumber());
    }

    private void onPreAuthPhoneClick(IdCardPlanDetail planDetail, View view) {
        AppUtils.dialPhoneNumber(fragment.getContext(), planDetail.getPreAuthorizationPhoneNumber());
    }

    /**
     * Same dial action as onPharmacyPhoneClick, but for the provider-specific plan detail type
     * bound by bindCignaPharmacy.
     */
    private void onCignaPharmacyClick(CignaIdCardPlanDetail planDetail, View view) {
        AppUtils.dialPhoneNumber(fragment.getContext(), planDetail.getPharmacyPhoneNumber());
    }

    /**
     * Mirrors the pharmacy half of bindPharmacySection for a different plan detail type. Here the
     * row is hidden explicitly when planDetail is null or has no number, and there is no
     * pre-authorization row.
     */
    private void bindCignaPharmacy(View layout, CignaIdCardPlanDetail planDetail) {
        LinearLayout pharmacyButton = layout.findViewById(R.id.pharmacy_button);
        TextView pharmacyPhoneNumberView = layout.findViewById(R.id.pharmacy_phone_number);
        if (pharmacyPhoneNumberView != null) {
            pharmacyPhoneNumberView.setOnClickListener(view -> onCignaPharmacyClick(planDetail, view));
            if (planDetail != null && !UiUtils.isEmpty(planDetail.getPharmacyPhoneNumber())) {
                pharmacyPhoneNumberView.setText(UiUtils.formatLink(planDetail.getPharmacyPhoneNumber()));
                pharmacyButton.setVisibility(View.VISIBLE);
            } else {
                pharmacyButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The dot test matches the one in onContactClick, so a value shown as a formatted link opens
     * in the web view when tapped, and plain text dials. A null contact leaves the text as it is
     * in the layout.
     */
    private void bindContact(View layout, IdCardVo idCard) {
        TextView contactView = layout.findViewById(R.id.contact);
        if (contactView != null) {
            contactView.setOnClickListener(view -> onContactClick(idCard, view));
            if (idCard.getContact() != null) {
                if (idCard.getContact().contains(".")) {
                    contactView.setText(UiUtils.formatLink(idCard.getContact()));
                } else {
                    contactView.setText(idCard.getContact());
                }
            }
        }

        // This dereferences idCard, so a non-null card is required. The row is hidden when the
        // contact is null or empty.
        if (contactView != null) {
            ((View) contactView.getParent()).setVisibility(UiUtils.isEmpty(idCard.getContact()) ? View.GONE : View.VISIBLE);
        }
    }

    private void bindPlanDetails(View layout, IdCardVo idCard) {

        DigitalCardDetail digitalCardDetail = idCard.getDigitalCardDetails();
        // The normalized provider name picks which plan detail feeds the pharmacy binding. A name
        // that matches none of the four cases binds nothing and leaves those rows as the layout
        // declared them. digitalCardDetail is not null-checked here because the only caller checks
        // it first.
        switch (AppUtils.normalizeProviderName(idCard.getProviderName())) {
            case "anthem":
                bindPharmacySection(layout, digitalCardDetail.getAnthemPlanDetails());
                break;
            case "empire":
                bindPharmacySection(layout, digitalCardDetail.getEmpirePlanDetails());
                break;
            case "united healthcare":
                bindPharmacySection(layout, digitalCardDetail.getUhcPlanDetails());
                break;
            case "cigna":
                bindCignaPharmacy(layout, digitalCardDetail.getCignaPlanDetails());
                break;
        }
    }

    /**
     * Runs only for non-dependent cards. The website click listener is attached only when a
     * website exists. Without one, both the optional website section and the link view are hidden.
     */
    private void bindWebsiteAndPlanInfo(View layout, IdCardVo idCard) {

        TextView websiteView = layout.findViewById(R.id.website);

        if (!UiUtils.isEmpty(idCard.getWebsite())) {
            websiteView.setText(UiUtils.formatLink(idCard.getWebsite()));
            websiteView.setOnClickListener(view -> onWebsiteClick(idCard, view));
        } else {
            View parent = layout.findViewById(R.id.website_plan_info_section);

            if (parent != null) {
                parent.setVisibility(View.GONE);
            }
            websiteView.setVisibility(View.GONE);
        }

        // These three binders run after the website section is resolved. bindCard later reads the
        // visibility they leave for card type 5.
        bindContact(layout, idCard);

        // Plan details are skipped when the card has no digital card details, so the pharmacy rows
        // keep their layout visibility.
        if (idCard.getDigitalCardDetails() != null) {
            bindPlanDetails(layout, idCard);
        }

        bindMemberServices(layout, idCard);

        TextView planClaimAddressView = layout.findViewById(R.id.plan_claim_address);
        // The claim-address row follows whether an address is present. The optional plan separator
        // is then set to INVISIBLE or GONE depending on that same emptiness check.
        if (planClaimAddressView != null) {
            planClaimAddressView.setText(idCard.getPlanClaimAddress());
            ((View) planClaimAddressView.getParent()).setVisibility(UiUtils.isEmpty(idCard.getPlanClaimAddress()) ? View.GONE : View.VISIBLE);
            LinearLayout planSeprator = layout.findViewById(R.id.plan_separator);
            if (planSeprator != null) {
                if (UiUtils.isEmpty(idCard.getPlanClaimAddress())) {
                    planSeprator.setVisibility(View.INVISIBLE);
                } else {
                    planSeprator.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Visibility rules branch on the card type number (4 and 5 are special-cased) and on
     * isDependent. For card type 5, the client-facing name view shows the card title instead, and
     * the group row shows issuer ids.
     */
    private void bindMemberInfo(View layout, IdCardVo idCard, ResultListener callback) {
        TextView memberNameView = layout.findViewById(R.id.member_name);
        TextView dependentsLabelView = layout.findViewById(R.id.dependents_label);
        if (idCard != null && idCard.getCardTypeIntFromString() == 4) {
            // Example: dependent names [A, B] give "You, A, B". A null or empty list on a
            // dependent card gives just "You". Non-dependent cards of type 4 leave this row
            // untouched.
            if (idCard != null && idCard.getDependentNames() != null && !idCard.getDependentNames().isEmpty() && isDependent) {
                TextView dependentNamesView = layout.findViewById(R.id.dependent_names);
                ((View) dependentNamesView.getParent().getParent()).setVisibility(View.VISIBLE);
                dependentNamesView.setText("You, " + idCard.getDependentNames().stream().collect(Collectors.joining(", ")));
            } else if (isDependent) {
                TextView dependentNamesView = layout.findViewById(R.id.dependent_names);
                ((View) dependentNamesView.getParent().getParent()).setVisibility(View.VISIBLE);
                dependentNamesView.setText("You");
            }
        }

        if (idCard != null) {
            memberNameView.setText(AppUtils.formatName(idCard.getMemberName()));
        }

        // On dependent cards the name row is the grandparent. On non-dependent cards of type 5 the
        // name row's visibility is not changed here.
        if (isDependent && idCard != null) {
            ((View) memberNameView.getParent().getParent()).setVisibility(UiUtils.isEmpty(AppUtils.formatName(idCard.getMemberName())) ? View.GONE : View.VISIBLE);
        } else if (idCard != null && idCard.getCardTypeIntFromString() != 5) {
            ((View) memberNameView.getParent()).setVisibility(UiUtils.isEmpty(AppUtils.formatName(idCard.getMemberName())) ? View.GONE : View.VISIBLE);
        }

        // Client-facing name handling applies only to non-dependent cards. The title label view is
        // optional and null-checked in every branch that uses it.
        if (!isDependent) {
            TextView clientFacingNameView = layout.findViewById(R.id.client_facing_name);
            TextView clientFacingLabelView = layout.findViewById(R.id.client_facing_name_title);
            if (idCard != null && idCard.getCardTypeIntFromString() != 5) {
                if (clientFacingNameView != null) {
                    if (!UiUtils.isEmpty(idCard.getClientFacingName())) {
                        if (clientFacingLabelView != null) {
                            clientFacingLabelView.setVisibility(View.VISIBLE);
                        }
                        clientFacingNameView.setVisibility(View.VISIBLE);
                        clientFacingNameView.setText(idCard.getClientFacingName());
                    } else {
                        if (clientFacingLabelView != null) {
                            clientFacingLabelView.setVisibility(View.GONE);
                        }

                        clientFacingNameView.setVisibility(View.GONE);
                    }
                }
            } else if (idCard != null) {
                clientFacingNameView.setText(idCard.getTitle());
            }
        }

        // Cached for refreshMemberId. This runs before any null check on idCard, so the field is
        // reset on every bind.
        memberIdView = layout.findViewById(R.id.member_id);
        if (memberIdView != null) {
            // Passes false as the dependent flag, so digital-card link styling and its tap handler
            // can apply on dependent cards too. For type 4 the row is then hidden just below.
            IdCardViewHelper.bindMemberName(memberIdView, idCard, false, callback);
            if (idCard != null && idCard.getCardTypeIntFromString() == 4) {
                if (isDependent) {
                    ((View) memberIdView.getParent().getParent()).setVisibility(View.GONE);
                } else {
                    ((View) memberIdView.getParent()).setVisibility(View.GONE);
                }
            }
        }

        TextView groupIdView = layout.findViewById(R.id.group_id);
        if (groupIdView != null && idCard != null) {
            // The label is the client-id string unless a carrier issuer id exists, in which case
            // the label is formatted with that id. The row is hidden only when both ids are empty.
            // When only the carrier id exists, the label changes and the value text is left
            // untouched.
            if (idCard.getCardTypeIntFromString() == 5) {
                TextView clientIssuerLabelView = layout.findViewById(R.id.group_id_label);
                String label = UiUtils.getString(R.string.client_id);
                if (!UiUtils.isEmpty(idCard.getCarrierIssuerId())) {
                    label = UiUtils.getAppStringFormat(R.string.carrier_id, idCard.getCarrierIssuerId());
                }

                clientIssuerLabelView.setText(label);

                if (!UiUtils.isEmpty(idCard.getClientIssuerId())) {
                    groupIdView.setText(idCard.getClientIssuerId());
                } else if (UiUtils.isEmpty(idCard.getCarrierIssuerId())) {
                    setParentVisibility(groupIdView, idCard.getClientIssuerId());
                }
            } else {
                groupIdView.setText(idCard.getGroupId());
                setParentVisibility(groupIdView, idCard.getGroupId());
            }
        }

        TextView networkNameView = layout.findViewById(R.id.network_name);

        if (networkNameView != null && idCard != null) {
            networkNameView.setText(idCard.getNetworkName());
        }

        TextView effectiveDateView = layout.findViewById(R.id.effective_date);
        effectiveDateView.setText(idCard.getEffectiveDate());

        // Dependent cards toggle the grandparent rows. Cards other than type 5 toggle the parent
        // rows. Type 5 hides the network row and both dividers and leaves the effective-date row
        // as it is.
        if (isDependent) {
            ((View) networkNameView.getParent().getParent()).setVisibility(UiUtils.isEmpty(idCard.getNetworkName()) ? View.GONE : View.VISIBLE);
            ((View) effectiveDateView.getParent().getParent()).setVisibility(UiUtils.isEmpty(idCard.getEffectiveDate()) ? View.GONE : View.VISIBLE);
        } else if (idCard.getCardTypeIntFromString() != 5) {
            ((View) networkNameView.getParent()).setVisibility(UiUtils.isEmpty(idCard.getNetworkName()) ? View.GONE : View.VISIBLE);
            ((View) effectiveDateView.getParent()).setVisibility(UiUtils.isEmpty(idCard.getEffectiveDate()) ? View.GONE : View.VISIBLE);
        } else {
            ((View) networkNameView.getParent()).setVisibility(View.GONE);

            View divider_1 = layout.findViewById(R.id.divider_1);
            if (divider_1 != null) {
                divider_1.setVisibility(View.GONE);
            }

            View divider_2 = layout.findViewById(R.id.divider_2);
            if (divider_2 != null) {
                divider_2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each of the three Rx rows goes through setOptionalText, so each hides when its value is
     * empty.
     */
    private void bindRxInfo(View layout, boolean isCigna, IdCardVo idCard) {
        TextView rxBin = layout.findViewById(R.id.rx_bin);
        TextView rxPcn = layout.findViewById(R.id.rx_pcn);
        TextView rxGroup = layout.findViewById(R.id.rx_group);

        setOptionalText(rxBin, idCard.getRxBin());
        setOptionalText(rxPcn, idCard.getRxPcn());
        setOptionalText(rxGroup, idCard.getRxGroup());

        // divider_2 is hidden on non-dependent cards only when all three Rx values are empty.
        if (UiUtils.isEmpty(idCard.getRxBin()) && UiUtils.isEmpty(idCard.getRxPcn()) && UiUtils.isEmpty(idCard.getRxGroup()) && !isDependent) {
            layout.findViewById(R.id.divider_2).setVisibility(View.GONE);
        }

    }

    /**
     * Follows the same pattern as bindNurseLine, but the URL is shown through UiUtils.formatLink
     * while the phone number is shown as it is. Visibility is applied to the button's parent
     * rather than to the button.
     */
    private void bindMemberServices(View layout, IdCardVo idCard) {
        LinearLayout memberServicesButton = layout.findViewById(R.id.member_services_button);
        TextView memberServicesLinkView = layout.findViewById(R.id.member_services_link);
        if (memberServicesLinkView != null) {
            memberServicesLinkView.setOnClickListener(view -> onMemberServicesUrlClick(idCard, view));
            if (!UiUtils.isEmpty(idCard.getMemberServicesUrl())) {
                memberServicesLinkView.setText(UiUtils.formatLink(idCard.getMemberServicesUrl()));
            } else {
                memberServicesLinkView.setVisibility(View.GONE);
            }
        }

        TextView memberServicesPhoneNumberView = layout.findViewById(R.id.member_services_phone);
        memberServicesPhoneNumberView.setOnClickListener(view -> onMemberServicesPhoneClick(idCard, view));
        if (!UiUtils.isEmpty(idCard.getMemberServicesPhoneNumber())) {
            memberServicesPhoneNumberView.setText(idCard.getMemberServicesPhoneNumber());
        } else {
            memberServicesPhoneNumberView.setVisibility(View.GONE);
        }

        if (memberServicesButton != null
                && (!UiUtils.isEmpty(idCard.getMemberServicesUrl()) || !UiUtils.isEmpty(idCard.getMemberServicesPhoneNumber()))) {
            ((View) memberServicesButton.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) memberServicesButton.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Must run before refreshMemberId, and it sets isDependent before any helper reads it.
     */
    public void bindCard(View layout, IdCardVo idCard, boolean isDependent) {
        this.isDependent = isDependent;

        // Replaces the header title with the client-facing name only on non-dependent cards whose
        // type is "rx" (ignoring case) and whose client-facing name, lowercased with the root
        // locale, contains the fixed marker.
        if (!isDependent && !UiUtils.isEmpty(idCard.getCardType()) && idCard.getCardType().equalsIgnoreCase("rx") && !UiUtils.isEmpty(idCard.getClientFacingName()) && idCard.getClientFacingName().toLowerCase(Locale.ROOT).contains("rightway")) {
            ((TextView) layout.findViewById(R.id.associate_title_view)).setText(idCard.getClientFacingName());
        }

        bindMemberInfo(layout, idCard, callback);

        bindPcpSection(idCard, layout);

        bindRxInfo(layout, false, idCard);

        if (!isDependent) {

            bindWebsiteAndPlanInfo(layout, idCard);

            bindNurseLine(layout, idCard);
            // Keep the separator space but hide it when every contact section is hidden
            if (idCard.getCardTypeIntFromString() == 5) {
                // This reads visibility left by bindWebsiteAndPlanInfo and bindNurseLine, so it
                // must stay after them. Each id here is dereferenced directly, so type 5 layouts
                // must contain all of these views.
                if (layout.findViewById(R.id.website_plan_info_section).getVisibility() == View.GONE &&
                        ((View) layout.findViewById(R.id.contact).getParent()).getVisibility() == View.GONE &&
                        layout.findViewById(R.id.nurse_line_button).getVisibility() == View.GONE &&
                        ((View) layout.findViewById(R.id.member_services_button).getParent()).getVisibility() == View.GONE &&
                        layout.findViewById(R.id.pharmacy_button).getVisibility() == View.GONE &&
                        layout.findViewById(R.id.pre_authorization_button).getVisibility() == View.GONE &&
                        ((View) layout.findViewById(R.id.plan_claim_address).getParent()).getVisibility() == View.GONE) {
                    layout.findViewById(R.id.plan_separator_section).setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Clears the old listener first because bindMemberName only sets one when the card has a
     * digital card, so a handler from an earlier bind could otherwise remain. It uses the callback
     * passed in, not the one captured at construction.
     */
    public void refreshMemberId(IdCardVo idCard, ResultListener callback) {
        if (memberIdView != null) {
            memberIdView.setOnClickListener(null);
            IdCardViewHelper.bindMemberName(memberIdView, idCard, false, callback);
        }
    }

    /**
     * Leaves fragment and callback null.
     */
    public IdCardFragmentBinder() {}
}
