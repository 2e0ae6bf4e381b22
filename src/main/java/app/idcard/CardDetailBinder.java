/*
 * Fills the views of one ID card detail layout from a single IdCardVo, through the public bind
 * method. bind runs five section binders in a fixed order: header, plan code and PCP, Rx values,
 * plan info (contact, website, digital card details, member services, claim address), then nurse
 * line. Each binder finds views by id, writes text, shows or hides rows (often the view's parent),
 * and attaches click listeners that dial a number or pass a URL to
 * WebViewActivity.startFromActivity. The shared dividers are hidden by more than one binder, so
 * the call order decides which condition hides them first. Both fields come from one activity, set
 * in the constructor.
 */
package app.idcard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ResultListener;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.idcards.CignaIdCardPlanDetail;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail;
import com.fenrimex.android.network.models.response.idcards.IdCardPlanDetail;
import com.fenrimex.android.network.models.response.idcards.PCPDetail;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.utils.AppUtils;
import app.idcard.view.IdCardViewHelper;
import com.fenrimex.android.utils.UiUtils;

public class CardDetailBinder {

    /**
     * Passed to dialPhone and to WebViewActivity.startFromActivity, and captured by every click
     * listener this class creates, so the listeners keep a reference to it for as long as the
     * views hold them.
     */
    private Activity activity;
    /**
     * The same object as activity, typed as ResultListener; only bindCardHeader uses it, passing
     * it to IdCardViewHelper for the member ID view.
     */
    private ResultListener actionListener;

    /**
     * The activity must implement ResultListener, or the cast throws ClassCastException here, when
     * the binder is built rather than when bind runs.
     */
    public CardDetailBinder(Activity activity) {
        this.activity = activity;
        this.actionListener = (ResultListener) activity;
    }

    /**
     * Chooses the action by a single test: any contact containing a dot is passed to
     * WebViewActivity.startFromActivity with two empty strings, anything else is dialed, so a
     * digits-only contact dials and a contact with a domain-style dot opens as a page.
     */
    private static void openContact(IdCardVo idCard, Activity activity, View view) {
        if (idCard.getContact().contains(".")) { //url
            WebViewActivity.startFromActivity(activity, idCard.getContact(), "", "");
        } else {
            //treat as phone
            AppUtils.dialPhone(activity, idCard.getContact());
        }
    }

    /**
     * Binds only the pharmacy phone row for the one provider whose details arrive as
     * CignaIdCardPlanDetail; it makes the row visible when a number exists but never hides it, so
     * an empty number leaves the row in whatever state it already had.
     */
    private void bindCignaPharmacy(View view, CignaIdCardPlanDetail planDetail2, Activity activity) {
        LinearLayout view_pharmacy_phone = view.findViewById(R.id.root_view_pharmacy_number);
        TextView txt_pharmacy_phone = view.findViewById(R.id.txt_pharmacy_number);
        if (txt_pharmacy_phone != null) {
            // The listener reads the number when clicked, not now, so it is attached even when the
            // number is empty.
            View.OnClickListener clickListener = view1 -> AppUtils.dialPhone(activity, planDetail2.getPharmacyPhoneNumber());
            txt_pharmacy_phone.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(planDetail2.getPharmacyPhoneNumber())) {
                txt_pharmacy_phone.setText(UiUtils.stripHttps(planDetail2.getPharmacyPhoneNumber()));
                view_pharmacy_phone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the contact with the same dot test as openContact: dotted values go through
     * UiUtils.stripHttps before display, others are shown as they are, and a null contact leaves
     * the text untouched.
     */
    private static void bindContact(View view, IdCardVo idCard, Activity activity) {
        TextView txt_contact = view.findViewById(R.id.txt_contact);
        if (txt_contact != null) {
            View.OnClickListener clickListener = (v) -> openContact(idCard, activity, v);
            txt_contact.setOnClickListener(clickListener);

            if (idCard.getContact() != null) {
                if (idCard.getContact().contains(".")) {
                    txt_contact.setText(UiUtils.stripHttps(idCard.getContact()));
                } else {
                    txt_contact.setText(idCard.getContact());
                }
            }
        }
        // Visibility is set on the parent so the whole contact row, label included, disappears
        // when the contact is null or empty.
        if (txt_contact != null) {
            ((View) txt_contact.getParent()).setVisibility(!TextUtils.isEmpty(idCard.getContact()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The normalized provider name selects which of the digital card's plan detail objects to
     * bind; three names share bindPlanDetail and one uses bindCignaPharmacy, and a name matching
     * no case binds nothing.
     */
    private void bindDigitalCard(View view, IdCardVo idCard, Activity activity) {
        DigitalCardDetail digitalCardDetail = idCard.getDigitalCardDetails();

        // Matching is on the string returned by AppUtils.normalizeProviderName, so the case labels
        // must be written in that normalized form.
        switch (AppUtils.normalizeProviderName(idCard.getProviderName())) {
            case "cigna":
                bindCignaPharmacy(view, digitalCardDetail.getCignaPlanDetails(), activity);
                break;
            case "anthem":
                bindPlanDetail(view,digitalCardDetail.getAnthemPlanDetails(),activity);
                break;
            case "united healthcare":
                bindPlanDetail(view,digitalCardDetail.getUhcPlanDetails(),activity);
                break;
            case "empire":
                bindPlanDetail(view,digitalCardDetail.getEmpirePlanDetails(),activity);
                break;

        }
    }

    /**
     * Binds the plan-info block, then delegates to bindContact, bindDigitalCard and
     * bindMemberServices before handling the claim address; txt_website must exist in the layout,
     * since it is used without a null check.
     */
    private void bindPlanInfo(View view, IdCardVo idCard, Activity activity) {
        TextView txt_website = view.findViewById(R.id.txt_website_value);

        // A website shows with its https prefix stripped, while the click opens the full stored
        // value.
        if (!TextUtils.isEmpty(idCard.getWebsite())) {
            txt_website.setText(UiUtils.stripHttps(idCard.getWebsite()));

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.startFromActivity(activity, idCard.getWebsite(), "", "");
                }
            };
            txt_website.setOnClickListener(clickListener);
        } else {
            // With no website both the optional wrapper layout and the text view itself are
            // hidden, so the row disappears whether or not the layout has the wrapper.
            LinearLayout layout_website = view.findViewById(R.id.layout_website);
            if (layout_website != null){
                layout_website.setVisibility(View.GONE);
            }
            txt_website.setVisibility(View.GONE);
        }

        bindContact(view, idCard, activity);

        // Digital card details are optional; without them the pharmacy and precertification rows
        // are left untouched.
        if (idCard.getDigitalCardDetails() != null)
            bindDigitalCard(view, idCard, activity);

        bindMemberServices(view, idCard, activity);

        TextView textAddress = view.findViewById(R.id.text_plan_claim_address);
        if (textAddress != null) {
            // The parent row follows TextUtils.isEmpty while the separate root row follows
            // UiUtils.isEmptyText, so the two checks are kept as they are written.
            textAddress.setText(idCard.getPlanClaimAddress());
            ((View) textAddress.getParent()).setVisibility(!TextUtils.isEmpty(idCard.getPlanClaimAddress()) ? View.VISIBLE : View.GONE);
            LinearLayout rootView = view.findViewById(R.id.root_view_call_plan_address);
            if (rootView != null) {
                if (UiUtils.isEmptyText(idCard.getPlanClaimAddress())) {
                    rootView.setVisibility(View.GONE);
                } else {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fills the header section; cards whose getCardTypeIntFromString() returns 5 take their own
     * branches for the name, the group and the validity rows.
     */
    private void bindCardHeader(View cardHeaderSection, IdCardVo idCard, ResultListener actionListener) {

        TextView txt_member_name = cardHeaderSection.findViewById(R.id.txt_member_name);
        // For card type 5 the member name is replaced by the label_empty_name string, and the
        // card's title goes into txt_member_name_above further down.
        if (idCard.getCardTypeIntFromString() == 5) {
            txt_member_name.setText(R.string.label_empty_name);
        } else {
            txt_member_name.setText(AppUtils.formatName(idCard.getMemberName()));
        }
        TextView txt_plan = cardHeaderSection.findViewById(R.id.txt_plan);
        if (txt_plan!=null){
            txt_plan.setText(idCard.getClientFacingName());
        }

        TextView txt_member_id = cardHeaderSection.findViewById(R.id.txt_member_id);
        // The false argument and the listener are passed straight to
        // IdCardViewHelper.bindActionableText; what they do is decided there.
        IdCardViewHelper.bindActionableText(txt_member_id, idCard, false,
                actionListener);

        if (idCard.getCardTypeIntFromString() == 5) {
            TextView txt_member_name_above = cardHeaderSection.findViewById(R.id.txt_member_name_above);
            txt_member_name_above.setText(idCard.getTitle());

            TextView txt_carrier_issuer_id = cardHeaderSection.findViewById(R.id.txt_carrier_issuer_id);
            TextView txt_group = cardHeaderSection.findViewById(R.id.txt_group);

            LinearLayout layout_group = cardHeaderSection.findViewById(R.id.layout_group);

            // A present carrier issuer ID is formatted into label_carrier_issuer_id; otherwise the
            // empty_issuer_id string is shown.
            if (!UiUtils.isEmptyText(idCard.getCarrierIssuerId())) {
                txt_carrier_issuer_id.setText(UiUtils.getAppStringFormat(R.string.label_carrier_issuer_id,
                        idCard.getCarrierIssuerId()));
            } else {
                txt_carrier_issuer_id.setText(UiUtils.getAppString(R.string.empty_issuer_id));
            }

            // The group row is hidden only when both issuer IDs are empty; with only a carrier
            // issuer ID, txt_group keeps whatever text it already had.
            if (!UiUtils.isEmptyText(idCard.getClientIssuerId())) {
                txt_group.setText(idCard.getClientIssuerId());
            } else if (UiUtils.isEmptyText(idCard.getCarrierIssuerId())) {
                layout_group.setVisibility(View.GONE);
            }
        } else {
            TextView txt_group = cardHeaderSection.findViewById(R.id.txt_group);
            txt_group.setText(idCard.getGroupId());
        }

        TextView txt_network = cardHeaderSection.findViewById(R.id.txt_network);
        if (txt_network != null) {
            txt_network.setText(idCard.getNetworkName());
        }

        TextView txt_effective_date = cardHeaderSection.findViewById(R.id.txt_effective_date);
        if (txt_effective_date != null) {
            txt_effective_date.setText(idCard.getEffectiveDate());
            ((View) txt_effective_date.getParent()).setVisibility(TextUtils.isEmpty(idCard.getEffectiveDate()) ? View.GONE : View.VISIBLE);
        }

        // Type 5 cards drop the validity row and both dividers, and later binders only ever hide
        // these dividers, never show them again.
        if (idCard.getCardTypeIntFromString() == 5) {
            LinearLayout layout_valid = cardHeaderSection.findViewById(R.id.layout_valid);
            if (layout_valid != null) {
                layout_valid.setVisibility(View.GONE);
            }
            View divider = cardHeaderSection.findViewById(R.id.divider);

            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

            View divider2 = cardHeaderSection.findViewById(R.id.divider2);
            if (divider2 != null) {
                divider2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Writes the three Rx values through setOptionalText; bind always passes alwaysShow as false,
     * so each empty value hides its row.
     */
    private void bindRxInfo(View view, boolean alwaysShow, IdCardVo idCard) {
        TextView txt_rxbin_value = view.findViewById(R.id.txt_rxbin_value);
        setOptionalText(alwaysShow, txt_rxbin_value, idCard.getRxBin());

        TextView txt_rxpcn_value = view.findViewById(R.id.txt_rxpcn_value);
        setOptionalText(alwaysShow, txt_rxpcn_value, idCard.getRxPcn());

        TextView txt_rxgroup_value = view.findViewById(R.id.txt_rxgroup_value);
        setOptionalText(alwaysShow, txt_rxgroup_value, idCard.getRxGroup());

        // divider2 is hidden only when all three Rx values are empty and alwaysShow is false; it
        // is fetched without a null check, so the layout must contain it.
        if (TextUtils.isEmpty(idCard.getRxBin()) &&
                TextUtils.isEmpty(idCard.getRxPcn()) &&
                TextUtils.isEmpty(idCard.getRxGroup()) &&
                !alwaysShow) {
            view.findViewById(R.id.divider2).setVisibility(View.GONE);
        }
    }

    /**
     * Binds the member-services URL and phone; each view gets its click listener before the
     * emptiness check, and an empty value hides only that view.
     */
    private void bindMemberServices(View view, IdCardVo idCard, Activity activity) {

        LinearLayout root_view_view_member_services = view.findViewById(R.id.root_view_view_member_services);
        TextView view_member_services_url = view.findViewById(R.id.view_member_services_url);
        if (view_member_services_url != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.startFromActivity(activity, idCard.getMemberServicesUrl(), "", "");
                }
            };
            view_member_services_url.setOnClickListener(clickListener);

            if (!TextUtils.isEmpty(idCard.getMemberServicesUrl())) {
                // For type 5 cards the txt_member_services label is set to card_services_url, and
                // the phone branch below sets the same string.
                if (idCard.getCardTypeIntFromString() == 5) {
                    TextView txt_member_services = view.findViewById(R.id.txt_member_services);
                    if (txt_member_services != null)
                        txt_member_services.setText(R.string.card_services_url);
                }
                view_member_services_url.setText(UiUtils.stripHttps(idCard.getMemberServicesUrl()));
            } else {
                view_member_services_url.setVisibility(View.GONE);
            }
        }

        TextView view_member_services_phone = view.findViewById(R.id.view_member_services_phone);
        if (view_member_services_phone != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.dialPhone(activity, idCard.getMemberServicesPhoneNumber());
                }
            };
            view_member_services_phone.setOnClickListener(clickListener);

            if (!TextUtils.isEmpty(idCard.getMemberServicesPhoneNumber())) {
                if (idCard.getCardTypeIntFromString() == 5) {
                    TextView txt_member_services = view.findViewById(R.id.txt_member_services);
                    if (txt_member_services != null)
                        txt_member_services.setText(R.string.card_services_url);
                }
                view_member_services_phone.setText(idCard.getMemberServicesPhoneNumber());
            } else {
                view_member_services_phone.setVisibility(View.GONE);
            }
        }

        // The grandparent of the root is only ever made visible here, when the URL or the phone is
        // present; with both empty it keeps its earlier visibility.
        if (root_view_view_member_services != null) {
            if (!TextUtils.isEmpty(idCard.getMemberServicesUrl()) ||
                    !TextUtils.isEmpty(idCard.getMemberServicesPhoneNumber())) {
                ((View) root_view_view_member_services.getParent()).setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Binds the nurse line the same way as member services, except that the phone view is
     * required, while the URL view may be absent.
     */
    private void bindNurseLine(View view, IdCardVo idCard, Activity activity) {
        LinearLayout root_view_call_nurse_line = view.findViewById(R.id.root_view_call_nurse_line);

        TextView view_call_nurse_url = view.findViewById(R.id.view_call_nurse_url);
        if (view_call_nurse_url != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.startFromActivity(activity, idCard.getNurseLineUrl(), "", "");
                }
            };
            view_call_nurse_url.setOnClickListener(clickListener);

            if (!TextUtils.isEmpty(idCard.getNurseLineUrl())) {
                // Unlike the other URLs, the nurse line URL is shown without UiUtils.stripHttps.
                view_call_nurse_url.setText(idCard.getNurseLineUrl());
            } else {
                view_call_nurse_url.setVisibility(View.GONE);
            }
        }

        TextView view_call_nurse_phone = view.findViewById(R.id.view_call_nurse_phone);

        View.OnClickListener clickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.dialPhone(activity, idCard.getNurseLinePhoneNumber());
            }
        };
        view_call_nurse_phone.setOnClickListener(clickListener2);

        if (!TextUtils.isEmpty(idCard.getNurseLinePhoneNumber())) {
            view_call_nurse_phone.setText(idCard.getNurseLinePhoneNumber());
        } else {
            view_call_nurse_phone.setVisibility(View.GONE);
        }

        // The root row is only made visible here, when either the URL or the phone is present.
        if (root_view_call_nurse_line != null) {
            if (!TextUtils.isEmpty(idCard.getNurseLineUrl()) ||
                    !TextUtils.isEmpty(idCard.getNurseLinePhoneNumber())) {
                root_view_call_nurse_line.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Shows the plan code and one PCP value; layout_plancode, layout_pcp and divider must exist,
     * since they are used without null checks.
     */
    private void bindPlanCodeAndPcp(IdCardVo idCard, View view) {
        TextView txt_plan_code = view.findViewById(R.id.txt_plan_code);

        LinearLayout layout_plancode = view.findViewById(R.id.layout_plancode);
        if (!TextUtils.isEmpty(idCard.getPlanCode())) {
            txt_plan_code.setText(idCard.getPlanCode());
        } else {
            layout_plancode.setVisibility(View.GONE);
        }

        LinearLayout layout_pcp = view.findViewById(R.id.layout_pcp);
        if (idCard.getPcpDetails() != null) {
            PCPDetail pcp = idCard.getPcpDetails();

            TextView txt_pcp_name_title = view.findViewById(R.id.txt_pcp_name_title);
            final TextView txt_pcp_name = view.findViewById(R.id.txt_pcp_name);
            // The first non-empty field wins, in the order name, group, ID; for example, an empty
            // name and a group of "G1" give the label_pcp_group title with text "G1".
            if (!TextUtils.isEmpty(pcp.getPcpName())) {
                txt_pcp_name_title.setText(UiUtils.getAppString(R.string.label_pcp));
                txt_pcp_name.setText(pcp.getPcpName());
            } else if (!TextUtils.isEmpty(pcp.getPcpGroup())) {
                txt_pcp_name_title.setText(UiUtils.getAppString(R.string.label_pcp_group));
                txt_pcp_name.setText(pcp.getPcpGroup());
            } else if (!TextUtils.isEmpty(pcp.getPcpId())) {
                txt_pcp_name_title.setText(UiUtils.getAppString(R.string.label_pcp_id));
                txt_pcp_name.setText(pcp.getPcpId());
            } else {
                layout_pcp.setVisibility(View.GONE);
            }
        } else {
            layout_pcp.setVisibility(View.GONE);
        }

        // The divider goes only when both rows are GONE, a state that may come from this method or
        // from the layout.
        if (layout_plancode.getVisibility() == View.GONE &&
                layout_pcp.getVisibility() == View.GONE) {
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

    /**
     * Binds the pharmacy and precertification phone rows from a plan detail; each row is made
     * visible only when its number is non-empty and is never hidden here.
     */
    private void bindPlanDetail(View view, IdCardPlanDetail idCardPlanDetail, Activity activity) {

        LinearLayout view_pharmacy_phone = view.findViewById(R.id.root_view_pharmacy_number);

        TextView txt_pharmacy_phone = view.findViewById(R.id.txt_pharmacy_number);
        if (txt_pharmacy_phone != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.dialPhone(activity, idCardPlanDetail.getPharmacyPhoneNumber());
                }
            };
            txt_pharmacy_phone.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(idCardPlanDetail.getPharmacyPhoneNumber())) {
                // Phone numbers pass through UiUtils.stripHttps before display, while dialing uses
                // the stored value.
                txt_pharmacy_phone.setText(UiUtils.stripHttps(idCardPlanDetail.getPharmacyPhoneNumber()));
                view_pharmacy_phone.setVisibility(View.VISIBLE);
            }
        }

        LinearLayout view_precertification_phone = view.findViewById(R.id.root_view_precertification_phone);
        TextView txt_precertification_phone = view.findViewById(R.id.txt_precertification_phone);
        if (txt_precertification_phone != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.dialPhone(activity, idCardPlanDetail.getPreAuthorizationPhoneNumber());
                }
            };
            txt_precertification_phone.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(idCardPlanDetail.getPreAuthorizationPhoneNumber())) {
                txt_precertification_phone.setText(UiUtils.stripHttps(idCardPlanDetail.getPreAuthorizationPhoneNumber()));
                view_precertification_phone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null view is skipped entirely; otherwise the text is always written, and the parent row is
     * hidden for empty text only when alwaysShow is false, so alwaysShow true leaves visibility
     * unchanged.
     */
    private void setOptionalText(boolean alwaysShow, TextView textView, String txt) {
        if (textView != null) {
            textView.setText(txt);
        }
        if (!alwaysShow && textView != null) {
            ((View) textView.getParent()).setVisibility(TextUtils.isEmpty(txt) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The binders run in a fixed order on one view tree: the header may hide both dividers for
     * type 5 cards, then bindPlanCodeAndPcp and bindRxInfo may hide divider and divider2 on their
     * own conditions.
     */
    public void bind(View view, IdCardVo idCard) {
        bindCardHeader(view, idCard, actionListener);
        bindPlanCodeAndPcp(idCard, view);
        bindRxInfo(view, false, idCard);
        bindPlanInfo(view, idCard, activity);
        bindNurseLine(view, idCard, activity);
    }

    /**
     * This package-private constructor leaves activity and actionListener null; bind then passes
     * those nulls to the binders and to the click listeners they create.
     */
    CardDetailBinder() {}
}
