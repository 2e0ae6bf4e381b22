/*
 * Shows a list of dependents in a RecyclerView, one row per dependent with a full name, an action
 * button and a tinted chevron icon. setDependents replaces the backing list, sorts it by order
 * weight into items, and redraws; getItemCount, onBindViewHolder and click handling all read items
 * by position. Each row holder tints its icon from the current branding when there is one. A tap
 * on a row's action button passes the row position, its dependent and the tapped view to the
 * listener given at construction.
 */
package ui.dependents;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.DependentsVo;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.adapter.base.ItemClickListener;

public class DependentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives action-button taps; when it is null, taps are ignored.
     */
    private final ItemClickListener<Object> listener;
    /**
     * Holds the list last passed to setDependents, not a copy, so the sort in rebuildItems also
     * reorders the caller's list.
     */
    private List<DependentsVo> dependents;
    /**
     * Rows actually shown, in sorted order; every adapter position indexes into this list.
     */
    private List<Object> items;

    private static final String logTag = "c";

    public DependentsAdapter(ItemClickListener<Object> listener) {
        this.listener = listener;
        this.dependents = new ArrayList<>();
        this.items = new ArrayList<>();
    }

    /**
     * Logic that takes the list of dependents and builds the items list, sorted by order weight
     */
    private void rebuildItems() {
        // Clearing first means a null or empty dependents list leaves zero rows.
        items.clear();
        if (dependents != null && !dependents.isEmpty()) {

            // Collections.sort is stable, so equal weights keep their incoming order: weights 3,
            // 1, 3 for A, B, C become B, A, C.
            Collections.sort(dependents, new OrderWeightComparator());

            items.addAll(dependents);
        }
    }

    public void setDependents(List<DependentsVo> dependents) {
        this.dependents = dependents;
        rebuildItems();
        // A full refresh is used because sorting can move every row.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so onCreateViewHolder ignores viewType.
        return 4;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DependentViewHolder) {
            DependentViewHolder dependentViewHolder = (DependentViewHolder) holder;
            DependentsVo item = (DependentsVo) items.get(position);
            String dependentName = AppUtils.sanitize(String.format("%s %s", item.getDependentFirstName(), item.getDependentLastName()));

            dependentViewHolder.nameView.setText(dependentName);
            dependentViewHolder.actionButton.setVisibility(View.VISIBLE);

            // Row 0 gets a rounded-top background and other rows get back the saved default, since
            // a recycled holder may last have been bound at position 0.
            if (position == 0) {
                dependentViewHolder.rowLayout.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.background_changes_rounded_top));
            } else {
                dependentViewHolder.rowLayout.setBackground(dependentViewHolder.defaultBackground);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dependent_item, parent, false);
        return new DependentViewHolder(view);
    }

    private class DependentViewHolder extends RecyclerView.ViewHolder {
        private Button actionButton;
        private TextView nameView;
        private ImageView iconView;
        private RelativeLayout rowLayout;
        private Drawable defaultBackground;

        private void onItemClick(View view) {
            if (listener != null) {
                // The current layout position picks the dependent from items, so the listener gets
                // the row as shown now.
                listener.onItemClick(getLayoutPosition(), items.get(getLayoutPosition()), view);
            }
        }

        private DependentViewHolder(View view) {
            super(view);
            actionButton = view.findViewById(R.id.action_button);
            nameView = view.findViewById(R.id.name_view);
            rowLayout = view.findViewById(R.id.row_layout);
            // Saved before any binding changes it, so onBindViewHolder can restore it on non-first
            // rows.
            defaultBackground = rowLayout.getBackground();
            iconView = view.findViewById(R.id.row_chevron);

            Branding branding = BrandingHolder.getBranding2();
            // The default brand colour stays in use when there is no branding or its icon colour
            // fails to parse; the parse error is reported and not rethrown.
            int color = ContextCompat.getColor(view.getContext(), R.color.brand_primary);
            if (branding != null) {
                try {
                    color = Color.parseColor(branding.getIconColor());
                } catch (IllegalArgumentException e) {
                    LogUtils.reportError(logTag, e.getMessage(), e, false);
                }
            }

            iconView.setColorFilter(color);

            actionButton.setOnClickListener(v -> onItemClick(v));
        }
    }

    private class OrderWeightComparator implements Comparator<DependentsVo> {
        @Override
        public int compare(DependentsVo o1, DependentsVo o2) {
            // Ascending by order weight; Long.compare avoids the overflow that subtracting two
            // longs could cause.
            return Long.compare(o1.getOrderWeight(), o2.getOrderWeight());
        }
    }
}
