/*
 * Holds a device token, a numeric device type id and an update-status flag in a mutable request
 * model. Each setter stores its argument and each getter returns it unchanged, with no validation.
 */
package com.fenrimex.android.network.models.request.pushnotification;

public class NotificationStatusRequest {
    private String device_token;
    private int device_type_id;
    private boolean update_status;

    public String getDeviceToken() {
        return device_token;
    }

    public int getDeviceTypeId() {
        return device_type_id;
    }

    public boolean isUpdateStatus() {
        return update_status;
    }

    public void setDeviceToken(String device_token) {
        this.device_token = device_token;
    }

    public void setDeviceTypeId(int device_type_id) {
        this.device_type_id = device_type_id;
    }

    public void setUpdateStatus(boolean update_status) {
        this.update_status = update_status;
    }
}
