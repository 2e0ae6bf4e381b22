/*
 * Lists providers with a trailing footer row that shows a loading indicator. The provider rows are
 * kept in the adapter's own list, filled by setProviders or setProvidersCompact and changed by
 * removeProvider and replaceProvider. The compact and selectable flags and the AppPref v2 setting
 * choose the layout and holder class in onCreateViewHolder, while getItemViewType only sets apart
 * the footer and the selectable rows. Select-all state is held in allSelected and is also written
 * into each provider's selected flag. All callbacks are handed to the holders at creation.
 */
package app.providerlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.SelectionChangeListener;
import app.adapter.base.EditCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.holders.ProgressViewHolder;
import app.adapter.holders.ProviderViewHolder;
import notifications.NotificationActionListener;
import app.ui.base.BaseActivity;
import app.ui.providers.CompactProviderHolder;
import app.ui.providers.DoctorViewHolder;
import app.ui.providers.ProviderHolder;

/**
 * Adapter for provider lists.
 */
public class ProviderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean selectable;
    private boolean allSelected;
    private boolean footerVisible;
    private boolean compact;
    private boolean showDetails;

    private List<Provider> providers;
    /**
     * -1 means no selection, which the constructors set and clearSelectedPosition restores.
     */
    private int selectedPosition;

    private ItemClickListener<Provider> callback;
    private SelectionChangeListener actionCallback;
    private EditCallback editCallback;
    private NotificationActionListener optionsCallback;
    private BaseActivity header = null;

    public ProviderListAdapter(ItemClickListener<Provider> callback, SelectionChangeListener actionCallback, boolean showDetails, NotificationActionListener optionsCallback) {
        selectedPosition = -1;
        providers = new ArrayList<>();
        this.callback = callback;
        this.showDetails = showDetails;
        this.actionCallback = actionCallback;
        this.optionsCallback = optionsCallback;
    }


    /**
     * Same setup as the other constructor, plus the edit callback and a header activity that is
     * passed only to DoctorViewHolder.
     */
    public ProviderListAdapter(BaseActivity header, ItemClickListener<Provider> callback, SelectionChangeListener actionCallback, EditCallback editCallback, boolean showDetails, NotificationActionListener optionsCallback) {
        selectedPosition = -1;
        providers = new ArrayList<>();
        this.callback = callback;
        this.showDetails = showDetails;
        this.actionCallback = actionCallback;
        this.editCallback = editCallback;
        this.optionsCallback = optionsCallback;
        this.header = header;
    }

    public void clearSelectedPosition() {
        if (selectedPosition != -1) {
            notifyDataSetChanged();
            selectedPosition = -1;
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isFeatureEnabled() {
        // Reads a static flag on ProviderViewHolder, so its value is shared across all adapters
        // rather than held per instance.
        return ProviderViewHolder.isSwipeActive();
    }


    public void notifyItemsChanged() {
        if (providers == null || providers.isEmpty()) return;
        // Index providers.size() is the footer row, so this rebinds only the loading footer, e.g.
        // after setFooterVisible.
        notifyItemChanged(providers.size());
    }


    public void removeProvider(int position) {
        // Throws IndexOutOfBoundsException for a position outside the provider list; the footer
        // position cannot be removed this way.
        providers.remove(position);
        notifyDataSetChanged();
    }


    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }



    public void setProviders(List<Provider> providers) {
        if (!this.providers.isEmpty()) {
            this.providers.clear();
        }
        if (providers != null) {
            // Copies the entries into the adapter's own list, so later changes to the caller's
            // list do not change the rows.
            this.providers.addAll(providers);
            notifyDataSetChanged();
        }
    }

    public void setProvidersCompact(List<Provider> providers, boolean compact) {
        if (!this.providers.isEmpty()) {
            this.providers.clear();
        }
        if (providers != null) {
            this.providers.addAll(providers);
            this.compact = compact;
            notifyDataSetChanged();
        }
    }

    /**
     * Sets whether the footer shows its loading indicator.
     */
    public void setFooterVisible(boolean visible) {
        // Does not notify; the new value appears the next time the footer is bound, for example
        // through notifyItemsChanged.
        footerVisible = visible;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        // Every provider's selected flag is set to match, so the flag and the model stay in step
        // before the full refresh.
        if (!allSelected) {
            for (Provider provider : providers) {
                provider.setSelected(false);
            }
        } else {
            for (Provider provider : providers) {
                provider.setSelected(true);
            }
        }

        notifyDataSetChanged();
    }

    public void selectAll() {
        // Only sets the flag; it neither changes the providers' selected flags nor refreshes the
        // list.
        allSelected = true;
    }

    public void cancelSwipe() {
        // Clears the static swipe flag on ProviderViewHolder, which affects every holder using it.
        ProviderViewHolder.setSwipeInProgress(false);
    }

    /**
     * Replaces an existing provider in the provider list at the specified position with a new one.
     */
    public void replaceProvider(int position, Provider original) {
        // Remove then add at the same index keeps every other position unchanged.
        providers.remove(position);
        providers.add(position, original);
        // The provider is passed as a payload; since only the two-argument onBindViewHolder is
        // overridden, the row is bound in full.
        notifyItemChanged(position, original);
    }




    // One extra item for the loading footer.
    @Override
    public int getItemCount() {
        // Five providers give six rows with the footer at index 5; an empty list shows no footer
        // at all.
        return providers.isEmpty() ? 0 : providers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, type 4.
        if (position == getItemCount() - 1) {
            return 4;
        }
        // Types 2 and 3 only keep selectable rows apart from others in the view pool;
        // onCreateViewHolder reads the flags directly, not these numbers.
        if (selectable && allSelected) {
            return 2;
        } else if (selectable) {
            return 3;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Provider holders only occur below the footer index, so position is always within the
        // provider list here.
        if (holder instanceof ProviderHolder) {
            ((ProviderHolder) holder).bind(providers.get(position), allSelected, false);
        } else if (holder instanceof DoctorViewHolder) {
            ((DoctorViewHolder) holder).bind(providers.get(position), selectable, allSelected, false);
        } else if (holder instanceof CompactProviderHolder) {
            ((CompactProviderHolder) holder).bind(providers.get(position), position, selectable, allSelected, false);
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).setLoading(footerVisible);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 4) {
            return ProgressViewHolder.create(parent);
        }
        // compact is checked before selectable, so a compact list uses ProviderHolder even when
        // selection is on.
        if (compact) {
            View v = AppPref.isQuanotixV2Enabled() ? LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_provider_compact_v2, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_provider_compact, parent, false);

            return new ProviderHolder(v, providers, callback, actionCallback, optionsCallback);
        } else if (selectable) {
            // With v2 enabled, selectable rows use the compact v2 layout with DoctorViewHolder;
            // otherwise they use the select layout with CompactProviderHolder.
            if (AppPref.isQuanotixV2Enabled()) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_provider_compact_v2, parent, false);

                return new DoctorViewHolder(v, header, providers, callback, actionCallback, editCallback, showDetails, optionsCallback);

            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_healthcare_provider_select, parent, false);

                return new CompactProviderHolder(v, providers, callback, actionCallback, editCallback, showDetails, optionsCallback);
            }

        } else {
            // Non-compact, non-selectable rows use the same compact layouts as the compact branch,
            // but bound through DoctorViewHolder.
            View v = AppPref.isQuanotixV2Enabled() ? LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_provider_compact_v2, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_provider_compact, parent, false);

            return new DoctorViewHolder(v, header, providers, callback, actionCallback, editCallback, showDetails, optionsCallback);
        }
    }


}
