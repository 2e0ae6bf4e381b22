/*
 * Shows a list of Provider items, each sized to the screen on every bind. The holder class is
 * fixed by the viewType given at construction: 3 selects ProviderSelectViewHolder and any other
 * value selects ProviderViewHolder, both using the holder_provider layout. The list is null until
 * setProviders, so the count is 0 until then.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.holders.ProviderSelectViewHolder;
import app.adapter.holders.ProviderViewHolder;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

public class ProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Provider> providers;
    private int viewType;
    private ItemClickListener<Provider> listener;

    public ProviderAdapter(ItemClickListener<Provider> listener, int viewType) {
        this.listener = listener;
        // getItemViewType is not overridden, so this field, not onCreateViewHolder's parameter,
        // picks the holder class for every row.
        this.viewType = viewType;
    }

    public void setProviders(List<Provider> providers) {
        this.providers = providers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return providers != null ? providers.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder chose the holder class from the same field.
        if (viewType == 3) {
            ProviderSelectViewHolder h = (ProviderSelectViewHolder) holder;
            RecyclerView.LayoutParams para = (RecyclerView.LayoutParams) h.getContainer().getLayoutParams();
            Context c = h.getContainer().getContext();
            h.getContainer().setLayoutParams(applyItemLayoutParams(para, c));
            h.bind(providers.get(position), false, true);
        } else {
            ProviderViewHolder h = (ProviderViewHolder) holder;
            RecyclerView.LayoutParams para = (RecyclerView.LayoutParams) h.getContainer().getLayoutParams();
            Context c = h.getContainer().getContext();
            h.getContainer().setLayoutParams(applyItemLayoutParams(para, c));
            h.bind(providers.get(position), false, true);
        }
    }

    // A single item fills the width; several items leave room to peek at the next one.
    private RecyclerView.LayoutParams applyItemLayoutParams(RecyclerView.LayoutParams p, Context c) {
        // With one item it fills the width inside scaled 16 margins. Otherwise, on a 1080 px
        // screen where the scaled 24 is 72 px, the width is 1080 - 20 - 20 - 72 = 968 px.
        if (providers.size() == 1) {
            p.setMarginEnd((int) UiUtils.scaleDensity(c.getResources(), 16f));
            p.setMarginStart((int) UiUtils.scaleDensity(c.getResources(), 16f));
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // These margins are raw pixels, unlike the scaled margins in the single-item branch.
            p.setMarginEnd(20);
            p.setMarginStart(20);
            p.width = (int)(UiUtils.getRealScreenSize(c).x - p.getMarginStart()-p.getMarginEnd()- UiUtils.scaleDensity(c.getResources(),24f));
        }
        return p;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_provider, parent, false);
        if (this.viewType == 3) {
            // The holder receives the list reference current at creation; setProviders later swaps
            // the field to a different list.
            return new ProviderSelectViewHolder(v, providers, listener, null);
        } else {
            return new ProviderViewHolder(v, providers, listener, null, false);
        }
    }

}
