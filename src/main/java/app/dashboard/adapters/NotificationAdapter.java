package app.dashboard.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.holders.ProgressViewHolder2;
import notifications.NotificationActionListener;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.Calendar;
import java.util.List;

/**
 * One row per notification plus a trailing progress row. Delete and read-state actions work on the
 * selected item.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ItemClickListener<NotificationVo> itemClickListener;
    private final NotificationActionListener actionListener;
    private List<NotificationVo> items;
    // Selected notification - use for select single item to perform some actions such as delete, mark read/unread
    private NotificationVo selected = null;
    private boolean clickDisabled;
    private boolean loading;

    public NotificationAdapter(List<NotificationVo> items, ItemClickListener<NotificationVo> itemClickListener,
                               NotificationActionListener actionListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.actionListener = actionListener;
    }

    /**
     * Runs after the selected item is saved. Status READ lowers the stored unread count by one;
     * any other status raises it by one.
     */
    private void finishMarkRead(String status, BaseActivity activity) {
        // Passing selected as a payload sends this through the payload bind overload.
        notifyItemChanged(items.indexOf(selected), selected);
        if (status.equals("READ"))
            AppPref.commitNotificationUnreadCount(AppPref.getNotificationUnreadCount() - 1);
        else
            AppPref.commitNotificationUnreadCount(AppPref.getNotificationUnreadCount() + 1);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("notification_read"));
    }

    /**
     * Appends into the same list object given to the constructor, so the caller's list grows too.
     */
    public void addItems(List<NotificationVo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        selected = items.get(position);
    }

    public void removeItem(BaseActivity activity, String id) {

        // With no selection, the id only locates the row to drop from the list. The database entry
        // and the unread count are left alone.
        if (selected == null) {
            if (items == null)
                return;
            for (NotificationVo notification : items) {
                if (notification.getId().equals(id)) {
                    selected = notification;
                    break;
                }
            }
        } else {
            // With a selection, the id argument is ignored. The selected entity is deleted, and
            // the unread count drops only if it was UNREAD.
            DbUtils.deleteByKey(NotificationVo.class, selected.getId());
            if (!UiUtils.isEmptyText(selected.getStatus()) && selected.getStatus().equals("UNREAD")) {
                AppPref.commitNotificationUnreadCount(AppPref.getNotificationUnreadCount() - 1);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("notification_read"));
            }
        }

        // Nothing here clears selected, so later calls take the database branch. An id that
        // matches no row leaves selected null and removes nothing.
        if (items.contains(selected)) {
            int position = items.indexOf(selected);
            if (items.size() > position && position >= 0) {
                items.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, items.size());
            }
        }
    }

    /**
     * Rebinds every row so the trailing progress row picks up the new visibility.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    /**
     * Blocks only row clicks; the menu button still reaches actionListener.
     */
    public void setClickDisabled(boolean disabled) {
       clickDisabled=disabled;
    }

    /**
     * Without a selection, the status changes in memory only and the row is redrawn. With one,
     * selected is saved with the status markRead or markUnread gave it, and status only steers the
     * unread count.
     */
    public void updateReadStatus(BaseActivity activity, String notId, String status) {
        if (selected == null) {
            if (items == null)
                return;
            for (NotificationVo notification : items) {
                if (notification.getId().equals(notId)) {
                    // Any status other than READ is stored as UNREAD.
                    if (status.equals("READ"))
                        notification.setStatus("READ");
                    else
                        notification.setStatus("UNREAD");
                    selected = notification;
                    break;
                }
            }
            if (items.contains(selected)) {
                int position = items.indexOf(selected);
                notifyItemChanged(position, selected);
            }
        } else {
            // The row refresh, count change and broadcast all wait for the save callback.
            DbUtils.saveEntityAsync(selected, () -> finishMarkRead(status, activity));
        }
    }

    /**
     * Changes only the in-memory item and makes it the selection; saving happens in
     * updateReadStatus.
     */
    public void markRead(int position) {
        selected = items.get(position);
        selected.setStatus("READ");
    }

    public void markUnread(int position) {
        selected = items.get(position);
        selected.setStatus("UNREAD");
    }

    /**
     * A null or empty list yields zero, so the progress row only ever shows beside real items.
     * Three items give a count of 4.
     */
    @Override
    public int getItemCount() {
        // + 1 for the progress row at the end of the list
        return items != null && !items.isEmpty() ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the progress row. Type 2 is progress and 1 is a
        // notification, matching onCreateViewHolder.
        if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Bind errors are swallowed, and the row keeps whatever it showed before.
        try {
            if (holder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) holder).bind(items.get(position));
            } else if (holder instanceof ProgressViewHolder2) {
                ((ProgressViewHolder2) holder).setContainerVisible(loading);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * RecyclerView's default three-argument bind calls the two-argument one. So super here first
     * rebinds title, description and time, then the read state is set again.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        try {
            if (holder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) holder).bindReadState(items.get(position));
            } else if (holder instanceof ProgressViewHolder2) {
                ((ProgressViewHolder2) holder).setContainerVisible(loading);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false);
                holder = new NotificationViewHolder(view1);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
                holder = new ProgressViewHolder2(view2);
                break;
            // Unknown view types fall back to a notification row.
            default:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false);
                holder = new NotificationViewHolder(view3);
        }
        return holder;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descriptionView;
        private ImageView readIcon;
        private ImageView unreadIcon;
        private TextView timeView;
        private ImageView menuButton;
        private LinearLayout dueContainer;
        private TextView dueText;

        NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            descriptionView = itemView.findViewById(R.id.description_view);
            readIcon = itemView.findViewById(R.id.read_icon);
            unreadIcon = itemView.findViewById(R.id.unread_icon);
            timeView = itemView.findViewById(R.id.time_view);
            menuButton = itemView.findViewById(R.id.menu_button);
            dueContainer = itemView.findViewById(R.id.due_container);
            dueText = itemView.findViewById(R.id.due_text);

            menuButton.setOnClickListener(this::onMenuClick);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onMenuClick(View view) {
            if (actionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                actionListener.onActionTriggered(items.get(getAdapterPosition()));
        }

        private void onItemClick(View view) {
            if (itemClickListener != null && !clickDisabled && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(getAdapterPosition(), items.get(getAdapterPosition()), view);
            }
        }

        /**
         * Titles longer than 1000 characters and descriptions longer than 2000 are cut to those
         * lengths.
         */
        void bind(NotificationVo item) {
            if (item.getTitle().length() > 1000) {
                titleView.setText(item.getTitle().substring(0, 1000));
            } else {
                titleView.setText(item.getTitle());
            }

            if (item.getDescription().length() > 2000) {
                descriptionView.setText(item.getDescription().substring(0, 2000));
            } else {
                descriptionView.setText(item.getDescription());
            }

            if (!UiUtils.isEmptyText(item.getType()) && item.getType().equals("TASK") &&
                    !UiUtils.isEmptyText(item.getActionAt())) {
                // Due text only for TASK items that have an actionAt value.
                String dueFormatted = "Due by " + DateUtils.formatMillisToDate(DateUtils.parseIsoToMillisLocal(item.getActionAt()));
                if (!UiUtils.isEmptyText(dueFormatted)) {
                    dueContainer.setVisibility(View.VISIBLE);
                    dueText.setText(dueFormatted);
                }
            }

            // Age in milliseconds, now minus createdAt. An item created 90000 ms ago gives diff
            // 90000.
            Calendar calendar = Calendar.getInstance(Calendar.getInstance().getTimeZone());
            long diff = calendar.getTimeInMillis() - DateUtils.parseIsoToMillisLocal(item.getCreatedAt());
            String time = DateUtils.formatTimeAgo(diff, itemView.getContext());
            timeView.setText(time);

            bindReadState(item);
        }

        /**
         * Only the exact status UNREAD shows the unread icon. Null, empty or any other value shows
         * the read icon.
         */
        void bindReadState(NotificationVo item) {
            if (!UiUtils.isEmptyText(item.getStatus()) && item.getStatus().equals("UNREAD")) {
                unreadIcon.setVisibility(View.VISIBLE);
                readIcon.setVisibility(View.GONE);
            } else {
                unreadIcon.setVisibility(View.GONE);
                readIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
