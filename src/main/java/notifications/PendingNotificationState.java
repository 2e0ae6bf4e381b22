package notifications;

import com.fenrimex.android.db.greendao.models.NotificationVo;

/**
 * The notification the user opened from outside the dashboard (a push or a list), kept until the
 * dashboard has handled it.
 */
public final class PendingNotificationState {

    private static boolean notificationPending;
    private static NotificationVo pendingNotification;

    private PendingNotificationState() {
    }

    public static boolean isNotificationPending() {
        return notificationPending;
    }

    public static void setNotificationPending(boolean pending) {
        notificationPending = pending;
    }

    public static NotificationVo getPendingNotification() {
        return pendingNotification;
    }

    public static void setPendingNotification(NotificationVo notification) {
        pendingNotification = notification;
    }
}
