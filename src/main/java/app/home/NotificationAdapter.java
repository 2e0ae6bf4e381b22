package app.home;

import android.os.Build;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.adapter.base.ItemClickListener;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private List<NotificationVo> notifications;
    private boolean selectionMode;
    private boolean clickDisabled;
    private boolean swipeEnabled = true;
    private ItemClickListener<NotificationVo> listener;
    /**
     * Holds only the ids from the latest dismiss action; it is cleared each time.
     */
    private List<String> dismissedIds = new ArrayList<>();
    private List<NotificationViewHolder> boundHolders = new ArrayList<>();
    /**
     * Both are computed once from the first parent's resources; 0 means not computed yet.
     */
    private float baseMargin;
    private float maxWidth;

    public NotificationAdapter(ItemClickListener<NotificationVo> listener) {
        this.listener = listener;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descriptionView;
        private View dividerView;
        private TextView timeView;
        private ImageView unreadIconView;

        NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_title);
            descriptionView = itemView.findViewById(R.id.txt_description);
            dividerView = itemView.findViewById(R.id.row_divider);
            timeView = itemView.findViewById(R.id.time);
            unreadIconView = itemView.findViewById(R.id.substitutionIcon);
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            // Clicks are dropped while clicks are disabled or the row's position is pending.
            if (listener != null && !clickDisabled && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(getAdapterPosition(), notifications.get(getAdapterPosition()), view);
            }
        }
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationVo notificationVo = notifications.get(position);
        holder.titleView.setText(notificationVo.getTitle());

        // getTimeInMillis is epoch time whatever the zone, so the UTC calendars only hold
        // instants.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long currentTime = calendar.getTimeInMillis();

        if (!UiUtils.isEmptyText(notificationVo.getCreatedAt())) {
            Date getDate = DateUtils.parseIsoDate(notificationVo.getCreatedAt());

            Calendar calendarChat = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendarChat.setTime(getDate);
            long chatMessageTime = calendarChat.getTimeInMillis();

            // A creation time not earlier than now leaves the time text unchanged.
            if (currentTime > chatMessageTime) {
                long time = (currentTime - chatMessageTime);
                // toDays truncates: 47 hours shows "1 days ago", and anything under 24 hours shows
                // "0 days ago".
                String resultTime = TimeUnit.MILLISECONDS.toDays(time) + " days ago";
                holder.timeView.setText(resultTime);
            }
        }
        holder.descriptionView.setText(notificationVo.getDescription());
        Linkify.addLinks(holder.descriptionView, Linkify.ALL);
        // Only the exact, case-sensitive status "UNREAD" counts as unread. INVISIBLE keeps the
        // icon's space so the title does not shift.
        if (!UiUtils.isEmptyText(notificationVo.getStatus()) && notificationVo.getStatus().equals("UNREAD")) {
            holder.unreadIconView.setVisibility(View.VISIBLE);
            // The single-argument setTextAppearance exists from API 23; older versions need the
            // Context overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.titleView.setTextAppearance(R.style.TextAppearance_Medium);
            } else {
                holder.titleView.setTextAppearance(holder.titleView.getContext(), R.style.TextAppearance_Medium);
            }
        } else {
            holder.unreadIconView.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.titleView.setTextAppearance(R.style.TextAppearance_Button);
            } else {
                holder.titleView.setTextAppearance(holder.titleView.getContext(), R.style.TextAppearance_Button);
            }
        }
        RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
        // The int cast applies before the multiply: 36.75px becomes 36, so the margin is 72px.
        dividerParams.setMarginEnd(2 * (int) baseMargin);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position, List<Object> payloads) {
        // The default super implementation runs the full bind, so the unread styling below is
        // applied on top of it.
        super.onBindViewHolder(holder, position, payloads);
        NotificationVo notificationVo = notifications.get(position);
        if (!UiUtils.isEmptyText(notificationVo.getStatus()) && notificationVo.getStatus().equals("UNREAD")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.titleView.setTextAppearance(R.style.TextAppearance_Medium);
            } else {
                holder.titleView.setTextAppearance(holder.titleView.getContext(), R.style.TextAppearance_Medium);
            }
            holder.unreadIconView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadIconView.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.titleView.setTextAppearance(R.style.TextAppearance_Button);
            } else {
                holder.titleView.setTextAppearance(holder.titleView.getContext(), R.style.TextAppearance_Button);
            }
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (baseMargin == 0 && maxWidth == 0) {
            baseMargin = UiUtils.scaleDensity(parent.getContext().getResources(), 14.0f);
            maxWidth = UiUtils.scaleDensity(parent.getContext().getResources(), 65.0f);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notifications, parent, false);
        NotificationViewHolder notificationViewHolder = new NotificationViewHolder(view);
        boundHolders.add(notificationViewHolder);

        return notificationViewHolder;
    }

    /**
     * Throws for an index outside the list. The dismissed id list is reset to this one id before
     * removal.
     */
    public void dismissNotification(int indexToDelete) {
        NotificationVo deletedNotification = notifications.get(indexToDelete);
        dismissedIds.clear();
        dismissedIds.add(deletedNotification.getId());
        if(notifications.contains(deletedNotification)) {
            notifications.remove(indexToDelete);
            //Below method call causes number of items to update
            notifyItemRemoved(indexToDelete);
        }
    }

    /**
     * false only clears the ids without notifying; true collects every id and sends the refresh
     * signal.
     */
    public void dismissAll(boolean dismissed) {
        if(notifications == null) return;
        dismissedIds.clear();
        if(dismissed) {
            for(NotificationVo notification : notifications) {
                dismissedIds.add(notification.getId());
            }
            notifyRefresh();
        }
    }

    private void notifyRefresh() {
        if(listener != null) {
            // Position -1 with a null item is the refresh signal; listeners must not treat it as a
            // row.
            listener.onItemClick(-1, null, null);
        }
    }


    public void setClickDisabled(boolean clickDisabled) {
        this.clickDisabled = clickDisabled;
    }

    /**
     * Keeps the caller's list itself, so dismissNotification removes from that same list.
     */
    public void setNotifications(List<NotificationVo> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the row at position with the given payload, so only its read styling is refreshed.
     */
    public void updateItems(int position, List<NotificationVo> payload) {
        notifyItemChanged(position, payload);
    }

    /**
     * Whether rows may be swiped away; the list allows it only while its page is shown.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }
}
