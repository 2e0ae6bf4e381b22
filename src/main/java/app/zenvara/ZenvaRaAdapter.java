/*
 * Feeds a RecyclerView with one header row followed by a row per notice. items mirrors the notice
 * list with a header marker at index 0 and is rebuilt whenever the notices change, so adapter
 * positions index items directly. Notice rows show the title and an unread icon driven by the read
 * flag, and pass clicks back to the listener along with the notice.
 */
package app.zenvara;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.holders.PositionHolder;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ZenvaRaVo;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ZenvaRaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is always the header, so notice n sits at position n + 1.
     */
    private List<Object> items = new ArrayList<>();
    private final ItemClickListener<Object> listener;
    private List<ZenvaRaVo> notices;
    /**
     * When false, titles are recolored to the default text color as each notice row is created.
     */
    private boolean unreadHighlight;

    public ZenvaRaAdapter(ItemClickListener<Object> listener, List<ZenvaRaVo> notices, boolean unreadHighlight) {
        this.listener = listener;
        this.notices = notices;
        this.unreadHighlight = unreadHighlight;
        // Built once here so a freshly created adapter already counts the header row.
        rebuildItems();
    }

    private void rebuildItems() {
        items.clear();
        // view type 1 is the header row
        items.add(new PositionHolder(1));

        // A null list leaves only the header, so getItemCount returns 1.
        if (notices != null) {
            items.addAll(notices);
        }
    }

    public void setNotices(List<ZenvaRaVo> newNotices) {
        this.notices = newNotices;
        rebuildItems();
        // A full refresh is sent because the whole items list is replaced.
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
            // The header marker's stored number doubles as its view type, 1 here, matching case 1
            // in onCreateViewHolder.
            return ((PositionHolder) item).getPosition();
        }

        // view type 2 is a notice row
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).headerText.setText(holder.itemView.getContext().getString(R.string.employer_notice_header_description));
        }
        if (holder instanceof NoticeViewHolder) {

            ZenvaRaVo notice = (ZenvaRaVo) items.get(position);
            ((NoticeViewHolder) holder).titleView.setText(notice.getTitle());

            if (notice.getIsRead()) {
                ((NoticeViewHolder)holder).unreadIcon.setVisibility(View.GONE);
            } else {
                ((NoticeViewHolder)holder).unreadIcon.setVisibility(View.VISIBLE);
            }

            // A size of two means the header plus a single notice, and that lone row hides its
            // divider.
            if(items.size() == 2){
                ((NoticeViewHolder)holder).divider.setVisibility(View.GONE);
            }else{
                ((NoticeViewHolder)holder).divider.setVisibility(View.VISIBLE);
            }

        }

        // Every row, header included, gets the alert text followed by its adapter position, so the
        // first notice's text ends in 1.
        holder.itemView.setContentDescription(UiUtils.getAppString(R.string.employer_notice_item_alert) + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_employer_notice_header, parent, false);
                return new HeaderViewHolder(view);
            }
            case 2: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_employer_notice, parent, false);
                return new NoticeViewHolder(view);
            }
        }

        return null;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView headerText;

        HeaderViewHolder(View itemView) {
            super(itemView);

            headerText = itemView.findViewById(R.id.txt_header);
        }
    }

    private class NoticeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView unreadIcon;
        private View divider;

        NoticeViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txt_file_title);
            unreadIcon = itemView.findViewById(R.id.ic_unread);
            divider = itemView.findViewById(R.id.divider);

            if (!unreadHighlight && titleView.getContext() != null) {
                titleView.setTextColor(titleView.getContext().getResources().getColor(R.color.defaultTextColor));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time, so it stays current after the list
                        // shifts; the cast holds because only notice rows install this listener.
                        listener.onItemClick(getAdapterPosition(), (ZenvaRaVo) items.get(getAdapterPosition()), view);
                    }
                }
            });
        }
    }
}
