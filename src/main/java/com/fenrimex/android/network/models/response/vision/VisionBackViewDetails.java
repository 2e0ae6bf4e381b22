/*
 * Extends BackViewDetails with a contact string, a plan code, and separate nested BackViewDetails
 * values for lenses, frames, contact lenses and materials copay. It has only plain accessors.
 * VisionBackViewDetails$$Parcelable serializes these fields together with the inherited ones.
 */
package com.fenrimex.android.network.models.response.vision;

import com.fenrimex.android.network.models.response.insurances.BackViewDetails;

import org.parceler.Parcel;

@Parcel
public class VisionBackViewDetails extends BackViewDetails {

    private String contact;
    /**
     * Each of these four fields holds a BackViewDetails, the same type this class extends;
     * VisionBackViewDetails$$Parcelable writes and reads them through BackViewDetails$$Parcelable
     * with the shared identity map.
     */
    private BackViewDetails contactLenses;
    private BackViewDetails frames;
    private BackViewDetails lenses;
    private BackViewDetails materialsCopay;
    private String planCode;

    public String getContact() {
        return contact;
    }

    public BackViewDetails getContactLenses() {
        return contactLenses;
    }

    public BackViewDetails getFrames() {
        return frames;
    }

    public BackViewDetails getLenses() {
        return lenses;
    }

    public BackViewDetails getMaterialsCopay() {
        return materialsCopay;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactLenses(BackViewDetails contactLenses) {
        this.contactLenses = contactLenses;
    }

    public void setFrames(BackViewDetails frames) {
        this.frames = frames;
    }

    public void setLenses(BackViewDetails lenses) {
        this.lenses = lenses;
    }

    public void setMaterialsCopay(BackViewDetails materialsCopay) {
        this.materialsCopay = materialsCopay;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }
}
