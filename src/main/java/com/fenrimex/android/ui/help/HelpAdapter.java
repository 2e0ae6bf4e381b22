/*
 * Feeds a RecyclerView from one mixed list in which String entries become section headers and
 * HelpItem entries become clickable rows with an icon and a title. getItemViewType picks the row
 * kind from the entry's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the entry back to that class. Taps go from each row holder to the
 * ItemClickListener passed to the constructor, together with the adapter position and the item
 * bound at that moment.
 */
package com.fenrimex.android.ui.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomImageViewBackground;
import com.fenrimex.android.utils.BrandingV2Util;

import java.util.ArrayList;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static int VIEW_TYPE_HEADER = 1;
    private static int VIEW_TYPE_ITEM = 2;
    /**
     * Should hold only Strings and HelpItems; any other entry is typed as an item row and then
     * fails the HelpItem cast when it is bound.
     */
    private List<Object> items = new ArrayList<>(0);
    private ItemClickListener<HelpItem> listener;

    public HelpAdapter(ItemClickListener<HelpItem> itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebinds every row; passing null shows an
     * empty list.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setItems(null) is allowed.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() == 0) {
            return VIEW_TYPE_HEADER;
        } else if (items.get(position) instanceof String) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the holder's class rather than the entry's; the two agree because the holder was
        // created from the view type for this same position.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setTitle((String) items.get(position));
        } else {
            HelpItem item = (HelpItem) items.get(position);
            ((ItemViewHolder) holder).bindItem(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View v =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_item_header, parent, false);
            return new HeaderViewHolder(v);
        }

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_idcard_contact, parent, false);
        return new ItemViewHolder(v, listener);
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;
        /**
         * Set on every bind and read when the row is tapped, so a recycled row reports the entry
         * it now shows, not the one it was created for.
         */
        private HelpItem item;

        public ItemViewHolder(View itemView, ItemClickListener<HelpItem> listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_view);
            // The view with this id must be a CustomImageViewBackground, because the icon is the
            // image view held inside that wrapper.
            iconView = ((CustomImageViewBackground) itemView.findViewById(R.id.icon_image_view)).getImageView();

            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(getAdapterPosition(), item, v);
                            }
                        }
                    });
        }

        public void bindItem(HelpItem item) {
            this.item = item;
            iconView.setImageResource(item.getIconRes());
            BrandingV2Util.INSTANCE.tintImage(iconView);
            titleView.setText(item.getTitle());
        }
    }
}
