/*
 * Flattens a dental plan's back-view details into one list of mixed objects and binds every entry
 * into the same row layout, choosing the content by the entry's class. InOn rows show a title plus
 * in- and out-of-network values, and both values are tappable. Cost and KeyValue rows show a title
 * and one value. PositionHolder entries are section headers or the footer link, told apart by the
 * ViewType value they carry.
 */
package app.dentaladapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.dental.DentalBackViewDetails;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.insurances.BackViewDetails;
import com.fenrimex.android.network.models.response.insurances.Cost;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.insurances.KeyValue;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;
import app.adapter.base.LinkClickListener;
import app.adapter.holders.PositionHolder;
import insurance2.InsuranceAdapterBase;

/**
 * The back of the dental card as a list, for DentalPlanSummaryFragment (written from its caller): the
 * adult's and the child's plan details (a header, in- and out-of-network rows, costs, values), then
 * the other benefits, and the plan summary link last. Tapping a row's in- or out-of-network value goes
 * to the item listener; the link goes to the link listener.
 */
public class DentalBackViewAdapter extends InsuranceAdapterBase {
    /**
     * Binding treats any entry that is not InOn, Cost or KeyValue as a PositionHolder, so the
     * section builders must add only those four kinds.
     */
    private final List<Object> items = new ArrayList<>();
    private final ItemClickListener<InOn> itemClickListener;
    private final LinkClickListener linkListener;

    public DentalBackViewAdapter(ItemClickListener<InOn> itemClickListener, DentalSubCategoryResponse subCategory, LinkClickListener linkListener, boolean oeShowing) {
        this.itemClickListener = itemClickListener;
        this.linkListener = linkListener;
    }

    public void bindBackViewDetails(DentalBackViewDetails details) {
        items.clear();
        // Each part adds its plan details and then its other benefits before the next part starts.
        // The order is adult plan, adult other, child plan, child other, and a null part or
        // section is skipped.
        for (BackViewDetails part : new BackViewDetails[]{details.getAdult(), details.getChild()}) {
            if (part != null && part.getPlanDetails() != null) addPrimarySection(items, part.getPlanDetails());
            if (part != null && part.getOther() != null) addOtherSection(items, part.getOther());
        }
        // The footer is appended in every case, so details with neither adult nor child still show
        // the summary link.
        items.add(new PositionHolder(ViewType.toValueOrZero(ViewType.TYPE_FOOTER)));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both view types inflate the same row, so this split only keeps InOn rows out of the
        // other rows' recycling pool.
        return items.get(position) instanceof InOn ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dental_back_view, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        TextView title = holder.itemView.findViewById(R.id.title);
        TextView in = holder.itemView.findViewById(R.id.in_net_title);
        TextView out = holder.itemView.findViewById(R.id.out_net_title);
        // Recycled rows may carry listeners from a different kind of entry, so all three are
        // cleared before binding; otherwise a header could fire a stale network click.
        in.setOnClickListener(null);
        out.setOnClickListener(null);
        title.setOnClickListener(null);
        if (item instanceof InOn) {
            title.setText(((InOn) item).getTitle());
            in.setText(((InOn) item).getInNet());
            out.setText(((InOn) item).getOutOfNet());
            // The position is read at tap time, so it matches the row's place after later list
            // changes.
            in.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition(), (InOn) item, v));
            out.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition(), (InOn) item, v));
        } else if (item instanceof Cost || item instanceof KeyValue) {
            title.setText(item instanceof Cost ? ((Cost) item).getTitle() : ((KeyValue) item).getTitle());
            in.setText(item instanceof Cost ? ((Cost) item).getCost() : ((KeyValue) item).getValue());
            // Only one value column is used here; clearing the other keeps a recycled row from
            // showing an old out-of-network value.
            out.setText(null);
        } else if (((PositionHolder) item).getPosition() == ViewType.toValueOrZero(ViewType.TYPE_FOOTER)) {
            title.setText(R.string.medical_plan_summary_see_the_full);
            // The link listener receives null rather than a url.
            title.setOnClickListener(v -> linkListener.onLinkClicked(null));
            in.setText(null);
            out.setText(null);
        } else {
            title.setText(((PositionHolder) item).getPosition() == ViewType.toValueOrZero(ViewType.TYPE_HEADER_OTHER) ? R.string.medical_plan_summary_included_benefits : R.string.select_network_benefits);
            in.setText(R.string.medical_in_network_cost);
            out.setText(R.string.medical_out_of_network_cost);
        }
    }
}
