/*
 * Feeds a RecyclerView with a list of mixed items plus one trailing loading row. getItemViewType
 * gives type 1 to the last position, 2 to a ResourceDetail with a non-empty thumbnail URL, and 3
 * to anything else. onCreateViewHolder maps those types to ProgressViewHolder,
 * ResourceDetailViewHolder and DetailViewHolder, and onBindViewHolder dispatches on the holder
 * class. setLoading stores a flag that the progress row reads, then redraws the whole list.
 */
package library.ui;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.holders.ProgressViewHolder;
import app.adapter.holders.ResourceDetailViewHolder;

import com.fenrimex.android.db.greendao.models.ResourceDetail;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter {
    private ItemClickListener<Object> clickListener;
    private boolean loading;
    private List<Object> items = new ArrayList();

    public DetailAdapter(List<Object> list, ItemClickListener<Object> itemClickListener) {
        // The caller's list reference replaces the default ArrayList, so later changes the caller
        // makes to that list show up here.
        this.items = list;
        this.clickListener = itemClickListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    /** One extra row at the end holds the loading indicator. */
    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the loading row; three items give a count of 4,
        // with position 3 as the progress row.
        return this.items.isEmpty() ? 0 : this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // This is checked first so the last position never indexes items, which has no element
        // there.
        if (i == getItemCount() - 1) {
            return 1;
        }
        // A ResourceDetail with a thumbnail URL gets type 2; every other item gets type 3.
        return ((this.items.get(i) instanceof ResourceDetail) && !TextUtils.isEmpty(((ResourceDetail) this.items.get(i)).getThumbnailUrl())) ? 2 : 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatch goes by holder class; the ResourceDetail cast in the next branch is sound
        // because only type 2 builds that holder, and type 2 requires a ResourceDetail.
        if (viewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) viewHolder).setLoading(this.loading);
        } else if (viewHolder instanceof ResourceDetailViewHolder) {
            ((ResourceDetailViewHolder) viewHolder).bind((ResourceDetail) this.items.get(i));
        } else if (viewHolder instanceof DetailViewHolder) {
            ((DetailViewHolder) viewHolder).bind(this.items.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return i == 1 ? ProgressViewHolder.create(viewGroup) : i == 2 ? ResourceDetailViewHolder.create(viewGroup, this.clickListener) : DetailViewHolder.create(viewGroup, this.clickListener);
    }
}
