/*
 * Downloads a range of notifications from the tertiary API for the stored token, org id and
 * employee id. The whole response is kept as JSON under key 2024, the NotificationVo table is
 * replaced with its results, and the unread count is saved in AppPref. "done_notifications_api" is
 * broadcast once the list is saved, and "notification_read" is broadcast when markRead is set. The
 * task then finishes with true, or with false on failure, on an error message or on a null body.
 */
package app.sync;

import android.content.Intent;

import app.adapter.base.MessageListener;
import com.google.gson.Gson;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.notification.NotificationResponse;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.api.ApiCallback;
import app.api.ApiManager;

public class NotificationSync extends CountingTask {
    /**
     * Optional second listener, null-checked before use, that only receives error text.
     */
    private MessageListener listener2;

    public NotificationSync(CompletionListener listener, MessageListener listener2) {
        super(listener);
        this.listener2 = listener2;
    }

    private void storeNotifications(NotificationResponse response) {
        String json = new Gson().toJson(response);
        // The JSON row is replaced synchronously, while the NotificationVo rows are saved
        // asynchronously below.
        DbUtils.deleteByKey(DbResponse.class, 2024L);
        DbUtils.insertOrReplaceEntity(new DbResponse(2024L, json));
        List<NotificationVo> notifications = response.getResults();
        DbUtils.deleteAllOf(NotificationVo.class);
        // The done broadcast waits for the list save, so it normally comes after finish(true) has
        // already run.
        DbUtils.saveListAsync(notifications, this::broadcastDone);
    }

    private void broadcastDone() {
        Intent intent = new Intent("done_notifications_api");
        LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
    }

    /**
     * min and max go to the API unchanged. markRead only decides whether "notification_read" is
     * broadcast.
     */
    public void fetchNotifications(final long min, final long max, final boolean markRead) {
        ApiManager.getInstance().getTertiaryApi().getNotifications(AppPref.getApiToken(), AppPref.getOrgId(), AppPref.getEmpId(), min, max)
                .enqueue(new ApiCallback<NotificationResponse>() {
                    @Override
                    public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                        super.onFailureLogged(errorCode, message, failureRequest);
                        finish(false);
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        super.onErrorMessage(message);
                        // The listener is told first, then listener2 shows the message if it is
                        // present.
                        finish(false);
                        if (listener2 != null) {
                            listener2.showErrorText(message);
                        }
                    }

                    @Override
                    public void onDataMessage(NotificationResponse body, String message) {
                        super.onDataMessage(body, message);
                        if (body != null) {
                            storeNotifications(body);
                            // The unread count comes straight from the response body, whatever is
                            // stored.
                            AppPref.commitNotificationUnreadCount(body.getUnread());
                            if (markRead) {
                                Intent intent = new Intent("notification_read");
                                LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
                            }
                            // finish(true) does not wait for the asynchronous notification save
                            // started in storeNotifications.
                            finish(true);
                        } else {
                            finish(false);
                        }
                    }
                });
    }
}
