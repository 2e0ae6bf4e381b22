/*
 * Mutable holder for an API request, its response, a stack trace, a message and a nullable
 * employee flag. Its @Parcel annotation pairs it with LogFailureRequest$$Parcelable, which fills
 * it through the no-argument constructor and these setters.
 */
package com.fenrimex.android.network.models.request.failurelogger;

import org.parceler.Parcel;

@Parcel
public class LogFailureRequest {
    private String apiRequest;
    private String apiResponse;
    /**
     * Boxed so it can stay null; the parcel wrapper writes a separate presence marker for it.
     */
    private Boolean isEmployee;
    private String message;
    private String stackTrace;

    /**
     * Needed by the parcel wrapper, which creates an empty instance before it calls the setters.
     */
    public LogFailureRequest() {
    }

    public String getApiRequest() {
        return apiRequest;
    }

    public String getApiResponse() {
        return apiResponse;
    }

    public Boolean getIsEmployee() {
        return isEmployee;
    }

    public String getMessage() {
        return message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setApiRequest(String apiRequest) {
        this.apiRequest = apiRequest;
    }

    public void setApiResponse(String apiResponse) {
        this.apiResponse = apiResponse;
    }

    public void setIsEmployee(Boolean employee) {
        isEmployee = employee;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
