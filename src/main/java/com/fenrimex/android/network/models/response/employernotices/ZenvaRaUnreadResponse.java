/*
 * Holds a single unread count, which stays 0 when never set.
 */
package com.fenrimex.android.network.models.response.employernotices;

public class ZenvaRaUnreadResponse {

    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

}
