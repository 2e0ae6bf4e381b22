/*
 * Holds a list of bookmarked provider items and feeds them to a RecyclerView, inflating one
 * bookmark row per item and binding it through BookmarkViewHolder. Every holder it creates
 * receives this adapter's own list object along with the click and remove listeners, so holders
 * read items from the same list the adapter edits.
 */
package app.provider.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProviderItem;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never reassigned: setItems clears and refills this same object, so the reference already
     * shared with holders stays current.
     */
    private List<BookmarkedProviderItem> items = new ArrayList<>();
    private ItemClickListener<BookmarkedProviderItem> clickListener;
    private OnItemRemoveListener<BookmarkedProviderItem> removeListener;
    private final BaseActivity host;

    public BookmarkAdapter(BaseActivity host, ItemClickListener<BookmarkedProviderItem> clickListener, OnItemRemoveListener<BookmarkedProviderItem> removeListener) {
        this.clickListener = clickListener;
        this.removeListener = removeListener;
        this.host = host;
    }

    /**
     * Positions outside the list throw from List.remove. Every row is then rebound, not just the
     * ones after the removed item.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setItems(List<BookmarkedProviderItem> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }

        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookmarkViewHolder) {
            ((BookmarkViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bookmark_provider, parent, false);
        return new BookmarkViewHolder(view, host, items, clickListener, removeListener);
    }
}
