/*
 * Backs a RecyclerView with a flat items list copied from the notice list. refreshItems rebuilds
 * that list when the adapter is built and on each setNotices call, and setNotices then redraws
 * every row. The view type is 2 unless an entry is a PositionHolder, whose own position becomes
 * its type. A notice row shows the title and a read marker. Clicking a row reports its adapter
 * position, item and view to the listener given at construction.
 */
package app.notices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ZenvaRaVo;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

import app.adapter.holders.PositionHolder;

/**
 * Shows one row per ZenvaRaVo. Rows are built only for view type 2.
 */
public class EmployerNoticesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case row clicks are ignored.
     */
    private final ItemClickListener<Object> itemListener;
    private List<ZenvaRaVo> notices;
    /**
     * The adapter's own copy of the notices, and positions index into it. Clearing and refilling
     * it leaves the caller's list untouched.
     */
    private List<Object> items = new ArrayList<>();

    public EmployerNoticesAdapter(ItemClickListener<Object> itemListener,
                                  List<ZenvaRaVo> notices, boolean showEmptyView) {
        this.itemListener = itemListener;
        this.notices = notices;
        refreshItems();
    }

    private void refreshItems() {
        items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (notices != null) {
            items.addAll(notices);
        }
    }

    public void setNotices(List<ZenvaRaVo> notices) {
        this.notices = notices;
        refreshItems();
        // Every row is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof PositionHolder) {
            return ((PositionHolder) item).getPosition();
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only notice rows get a title and read state, but every holder gets a content
        // description.
        if (holder instanceof NoticeViewHolder) {
            NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
            ZenvaRaVo item = (ZenvaRaVo) items.get(position);
            viewHolder.titleView.setText(item.getTitle());
            // Unread notices show the indicator. INVISIBLE, rather than GONE, keeps the row the
            // same size either way.
            viewHolder.readIndicator.setVisibility(item.getIsRead() ? View.INVISIBLE : View.VISIBLE);
        }
        // The zero-based position is appended to the description text, so the row at position 3
        // ends in "3".
        holder.itemView.setContentDescription(UiUtils.getAppString(R.string.notices_item_description) + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return new NoticeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_employer_notice, parent, false));
            default:
                return null;
        }
    }

    private class NoticeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView readIndicator;

        NoticeViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.titleView);
            readIndicator = itemView.findViewById(R.id.readIndicator);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            if (itemListener == null) {
                return;
            }
            // The position is NO_POSITION while the row is being removed or before a data change
            // has been laid out, and the click is dropped then.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The item is read at click time, so it matches the list as it is when the click
            // happens.
            itemListener.onItemClick(position, items.get(position), view);
        }
    }
}
