/*
 * Shows either resource details followed by a progress row or resource overviews without one;
 * whichever setter was called last decides which. Both setters empty the shared items list before
 * refilling it and rebinding. The view type chooses the holder: 0 for a detail with a thumbnail, 3
 * for a detail without one, 1 for an overview and 10 for the progress row.
 */
package app.resource;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.db.greendao.models.ResourceOverView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

import app.adapter.holders.ProgressViewHolder;
import app.adapter.holders.ResourceViewHolder;
import app.adapter.holders.ResourceDetailViewHolder;
import app.adapter.holders.ResourceOverviewViewHolder;

public class ResourceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean loading;
    private ItemClickListener<Object> listener;
    /**
     * 0 means details with a progress row and 1 means overviews. It starts at 0, so before either
     * setter is called the adapter shows only the progress row.
     */
    private int mode;

    private List<Object> items = new ArrayList<>();

    public ResourceListAdapter(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * Copies the given details into items, so later changes to the caller's list are not seen.
     */
    public void setDetails(List<ResourceDetail> details) {
        this.mode = 0;
        this.items.clear();
        items.addAll(details);
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    /**
     * Keeps only overviews whose total count is non-null and above zero; for example, counts of 5,
     * 0 and null leave a single row.
     */
    public void setOverviews(List<ResourceOverView> overview) {
        this.mode = 1;
        this.items.clear();
        for (ResourceOverView resourceOverView : overview) {
            if (resourceOverView.getTotalCount() != null && resourceOverView.getTotalCount() > 0) {
                items.add(resourceOverView);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                // Detail mode adds the progress row even when items is empty.
                return items.size() + 1;
            case 1:
                return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 0:
                // The progress position is checked first because it has no item behind it.
                if (position == getItemCount() - 1) {
                    return 10;
                }
                ResourceDetail detail = null;
                if(items.get(position) instanceof ResourceDetail)
                {
                    detail = (ResourceDetail)items.get(position);
                }
                // A detail without a thumbnail URL uses the generic resource holder (type 3).
                if (detail!=null && TextUtils.isEmpty(detail.getThumbnailUrl())) {
                    return 3;
                }
                return 0;
            case 1:
                return 1;
        }
        // Reached only for a mode other than 0 or 1, for which getItemCount returns 0.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, chooses the bind; the progress holder receives
        // only the loading flag.
        if (holder instanceof ResourceDetailViewHolder) {
            ((ResourceDetailViewHolder) holder).bind((ResourceDetail) items.get(position));
        } else if (holder instanceof ResourceViewHolder) {
            ((ResourceViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof ResourceOverviewViewHolder) {
            ((ResourceOverviewViewHolder) holder).bind((ResourceOverView) items.get(position));
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).setLoading(loading);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 10 and any unlisted type fall through to the progress holder.
        switch (viewType) {
            case 0:
                return ResourceDetailViewHolder.create(parent, listener);
            case 1:
                return ResourceOverviewViewHolder.create(parent, listener);
            case 3:
                return ResourceViewHolder.create(parent, listener);
            default:
                return ProgressViewHolder.create(parent);
        }
    }
}
