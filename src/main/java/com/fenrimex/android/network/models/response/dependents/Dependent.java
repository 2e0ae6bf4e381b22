/*
 * Holds one dependent's names, relationship, date of birth as a long, id, invite code and three
 * status flags, with a getter and setter for each field. The @Parcel annotation and
 * Dependent$$Parcelable let it travel in a Parcel, and Serializable lets it go through Java
 * serialization. Instances sort by first name alone.
 */
package com.fenrimex.android.network.models.response.dependents;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class Dependent implements Serializable, Comparable<Dependent> {
    private String dependentRelationship;
    private String dependentLastName;
    private String dependentFirstName;
    private long depedentDob;
    private String dependentId;
    private String inviteCode;
    private boolean isSignedUp;
    private boolean isLimitedAccess;
    private boolean invitationSent;

    public boolean isInvitationSent() {
        return invitationSent;
    }

    public void setInvitationSent(boolean invitationSent) {
        this.invitationSent = invitationSent;
    }
    public String getDependentRelationship() {
        return dependentRelationship;
    }

    public void setDependentRelationship(String dependentRelationship) {
        this.dependentRelationship = dependentRelationship;
    }

    public boolean isSignedUp() {
        return isSignedUp;
    }

    public void setSignedUp(boolean signedUp) {
        isSignedUp = signedUp;
    }

    public boolean isLimitedAccess() {
        return isLimitedAccess;
    }

    public void setLimitedAccess(boolean limitedAccess) {
        isLimitedAccess = limitedAccess;
    }

    public String getDependentLastName() {
        return dependentLastName;
    }

    public void setDependentLastName(String dependentLastName) {
        this.dependentLastName = dependentLastName;
    }

    public String getDependentFirstName() {
        return dependentFirstName;
    }

    public void setDependentFirstName(String dependentFirstName) {
        this.dependentFirstName = dependentFirstName;
    }

    public long getDepedentDob() {
        return depedentDob;
    }

    public void setDepedentDob(long depedentDob) {
        this.depedentDob = depedentDob;
    }

    public String getDependentId() {
        return dependentId;
    }

    public void setDependentId(String dependentId) {
        this.dependentId = dependentId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public int compareTo(Dependent o) {
        // Orders by case-sensitive String comparison of first names, so "Zoe" sorts before "adam".
        // A null first name on either side throws NullPointerException, and two dependents with
        // the same first name compare as 0.
        return dependentFirstName.compareTo(o.dependentFirstName);
    }

    @Override
    public boolean equals(Object obj) {
        // Keeps Object identity equality, so two dependents with identical fields are still
        // unequal, and compareTo can return 0 for objects that equals calls different.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash, which agrees with the identity equals above.
        return super.hashCode();
    }


}
