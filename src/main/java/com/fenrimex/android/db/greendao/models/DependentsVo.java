/*
 * Holds one dependent's record: id, first, middle and last name, relationship, sign-up and
 * limited-access flags, an invite code and whether it was sent, dependentDob and an order weight.
 * All fields are nullable references with plain getters and setters and no validation. The @Parcel
 * annotation pairs it with DependentsVo$$Parcelable, which rebuilds instances through the
 * eleven-argument constructor, so that constructor's parameter order must match what read passes.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

@Parcel
public class DependentsVo implements DbMarker {

    private String dependentId;
    private String dependentFirstName;
    private String dependentMiddleName;
    private String dependentLastName;
    private String dependentRelationship;
    /**
     * Tri-state flags: null is kept apart from false, and the parcel wrapper writes a presence
     * flag to preserve that difference.
     */
    private Boolean isSignedUp;
    private Boolean isLimitedAccess;
    private String inviteCode;
    private Boolean invitationSent;
    /**
     * Stored as a raw Long; nothing in this class converts or interprets it, and null means unset.
     */
    private Long dependentDob;
    /**
     * Also a nullable Long; nothing in this class sorts by it or checks its range.
     */
    private Long orderWeight;

    /**
     * Leaves every field null.
     */
    public DependentsVo()
    { /*NO-OP*/ }

    public Long getDependentDob() {
        return dependentDob;
    }

    public String getDependentFirstName() {
        return dependentFirstName;
    }

    public String getDependentId() {
        return dependentId;
    }

    public String getDependentLastName() {
        return dependentLastName;
    }

    public String getDependentMiddleName() {
        return dependentMiddleName;
    }

    public String getDependentRelationship() {
        return dependentRelationship;
    }

    public Boolean getInvitationSent() {
        return invitationSent;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public Boolean getIsLimitedAccess() {
        return isLimitedAccess;
    }

    public Boolean getIsSignedUp() {
        return isSignedUp;
    }

    public Long getOrderWeight() {
        return orderWeight;
    }

    public void setDependentDob(Long dependentDob) {
        this.dependentDob = dependentDob;
    }

    public void setDependentFirstName(String dependentFirstName) {
        this.dependentFirstName = dependentFirstName;
    }

    public void setDependentId(String dependentId) {
        this.dependentId = dependentId;
    }

    public void setDependentLastName(String dependentLastName) {
        this.dependentLastName = dependentLastName;
    }

    public void setDependentMiddleName(String dependentMiddleName) {
        this.dependentMiddleName = dependentMiddleName;
    }

    public void setDependentRelationship(String dependentRelationship) {
        this.dependentRelationship = dependentRelationship;
    }

    public void setInvitationSent(Boolean invitationSent) {
        this.invitationSent = invitationSent;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsLimitedAccess(Boolean isLimitedAccess) {
        this.isLimitedAccess = isLimitedAccess;
    }

    public void setIsSignedUp(Boolean isSignedUp) {
        this.isSignedUp = isSignedUp;
    }

    public void setOrderWeight(Long orderWeight) {
        this.orderWeight = orderWeight;
    }

    /**
     * Sets only dependentId; the other ten fields stay null.
     */
    public DependentsVo(String dependentId) {
        this.dependentId = dependentId;
    }

    /**
     * Assigns all eleven fields by position, in the order DependentsVo$$Parcelable.read passes
     * them.
     */
    public DependentsVo(String dependentId, String dependentFirstName, String dependentMiddleName, String dependentLastName, String dependentRelationship, Boolean isSignedUp, Boolean isLimitedAccess, String inviteCode, Boolean invitationSent, Long dependentDob, Long orderWeight) {
        this.dependentId = dependentId;
        this.dependentFirstName = dependentFirstName;
        this.dependentMiddleName = dependentMiddleName;
        this.dependentLastName = dependentLastName;
        this.dependentRelationship = dependentRelationship;
        this.isSignedUp = isSignedUp;
        this.isLimitedAccess = isLimitedAccess;
        this.inviteCode = inviteCode;
        this.invitationSent = invitationSent;
        this.dependentDob = dependentDob;
        this.orderWeight = orderWeight;
    }
}
