/*
 * Plain holder for an unread count and a new-notification flag, with no logic beyond getters and
 * setters; unset fields stay 0 and false.
 */
package com.fenrimex.android.network.models.response.notification;

public class RightwayNotificationUnreadResponse {

    private int unReadCount;
    private boolean newNotification;

    public int getUnReadCount() {
        return unReadCount;
    }

    public boolean isNewNotification() {
        return newNotification;
    }

    public void setNewNotification(final boolean newNotification) {
        this.newNotification = newNotification;
    }

    public void setUnReadCount(final int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
