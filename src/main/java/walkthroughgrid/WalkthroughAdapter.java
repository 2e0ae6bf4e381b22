/*
 * Keeps its own copy of the categories, filled by setItems. Each tile's icon and title are looked
 * up in BenefitResources by the category's id. A tap looks up the category at the tile's current
 * position and hands the position, the category and the tapped view to the listener.
 */
package walkthroughgrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.BenefitResources;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

/**
 * Grid of benefit tiles shown on the walkthrough home page: each category's icon and title.
 */
public class WalkthroughAdapter extends RecyclerView.Adapter<WalkthroughAdapter.TileHolder> {

    /**
     * May be null, and taps are then ignored.
     */
    private final ItemClickListener<Object> listener;
    /**
     * Owned by the adapter: setItems copies into it, so later changes to the caller's list show
     * only after setItems is called again.
     */
    private final List<Category> items = new ArrayList<>();

    public WalkthroughAdapter(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    /** Replaces the tiles; null clears them. */
    public void setItems(List<Category> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Redraws every tile, because the whole list may have changed, including when it was
        // cleared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_walkthrough_grid, parent, false);
        return new TileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        Category category = items.get(position);
        // A category with a null id is looked up as 0 instead of failing on unboxing.
        long categoryId = category.getCategoryId() != null ? category.getCategoryId() : 0L;
        holder.icon.setImageResource(BenefitResources.getBenefitIcon(categoryId));
        holder.title.setText(BenefitResources.getBenefitTitle(categoryId));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind time, so a tap reaches the
            // right category after the items changed. A tile being removed reports NO_POSITION and
            // is ignored.
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(current, items.get(current), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        TileHolder(@NonNull View itemView) {
            super(itemView);
            // Both lookups need item_walkthrough_grid to contain views with the ids icon and
            // title, or binding fails on null.
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}
