/*
 * Lists past search queries, one text row per SearchHistory entry, and reports taps to the
 * listener given at construction. setItems swaps the list reference and refreshes all rows, and a
 * null list shows nothing.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.SearchHistory;

import java.util.List;

import app.adapter.base.ItemClickListener;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    private ItemClickListener<SearchHistory> listener;
    private List<SearchHistory> items;


    public SearchHistoryAdapter(ItemClickListener<SearchHistory> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {

        String query = items.get(position).getQuery();

        holder.titleView.setText(query);

    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_dropdown, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    public void setItems(List<SearchHistory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Inner, not static, so the click handler can read the adapter's listener and items.
     */
    class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        SearchHistoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION when the holder is no longer tied to
                    // a row, such as during removal. The item comes from whichever list is set at
                    // tap time.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position, items.get(position), v);
                    }
                }
            });
        }
    }
}
