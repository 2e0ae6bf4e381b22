/*
 * Shows a list of SubCategoryResponse entries as identical rows, each bound by a
 * SubCategoryViewHolder that gets the click listener. setSubCategories accepts a new list only
 * after a Category record is found in the local database, then copies it into items and redraws.
 * Link clicks are passed to the same listener with position 0 and no data.
 */
package app.network3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.base.LinkClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;

import java.util.ArrayList;
import java.util.List;

import subcategory.SubCategoryViewHolder;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LinkClickListener {

    private List<SubCategoryResponse> subCategories = new ArrayList<>();
    /**
     * Copy of subCategories that the adapter reads; rebuilt on every accepted update.
     */
    private List<Object> items = new ArrayList<>();
    private ItemClickListener<Object> listener;

    public SubCategoryAdapter(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves items empty, so getItemCount returns 0.
     */
    private void rebuildItems() {
        items.clear();
        if (subCategories == null) return;
        for (SubCategoryResponse item : subCategories) {
            items.add(item);
        }
    }

    /**
     * Ids 4 and 5 load the category of the same id; any other id, e.g. 7, loads category 6. If
     * that record is missing, the new list is dropped and the old rows stay; the loaded category
     * serves only this check.
     */
    public void setSubCategories(List<SubCategoryResponse> subCategories, long categoryId) {
        Category category;
        if (categoryId==4) {
            category = DbUtils.loadById(Category.class, 4L);
        } else if (categoryId==5) {
            category = DbUtils.loadById(Category.class, 5L);
        }else{
            category = DbUtils.loadById(Category.class, 6L);
        }

        if (category != null) {
            this.subCategories = subCategories;
            rebuildItems();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onLinkClicked(String link) {
        // The link text is ignored; the listener always gets position 0 and null arguments.
        if (listener != null) listener.onItemClick(0, null, null);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_category, parent, false);
        return new SubCategoryViewHolder(itemView, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so onCreateViewHolder ignores viewType.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SubCategoryViewHolder) {
            // Rows whose item is not a SubCategoryResponse are left unbound.
            if (items.get(position) instanceof SubCategoryResponse) {
                SubCategoryViewHolder holder = (SubCategoryViewHolder) viewHolder;
                holder.bind((SubCategoryResponse) items.get(position));
            }
        }
    }
}
