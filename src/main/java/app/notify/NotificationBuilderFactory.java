/*
 * Creates a Notification.Builder tied to the given channel id; this constructor needs API level 26
 * or above.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderFactory {
    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
