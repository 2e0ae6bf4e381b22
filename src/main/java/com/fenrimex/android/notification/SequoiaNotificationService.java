/*
 * Turns incoming Firebase data messages into stored, unread notification records and shows a
 * system notification for each. onMessageReceived passes the message's data map to
 * buildNotificationVo, which returns null for unusable payloads. A non-null record is saved
 * asynchronously, and createNotification posts it only from the save callback, with a tap intent
 * built by buildIntent. onNewToken stores each refreshed token and, when push is enabled for the
 * user, re-sends the push setting through NotificationSettingsPresenter.
 */
package com.fenrimex.android.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import changepassword.NotificationSettingsPresenter;


import java.security.SecureRandom;
import java.util.Map;

public class SequoiaNotificationService extends FirebaseMessagingService {
    public static final String TAG = "SequoiaNotificationService";

    /**
     * Only supplies notification ids, so each posted notification gets its own id and does not
     * replace an earlier one.
     */
    private SecureRandom secureRandom = new SecureRandom();

    /**
     * Returns null when there is no message, no data map, or a notificationType that is missing or
     * not an integer, since Integer.parseInt throws NumberFormatException for both. Other numeric
     * fields fall back instead of rejecting the message: categoryId and subCategoryId become 0 and
     * timestamp becomes the current time, each with the error logged.
     */
    private NotificationVo buildNotificationVo(RemoteMessage message) {
        if (message == null || message.getData() == null) {
            return null;
        }
        Map<String, String> notificationData = message.getData();
        String color;
        String title;
        String description;
        String additionalDetailsLabel;
        String additionalDetailsValue;
        String icon;
        Integer notificationType;
        Long categoryId;
        Long subCategoryId;
        String sfdcPushNotificationID;
        String metadata;
        long timestamp;
        NotificationVo notification = new NotificationVo();
        // When request_id is non-empty it replaces id; for example id "A" with request_id "B"
        // stores "B".
        String id = notificationData.get("id");
        if (!UiUtils.isEmptyText(notificationData.get("request_id"))) {
            id = notificationData.get("request_id");
        }
        title = notificationData.get("notificationTitle");
        description = notificationData.get("notificationDescription");
        additionalDetailsLabel = notificationData.get("actionTitle");
        color = notificationData.get("color");
        additionalDetailsValue = notificationData.get("categoryTitle");
        String extraParam1 = notificationData.get("extraParam1");
        String extraParam2 = notificationData.get("extraParam2");
        icon = notificationData.get("logo");
        sfdcPushNotificationID = notificationData.get("sfdcPushNotificationID");
        metadata = notificationData.get("metadata");
        try {
            notificationType = Integer.parseInt(notificationData.get("notificationType"));
        } catch (NumberFormatException e) {
            return null;
        }


        try {
            categoryId = Long.parseLong(notificationData.get("categoryId"));
        } catch (NumberFormatException e) {
            categoryId = 0L;
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }
        try {
            subCategoryId = Long.parseLong(notificationData.get("subCategoryId"));
        } catch (NumberFormatException e) {
            subCategoryId = 0L;
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }


        try {
            timestamp = Long.parseLong(notificationData.get("timestamp"));
        } catch (NumberFormatException e) {
            timestamp = System.currentTimeMillis();
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }

        notification.setId(id);
        notification.setNotificationType(notificationType);
        notification.setTitle(title);
        notification.setDescription(description);
        notification.setColor(color);
        notification.setActionTitle(additionalDetailsLabel);
        notification.setIconUrl(icon);
        notification.setCategoryId(categoryId);
        notification.setSubCategoryId(subCategoryId);
        notification.setProductName(additionalDetailsValue);
        notification.setExtraParam1(extraParam1);
        notification.setExtraParam2(extraParam2);
        // The created time is taken when the message is received, not from the payload's timestamp
        // field.
        notification.setCreatedAt(DateUtils.formatNowIso());
        notification.setSfdcPushNotificationID(sfdcPushNotificationID);
        notification.setMetadata(metadata);
        // Every record starts as "UNREAD", which is the status onMessageReceived checks before
        // raising the unread count.
        notification.setStatus("UNREAD");
        return notification;
    }

    /**
     * Builds the tap target: HomePagerActivity with a "fromNotification" flag and the record id as
     * extras.
     */
    private Intent buildIntent(NotificationVo notification) {
        Intent intent = new Intent(this, HomePagerActivity.class);
        // CLEAR_TOP removes activities stacked above an existing HomePagerActivity, so the tap
        // does not push a duplicate on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        long timeStamp = System.currentTimeMillis();
        intent.putExtra("fromNotification", true);
        intent.putExtra("notificationId", notification.getId());
        // A data Uri made from the current millis makes each Intent differ under
        // Intent.filterEquals. Because every PendingIntent below uses request code 0, this keeps a
        // new notification from matching an earlier one's PendingIntent and reusing its extras.
        Uri uri = Uri.parse(Long.toString(timeStamp));
        intent.setData(uri);
        return intent;
    }

    private void showNotification(NotificationVo notificationVo) {
        createNotification(notificationVo);
    }

    private void createNotification(NotificationVo notificationVo) {
        // Android 12 (S) and later require an explicit mutability flag, so IMMUTABLE is added
        // there. ONE_SHOT lets the PendingIntent be sent only once.
        final int DEFAULT_FLAGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT
                : PendingIntent.FLAG_ONE_SHOT;
        // Channels exist only from Android O. The "Sequoia" id created here must match the id
        // passed to the builder below, or the notification has no channel on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(2131822248);
            String description = getString(2131822247);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("Sequoia", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "Sequoia")
                        .setSmallIcon(2131231115)
                        .setContentTitle(notificationVo.getTitle())
                        .setContentText(notificationVo.getDescription())
                        .setSound(defaultSoundUri)
                        .setColor(ContextCompat.getColor(this, 2131099699))
                        .setPriority(0)
                        .setAutoCancel(true);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, buildIntent(notificationVo), DEFAULT_FLAGS);
        notificationBuilder.setContentIntent(resultPendingIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // nextInt(Integer.MAX_VALUE) gives a non-negative id below Integer.MAX_VALUE.
        notificationManager.notify(secureRandom.nextInt(Integer.MAX_VALUE), notificationBuilder.build());
    }

    /**
     * Creates a presenter with a null view, so only its side effect of sending the stored push
     * preference is used.
     */
    private void syncPushToken() {
        NotificationSettingsPresenter loader = new NotificationSettingsPresenter(null);
        loader.setPushNotifications(AppPref.isPushNotificationEnabled());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        final NotificationVo notificationVo = buildNotificationVo(message);
        if (notificationVo != null) {
            // The notification is posted only after the save completes, inside the callback. The
            // unread counter below is raised at once, without waiting for the save.
            DbUtils.saveEntityAsync(notificationVo, () -> showNotification(notificationVo));
            if (!UiUtils.isEmptyText(notificationVo.getStatus()) && notificationVo.getStatus()
                    .equals("UNREAD")) {
                int currentUnreadCount = AppPref.getNotificationUnreadCount();
                AppPref.commitNotificationUnreadCount(currentUnreadCount + 1);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // TextUtils.isEmpty also covers null, so a null or empty token is neither stored nor
        // synced.
        if (!TextUtils.isEmpty(token)) {
            AppPref.setDeviceToken(token);
            if (AppUtils.isPushEnabledForUser()) {
                syncPushToken();
            }
        }
    }
}
