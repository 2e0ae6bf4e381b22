/*
 * Binds a compact provider row and routes its taps. bind tags the container with the Provider and
 * its position and picks a list-item or card layout through ProviderViews. In selection mode
 * ("dimmed") it also shows a small checkbox that reflects the provider's selected flag. onClick
 * dispatches by view id. Container and details taps go to the ItemClickListener, and the icon
 * layout either notifies that listener or toggles selection. The selection icon toggles only in
 * selection mode, and the notification button goes to the NotificationActionListener. Toggling
 * writes the selected flag into entries of the providers list, which is indexed by the holder's
 * position.
 */
package app.ui.providers;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.ui.common.views.CustomIconTextViewBranding;

import java.util.List;

import app.provider.ui.ProviderViews;

import app.adapter.base.SelectionChangeListener;

import app.adapter.base.EditCallback;

import app.adapter.base.ItemClickListener;

import notifications.NotificationActionListener;

public class CompactProviderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Indexed by row position, so its order must match the adapter's rows for taps to reach the
     * right provider.
     */
    private List<Provider> providers;
    private ItemClickListener<Provider> clickListener;
    LinearLayoutCompat container;
    RelativeLayout detailsLayout;
    private ImageView selectionIcon;
    private NotificationActionListener actionListener;

    private View rootView;
    private boolean bookmarked;
    /**
     * Selection-mode flag from the last bind; onClick reads it to choose between notifying and
     * toggling.
     */
    private boolean dimmed;
    private EditCallback scheduleListener;
    private boolean selectable = false;
    private ImageView infoButton;

    private SelectionChangeListener selectionTracker;

    public CompactProviderHolder(View itemView, List<Provider> providers,
                                 ItemClickListener<Provider> clickListener,
                                 SelectionChangeListener selectionTracker,
                                 EditCallback scheduleListener, boolean selectable,
                                 NotificationActionListener actionListener) {

        super(itemView);

        this.providers = providers;
        this.clickListener = clickListener;
        this.selectionTracker = selectionTracker;
        this.rootView = itemView;
        this.scheduleListener = scheduleListener;
        this.actionListener = actionListener;
        this.selectable = selectable;

        // Bind subviews
        bindViews();
    }

    /**
     * Uses l() rather than getAdapterPosition() and does nothing when it is negative.
     */
    private void toggleSelection() {

        // Layout position is used here, while the onClick branches that call this method check the
        // adapter position.
        int index = getLayoutPosition();

        if (index >= 0) {

            // Flips the entry: the tracker is told first, then the model flag and the small
            // checkbox drawable change to match.
            if (providers.get(index).isSelected()) {

                selectionTracker.onSelectionChanged(index, false);
                providers.get(index).setSelected(false);
                selectionIcon.setImageResource(R.drawable.ic_small_unselected);

            } else {
                selectionTracker.onSelectionChanged(index, true);
                providers.get(index).setSelected(true);
                selectionIcon.setImageResource(R.drawable.ic_small_selected);
            }
        }
    }

    /**
     * Bind provider subviews
     *
     * @param provider provider
     * @param position adapter position stored on the container
     * @param dimmed - TRUE shows selection check boxes
     * @param isBookmarked - TRUE binds the saved provider layout
     * */
    public void bind(Provider provider, int position, boolean isBookmarked, boolean dimmed, boolean isBookmark) {

        // Keyed tags let the provider and the position share the container. notificationButton
        // reads getAdapterPosition() rather than this stored position. isBookmark, separate from isBookmarked,
        // skips binding the selection icon.
        this.container.setTag(R.id.tag_item_object, provider);
        this.container.setTag(R.id.tag_adapter_position, position);

        // The details layout is optional in the row layout. When present it is hidden in selection
        // mode, and it carries the provider as a plain (unkeyed) tag for the details click.
        if (detailsLayout != null) {

            if (dimmed) {
                detailsLayout.setVisibility(View.GONE);
            }
            else {
                detailsLayout.setVisibility(View.VISIBLE);
            }

            detailsLayout.setTag(provider);
        }

        this.dimmed = dimmed;
        this.bookmarked =isBookmarked;

        // isBookmarked picks the list-item layout and otherwise the card layout; both receive 4
        // and the dimmed flag.
        if (isBookmarked) {

            ProviderViews.bindProviderListItem( rootView, provider,  4, dimmed);

        } else {

            ProviderViews.bindProviderCard(rootView, provider, 4, dimmed);
        }

        // When isBookmark is true the selection icon keeps the visibility and image from whatever
        // bind used this holder before.
        if (!isBookmark) {

            // Check if selection mode
            if (dimmed) {
                selectionIcon.setVisibility(View.VISIBLE);
            } else {
                selectionIcon.setVisibility(View.GONE);
            }

            // Mark selected state
            if (provider.isSelected()) {
                selectionIcon.setImageResource(R.drawable.ic_small_selected);
            } else {
                selectionIcon.setImageResource(R.drawable.ic_small_unselected);
            }
        }
    }

    public void bindViews() {

        // The icon layout, container, notification button and selection icon all route to this
        // holder's onClick. The details layout does too, but only if the layout contains it.
        CustomIconTextViewBranding updatedText = itemView.findViewById(R.id.iconLayout);
        container = itemView.findViewById(R.id.provider_container);
        selectionIcon = itemView.findViewById(R.id.selectionIcon);
        infoButton = itemView.findViewById(R.id.notificationButton);

        infoButton.setOnClickListener(this);
        container.setOnClickListener(this);
        updatedText.setOnClickListener(this);
        selectionIcon.setOnClickListener(this);
        detailsLayout = itemView.findViewById(R.id.details);
        if (detailsLayout != null)
            detailsLayout.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.provider_container:
                // Reads the keyed tag that bind stored; a missing tag or listener ignores the tap.
                Provider providerVO = (Provider) v.getTag(R.id.tag_item_object);
                if (clickListener != null && providerVO != null) {
                    clickListener.onItemClick(getAdapterPosition(), providerVO, v);
                }
                break;

            case R.id.iconLayout:

                // Notify listener unless in selection mode, else toggle selection

                int index = getAdapterPosition();

                // An out-of-range index is ignored.
                if (index < 0 || providers == null || providers.size() <= index) {
                    break;
                }

                // Outside selection mode, with a listener and a non-null entry, the
                // bookmark-clicked flag is cleared so the listener sees a plain item tap.
                // Otherwise the tap toggles selection, which also happens when the listener is
                // null.
                if (!dimmed && clickListener != null && providers.get(index) != null) {
                    providers.get(index).setBookmarkClicked(false);
                    clickListener.onItemClick(index, providers.get(index), v);
                } else {
                    toggleSelection();
                }

                break;

            case R.id.notificationButton:

                // Uses the current adapter position rather than the one stored by bind.
                int position = getAdapterPosition();

                // Requires a position from 0 up to size - 1 and a listener; otherwise the tap is
                // ignored.
                if (actionListener != null && position > -1 && providers.size() > position) {
                    actionListener.onActionTriggered(providers.get(position));
                }

                break;

            // Outside selection mode a tap on the checkbox does nothing.
            case R.id.selectionIcon:

                // Toggle selection in selection mode
                if (dimmed)
                    toggleSelection();

                break;

            case R.id.details:
                // Reads the plain tag set on the details layout by bind.
                Provider provider = (Provider) v.getTag();
                if (clickListener != null && provider != null) {
                    clickListener.onItemClick(getAdapterPosition(), provider, v);
                }
                break;
        }
    }
}
