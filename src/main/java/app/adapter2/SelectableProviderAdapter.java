/*
 * Shows providers with an optional progress footer, a selection mode, a compact mode and swipe
 * handling. Items are copied into the adapter's own list. View types follow this scheme: 4 is the
 * footer at the last index when showFooter is on, 3 is a plain row while the footer is shown
 * outside selection mode, and 2 is any other row. onCreateViewHolder turns these into holders,
 * using ProviderSelectViewHolder for any non-footer row in compact mode. Each ProviderViewHolder
 * gets a swipe callback that writes selectedPosition, which clearSelection later clears with a
 * full redraw. setShowFooter and setFooterEnabled do not notify, so the caller must refresh.
 */
package app.adapter2;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.SelectionChangeListener;
import app.adapter.base.EditCallback;
import app.adapter.base.ItemCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.holders.ProgressViewHolder;
import app.adapter.holders.ProviderSelectViewHolder;
import app.adapter.holders.ProviderViewHolder;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;

import java.util.ArrayList;
import java.util.List;

public class SelectableProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Provider> items = new ArrayList<>();
    private ItemClickListener<Provider> listener;
    private boolean selectionMode;
    private boolean checkable;
    private EditCallback options;
    private SelectionChangeListener actions;
    private boolean showFooter;
    private boolean footerEnabled;
    private boolean compact;

    public SelectableProviderAdapter(ItemClickListener<Provider> listener, SelectionChangeListener actions, boolean checkable) {
        this.listener = listener;
        this.checkable = checkable;
        this.actions = actions;
    }

    public SelectableProviderAdapter(ItemClickListener<Provider> listener, SelectionChangeListener actions, EditCallback options, boolean checkable) {
        this.listener = listener;
        this.checkable = checkable;
        this.actions = actions;
        this.options = options;
    }

    public void clearSelection() {
        // -1 means no row is recorded as swiped; the redraw is requested before the marker is
        // cleared.
        if (selectedPosition != -1) {
            notifyDataSetChanged();
            selectedPosition = -1;
        }
    }

    public boolean hasLocationAccess() {
        // Reads the static swipe flag in ProviderViewHolder, which all holders share.
        return ProviderViewHolder.isSwipeActive();
    }

    public void refreshLast() {
        if (items != null && !items.isEmpty()) {
            // With 5 items this refreshes index 5, which is the footer row when showFooter is on.
            notifyItemChanged(items.size());
        }
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setItems(List<Provider> items) {
        // Copies into the adapter's own list, so later changes to the caller's list do not reach
        // it; null just empties the list.
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setItemsCompact(List<Provider> items, boolean compact) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        // With null input the list is still cleared, but compact stays as it was and no refresh is
        // sent.
        if (items != null) {
            this.items.addAll(items);
            this.compact = compact;
            notifyDataSetChanged();
        }
    }

    public void setFooterEnabled(boolean s) {
        footerEnabled = s;
    }

    public void setSelectable(boolean s) {
        selectionMode = s;
        if (!s) {
            // Leaving selection mode clears the selected flag on every item.
            for (Provider p : items
                    ) {
                p.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void resetState() {
        // Clears the static flag, so the change affects every holder at once.
        ProviderViewHolder.setSwipeInProgress(false);
    }

    @Override
    public int getItemCount() {
        if (showFooter) {
            // An empty list gives 0 even with the footer on, so the footer never shows alone; 5
            // items give 6 rows.
            return !items.isEmpty() ? items.size() + 1 : 0;
        } else {
            return !items.isEmpty() ? items.size() : 0;
        }
    }

    private int selectedPosition = -1;

    // 4 is the footer row shown after the last item.
    @Override
    public int getItemViewType(int position) {
        // With the footer on and 5 items, position 5 gives 4, and position 2 gives 2 in selection
        // mode or 3 outside it. With the footer off, every row gives 2.
        return showFooter && position == getItemCount() - 1 ? 4 : showFooter && selectionMode ? 2 : showFooter ? 3 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class, not view type, because compact mode maps types 2 and
        // 3 to ProviderSelectViewHolder.
        if (holder instanceof ProviderSelectViewHolder) {
            ProviderSelectViewHolder h = (ProviderSelectViewHolder) holder;
            h.bind(items.get(position), selectionMode, false);
        } else if (holder instanceof ProviderViewHolder) {
            ProviderViewHolder h = (ProviderViewHolder) holder;
            h.bind(items.get(position), selectionMode, false);
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).setLoading(footerEnabled);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Compact mode creates ProviderSelectViewHolder for every view type except the footer.
        if (compact && viewType != 4) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_provider, parent, false);
            return new ProviderSelectViewHolder(itemView, items, listener, actions);
        } else if (viewType == 4) {
            // The footer's loading state comes from footerEnabled at bind time.
            holder = ProgressViewHolder.create(parent);
        } else {
            // The select-item layout is used only when the footer is shown outside selection mode,
            // matching view type 3.
            View itemView = showFooter && !selectionMode ? LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_provider_select_item, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_provider, parent, false);
            holder = new ProviderViewHolder(itemView, items, listener, actions, options, checkable);
            ((ProviderViewHolder) holder).setSwipeCallback(createCallback());
        }
        return holder;
    }

    private ItemCallback createCallback() {
        return new ItemCallback() {
            @Override
            public void onItemSwiped(int position) {
                // Records the swiped row so clearSelection knows a redraw is needed.
                selectedPosition = position;
            }

            @Override
            public void onItemReset(int position) {
                // Posts to the looper of the thread running the callback, so notifyItemChanged
                // runs after the current call stack returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(position);
                    }
                });
            }
        };
    }
}
