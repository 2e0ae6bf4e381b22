package com.fenrimex.android.network.models.request.signup;

/**
 * Employee sign-up body: first and last name, date of birth and the password with its
 * confirmation.
 */
public class BasicSignUpDobRequest {
    private String fName;
    private String lName;
    private String dob;
    private String password;
    private String confirmPassword;

    public String getfName() {
        return fName;
    }

    /** Same as getfName, for Kotlin's fName property. */
    public String getFName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlName() {
        return lName;
    }

    /** Same as getlName, for Kotlin's lName property. */
    public String getLName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
