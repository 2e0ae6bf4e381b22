/*
 * Shows travel plans in the platform's two-line list rows. setPlans copies the given plans into
 * the adapter's own list and redraws every row. Each bind fills the two text views and sets a
 * click handler that looks up the row's position only when it is tapped.
 */
package app.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.insurances.common.model.GlobalTravelPlan;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

/**
 * The member's global travel plans, one row each with the plan title and plan name. A tap reports
 * the row position and its plan.
 */
public class GlobalTravelAdapter extends RecyclerView.Adapter<GlobalTravelAdapter.PlanHolder> {

    private final ItemClickListener<Object> listener;
    /**
     * Holds copies of the references passed to setPlans, so later changes to the caller's list do
     * not reach the adapter.
     */
    private final List<GlobalTravelPlan> plans = new ArrayList<>();

    public GlobalTravelAdapter(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * Null clears the list.
     */
    public void setPlans(List<GlobalTravelPlan> plans) {
        // Clearing first makes each call replace the rows: two calls with 3 plans each leave 3
        // rows, not 6.
        this.plans.clear();
        if (plans != null) {
            this.plans.addAll(plans);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanHolder holder, int position) {
        GlobalTravelPlan plan = plans.get(position);
        holder.title.setText(plan.getTitle());
        // A plan with no primary info gets an empty subtitle instead of a NullPointerException.
        holder.subtitle.setText(plan.getPrimaryInfo() != null ? plan.getPrimaryInfo().getPlanName() : null);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so a tap after rows shift still reports the right
            // plan. NO_POSITION, seen while the row is being removed, skips the tap.
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(current, plans.get(current), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class PlanHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        PlanHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
