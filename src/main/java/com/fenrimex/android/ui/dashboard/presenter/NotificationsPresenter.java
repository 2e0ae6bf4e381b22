/*
 * Loads, caches and updates the user's notifications for a NotificationsView, calling the
 * notification endpoints through ApiManager with the token, organisation id and employee id from
 * AppPref. A first-page fetch does not hand its results to the view directly. Instead it stores
 * the raw response as JSON under key 2024L, saves the notification rows to the database, and gives
 * a "done_notifications_api" broadcast to the asynchronous save as its callback.
 * displayCachedNotifications rebuilds the list from those rows. Later pages go straight to the
 * view, sorted. Each view call is guarded by a getHostView null check because responses can arrive
 * after the view has detached.
 */
package com.fenrimex.android.ui.dashboard.presenter;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;
import app.view.home.NotificationsView;

import android.content.Intent;

import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.notification.NotificationResponse;
import com.fenrimex.android.utils.ApiResponseHandler;

import java.util.Collections;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NotificationsPresenter extends BasePresenter<NotificationsView> {
    /**
     * Holds whether a cached response row existed at the last refreshCachedFlag call. It stays
     * false until that method first runs, whatever the database holds.
     */
    private boolean hasCachedResponse = false;

    public NotificationsPresenter(final NotificationsView hostView) {
        super(hostView);
    }

    /**
     * The first page goes to showNotifications, which takes no cache flag. Every other page goes
     * to showNotificationsPage with isCache passed along.
     */
    private void onShowNotification(NotificationResponse notificationResponse, List<NotificationVo> notifications, boolean isFirstPage, boolean isCache) {
        if (getHostView() == null) return;

        if (isFirstPage) {
            getHostView().showNotifications(notificationResponse, notifications);
        } else
            getHostView().showNotificationsPage(notificationResponse, notifications, isCache);
    }

    private void onLoadFailed() {
        if (getHostView() != null) {
            getHostView().showEmpty();
        }
    }

    /**
     * Rebuilds the first page from the database. The stored response supplies the page data, or
     * null when no row exists. The notification rows are sorted in place by NotificationVo's
     * natural ordering and shown with isCache false.
     */
    private void loadCachedNotifications() {
        NotificationResponse notificationResponse = readCachedResponse();
        List<NotificationVo> savedNotifications = DbUtils.loadAll2(NotificationVo.class);
        Collections.sort(savedNotifications);
        onShowNotification(notificationResponse, savedNotifications, true, false);
    }

    /**
     * Returns null when no row is stored under key 2024L. Otherwise it parses the stored JSON back
     * into a NotificationResponse with Gson.
     */
    private NotificationResponse readCachedResponse() {
        DbResponse dbResponse = DbUtils.loadById2(DbResponse.class, 2024L);
        return dbResponse == null ? null : new Gson().fromJson(dbResponse.getResponse(), NotificationResponse.class);
    }

    /**
     * Replaces both caches. The response row is deleted and then reinserted under the same key.
     * All notification rows are cleared before the new results are saved. The save is
     * asynchronous, and broadcastNotificationsDone is handed to it as its callback rather than
     * called here.
     */
    private void cacheResponse(NotificationResponse notificationResponse) {
        String jsonString = new Gson().toJson(notificationResponse);
        DbUtils.deleteByKey2(DbResponse.class, 2024L);
        DbUtils.insertOrReplaceEntity(new DbResponse(2024L, jsonString));
        List<NotificationVo> notifications = notificationResponse.getResults();
        DbUtils.deleteAllOf(NotificationVo.class);
        DbUtils.saveListAsync(notifications, this::broadcastNotificationsDone);
    }

    /**
     * Uses the application context, so sending the broadcast does not depend on the view or
     * presenter still being attached.
     */
    private void broadcastNotificationsDone() {
        LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(new Intent("done_notifications_api"));
    }

    /**
     * Passes offset and limit to the notifications endpoint. Only first-page requests toggle the
     * progress indicator, and each callback that can end such a request turns it off again.
     * Example: fetchNotifications(20, 20, false) shows no progress and, on success, passes the
     * sorted results to showNotificationsPage.
     */
    public void fetchNotifications(long offset, long limit, boolean isFirstPage) {
        if (isFirstPage)
            updateProgress(true);
        ApiManager.getInstance().getTertiaryApi().getNotifications(AppPref.getApiToken(), AppPref.getOrgId(), AppPref.getEmpId(), offset, limit).enqueue(new ApiCallback<NotificationResponse>() {
            @Override
            public void onFailureLogged(Integer responseCode, String description, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(responseCode, description, logFailureRequest);
                if (isFirstPage)
                    updateProgress(false);
                // Any failure shows the empty state, whether or not it was the first page.
                onLoadFailed();
            }

            @Override
            public void onErrorMessage(String errorMessage) {
                super.onErrorMessage(errorMessage);
                if (isFirstPage)
                    updateProgress(false);
                onLoadFailed();
            }

            @Override
            public void onDataMessage(NotificationResponse response, String anyMessage) {
                super.onDataMessage(response, anyMessage);
                if (isFirstPage)
                    updateProgress(false);
                // A null body is treated like a failure and shows the empty state.
                if (response != null) {
                    List<NotificationVo> notifications = response.getResults();
                    if (isFirstPage) {
                        // First-page results reach the database through cacheResponse and are not
                        // passed to onShowNotification here.
                        cacheResponse(response);
                    } else {
                        Collections.sort(notifications);
                        // Both boolean arguments are false on this branch, so the page is shown
                        // through showNotificationsPage with isCache false.
                        onShowNotification(response, notifications, isFirstPage, isFirstPage);
                    }
                    // Runs for every non-null response on any page. The unread count is stored and
                    // then announced with a "notification_read" local broadcast.
                    AppPref.commitNotificationUnreadCount(response.getUnread());
                    LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(new Intent("notification_read"));
                } else {
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Marks every notification read on the server. Without a network, the no-connection message is
     * forwarded and neither the request nor the progress indicator starts. On success, the server
     * message is both forwarded and shown by the view. The force-upgrade and error overrides only
     * hide the progress indicator and leave any further handling to the ApiCallback superclass.
     */
    public void markAllAsRead() {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            forwardMessage(SequoiaApplication.getAppContext().getString(R.string.MSG_NO_CONNECTION), null);
            return;
        }

        updateProgress(true);

        ApiManager.getInstance().getTertiaryApi().markAllNotificationsRead(AppPref.getApiToken(), AppPref.getOrgId(), AppPref.getEmpId())
                .enqueue(new ApiCallback<Void>(this, 0) {
                    @Override
                    public void onFailureLogged(Integer responseCode, String description, LogFailureRequest logFailureRequest) {
                        super.onFailureLogged(responseCode, description, logFailureRequest);
                        updateProgress(false);
                        forwardMessage(description, logFailureRequest);
                    }

                    @Override
                    public void onForceUpgrade(ForceUpgradeResponse forceUpgradeResponse) {
                        super.onForceUpgrade(forceUpgradeResponse);
                        updateProgress(false);
                    }

                    @Override
                    public void onErrorMessage(String errorMessage) {
                        super.onErrorMessage(errorMessage);
                        updateProgress(false);
                    }

                    @Override
                    public void onDataMessage(Void aVoid, String anyMessage) {
                        super.onDataMessage(aVoid, anyMessage);
                        updateProgress(false);
                        forwardMessage(anyMessage, null);
                        if (getHostView() != null) {
                            getHostView().showNotificationMessage(anyMessage);
                        }
                    }
                });
    }

    /**
     * Sends statusCode for one notification. On success it passes the server message, together
     * with the same notification object, to showNotificationUpdate. The network check, progress
     * handling and failure paths match markAllAsRead.
     */
    public void updateNotificationStatus(NotificationVo notification, String statusCode) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            forwardMessage(SequoiaApplication.getAppContext().getString(R.string.MSG_NO_CONNECTION), null);
            return;
        }
        updateProgress(true);
        ApiManager.getInstance().getTertiaryApi().updateNotification(AppPref.getApiToken(), AppPref.getOrgId(), AppPref.getEmpId(), notification.getId(), statusCode)
                .enqueue(new ApiCallback<Void>(this, 0) {
                    @Override
                    public void onFailureLogged(Integer responseCode, String description, LogFailureRequest logFailureRequest) {
                        super.onFailureLogged(responseCode, description, logFailureRequest);
                        updateProgress(false);
                        forwardMessage(description, logFailureRequest);
                    }

                    @Override
                    public void onForceUpgrade(ForceUpgradeResponse forceUpgradeResponse) {
                        super.onForceUpgrade(forceUpgradeResponse);
                        updateProgress(false);
                    }

                    @Override
                    public void onErrorMessage(String errorMessage) {
                        super.onErrorMessage(errorMessage);
                        updateProgress(false);
                    }

                    @Override
                    public void onDataMessage(Void aVoid, String anyMessage) {
                        super.onDataMessage(aVoid, anyMessage);
                        updateProgress(false);
                        forwardMessage(anyMessage, null);
                        if (getHostView() != null) {
                            getHostView().showNotificationUpdate(anyMessage, notification);
                        }
                    }
                });
    }


    /**
     * Works like updateNotificationStatus, but has no network check and shows no progress
     * indicator before the request. statusCode must be non-null, because success compares it with
     * equals. "READ" with shouldOpenDetails true opens the detail view. "READ" with false calls
     * showNotificationRead. Any other status calls showNotificationDeleted, whatever
     * shouldOpenDetails is.
     */
    public void applyNotificationReadState(NotificationVo notification, String statusCode, boolean shouldOpenDetails) {
        ApiManager.getInstance().getTertiaryApi().updateNotification(AppPref.getApiToken(), AppPref.getOrgId(), AppPref.getEmpId(), notification.getId(), statusCode)
                .enqueue(new ApiCallback<Void>(this, 0) {
                    @Override
                    public void onFailureLogged(Integer responseCode, String description, LogFailureRequest logFailureRequest) {
                        super.onFailureLogged(responseCode, description, logFailureRequest);
                        updateProgress(false);
                        forwardMessage(description, logFailureRequest);
                    }

                    @Override
                    public void onDataMessage(Void aVoid, String anyMessage) {
                        super.onDataMessage(aVoid, anyMessage);
                        if (getHostView() != null) {
                            if (statusCode.equals("READ")) {
                                if (shouldOpenDetails) {
                                    getHostView().showNotificationDetail(notification);
                                } else {
                                    getHostView().showNotificationRead(notification);
                                }
                            } else {
                                getHostView().showNotificationDeleted(notification);
                            }
                        }
                    }
                });
    }

    public boolean getHasCachedResponse() {
        return hasCachedResponse;
    }

    /**
     * Runs the same cached-display path that loadCachedNotifications implements, always as the
     * first page.
     */
    public void displayCachedNotifications() {
        loadCachedNotifications();
    }

    /**
     * Recomputes hasCachedResponse. It is true only when the row under key 2024L exists and its
     * stored JSON is non-null.
     */
    public void refreshCachedFlag() {
        DbResponse dbResponse = DbUtils.loadById2(DbResponse.class, 2024L);
        hasCachedResponse = dbResponse != null && dbResponse.getResponse() != null;
    }
}
