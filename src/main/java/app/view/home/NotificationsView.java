/*
 * View callbacks for a notifications screen, covering the empty state, delete, read, detail and
 * update results for a single notification, plain messages and the notification list, plus
 * progress through ProgressView.
 */
package app.view.home;

import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.network.models.response.notification.NotificationResponse;

import java.util.List;

import app.ui.base.ProgressView;

public interface NotificationsView extends ProgressView {
   void showEmpty();

   void showNotificationDeleted(NotificationVo notification);

   void showNotificationDetail(NotificationVo notification);

   void showNotificationMessage(String message);

   void showNotificationRead(NotificationVo notification);

   void showNotificationUpdate(String message, NotificationVo notification);

   void showNotifications(NotificationResponse response, List<NotificationVo> notifications);

   /**
    * Takes the same response and list as showNotifications, plus a hasMore flag.
    */
   void showNotificationsPage(NotificationResponse response, List<NotificationVo> notifications, boolean hasMore);
}
