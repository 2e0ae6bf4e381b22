/*
 * Turns one BackViewDetails into a flat list of row objects and shows them in a RecyclerView, one
 * row per item. updateDetails stores the details, the network flag and the subcategory, then
 * loadItems rebuilds the list and every row is redrawn. getItemViewType picks a view type from
 * each item's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it by holder class. The inNetwork flag chooses which InOn value is shown, and useInOnType2
 * chooses whether InOn rows are copied into InOnType2 rows.
 */
package app.network3;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.holders.SingleTextViewHolder;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail;
import com.fenrimex.android.network.models.response.insurances.BackViewDetails;
import com.fenrimex.android.network.models.response.insurances.Cost;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.insurances.InOnType2;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.insurances.PlanDetails;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.utils.UiUtils;

import insurance2.InsuranceAdapterBase;

import java.util.ArrayList;
import java.util.List;

public class BenefitDetailsAdapter extends InsuranceAdapterBase {

    /**
     * Rows in display order, of mixed classes (InOn, InOnType2, Cost, KeyValue,
     * AdditionalPlanDetail and whatever the other section adds); the class of each entry decides
     * its view type.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Null until updateDetails runs, so the list built by the constructor is empty.
     */
    private BackViewDetails backViewDetails;
    /**
     * Picks in-network over out-of-network values when InOn and InOnType2 rows are bound; true
     * until updateDetails passes another value.
     */
    private boolean inNetwork = true;
    /**
     * Read by the describe methods whenever an InOn row has an out-of-network value, so it must be
     * non-null by the time such a row is bound.
     */
    private SubCategoryResponse subCategory;

    /**
     * When set, InOn details are shown as InOnType2 rows and the notes row is left out.
     */
    private boolean useInOnType2;


    /**
     * Calls loadItems right away; since backViewDetails is still null, the adapter starts with no
     * rows.
     */
    public BenefitDetailsAdapter(SubCategoryResponse subCategory, boolean useInOnType2) {
        this.subCategory = subCategory;
        this.useInOnType2 = useInOnType2;
        loadItems();
    }

    /**
     * Rebuilds items from scratch: primary plan details, then the other section, then a notes row
     * only when useInOnType2 is off and the notes text is non-empty. Clearing first keeps repeated
     * calls from duplicating rows; callers must notify the adapter themselves, as updateDetails
     * does.
     */
    public void loadItems() {
        items.clear();
        if (backViewDetails == null) return;

        PlanDetails planDetails = backViewDetails.getPlanDetails();
        if (planDetails != null) {
            addPrimarySection(items, planDetails);
        }

        // The other section goes through the base class's addOtherSection, which may add rows of
        // its own.
        PlanDetails getOther = backViewDetails.getOther();
        if (getOther != null) {
            addOtherSection(items, getOther);
        }

        if (!useInOnType2 && backViewDetails.getAdditionalPlanDetail() != null) {
            if (!UiUtils.isEmptyText(backViewDetails.getAdditionalPlanDetail().getNotes())) {
                items.add(backViewDetails.getAdditionalPlanDetail());
            }
        }
    }

    /**
     * All three values are replaced before loadItems runs, so the rebuilt list and later binding
     * use the new network flag and subcategory together; notifyDataSetChanged then redraws every
     * row.
     */
    public void updateDetails(BackViewDetails backViewDetails, boolean inNetwork, SubCategoryResponse subCategoryResponse) {
        this.backViewDetails = backViewDetails;
        this.inNetwork = inNetwork;
        this.subCategory = subCategoryResponse;
        loadItems();
        notifyDataSetChanged();
    }

    /**
     * Appends rows for one PlanDetails in fixed order: all InOn rows (as InOn or as InOnType2
     * copies), then Cost rows, then KeyValue rows; null or empty lists add nothing. For example,
     * with useInOnType2 set, two InOn, one Cost and no KeyValue entries give three rows: two
     * InOnType2, then one Cost.
     */
    @Override
    protected void addDetailItems(List<Object> items, PlanDetails detailsCopay) {

        List<InOn> data = detailsCopay.getInOn();
        List<Cost> cost = detailsCopay.getCost();
        List<KeyValue> keyValue = detailsCopay.getKeyValue();

        // When useInOnType2 is set but the InOn list is null or empty, control falls to the else
        // branch, which then also adds nothing.
        if (useInOnType2 && detailsCopay.getInOn() != null && !detailsCopay.getInOn().isEmpty()) {
            List<InOnType2> inOnType2List = new ArrayList<>();
            // Each InOn becomes a new InOnType2 carrying the same title, details, in-network and
            // out-of-network values and their detail texts.
            for (InOn inOn : detailsCopay.getInOn()) {
                inOnType2List.add(new InOnType2(inOn.getTitle(), inOn.getDetails(), inOn.getInNet(), inOn.getDetailIn(), inOn.getOutOfNet(), inOn.getDetailOut()));
            }
            if (!inOnType2List.isEmpty()) {
                items.addAll(inOnType2List);
            }
        } else {
            if (data != null && !data.isEmpty()) items.addAll(data);
        }

        if (cost != null && !cost.isEmpty()) items.addAll(cost);
        if (keyValue != null && !keyValue.isEmpty()) items.addAll(keyValue);
    }

    /**
     * The primary section adds only the detail rows, with no extra header row.
     */
    @Override
    protected void addPrimarySection(List<Object> items, PlanDetails planDetails) {
        addDetailItems(items, planDetails);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewType type = ViewType.fromValue(viewType);
        switch (type) {
            case TYPE_IN_ON: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_in_on, parent, false);
                return new InOnViewHolder(itemView);
            }
            case TYPE_IN_ON_2: {
                // InOnType2 rows reuse the InOn layout; their holder differs only in aligning the
                // value to the end.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_in_on, parent, false);
                return new InOnType2ViewHolder(itemView);
            }
            case TYPE_COST: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_cost, parent, false);
                return new CostViewHolder(itemView);
            }
            case TYPE_KEY_VALUE: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_key_value, parent, false);
                return new KeyValueViewHolder(itemView);
            }
            // Any type not listed, such as TYPE_HEADER_OTHER, takes this branch; its
            // OtherViewHolder row is never filled by onBindViewHolder.
            default: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_other, parent, false);
                return new OtherViewHolder(itemView);
            }
            case TYPE_NOTES: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notes, parent, false);
                return new SingleTextViewHolder(itemView);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Class checks run in this order and the first match wins; an item of any other class gets
        // TYPE_HEADER_OTHER and the plain row.
        if (item instanceof InOn) return ViewType.toValueOrZero(ViewType.TYPE_IN_ON);
        else if (item instanceof Cost) return ViewType.toValueOrZero(ViewType.TYPE_COST);
        else if (item instanceof KeyValue) return ViewType.toValueOrZero(ViewType.TYPE_KEY_VALUE);
        else if (item instanceof InOnType2) return ViewType.toValueOrZero(ViewType.TYPE_IN_ON_2);
        else if (item instanceof AdditionalPlanDetail) return ViewType.toValueOrZero(ViewType.TYPE_NOTES);
        else return ViewType.toValueOrZero(ViewType.TYPE_HEADER_OTHER);
    }

    /**
     * Dispatches on the holder class, then casts the item at the same position; this works because
     * each holder class is created for exactly one item class. OtherViewHolder rows match no
     * branch and stay as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InOnViewHolder) {
            bindInOn((InOnViewHolder) viewHolder, position);
        } else if (viewHolder instanceof InOnType2ViewHolder) {
            bindInOnType2((InOnType2ViewHolder) viewHolder, position);
        } else if (viewHolder instanceof CostViewHolder) {
            CostViewHolder holder = (CostViewHolder) viewHolder;
            Cost cost = (Cost) items.get(position);

            CostViewHolder.getTitleView(holder).setText(cost.getTitle());
            CostViewHolder.getValueView(holder).setText(cost.getCost());
        } else if (viewHolder instanceof KeyValueViewHolder) {
            KeyValue keyValue = (KeyValue) items.get(position);
            KeyValueViewHolder holder = (KeyValueViewHolder) viewHolder;
            KeyValueViewHolder.getTitleView(holder).setText(keyValue.getTitle());
            KeyValueViewHolder.getValueView(holder).setText(keyValue.getValue());
        } else if (viewHolder instanceof SingleTextViewHolder) {
            AdditionalPlanDetail item = (AdditionalPlanDetail) items.get(position);
            SingleTextViewHolder holder = (SingleTextViewHolder) viewHolder;
            holder.bind(item.getNotes());
        }
    }

    private void bindInOn(InOnViewHolder holder, int position) {
        InOn inOn = (InOn) items.get(position);
        // The description is built from the whole InOn, so screen readers hear both network values
        // even though only one is shown on screen.
        holder.itemView.setContentDescription(describeInOn(inOn));
        // Only one value column is shown: the in-network value when inNetwork is true, else the
        // out-of-network value.
        if (inNetwork) {
            InOnViewHolder.getValueView(holder).setText(inOn.getInNet());
        } else {
            InOnViewHolder.getValueView(holder).setText(inOn.getOutOfNet());
        }
        // Details, when present, go on a second line: title "A" with details "B" shows as "A\nB".
        if (!UiUtils.isEmptyText(inOn.getDetails())) {
            InOnViewHolder.getTitleView(holder).setText(inOn.getTitle().concat("\n").concat(inOn.getDetails()));
        } else {
            InOnViewHolder.getTitleView(holder).setText(inOn.getTitle());
        }
    }

    /**
     * Builds the spoken text as title plus details with no separator, then the in-network label
     * and value, then the out-of-network label and value. A value is skipped when empty or exactly
     * "--"; the out-of-network part is also skipped when the subcategory id is 406. For example,
     * in-network "20" and out-of-network "--" add only the in-network part.
     */
    private String describeInOn(InOn inOn) {
        String description = inOn.getTitle() + (UiUtils.isEmptyText(inOn.getDetails()) ? "" : inOn.getDetails());
        if (!UiUtils.isEmptyText(inOn.getInNet()) && !inOn.getInNet().equals("--")) description = description + UiUtils.getAppString(R.string.label_in_net) + inOn.getInNet();
        if (!UiUtils.isEmptyText(inOn.getOutOfNet()) && subCategory.getSubCategoryId() != 406L && !inOn.getOutOfNet().equals("--"))
            description = description + UiUtils.getAppString(R.string.label_out_network) + inOn.getOutOfNet();
        return description;
    }

    /**
     * Same binding as bindInOn, for rows copied into InOnType2.
     */
    private void bindInOnType2(InOnType2ViewHolder holder, int position) {
        InOnType2 inOn = (InOnType2) items.get(position);
        holder.itemView.setContentDescription(describeInOnType2(inOn));
        if (inNetwork) {
            InOnType2ViewHolder.getValueView(holder).setText(inOn.getInNet());
        } else {
            InOnType2ViewHolder.getValueView(holder).setText(inOn.getOutOfNet());
        }
        if (!UiUtils.isEmptyText(inOn.getDetails())) {
            InOnType2ViewHolder.getTitleView(holder).setText(inOn.getTitle().concat("\n").concat(inOn.getDetails()));
        } else {
            InOnType2ViewHolder.getTitleView(holder).setText(inOn.getTitle());
        }
    }

    /**
     * Same rules as describeInOn, applied to the InOnType2 copy.
     */
    private String describeInOnType2(InOnType2 inOn) {
        String description = inOn.getTitle() + (UiUtils.isEmptyText(inOn.getDetails()) ? "" : inOn.getDetails());
        if (!UiUtils.isEmptyText(inOn.getInNet()) && !inOn.getInNet().equals("--")) description = description + UiUtils.getAppString(R.string.label_in_net) + inOn.getInNet();
        if (!UiUtils.isEmptyText(inOn.getOutOfNet()) && subCategory.getSubCategoryId() != 406L && !inOn.getOutOfNet().equals("--"))
            description = description + UiUtils.getAppString(R.string.label_out_network) + inOn.getOutOfNet();
        return description;
    }

    private class InOnViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;

        InOnViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.text_title);
            this.valueView = itemView.findViewById(R.id.text_value);
            // Gives the value view a fixed in-network label for screen readers, set once per
            // holder and not changed when inNetwork is false.
            valueView.setContentDescription(UiUtils.getAppString(R.string.value_in_network));

        }

        static TextView getTitleView(InOnViewHolder holder) {
            return holder.titleView;
        }

        static TextView getValueView(InOnViewHolder holder) {
            return holder.valueView;
        }
    }

    private class InOnType2ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;

        /**
         * Needs the value view's parent in item_details_in_on to be a LinearLayout, since the
         * constructor casts it to align the value to the end; another parent type throws a
         * ClassCastException.
         */
        InOnType2ViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.text_title);
            this.valueView = itemView.findViewById(R.id.text_value);
            ((LinearLayout) valueView.getParent()).setGravity(Gravity.END);
            valueView.setContentDescription(UiUtils.getAppString(R.string.value_in_network));
        }


        static TextView getTitleView(InOnType2ViewHolder holder) {
            return holder.titleView;
        }

        static TextView getValueView(InOnType2ViewHolder holder) {
            return holder.valueView;
        }
    }

    private class CostViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;

        CostViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.text_title);
            // The cost text is looked up as text_cost, not text_value as in the other rows.
            this.valueView = itemView.findViewById(R.id.text_cost);
        }

        static TextView getValueView(CostViewHolder holder) {
            return holder.valueView;
        }

        static TextView getTitleView(CostViewHolder holder) {
            return holder.titleView;
        }
    }

    private class KeyValueViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;

        KeyValueViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.text_title);
            this.valueView = itemView.findViewById(R.id.text_value);
        }

        static TextView getTitleView(KeyValueViewHolder holder) {
            return holder.titleView;
        }

        static TextView getValueView(KeyValueViewHolder holder) {
            return holder.valueView;
        }
    }

    /**
     * Backs the plain default row; it keeps no views because nothing is bound to it.
     */
    private class OtherViewHolder extends RecyclerView.ViewHolder {
        OtherViewHolder(View itemView) {
            super(itemView);

        }
    }

}
