/*
 * Lists a travel plan's label/value entries in the platform two-line row, with the label in the
 * first line and the value in the second. setPlan stores the plan and rebuilds the rows at once.
 * notifyDataChanged can also be called on its own to rebuild from the same plan, for example after
 * its entries changed.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.insurances.common.model.GlobalTravelPlan;
import com.fenrimex.android.ui.insurances.common.model.LabelValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of one global travel plan: each plan-info entry as a label with its value.
 */
public class TravelPlanAdapter extends RecyclerView.Adapter<TravelPlanAdapter.InfoHolder> {

    /**
     * A private copy of the plan's entries, so binding never reads the plan's list directly; it
     * changes only in notifyDataChanged.
     */
    private final List<LabelValueItem> rows = new ArrayList<>();
    private GlobalTravelPlan plan;

    public void setPlan(GlobalTravelPlan plan) {
        this.plan = plan;
        notifyDataChanged();
    }

    /**
     * Rebuilds the rows from the plan set last.
     */
    public void notifyDataChanged() {
        rows.clear();
        // A null plan, or a plan without info, leaves rows empty and gives an empty list instead
        // of a crash.
        if (plan != null && plan.getPlanInfo() != null) {
            rows.addAll(plan.getPlanInfo());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public InfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoHolder holder, int position) {
        LabelValueItem item = rows.get(position);
        holder.label.setText(item.getLabel());
        holder.value.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class InfoHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        InfoHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(android.R.id.text1);
            value = itemView.findViewById(android.R.id.text2);
        }
    }
}
