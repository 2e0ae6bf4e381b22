/*
 * Shows providers as a horizontal carousel with one holder kind chosen by the viewType given at
 * construction. setProviders stores the list and refreshes everything; until it is called, the
 * item count is zero. onCreateViewHolder sizes each item from the parent's width and hides the
 * favourite container, and onBindViewHolder adds side margins only when there is more than one
 * provider.
 */
package app.providerlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

import app.adapter.base.ItemClickListener;
import app.ui.providers.DoctorViewHolder;
import app.ui.providers.ProviderHolder;

public class ProviderCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickListener<Provider> callback;

    private List<Provider> providers;
    /**
     * Fixed mode chosen by the caller: 3 selects ProviderHolder, and any other value selects
     * DoctorViewHolder; the viewType parameter RecyclerView passes to onCreateViewHolder is not
     * used.
     */
    private int viewType;

    public ProviderCarouselAdapter(ItemClickListener<Provider> callback, int viewType) {
        this.callback = callback;
        this.viewType = viewType;
    }

    /**
     * With one provider the params are returned unchanged; with two or more, 5 units scaled by
     * screen density are added at both start and end. Only called from bind, when the list is
     * non-null.
     */
    private FrameLayout.LayoutParams applyMargins(FrameLayout.LayoutParams layoutParams, Context context) {
        if (providers.size() > 1) {
            layoutParams.setMarginEnd((int) UiUtils.scaleDensity(context.getResources(), 5));
            layoutParams.setMarginStart((int) UiUtils.scaleDensity(context.getResources(), 5));
        }
        return layoutParams;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setProviders(List<Provider> providers) {
        this.providers = providers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return providers != null ? providers.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Must match the branch in onCreateViewHolder, because the holder is cast to the class
        // created there.
        if (viewType == 3) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ProviderHolder) holder).getContainer().getLayoutParams();
            Context context = ((ProviderHolder) holder).getContainer().getContext();
            ((ProviderHolder) holder).getContainer().setLayoutParams(applyMargins(layoutParams, context));
            ((ProviderHolder) holder).bind(providers.get(position), false, true);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((DoctorViewHolder) holder).getContainer().getLayoutParams();
            Context context = ((DoctorViewHolder) holder).getContainer().getContext();
            ((DoctorViewHolder) holder).getContainer().setLayoutParams(applyMargins(layoutParams, context));
            ((DoctorViewHolder) holder).bind(providers.get(position), false, false, true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both branches pick the v2 layout when AppPref.isQuanotixV2Enabled() is true.
        if (this.viewType == 3) {
            View v = AppPref.isQuanotixV2Enabled() ? LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_healthcare_provider_v2, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_healthcare_provider, parent, false);

            // With more than one provider, items take 90% of the width so the next one peeks in.
            if (providers != null && providers.size() > 1) {
                // With more than one provider, each item takes 90% of the parent width, e.g. 900
                // pixels of a 1000-pixel parent, so the next card shows at the edge.
                v.setLayoutParams(new ViewGroup.LayoutParams((int) (parent.getWidth() * 0.90), ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                v.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            v.requestLayout();
            // The holder is given the providers list held at creation time.
            RecyclerView.ViewHolder viewHolder = new ProviderHolder(v, providers, callback, null, null);

            FrameLayout frameLayout = viewHolder.itemView.findViewById(R.id.lyt_favourite);

            // Not every layout has to contain lyt_favourite, so the lookup can return null.
            if (frameLayout != null) frameLayout.setVisibility(View.GONE);

            return viewHolder;
        } else {
            View v = AppPref.isQuanotixV2Enabled() ? LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_healthcare_provider_v2, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_healthcare_provider, parent, false);
            // The boolean argument is true only for view types 5, 4 and 12.
            RecyclerView.ViewHolder viewHolder = new DoctorViewHolder(v, providers, callback, null, this.viewType == 5 || this.viewType == 4 || this.viewType == 12, null);

            FrameLayout frameLayout = viewHolder.itemView.findViewById(R.id.lyt_favourite);

            if (frameLayout != null) frameLayout.setVisibility(View.GONE);

            return viewHolder;
        }

    }
}
