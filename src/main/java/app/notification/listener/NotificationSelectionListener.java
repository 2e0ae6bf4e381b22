package app.notification.listener;

import com.fenrimex.android.db.greendao.models.NotificationVo;

/**
 * Screen that shows a notification the router could not open by itself (such as a return-to-work
 * notification that first needs the user's consent).
 */
public interface NotificationSelectionListener {

    void onNotificationSelected(NotificationVo notification);
}
