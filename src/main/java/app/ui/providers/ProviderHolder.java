/*
 * Binds a provider card with an optional selection checkbox and routes taps either to the item
 * listener or to a selection toggle. bind records selectionMode and always uses the card layout
 * from ProviderViews, and onClick reads that flag to decide whether a checkbox tap toggles.
 * Positions come from getAdapterPosition and index into providers, so the list must follow the
 * adapter's row order.
 */
package app.ui.providers;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;

import java.util.List;

import app.provider.ui.ProviderViews;

import app.adapter.base.SelectionChangeListener;

import app.adapter.base.ItemClickListener;

import notifications.NotificationActionListener;

/**
 * Help us to bind provider panel parent view.
 */

public class ProviderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private List<Provider> providers;
    private ItemClickListener<Provider> clickListener;
    private SelectionChangeListener selectionTracker;
    /**
     * Set by each bind; read by onClick to allow or ignore toggles.
     */
    private boolean selectionMode;
    private LinearLayoutCompat container;
    private ImageView selectionIcon;
    private NotificationActionListener actionListener;

    private View rootView;

    public ProviderHolder(View itemView, List<Provider> providers,
                          ItemClickListener<Provider> clickListener,
                          SelectionChangeListener selectionTracker, NotificationActionListener actionListener) {

        super(itemView);

        this.providers = providers;
        this.clickListener = clickListener;
        this.selectionTracker = selectionTracker;
        this.actionListener = actionListener;
        this.rootView = itemView;

        // Bind subviews
        bindViews(itemView);
    }

    /**
     * The entry at getAdapterPosition() is flipped in the tracker, in the model and on the icon in one step.
     * Updating only one of them leaves the checkbox disagreeing with what the tracker reports.
     */
    private void toggleSelection() {
        if (providers.get(getAdapterPosition()).isSelected()) {
            selectionTracker.onSelectionChanged(getAdapterPosition(), false);
            providers.get(getAdapterPosition()).setSelected(false);
            selectionIcon.setImageResource(R.drawable.ic_unselected);
        } else {
            selectionTracker.onSelectionChanged(getAdapterPosition(), true);
            providers.get(getAdapterPosition()).setSelected(true);
            selectionIcon.setImageResource(R.drawable.ic_selected);
        }
    }

    /**
     * Only the container and the selection icon get this holder as their click listener.
     */
    private void bindViews(View view) {

        // Selection icon
        selectionIcon = view.findViewById(R.id.icon_select);

        // Bind provider  view
        container = view.findViewById(R.id.provider_container);
        container.setOnClickListener(this);
        selectionIcon.setOnClickListener(this);
    }

    /**
     * Bind provider subviews
     *
     * @param provider provider
     */
    public void bind(Provider provider, boolean selectionMode, boolean isBookmark) {

        this.selectionMode = selectionMode;

        // Always the card layout; this holder has no list-item variant.
        ProviderViews.bindProviderCard(rootView, provider, 3, selectionMode);

        // For bookmark rows the checkbox keeps the visibility and image from the previous bind.
        if (!isBookmark) {

            // Check if selection mode
            if (selectionMode) {
                selectionIcon.setVisibility(View.VISIBLE);
            } else {
                selectionIcon.setVisibility(View.GONE);
            }

            // Mark selected state
            if (provider.isSelected()) {
                selectionIcon.setImageResource(R.drawable.ic_selected);
            } else {
                selectionIcon.setImageResource(R.drawable.ic_unselected);
            }
        }
    }

    public LinearLayoutCompat getContainer() {
        return container;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.icon_select:

                // Toggle selection in selection mode
                if (selectionMode)
                    toggleSelection();

                break;

            case R.id.provider_container:
            // Container and save taps share one branch. The listener gets the providers entry at
            // the current position rather than a view tag.
            case R.id.icon_save:
                // Notify listener
                if (clickListener != null)
                    clickListener.onItemClick(getAdapterPosition(), providers.get(getAdapterPosition()), v);

                break;

            // Toggles in selection mode, and also outside it when there is no listener to notify.
            case R.id.iconLayout:
                // Toggle selection in selection mode or without a listener
                if (selectionMode || clickListener == null) {

                    // Toggle selection
                    toggleSelection();

                } else {
                    // Notify listener
                    clickListener.onItemClick(getAdapterPosition(), providers.get(getAdapterPosition()), v);
                }

                break;
        }
    }
}
