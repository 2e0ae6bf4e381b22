/*
 * Shows a list of resource objects followed by a single progress row, choosing among three holder
 * kinds by position and item content. The constructor keeps the caller's list by reference, and
 * setLoading updates the progress row's state by rebinding everything. The progress row exists
 * only while the list has items.
 */
package app.resource;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.db.greendao.models.ResourceDetail;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

import app.adapter.holders.ProgressViewHolder;
import app.adapter.holders.ResourceViewHolder;
import app.adapter.holders.ResourceDetailViewHolder;

public class ResourceDetailAdapter extends RecyclerView.Adapter {

    private List<Object> items = new ArrayList<>();
    private boolean loading;

    private ItemClickListener<Object> listener;

    public ResourceDetailAdapter(List<Object> items, ItemClickListener<Object> listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra position for the progress row, but an empty list shows nothing, not even that
        // row. For example, 3 items give a count of 4, with the progress row at position 3.
        return !items.isEmpty() ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the progress row and must be checked first, because items has no
        // element at that index.
        if (position == getItemCount() - 1) {
            return 1;
        }
        // A ResourceDetail with no thumbnail URL gets type 3; any other item gets type 2.
        if (items.get(position) instanceof ResourceDetail && TextUtils.isEmpty(((ResourceDetail) items.get(position)).getThumbnailUrl())) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).setLoading(loading);
        } else if (holder instanceof ResourceDetailViewHolder) {
            ((ResourceDetailViewHolder) holder).bind((ResourceDetail) items.get(position));
        } else if (holder instanceof ResourceViewHolder) {
            ((ResourceViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 maps to the progress holder, type 2 to the detail holder, and any other type to
        // the generic resource holder.
        if (viewType == 1) {
            return ProgressViewHolder.create(parent);
        } else if (viewType == 2) {
            return ResourceDetailViewHolder.create(parent, listener);
        } else {
            return ResourceViewHolder.create(parent, listener);
        }
    }
}
