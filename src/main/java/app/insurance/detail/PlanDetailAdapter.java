/*
 * Feeds a RecyclerView with the rows of one medical sub-category's plan summary: a main header,
 * sections built from the back-view details, optional notes and a footer with a clickable link.
 * All rows live in one mixed-type list. getItemViewType maps each entry's class, or the view-type
 * value carried by a PositionHolder, to a ViewType; onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from the same list entry. The constructor shows only the
 * header, so setBackViewDetails must be called to rebuild the list and to work out whether the
 * out-of-network column is hidden. Link taps inside spans come back through onLinkClicked and are
 * passed to the caller's listener.
 */
package app.insurance.detail;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.base.LinkClickListener;
import app.adapter.holders.PositionHolder;
import app.adapter.holders.SectionViewHolder;
import app.adapter.holders.SingleTextViewHolder;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail;
import com.fenrimex.android.network.models.response.insurances.BackViewDetails;
import com.fenrimex.android.network.models.response.insurances.Cost;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.insurances.PlanDetails;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.UiUtils;

import insurance2.InsuranceAdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own LinkClickListener so that spans created here can pass this instance, while the
 * outer listener stays private.
 */
public class PlanDetailAdapter extends InsuranceAdapterBase implements LinkClickListener {

    /**
     * The class of each entry decides its row type, so any object added here must be a class that
     * getItemViewType checks, or it renders as a generic header.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Null until setBackViewDetails is called; while it is null, buildItems stops after the main
     * header.
     */
    private MedicalBackViewDetails backViewDetails;
    private final ItemClickListener<InOn> itemClickListener;
    private final MedicalSubCategoryResponse subCategory;
    private final LinkClickListener linkListener;
    /**
     * Compact mode drops the long header spans, skips the detail-text substitution in
     * bindInOnVisibility, and can hide the footer.
     */
    private boolean compact;
    /**
     * Read only for sub-category 406, where it hides both the header banner and each row's
     * out-of-network column; setBackViewDetails recomputes it.
     */
    private boolean hideOutOfNet = false;

    /**
     * Calls buildItems right away, so the adapter starts with one main-header row. subCategory is
     * dereferenced during binding and header creation, so it must not be null.
     */
    public PlanDetailAdapter(ItemClickListener<InOn> itemClickListener, MedicalSubCategoryResponse subCategory, LinkClickListener linkListener, boolean compact) {
        this.subCategory = subCategory;
        this.itemClickListener = itemClickListener;
        this.linkListener = linkListener;
        this.compact = compact;
        buildItems();
    }

    /**
     * Every visibility is set in both branches because holders are recycled; leaving a branch out
     * would let a row inherit the previous row's details or buttons.
     */
    private void bindInOnItem(InOnHolder holder, int position) {
        InOn i = (InOn) items.get(position);

        holder.itemView.setContentDescription(buildInOnDescription(i));
        holder.titleView.setText(i.getTitle());
        holder.inNetView.setText(i.getInNet());
        holder.outOfNetView.setText(i.getOutOfNet());

        if (!TextUtils.isEmpty(i.getDetails())) {
            holder.detailsView.setVisibility(View.VISIBLE);
            holder.detailsView.setText(i.getDetails());
        } else {
            holder.detailsView.setVisibility(View.GONE);
        }

        // An info button shows only when there is detail text and an actual value, and "--" counts
        // as no value; for example, inNet "--" with detailIn "Copay applies" keeps the button
        // gone.
        if (!TextUtils.isEmpty(i.getDetailIn()) && !TextUtils.isEmpty(i.getInNet()) && !i.getInNet().equals("--")) {
            holder.inNetInfoButton.setVisibility(View.VISIBLE);
        } else {
            holder.inNetInfoButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(i.getDetailOut()) && (!TextUtils.isEmpty(i.getOutOfNet()) && !i.getOutOfNet().equals("--"))) {
            holder.outOfNetInfoButton.setVisibility(View.VISIBLE);
        } else {
            holder.outOfNetInfoButton.setVisibility(View.GONE);
        }

        // sub-category 406 may hide the out-of-network column
        if (subCategory.getSubCategoryId() == 406) {
            // Runs after the general visibility rules above and overrides the button states for
            // this sub-category, so it must stay after them.
            bindInOnVisibility(holder, i);
            ((View) holder.outOfNetView.getParent()).setVisibility(hideOutOfNet ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Clearing first makes repeated calls replace the rows instead of appending duplicates.
     */
    private void buildItems() {
        items.clear();
        // The header is stored as a PositionHolder whose position is the view-type value, which
        // getItemViewType returns unchanged.
        items.add(new PositionHolder(ViewType.toValueOrZero(ViewType.TYPE_HEADER_MAIN)));

        if (backViewDetails == null) {
            return;
        }

        // The primary plan details go before the other section, and notes and footer follow, which
        // fixes the order on screen.
        PlanDetails planDetails = backViewDetails.getPlanDetails();
        if (planDetails != null) {
            addPrimarySection(items, planDetails);
        }

        planDetails = backViewDetails.getOther();
        if (planDetails != null) {
            addOtherSection(items, planDetails);
        }

        if (backViewDetails.getAdditionalPlanDetail() != null) {
            items.add(backViewDetails.getAdditionalPlanDetail());
        }

        // Outside the basic experience the footer row is always added; inside it, the footer is
        // added only when the sub-category reports a basic plan summary.
        Category category = DbUtils.loadById(Category.class, 4L);
        if (CategoryUtils.isBasicExperience(category)) {
            if (subCategory != null && subCategory.isBasicPlanSummaryPresent()) {
                items.add(new PositionHolder(ViewType.toValueOrZero(ViewType.TYPE_FOOTER)));
            }
        } else {
            items.add(new PositionHolder(ViewType.toValueOrZero(ViewType.TYPE_FOOTER)));
        }
    }

    /**
     * Builds the content description read for the whole row, joining the pieces with no separator:
     * title "Office visit", details null and inNet "$20" give "Office visit" + in-network label +
     * "$20".
     */
    private String buildInOnDescription(InOn inOn) {
        String result = inOn.getTitle() + (inOn.getDetails() != null ? inOn.getDetails() : "");

        if (!TextUtils.isEmpty(inOn.getInNet()) && !inOn.getInNet().equals("--")) {
            result += UiUtils.getAppString(R.string.medical_in_network_cost) + inOn.getInNet();
        }

        // For sub-category 406 the out-of-network cost is left out of the spoken text, whatever
        // hideOutOfNet says.
        if (!TextUtils.isEmpty(inOn.getOutOfNet())
                && subCategory.getSubCategoryId() != 406
                && !inOn.getOutOfNet().equals("--")) {
            result += UiUtils.getAppString(R.string.medical_out_of_network_cost) + inOn.getOutOfNet();
        }

        return result;
    }

    /**
     * Gives the main-header title for the service categories listed; any other category yields
     * null, which is passed straight to SectionViewHolder.
     */
    private String getTitleForSubCategory(int subCategoryId) {
        switch (BenefitResources.ServiceCategory.fromId(subCategoryId)) {
            case MEDICAL_URGENT_CARE:
                return UiUtils.getAppString(R.string.medical_plan_summary_urgent_care_title);
            case MEDICAL_EMERGENCY_CARE:
                return UiUtils.getAppString(R.string.medical_plan_summary_emergency_care_title);
            case MEDICAL_PHARMACY:
                return UiUtils.getAppString(R.string.medical_pharmacy);
            case MEDICAL_ACUPUNCTURE:
                return UiUtils.getAppString(R.string.medical_acupuncture_bullet_3);
            case MEDICAL_VISION:
                return UiUtils.getAppString(R.string.medical_vision_exam);
            default:
                return null;
        }
    }

    /**
     * For the listed categories, returns a clickable span around the "see the full" phrase, with
     * clicks delivered to onLinkClicked. Other categories get null, which leaves the footer text
     * empty.
     */
    private CharSequence buildFooterText(Context context) {
        switch (BenefitResources.ServiceCategory.fromId(subCategory.getSubCategoryId())) {
            case MEDICAL_DOCTOR_OFFICE_VISITS:
            case MEDICAL_URGENT_CARE:
            case MEDICAL_EMERGENCY_CARE:
            case MEDICAL_PHARMACY:
            case MEDICAL_ACUPUNCTURE:
            case MEDICAL_CHIROPRACTIC:
            case MEDICAL_INFERTILITY:
            case MEDICAL_VISION:
                return UiUtils.createClickableSpan(context.getString(R.string.medical_plan_summary_included_benefits)
                        , context.getString(R.string.medical_plan_summary_see_the_full), this);

            default:
                return null;
        }
    }

    /**
     * For sub-category 406, swaps a missing value for its detail text. It uses INVISIBLE rather
     * than GONE so the button keeps its space and the columns stay aligned.
     */
    private void bindInOnVisibility(InOnHolder holder, InOn i) {
        // A null or "--" in-network value counts as missing here.
        if (i.getInNet() == null || i.getInNet().equals("--")) {
            // show the in-network detail text in place of a missing in-network value
            if (!compact && (!TextUtils.isEmpty(i.getDetailIn())
                    || (i.getInNet() != null && i.getInNet().equalsIgnoreCase(AppUtils.formatCurrency(-1.0, true))))) {

                holder.inNetView.setText(i.getDetailIn());
            }

            holder.inNetInfoButton.setVisibility(View.INVISIBLE);
        } else {
            holder.inNetInfoButton.setVisibility(View.VISIBLE);
        }

        // Null is tested first so that short-circuiting keeps the later equals calls off a null
        // value. "--" triggers the swap only when detail text exists, while a value equal to the
        // formatted -1.0 amount always triggers it.
        if (i.getOutOfNet() == null
                || (i.getOutOfNet().equals("--")
                && !TextUtils.isEmpty(i.getDetailOut()))
                || i.getOutOfNet().equalsIgnoreCase(AppUtils.formatCurrency(-1.0, true))) {

            // Shows detailOut even when it is null or empty, which leaves the column blank.
            holder.outOfNetView.setText(i.getDetailOut());
            holder.outOfNetInfoButton.setVisibility(View.INVISIBLE);
        } else {
            holder.outOfNetInfoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * backViewDetails must be non-null because it is dereferenced right after buildItems. Only the
     * InOn rows of the primary plan details decide hideOutOfNet.
     */
    public void setBackViewDetails(MedicalBackViewDetails backViewDetails) {
        this.backViewDetails = backViewDetails;
        buildItems();

        // Starts hidden and turns to shown once any row has a real out-of-network value. For
        // example, rows "--", "" and "$40" set it to false, while no such row, or no rows at all,
        // keeps it true.
        hideOutOfNet = true;
        PlanDetails planDetails = backViewDetails.getPlanDetails();
        if (planDetails != null && planDetails.getInOn() != null) {
            for (InOn inOn : planDetails.getInOn()) {
                if (inOn != null && !TextUtils.isEmpty(inOn.getOutOfNet()) && !inOn.getOutOfNet().equals("--")) {
                    hideOutOfNet = false;
                }
            }
        }

        // A full refresh is needed because both the row list and hideOutOfNet, which affects the
        // header and every InOn row, have changed.
        notifyDataSetChanged();
    }

    @Override public void onLinkClicked(String url) {
        linkListener.onLinkClicked(url);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object i = items.get(position);

        // PositionHolder entries carry their view type directly; the checks that follow map model
        // classes, and anything unmatched falls back to TYPE_HEADER_OTHER.
        if (i instanceof PositionHolder) {
            return ((PositionHolder) i).getPosition();
        } else if (i instanceof InOn) {
            return ViewType.toValueOrZero(ViewType.TYPE_IN_ON);
        } else if (i instanceof Cost) {
            return ViewType.toValueOrZero(ViewType.TYPE_COST);
        } else if (i instanceof KeyValue) {
            return ViewType.toValueOrZero(ViewType.TYPE_KEY_VALUE);
        } else if (i instanceof CharSequence) {
            return ViewType.toValueOrZero(ViewType.TYPE_FOOTER);
        } else if (i instanceof AdditionalPlanDetail) {
            return ViewType.toValueOrZero(ViewType.TYPE_NOTES);
        }

        return ViewType.toValueOrZero(ViewType.TYPE_HEADER_OTHER);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Main headers are SectionViewHolder instances, so this branch covers the in/on, cost and
        // generic headers made in onCreateViewHolder.
        if (holder instanceof HeaderHolder) {

            // Not every header layout contains the banner, hence the null check below.
            View v = (((HeaderHolder) holder).itemView.findViewById(R.id.linear_layout_banner));

            if (subCategory.getSubCategoryId() == 406 && v != null) {
                v.setVisibility(hideOutOfNet ? View.GONE : View.VISIBLE);
            }
            return;
        }

        if (holder instanceof InOnHolder) {
            bindInOnItem((InOnHolder) holder, position);
            return;
        }

        if (holder instanceof CostHolder) {
            CostHolder h = (CostHolder) holder;

            Cost i = (Cost) items.get(position);
            h.titleView.setText(i.getTitle());
            h.costView.setText(i.getCost());
            return;
        }

        if (holder instanceof KeyValueHolder) {
            KeyValue i = (KeyValue) items.get(position);
            KeyValueHolder h = (KeyValueHolder) holder;
            h.keyView.setText(i.getTitle());
            h.valueView.setText(i.getValue());
            return;
        }

        if (holder instanceof FooterHolder) {
            // In compact mode without a basic plan summary, the footer row stays in the list but
            // is hidden, so item count and positions don't change.
            if (compact && !subCategory.isBasicPlanSummaryPresent()) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                CharSequence text = buildFooterText(holder.itemView.getContext());
                FooterHolder h = (FooterHolder) holder;
                h.footerView.setText(text);
                // LinkMovementMethod is what lets the clickable span in the footer receive taps.
                h.footerView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            return;
        }

        // Notes rows are the only SingleTextViewHolder created here, so the entry at this position
        // is the AdditionalPlanDetail added by buildItems.
        if (holder instanceof SingleTextViewHolder) {
            AdditionalPlanDetail i = (AdditionalPlanDetail) items.get(position);
            ((SingleTextViewHolder) holder).bind(i.getNotes());
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts the int from getItemViewType back to the enum; TYPE_HEADER_OTHER and any other
        // unlisted type fall out of the switch to the generic header below.
        ViewType type = ViewType.fromValue(viewType);

        View v;
        switch (type) {
            case TYPE_HEADER_MAIN:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medical_insurance_plan_detail_facility_header, parent, false);

                BenefitResources.ServiceCategory serviceCategory = BenefitResources.ServiceCategory.fromId(subCategory.getSubCategoryId());

                // Urgent and emergency care get titles built from spans; every other category uses
                // getTitleForSubCategory.
                if (serviceCategory.equals(BenefitResources.ServiceCategory.MEDICAL_URGENT_CARE)) {
                    String title1 = parent.getContext().getString(R.string.medical_plan_summary_urgent_care_title);
                    String highlighted = parent.getContext().getString(R.string.medical_plan_summary_see_a_doctor);
                    SpannableString spannableString;

                    // Full mode makes the "see a doctor" phrase a link; compact mode passes the
                    // plain title.
                    if (!compact) {
                        spannableString = UiUtils.createClickableSpan(title1, highlighted, this);
                        return new SectionViewHolder(v, subCategory.getFrontView().getTitle(),
                                subCategory.getFrontView().getLogo(),
                                BenefitResources.getServiceIcon(subCategory.getSubCategoryId()), spannableString, null, false);
                    }

                    return new SectionViewHolder(v, subCategory.getFrontView().getTitle(),
                            subCategory.getFrontView().getLogo(),
                            BenefitResources.getServiceIcon(subCategory.getSubCategoryId()), title1, null, false);

                }
                else if (serviceCategory.equals(BenefitResources.ServiceCategory.MEDICAL_EMERGENCY_CARE)) {
                    String title1 = parent.getContext().getString(R.string.medical_plan_summary_emergency_care_title);
                    String highlighted = parent.getContext().getString(R.string.medical_plan_summary_see_a_doctor);
                    String notCovered = parent.getContext().getString(R.string.medical_plan_summary_emergency_care_not_covered);
                    SpannableString spannableString;

                    // Full mode links the "see a doctor" phrase and then the not-covered phrase,
                    // laying the second span over the first; compact mode links only the
                    // not-covered phrase.
                    if (!compact) {
                        spannableString = UiUtils.createClickableSpan(title1, highlighted, this);
                        spannableString = UiUtils.createClickableSpan(spannableString, notCovered, this);
                        return new SectionViewHolder(v, subCategory.getFrontView().getTitle(),
                                subCategory.getFrontView().getLogo(),
                                BenefitResources.getServiceIcon(subCategory.getSubCategoryId()), spannableString, null, false);
                    }

                    spannableString = UiUtils.createClickableSpan(title1, notCovered, this);
                    return new SectionViewHolder(v, subCategory.getFrontView().getTitle(),
                            subCategory.getFrontView().getLogo(),
                            BenefitResources.getServiceIcon(subCategory.getSubCategoryId()), spannableString, null, false);
                }
                return new SectionViewHolder(v, subCategory.getFrontView().getTitle(),
                        subCategory.getFrontView().getLogo(),
                        BenefitResources.getServiceIcon(subCategory.getSubCategoryId()), getTitleForSubCategory(subCategory.getSubCategoryId()), null, false);
            // In/on, cost and generic headers are static layouts, so HeaderHolder holds only the
            // view.
            case TYPE_HEADER_IN_ON:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_medical_insurance_plan_detail_in_on, parent, false);
                return new HeaderHolder(v);
            case TYPE_HEADER_COST:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_medical_insurance_plan_detail_cost, parent, false);
                return new HeaderHolder(v);
            case TYPE_IN_ON:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medical_insurance_plan_detail_in_on, parent, false);
                return new InOnHolder(v);
            case TYPE_COST:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medical_insurance_plan_detail_cost, parent, false);
                return new CostHolder(v);
            case TYPE_KEY_VALUE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medical_insurance_plan_detail_key_value, parent, false);
                return new KeyValueHolder(v);
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medical_insurance_plan_detail_footer, parent, false);
                return new FooterHolder(v);
            case TYPE_NOTES:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_plan_detail_notes, parent, false);
                return new SingleTextViewHolder(v);
        }

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_medical_insurance_plan_detail_generic, parent, false);
        return new HeaderHolder(v);
    }

    /*
    Rows.
    */
    private class InOnHolder extends RecyclerView.ViewHolder {

        private ImageView inNetInfoButton, outOfNetInfoButton;
        private TextView detailsView;
        private TextView inNetView, outOfNetView, titleView;

        /**
         * Views are looked up once per holder and reused for each bind.
         */
        InOnHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.mic_title);
            detailsView = itemView.findViewById(R.id.mic_details);
            inNetView = itemView.findViewById(R.id.mic_in);
            outOfNetView = itemView.findViewById(R.id.mic_out);
            inNetInfoButton = itemView.findViewById(R.id.mic_in_button);
            outOfNetInfoButton = itemView.findViewById(R.id.mic_out_button);

            inNetInfoButton.setContentDescription(UiUtils.getAppString(R.string.medical_in_network_cost_talkback));
            outOfNetInfoButton.setContentDescription(UiUtils.getAppString(R.string.medical_out_of_network_cost_talkback));

            // Both buttons report to the same listener, and the clicked view v tells which column
            // was tapped.
            inNetInfoButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position at click time rather than at creation time, so
                            // the InOn passed is the one bound to this holder now.
                            itemClickListener.onItemClick(getAdapterPosition(), (InOn) items.get(getAdapterPosition()), v);
                        }
                    });

            outOfNetInfoButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(getAdapterPosition(), (InOn) items.get(getAdapterPosition()), v);
                        }
                    });
        }
    }

    private class CostHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView costView;

        CostHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.mic_title);
            costView = itemView.findViewById(R.id.mic_cost);
        }
    }

    private class KeyValueHolder extends RecyclerView.ViewHolder {

        private TextView keyView, valueView;

        KeyValueHolder(View itemView) {
            super(itemView);

            keyView = itemView.findViewById(R.id.mic_title);
            valueView = itemView.findViewById(R.id.mic_value);
        }
    }

    /**
     * Holds the footer TextView, whose text and movement method are set in onBindViewHolder.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {

        private TextView footerView;

        FooterHolder(View itemView) {
            super(itemView);

            footerView = itemView.findViewById(R.id.mic_footer);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
