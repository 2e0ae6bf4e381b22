package app.provider.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.EditCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.holders.ProviderViewHolder;
import app.ui.base.BaseActivity;

/**
 * Providers shown under the map of the provider results. Rows can be swiped open for the edit
 * actions; in saved mode the rows also show their saved (bookmark) state. Like BookmarkAdapter it
 * owns one list, refilled in place, because every holder keeps a reference to it.
 */
public class ProviderAdapter extends RecyclerView.Adapter<ProviderViewHolder> {

    private final List<Provider> items = new ArrayList<>();
    private final BaseActivity host;
    private final ItemClickListener<Provider> clickListener;
    private final EditCallback editCallback;
    private boolean savedMode;

    public ProviderAdapter(BaseActivity host, ItemClickListener<Provider> clickListener, EditCallback editCallback) {
        this.host = host;
        this.clickListener = clickListener;
        this.editCallback = editCallback;
    }

    public void setItems(List<Provider> providers) {
        items.clear();
        if (providers != null) items.addAll(providers);
        notifyDataSetChanged();
    }

    /**
     * Replaces the provider at index, for example after its bookmark changed. Other indexes are
     * ignored.
     */
    public void updateItem(int index, Provider provider) {
        if (index < 0 || index >= items.size()) return;
        items.set(index, provider);
        notifyItemChanged(index);
    }

    /**
     * Holders are recreated so that they pick up the new mode.
     */
    public void setSavedMode(boolean savedMode) {
        if (this.savedMode == savedMode) return;
        this.savedMode = savedMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return savedMode ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ProviderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(host != null ? host : parent.getContext()).inflate(R.layout.holder_provider, parent, false);
        return new ProviderViewHolder(view, items, clickListener, null, editCallback, viewType == 1);
    }

    @Override
    public void onBindViewHolder(@NonNull ProviderViewHolder holder, int position) {
        holder.bind(items.get(position), false, true);
    }
}
