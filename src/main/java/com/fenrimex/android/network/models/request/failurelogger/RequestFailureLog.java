/*
 * Collects details of an outgoing HTTP request as plain strings: URL, method, headers, body, a
 * date, the OS version and the device manufacturer. toString renders them as a brace-wrapped list
 * of key='value' pairs. Values are inserted as they are, so a null field prints as null and quotes
 * inside a value are not escaped. Every field is mutable through its setter and starts out null.
 */
package com.fenrimex.android.network.models.request.failurelogger;

public class RequestFailureLog {
    private String url;
    private String requestMethod;
    private String headers;
    private String requestBody;
    /**
     * Holds a date that is already formatted as text; toString labels it timestamp rather than
     * date.
     */
    private String date;
    private String osVersion;
    private String deviceManufacturer;

    public String getDate() {
        return date;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getHeaders() {
        return headers;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getUrl() {
        return url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation. For example, with url "/a", method "GET" and
        // nothing else set, the result begins {url='/a', requestMethod='GET', headers='null'.
        return "{" +
                "url='" + url + '\'' +
                ", requestMethod='" + requestMethod + '\'' +
                ", headers='" + headers + '\'' +
                ", requestBody='" + requestBody + '\'' +
                ", timestamp='" + date + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                '}';
    }
}
