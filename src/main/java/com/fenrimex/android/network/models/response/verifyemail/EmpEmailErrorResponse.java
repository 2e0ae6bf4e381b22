/*
 * Mutable holder for a nullable Boolean flag and four Strings, marked with @Parcel.
 * EmpEmailErrorResponse$$Parcelable builds it through the no-arg constructor and fills each field
 * with its setter.
 */
package com.fenrimex.android.network.models.response.verifyemail;

import org.parceler.Parcel;

@Parcel
public class EmpEmailErrorResponse {

    /**
     * Boxed so that null stays distinct from false; the wrapper writes a presence marker so that
     * null survives a round trip through the Parcel.
     */
    private Boolean isEmployee;

    private String oldEmail;

    private String newEmail;

    private String message;

    private String userName;

    public Boolean getIsEmployee() {
        return isEmployee;
    }

    public String getMessage() {
        return message;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public String getOldEmail() {
        return oldEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setIsEmployee(Boolean isEmployee) {
        this.isEmployee = isEmployee;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    public void setOldEmail(String oldEmail) {
        this.oldEmail = oldEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
