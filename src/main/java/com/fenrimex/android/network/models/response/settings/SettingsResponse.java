/*
 * Carries app settings, namely three text values, a push-notification flag and an email flag, and
 * can write itself back out as JSON through Gson.
 */
package com.fenrimex.android.network.models.response.settings;

import com.google.gson.Gson;

public class SettingsResponse {

    private String aboutSequoia;
    private String appPrivacyPolicy;
    private String appTermsOfService;
    private boolean pushNotificationStatus;
    /**
     * Unlike the primitive flag above, this Boolean wrapper can be null, and unboxing the value
     * from isSendEmailStatus then throws a NullPointerException.
     */
    private Boolean sendEmailStatus;

    public String getAboutSequoia() {
        return aboutSequoia;
    }

    public String getAppPrivacyPolicy() {
        return appPrivacyPolicy;
    }

    public String getAppTermsOfService() {
        return appTermsOfService;
    }

    public boolean isPushNotificationStatus() {
        return pushNotificationStatus;
    }

    public Boolean isSendEmailStatus() {
        return sendEmailStatus;
    }

    public void setPushNotificationStatus(boolean b) {
        pushNotificationStatus = b;
    }

    /**
     * Builds a new Gson on each call, and by Gson's default a null sendEmailStatus or a null
     * string is left out of the output.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
