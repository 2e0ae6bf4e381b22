/*
 * Lists virtual-care options under one header row for the category with id 10. rows holds a
 * PositionHolder header first and then the PXPelroToVo items. getItemViewType gives the header its
 * holder position (1) and each item 2, and onCreateViewHolder builds a SectionViewHolder for type
 * 1 and a PelroToViewHolder for anything else. If the category is not in the database, rows stay
 * empty and setItems does nothing.
 */
package pelroto;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.holders.PositionHolder;
import app.adapter.holders.SectionViewHolder;
import app.adapter.holders.PelroToViewHolder;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;
import com.fenrimex.android.global.BenefitResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for showing virtual care options
 *
 */
class PelroToAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickListener<PXPelroToVo> listener;
    private Category category;
    private List<Object> rows;

    private List<PXPelroToVo> items = new ArrayList<>();


    PelroToAdapter(ItemClickListener<PXPelroToVo> listener) {
        this.rows = new ArrayList<>();
        this.listener = listener;
        // The category is read once here; if it is missing, later setItems calls are ignored and
        // the list stays empty for this adapter's life.
        category = DbUtils.loadById(Category.class, 10L);
        if (category != null) {
            rebuildRows();
        }
    }

    private void rebuildRows() {
        rows.clear();
        // The header is always the first row, and PositionHolder(1) gives it view type 1.
        rows.add(new PositionHolder(1));
        // A null list, which the fragment passes to clear the list, leaves only the header row.
        if (items != null) {
            for (PXPelroToVo item : items) {
                rows.add(item);
            }
        }
    }

    public void setItems(List<PXPelroToVo> items) {
        if (category != null) {
            this.items = items;
            rebuildRows();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = rows.get(position);
        // With rows [header, a, b] the types are 1, 2, 2.
        return (object instanceof PositionHolder)
                ? ((PositionHolder) object).getPosition() : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header holders are skipped here because their content is set when they are built.
        if (holder instanceof PelroToViewHolder) {

            PXPelroToVo item = (PXPelroToVo) rows.get(position);

            PelroToViewHolder vh = (PelroToViewHolder) holder;

            // bind data
            vh.bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every type other than 1 gets the item layout.
        if (viewType != 1) {

            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_virtual_care, parent, false);

            return new PelroToViewHolder(view, listener);

        } else {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view__generic_title, parent, false);

            // category is non-null here, because rows, and so the header, exist only when the
            // category was found. The header draws its title and icons from it.
            SectionViewHolder holder = new SectionViewHolder(
                    view,
                    category.getDescription(),
                    category.getIcon(),
                    BenefitResources.getBenefitIcon(category.getCategoryId()),
                    parent.getContext().getString(R.string.generic_supported_labels), null, false
            );

            holder.getDividerView().setVisibility(View.VISIBLE);
            holder.getTitleView().setGravity(Gravity.START);

            return holder;
        }
    }
}
