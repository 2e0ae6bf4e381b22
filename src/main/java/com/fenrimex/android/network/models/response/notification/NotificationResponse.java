/*
 * Holds one page of notifications: the unread count, the list of NotificationVo results and the
 * paging model. It is marked for Parceler, and its wrapper rebuilds it through the three-argument
 * constructor and reads it back through the getters.
 */
package com.fenrimex.android.network.models.response.notification;

import com.fenrimex.android.db.greendao.models.NotificationVo;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NotificationResponse {

    private NotificationCountPageModel page;
    private List<NotificationVo> results;
    private int unread;

    /**
     * The parcel reader calls this with values in the order unread, results, page; results and
     * page may be null.
     */
    public NotificationResponse(final int unread, final List<NotificationVo> results,
            final NotificationCountPageModel page) {
        this.unread = unread;
        this.page = page;
        this.results = results;
    }

    public NotificationCountPageModel getPage() {
        return page;
    }

    public List<NotificationVo> getResults() {
        return results;
    }

    public int getUnread() {
        return unread;
    }

    public void setPage(final NotificationCountPageModel page) {
        this.page = page;
    }

    public void setResults(final List<NotificationVo> results) {
        this.results = results;
    }

    public void setUnread(final int unread) {
        this.unread = unread;
    }

}
