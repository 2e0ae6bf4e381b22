/*
 * Builds an acknowledgement request from notification id strings and exposes them as a list.
 */
package com.fenrimex.android.network.models.request.pushnotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationsAckRequest {

    private List<String> notification_ids = new ArrayList<>();


    /**
     * Calling with no arguments yields a fixed-size empty list from Arrays.asList. Only an
     * explicit null array keeps the growable empty ArrayList.
     */
    public NotificationsAckRequest(String... ids) {
        if(ids != null) {
            notification_ids = Arrays.asList(ids);
        }
    }

    public List<String> getIds() {
        return notification_ids;
    }

    void setIds(List<String> notification_ids) {
        this.notification_ids = notification_ids;
    }
}
