/*
 * Shows a list of PXPelroToVo rows and hands the ItemClickListener to each PelroToViewHolder it
 * creates. setPelroToList replaces the source list, copies it into items and redraws.
 */
package app.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.ui.providers.PelroToViewHolder;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists PXPelroToVo rows, all bound by PelroToViewHolder.
 */
public class PelroToAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PXPelroToVo> pelroToList = new ArrayList<>();
    private List<Object> items = new ArrayList<>();
    private ItemClickListener<PXPelroToVo> listener;
    /**
     * Read from the database by id 10 during construction, on whichever thread creates the
     * adapter.
     */
    private Category careCategory = DbUtils.loadById(Category.class, 10L);

    public PelroToAdapter(ItemClickListener<PXPelroToVo> listener) {
        this.listener = listener;
        // Runs before any data is set, so the list starts empty.
        rebuildItems();
    }

    private void rebuildItems() {
        items.clear();
        // A null source list gives zero rows.
        if (pelroToList != null)
            items.addAll(pelroToList);
    }

    public void setPelroToList(List<PXPelroToVo> pelroToList) {
        // Stores the caller's list itself, while items is a copy made by rebuildItems. Later edits
        // to the caller's list show only after another set call.
        this.pelroToList = pelroToList;
        rebuildItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a PelroToViewHolder is left unbound.
        if (holder instanceof PelroToViewHolder)
            ((PelroToViewHolder) holder).bind((PXPelroToVo) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_box2, parent, false);
        return new PelroToViewHolder(view, listener);
    }

}
