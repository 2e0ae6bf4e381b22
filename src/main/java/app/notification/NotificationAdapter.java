/*
 * Shows NotificationVo items in a RecyclerView, with a selection mode in which tapping a row
 * toggles its id in selectedIds instead of passing the click to the listener. setNotifications
 * supplies the data, and onCreateViewHolder records every holder it creates so that setSelectable
 * can slide the content views of all of them between two horizontal offsets at once. In badge
 * mode, rows use fixed drawables, hide the description and show a divider and a select bar. When
 * markReadOnView is true, binding an unread type-0 notification marks it read, saves it, lowers
 * the stored unread count and broadcasts "notification_read".
 */
package app.notification;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.UiUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private List<NotificationVo> notifications;
    /**
     * selectable switches rows into check mode; locked blocks every row tap; badgeMode is fixed at
     * construction and changes the icon, the description and the extra bars.
     */
    private boolean selectable, locked, badgeMode, markReadOnView;

    /**
     * Ids of checked notifications. Row taps and selectAll(true) fill it, and selectAll(false) and
     * setSelectable(false) empty it. Because it is a List, contains and remove take time linear in
     * its size.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Every holder that onCreateViewHolder has made, kept so animateCheckboxes can reach rows on
     * screen as well as recycled ones.
     */
    private List<NotificationViewHolder> holders = new ArrayList<>();

    /**
     * Density-scaled x offsets for a row's content view: collapsedX (14) when checkboxes are
     * hidden and expandedX (65) when they show. Both start at 0 and are computed in the first
     * onCreateViewHolder call.
     */
    private float collapsedX, expandedX;

    private ItemClickListener<NotificationVo> listener;

    public NotificationAdapter(ItemClickListener<NotificationVo> listener, boolean badgeMode) {
        this.listener = listener;
        this.badgeMode = badgeMode;
    }

    /**
     * Applies the current selectable flag to every recorded holder. Checkbox visibility changes at
     * once while the content slides to expandedX or collapsedX. When selection mode is being left,
     * each finished slide calls selectAll(false), which clears the ids and rebinds all rows so the
     * check icons reset.
     */
    private void animateCheckboxes() {
        for (NotificationViewHolder holder : holders) {
            holder.checkView.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
            holder.contentView.animate().x(selectable ? expandedX : collapsedX).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reads the field when the animation ends, so the decision follows the mode at
                    // that moment rather than the mode when the slide began.
                    if (!selectable) {
                        selectAll(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    /**
     * Type-0 notifications show "Send Feedback" only when extra parameter 1 is non-empty, and hide
     * the button otherwise; every other type shows "View". The label is reset to "View" first
     * because a recycled holder may still carry the previous row's text.
     */
    private void bindAction(NotificationViewHolder holder, NotificationVo item) {
        holder.actionView.setText("View");


        if (item.getNotificationType() == 0) {
            if (!TextUtils.isEmpty(item.getExtraParam1())) {
                holder.actionView.setText("Send Feedback");
                //show action button
                holder.actionView.setVisibility(View.VISIBLE);
            } else {
                //hide action button
                holder.actionView.setVisibility(View.GONE);
            }
            // Hide button, show feedback button if this is feedback notification
        } else {
            //show action button
            holder.actionView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * In normal mode the icon URL is loaded with Picasso. When there is no URL, any pending
     * Picasso request for this ImageView is cancelled before the fixed resource is set, so a late
     * download for an earlier row cannot replace it. In badge mode the first row gets badge_icon
     * and every other row gets icon_starburst, whatever the item is.
     */
    private void bindIcon(NotificationViewHolder holder, int pos, NotificationVo item)
    {

        if(!badgeMode) {
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                Picasso.with(holder.itemView.getContext()).load(item.getIconUrl()).into(holder.iconView);
            } else {
                Picasso.with(holder.itemView.getContext()).cancelRequest(holder.iconView);
                holder.iconView.setImageResource(2131100476);
            }

        }
        else
        {


            if (pos == 0)
                holder.iconView.setImageResource(R.drawable.badge_icon);
            else
                holder.iconView.setImageResource(R.drawable.icon_starburst);

        }
    }

    /**
     * Position -1 with a null item and a null view marks this call as a selection change rather
     * than a row tap.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onItemClick(-1, null, null);
        }
    }

    /**
     * Returns the live list rather than a copy, so later taps or selectAll calls change the list
     * the caller holds.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Binds the icon, texts, action button, unread marker, content offset and check state, then
     * runs the optional mark-as-read step. Views that differ between rows are set on both branches
     * so recycled holders do not keep stale values.
     */
    @Override
    public void onBindViewHolder(NotificationViewHolder holder, final int pos) {
        NotificationVo item = notifications.get(pos);

        bindIcon(holder,pos,item);


        holder.titleView.setText(item.getTitle());
        holder.productView.setText(item.getProductName());
        if (!badgeMode) {
            holder.descriptionView.setText(item.getDescription());
            // Makes web links, email addresses, phone numbers and map addresses in the description
            // clickable.
            Linkify.addLinks(holder.descriptionView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
        } else {
            holder.descriptionView.setVisibility(View.INVISIBLE);
        }
        bindAction(holder, item);


        ((GradientDrawable) holder.backgroundView.getBackground()).setColor(Color.WHITE);
        // A null or empty status, or any value other than exactly "UNREAD", removes the unread
        // marker drawable.
        if (!UiUtils.isEmptyText(item.getStatus()) && item.getStatus().equals("UNREAD")) {
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notif_unread, 0, 0, 0);
        } else {
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }




        ((RelativeLayout.LayoutParams) holder.contentView.getLayoutParams()).setMarginEnd((int) collapsedX * 2);
        // Positions the content without animation, so rows bound during or after a mode change
        // match the current selectable flag.
        if (selectable) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.contentView.setX(expandedX);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.contentView.setX(collapsedX);
        }
        // The check icon is taken from selectedIds, so the selection survives scrolling and
        // rebinding.
        if (selectedIds.contains(item.getId())) {
            holder.checkView.setImageResource(R.drawable.ic_check_on);
        } else {
            holder.checkView.setImageResource(R.drawable.ic_check_off);
        }

        // Mark notification as read when binding it to a viewholder
        if (item.getNotificationType()== 0 && markReadOnView && !UiUtils.isEmptyText(item.getStatus()) && item.getStatus().equals("UNREAD")) {
            // Changing the in-memory item to READ stops later binds from repeating this step. The
            // save, the counter decrement and the broadcast then inform the rest of the app; for
            // example, a stored count of 5 becomes 4 after one unread type-0 row is shown.
            item.setStatus("READ");
            DbUtils.saveEntityAsync(item, null);

            AppPref.commitNotificationUnreadCount(AppPref.getNotificationUnreadCount() - 1);
            LocalBroadcastManager.getInstance(holder.itemView.getContext()).sendBroadcast(new Intent("notification_read"));
        }
    }

    /**
     * Payload bind. RecyclerView's base implementation delegates to the two-argument bind, so
     * every step above still runs; the unread marker is then set again from the item's current
     * status.
     */
    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        NotificationVo item = notifications.get(position);
        if (!UiUtils.isEmptyText(item.getStatus()) && item.getStatus().equals("UNREAD")) {
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notif_unread, 0, 0, 0);
        } else {
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Offsets are computed once, from the first parent's resources; both being 0 is the marker
        // that they have not been computed yet.
        if (collapsedX == 0 && expandedX == 0) {
            collapsedX = UiUtils.scaleDensity(parent.getContext().getResources(), 14);
            expandedX = UiUtils.scaleDensity(parent.getContext().getResources(), 65);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notifications, parent, false);
        NotificationViewHolder holder = new NotificationViewHolder(view);
        // Recorded so that animateCheckboxes can move this row later.
        holders.add(holder);
        return holder;
    }

    /**
     * Does nothing until setNotifications has supplied a list. Passing true replaces the selection
     * with every notification id and notifies the listener; passing false only clears it, without
     * a notification. Both cases rebind all rows so the check icons follow.
     */
    public void selectAll(boolean selected) {
        if (notifications == null) return;
        selectedIds.clear();
        if (selected) {
            for (NotificationVo notification : notifications) {
                selectedIds.add(notification.getId());
            }
            notifyListener();
        }
        notifyDataSetChanged();
    }

    /**
     * With animate false only the flag changes, and rows take the new offsets on their next bind,
     * because nothing here rebinds them. Turning selection off clears the ids immediately, before
     * any animation ends.
     */
    public void setSelectable(boolean selectable, boolean animate) {
        this.selectable = selectable;
        if (animate) {
            animateCheckboxes();
        }
        if (!selectable) {
            selectedIds.clear();
        }
    }

    /**
     * While locked, row taps neither toggle selection nor reach the listener.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Keeps the given list itself and reads it on every bind and tap, so later changes by the
     * caller show only after a notify call.
     */
    public void setNotifications(List<NotificationVo> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is null before setNotifications is called and then counts as empty.
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * An inner class, so its tap handler can read the adapter's list, listener and selection state
     * directly.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView actionView, productView, descriptionView, statusView, titleView;
        private ImageView iconView, checkView;
        private View contentView, backgroundView,divider,selectBar;

        NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            productView = itemView.findViewById(R.id.productName);
            actionView = itemView.findViewById(R.id.action);
            iconView = itemView.findViewById(R.id.icon);
            checkView = itemView.findViewById(R.id.checkbox);
            contentView = itemView.findViewById(R.id.contentView);
            statusView = itemView.findViewById(R.id.notification_status);
            backgroundView = itemView.findViewById(R.id.background_view);
            divider = itemView.findViewById(R.id.divider);
            selectBar = itemView.findViewById(R.id.selectBar);
            // The divider and the select bar appear only in badge mode.
            if (badgeMode) {
                this.divider.setVisibility(View.VISIBLE);
                this.selectBar.setVisibility(View.VISIBLE);
            } else {
                this.divider.setVisibility(View.GONE);
                this.selectBar.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps when there is no listener, while locked, or when the holder no
                    // longer has an adapter position, such as during a removal.
                    if (listener != null && !locked && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        if (selectable) {
                            // In selection mode a tap toggles the id and updates the check icon
                            // directly, without a rebind.
                            if (!selectedIds.contains(notifications.get(getAdapterPosition()).getId())) {
                                checkView.setImageResource(R.drawable.ic_check_on);
                                selectedIds.add(notifications.get(getAdapterPosition()).getId());
                            } else {
                                selectedIds.remove(notifications.get(getAdapterPosition()).getId());
                                checkView.setImageResource(R.drawable.ic_check_off);
                            }
                            notifyListener();
                        } else {
                            // Outside selection mode the tap goes to the listener with the
                            // position, the item and the tapped view.
                            listener.onItemClick(getAdapterPosition(), notifications.get(getAdapterPosition()), v);
                        }
                    }
                }
            });
        }
    }


}
