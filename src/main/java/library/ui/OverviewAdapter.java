/*
 * Lists resource overviews with one OverviewViewHolder per row and passes row clicks to the
 * listener given at construction. setOverviews filters the incoming list into the rows, rebuilding
 * them from scratch, and redraws them all.
 */
package library.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.db.greendao.models.ResourceOverView;

import java.util.ArrayList;
import java.util.List;

public class OverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener<Object> clickListener;
    private List<Object> items = new ArrayList();

    public OverviewAdapter(ItemClickListener<Object> itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void setOverviews(List<ResourceOverView> list) {
        this.items.clear();
        for (ResourceOverView resourceOverView : list) {
            // An overview is kept only if its total count is present and above zero and its byType
            // is not 2. For example, count 5 with byType 1 is kept, while count 5 with byType 2,
            // or count 0, is dropped.
            if (resourceOverView.getTotalCount() != null && resourceOverView.getTotalCount().intValue() > 0 && resourceOverView.getByType().longValue() != 2) {
                this.items.add(resourceOverView);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The position is passed along so the holder can style the first row differently.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((OverviewViewHolder) viewHolder).bind((ResourceOverView) this.items.get(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is a single view type, so the type argument is not used.
        return OverviewViewHolder.create(viewGroup, this.clickListener);
    }
}
