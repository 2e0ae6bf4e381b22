/*
 * Feeds a RecyclerView the rows for one vision subcategory: a main header, then rows that
 * addPrimarySection and addOtherSection add from the back-view plan details, then an optional
 * footer. The items list mixes PositionHolder markers, which carry a view-type value, with InOn,
 * Cost and KeyValue data rows. getItemViewType maps each entry to a type, onCreateViewHolder
 * inflates that type's layout and onBindViewHolder fills it. Back-view details arrive after
 * construction through setBackViewDetails, which rebuilds the list, decides whether the
 * out-of-network column is hidden and then notifies the RecyclerView. Footer link clicks come back
 * through onLinkClicked and go to the listener given at construction.
 */
package app.vision.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.global.BenefitResources.ServiceCategory;
import com.fenrimex.android.network.models.response.insurances.Cost;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.insurances.PlanDetails;
import com.fenrimex.android.network.models.response.vision.VisionBackViewDetails;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.InsuranceCardUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.holders.PositionHolder;
import app.adapter.holders.SectionViewHolder;
import insurance2.InsuranceAdapterBase;
import app.adapter.base.LinkClickListener;

import java.util.ArrayList;
import java.util.List;

public class VisionDetailsAdapter extends InsuranceAdapterBase implements LinkClickListener {

    /**
     * Entries in display order; anything that is not a PositionHolder, InOn, Cost or KeyValue is
     * shown as a TYPE_HEADER_OTHER row.
     */
    private List<Object> items = new ArrayList<>();
    private final LinkClickListener listener;
    private final VisionSubCategoryResponse subCategory;
    /**
     * Shared by header rows and InOn rows at bind time, so the out-of-network label and its values
     * hide together; recomputed only in setBackViewDetails.
     */
    private boolean hideOutOfNet = false;
    /**
     * Null until setBackViewDetails is called; while null, rebuildItems stops after the main
     * header.
     */
    private VisionBackViewDetails backViewDetails;
    /**
     * Read only when binding the footer row.
     */
    private boolean showFooter;

    public VisionDetailsAdapter(VisionSubCategoryResponse subCategory, LinkClickListener listener, boolean showFooter) {
        this.subCategory = subCategory;
        this.listener = listener;
        this.showFooter = showFooter;
        rebuildItems();
    }

    private void rebuildItems() {
        // Clearing first lets setBackViewDetails call this again without duplicating rows.
        items.clear();
        // The main header is always entry zero, even with no details, so the adapter never reports
        // an empty list.
        items.add(new PositionHolder(ViewType.toValueOrZero(ViewType.TYPE_HEADER_MAIN)));

        if (backViewDetails == null) {
            // Returning here also skips the footer, which is only added once details exist.
            return;
        }

        PlanDetails pd = backViewDetails.getPlanDetails();
        if (pd != null) {
            addPrimarySection(items, pd);
        }

        PlanDetails other = backViewDetails.getOther();
        if (other != null) {
            addOtherSection(items, other);
        }

        // When category 6 passes the check, the footer is only shown with a basic plan summary
        if (CategoryUtils.isBasicExperience(DbUtils.loadById(Category.class, 6L))) {
            if (subCategory != null && subCategory.isBasicPlanSummaryPresent()) {
                items.add(new PositionHolder(ViewType.toValueOrZero(ViewType.TYPE_FOOTER)));
            }
        } else {
            // Without the basic experience the footer row is always added; onBindViewHolder may
            // still hide it when showFooter is set and no basic plan summary exists.
            items.add(new PositionHolder(ViewType.toValueOrZero(ViewType.TYPE_FOOTER)));
        }
    }

    /**
     * Returns a subtitle only for frames, lenses and contacts; every other subcategory yields
     * null, which the main header receives as its subtitle.
     */
    private String getSubCategoryTitle(Context context, int subCategory) {
        ServiceCategory type = ServiceCategory.fromId(subCategory);
        switch (type) {
            case VISION_FRAMES_LENSES_CONTACTS:
                return context.getString(R.string.title_insurance_vision_lenses);
            default:
                return null;
        }
    }

    /**
     * Eye exam and frames subcategories get the vision summary text with a clickable read-more
     * label whose listener is this adapter, so a click lands in onLinkClicked; other subcategories
     * get null, which leaves the footer text empty.
     */
    private CharSequence buildFooterText(Context context) {
        ServiceCategory type = ServiceCategory.fromId(subCategory.getSubCategoryId());

        switch (type) {
            case VISION_EYE_EXAM:
            case VISION_FRAMES_LENSES_CONTACTS:
                return UiUtils.createClickableSpan(context.getString(R.string.summary_insurance_vision),
                        context.getString(R.string.label_read_more_detail), this);
            default:
                return null;
        }
    }

    /**
     * Rows are rebuilt before hideOutOfNet is computed, and both happen before
     * notifyDataSetChanged, so every rebound row sees the new list and the new flag together.
     */
    public void setBackViewDetails(VisionBackViewDetails backViewDetails) {
        this.backViewDetails = backViewDetails;
        rebuildItems();

        // Starts hidden and is shown if any InOn row in the primary plan details has an
        // out-of-network value that is neither empty nor "--"; for example values "--", "" and
        // null keep it hidden, while "--" and "$10" show it. Only the primary plan details are
        // scanned.
        hideOutOfNet = true;
        PlanDetails planDetails = backViewDetails.getPlanDetails();
        if (planDetails != null && planDetails.getInOn() != null) {
            for (InOn data : planDetails.getInOn()) {
                if (data != null && !TextUtils.isEmpty(data.getOutOfNet())) {
                    if (!data.getOutOfNet().equals("--")) {
                        hideOutOfNet = false;
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onLinkClicked(String itemId) {
        // Footer link clicks reach this adapter through the span built in buildFooterText and are
        // passed to the outer listener unchanged.
        listener.onLinkClicked(itemId);
    }

    @Override
    public int getItemCount() {
        // Counts the header and footer markers as well as data rows, so it is at least one after
        // any rebuild.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof PositionHolder) {
            // A PositionHolder stores the view-type value itself, as rebuildItems sets it through
            // ViewType.toValueOrZero.
            return ((PositionHolder) item).getPosition();
        } else if (item instanceof InOn) {
            return ViewType.toValueOrZero(ViewType.TYPE_IN_ON);
        } else if (item instanceof Cost) {
            return ViewType.toValueOrZero(ViewType.TYPE_COST);
        } else if (item instanceof KeyValue) {
            return ViewType.toValueOrZero(ViewType.TYPE_KEY_VALUE);
        }
        // Any other object falls to TYPE_HEADER_OTHER, which has no case in onCreateViewHolder and
        // so gets the generic header layout from the default branch.
        return ViewType.toValueOrZero(ViewType.TYPE_HEADER_OTHER);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // HeaderViewHolder covers the IN_ON, COST and default header layouts; the main header is a
        // SectionViewHolder set up at creation, so nothing here binds it.
        if (holder instanceof HeaderViewHolder) {
            View view = holder.itemView.findViewById(R.id.out_of_network);
            // Not every header layout has an out_of_network view, hence the null check.
            if (view != null) {
                view.setVisibility(hideOutOfNet ? View.GONE : View.VISIBLE);
            }
        } else if (holder instanceof InOnViewHolder) {
            InOn inOn = (InOn) items.get(position);
            ((InOnViewHolder) holder).itemView.setContentDescription(InsuranceCardUtils.getContentDescription(inOn));
            InOnViewHolder.getTitleView((InOnViewHolder) holder).setText(inOn.getTitle());
            InOnViewHolder.getInNetView((InOnViewHolder) holder).setText(inOn.getInNet());
            InOnViewHolder.getOutOfNetView((InOnViewHolder) holder).setText(inOn.getOutOfNet());
            // Visibility is set in both branches because recycled holders keep the state of the
            // row they last showed.
            if (!TextUtils.isEmpty(inOn.getDetails())) {
                InOnViewHolder.getDetailsView((InOnViewHolder) holder).setVisibility(View.VISIBLE);
                InOnViewHolder.getDetailsView((InOnViewHolder) holder).setText(inOn.getDetails());
            } else {
                InOnViewHolder.getDetailsView((InOnViewHolder) holder).setVisibility(View.GONE);
            }

            // Follows the same hideOutOfNet flag as the header so the column and its values stay
            // aligned.
            InOnViewHolder.getOutOfNetView((InOnViewHolder) holder).setVisibility(hideOutOfNet ? View.GONE : View.VISIBLE);
        } else if (holder instanceof CostViewHolder) {
            Cost cost = (Cost) items.get(position);
            CostViewHolder.getTitleView((CostViewHolder) holder).setText(cost.getTitle());
            CostViewHolder.getCostView((CostViewHolder) holder).setText(cost.getCost());
        } else if (holder instanceof KeyValueViewHolder) {
            KeyValue keyValue = (KeyValue) items.get(position);
            KeyValueViewHolder.getTitleView((KeyValueViewHolder) holder).setText(keyValue.getTitle());
            KeyValueViewHolder.getValueView((KeyValueViewHolder) holder).setText(keyValue.getValue());
        } else if (holder instanceof FooterViewHolder) {
            // With showFooter set and no basic plan summary the row stays in the list but is GONE;
            // otherwise it is shown with text from buildFooterText.
            if (showFooter && !subCategory.isBasicPlanSummaryPresent()) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                CharSequence footerText = buildFooterText(holder.itemView.getContext());
                FooterViewHolder.getFooterView((FooterViewHolder) holder).setText(footerText);
                FooterViewHolder.getFooterView((FooterViewHolder) holder).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewType type = ViewType.fromValue(viewType);

        switch (type) {
            case TYPE_COST: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.insurance_card_row_item_cost, parent, false);
                return new CostViewHolder(v);
            }
            case TYPE_IN_ON: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.insurance_card_row_item_in_on, parent, false);
                return new InOnViewHolder(v);
            }
            case TYPE_HEADER_IN_ON: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.insurance_card_header_row_in_on, parent, false);
                return new HeaderViewHolder(v);
            }
            case TYPE_FOOTER: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.insurance_card_row_item_footer, parent, false);
                return new FooterViewHolder(v);
            }
            case TYPE_KEY_VALUE: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.insurance_card_row_item_key_value, parent, false);
                return new KeyValueViewHolder(v);
            }
            case TYPE_HEADER_MAIN: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.insurance_header, parent, false);
                // The main header takes its title, logo, icon and subtitle from subCategory when
                // the holder is created, so later binds do not refresh it.
                return new SectionViewHolder(v, subCategory.getFrontView().getTitle(), subCategory.getFrontView().getLogo(),
                        BenefitResources.getServiceIcon(subCategory.getSubCategoryId()), getSubCategoryTitle(parent.getContext(), subCategory.getSubCategoryId()), null, false);
            }
            case TYPE_HEADER_COST: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.insurance_card_header_row_cost, parent, false);
                return new HeaderViewHolder(v);
            }
            // Reached by TYPE_HEADER_OTHER and by any type without its own case.
            default:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.insurance_card_header_row, parent, false);
                return new HeaderViewHolder(v);
        }
    }

    /**
     * Looks up the title, in-network, out-of-network and details text views once per inflated row
     * so binding reuses them.
     */
    private static class InOnViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView inNetView;
        private TextView outOfNetView;
        private TextView detailsView;

        InOnViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            detailsView = itemView.findViewById(R.id.details);
            inNetView = itemView.findViewById(R.id.in_value);
            outOfNetView = itemView.findViewById(R.id.out_of_network_value);
        }

        static TextView getTitleView(InOnViewHolder holder) {
            return holder.titleView;
        }

        static TextView getInNetView(InOnViewHolder holder) {
            return holder.inNetView;
        }

        static TextView getOutOfNetView(InOnViewHolder holder) {
            return holder.outOfNetView;
        }

        static TextView getDetailsView(InOnViewHolder holder) {
            return holder.detailsView;
        }
    }

    private static class CostViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView costView;

        CostViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            costView = itemView.findViewById(R.id.cost);
        }

        static TextView getTitleView(CostViewHolder holder) {
            return holder.titleView;
        }

        static TextView getCostView(CostViewHolder holder) {
            return holder.costView;
        }
    }

    private static class KeyValueViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;

        KeyValueViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            valueView = itemView.findViewById(R.id.value);
        }

        static TextView getTitleView(KeyValueViewHolder holder) {
            return holder.titleView;
        }

        static TextView getValueView(KeyValueViewHolder holder) {
            return holder.valueView;
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView footerView;

        FooterViewHolder(View itemView) {
            super(itemView);
            footerView = itemView.findViewById(R.id.footer);
        }

        static TextView getFooterView(FooterViewHolder holder) {
            return holder.footerView;
        }
    }

    /**
     * Holds no views of its own; binding looks up out_of_network on its item view each time.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
