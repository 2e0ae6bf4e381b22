/*
 * Copies an OEMDVCategoryPlansResponse to and from a Parcel through its public getters and its
 * six-argument constructor. write emits an identity number and five strings, then the details
 * list, whose items go through OEGenericPayModelResponse$$Parcelable with the same
 * IdentityCollection. read takes the same values in the same order into local variables and only
 * then constructs the model. Because the plan does not exist until its details are read, an item
 * that referred back to it would hit the loop error.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OEMDVCategoryPlansResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.openenrollment.OEMDVCategoryPlansResponse>
{

    private com.fenrimex.android.network.models.response.openenrollment.OEMDVCategoryPlansResponse categoryPlansResponse;
    public final static Parcelable.Creator<OEMDVCategoryPlansResponse$$Parcelable> CREATOR = new Parcelable.Creator<OEMDVCategoryPlansResponse$$Parcelable>() {


        public OEMDVCategoryPlansResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new OEMDVCategoryPlansResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public OEMDVCategoryPlansResponse$$Parcelable[] newArray(int size) {
            return new OEMDVCategoryPlansResponse$$Parcelable[size] ;
        }

    }
    ;

    public OEMDVCategoryPlansResponse$$Parcelable(com.fenrimex.android.network.models.response.openenrollment.OEMDVCategoryPlansResponse response) {
        categoryPlansResponse = response;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new IdentityCollection for each top-level write, matching the new one CREATOR
        // supplies for reading.
        write(categoryPlansResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.openenrollment.OEMDVCategoryPlansResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the plan has not been written to this parcel yet; any other value is emitted
        // alone as a back-reference.
        int identityMapHash = identityMap.getKey(response);
        if ((identityMapHash != -1)) {
            parcel .writeInt(identityMapHash);
        }  else {
            // put numbers the plan and records it before its strings and details are written.
            parcel .writeInt(identityMap.put(response));
            parcel .writeString(response .getPlanName());
            parcel .writeString(response .getPlanSubType());
            parcel .writeString(response .getPlanLogoUrl());
            // The write order is name, subtype, logo URL, summary, pre-signed URL. read must keep
            // this order even though the constructor takes preSignedUrl before details.
            parcel .writeString(response .getPlanSummary());
            parcel .writeString(response .getPreSignedUrl());
            // Null details become -1 and are read back as null; an empty list writes 0 and is read
            // back as an empty list.
            if ((response .getDetails() == null)) {
                parcel .writeInt(-1);
            }  else {
                parcel .writeInt(response .getDetails().size());
                for (com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse genericPayModelResponse : response .getDetails()) {
                    com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse$$Parcelable.write(genericPayModelResponse, parcel, flags, identityMap);
                }
            }
        }
    }

    public static com.fenrimex.android.network.models.response.openenrollment.OEMDVCategoryPlansResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known number returns the finished plan without reading more bytes. A number that is
        // still only reserved means that plan is mid-build, and the read throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            } else {
                return (com.fenrimex.android.network.models.response.openenrollment.OEMDVCategoryPlansResponse) identityMap.get((identity));
            }
        }
        // Reserves a slot for this plan, and the slot stays only reserved while the details list
        // below is read.
        int reserved = identityMap.reserve();
        com.fenrimex.android.network.models.response.openenrollment.OEMDVCategoryPlansResponse response;
        String planName = parcel .readString();
        String planSubType = parcel .readString();
        String planLogoUrl = parcel .readString();
        String planSummary = parcel .readString();
        String preSignedUrl = parcel .readString();
        java.util.ArrayList<com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse> list = null;
        // The count follows the five strings. A count of 3 reads three pay models, and any of them
        // may be the number of one already built.
        int count = parcel .readInt();
        if ((count < 0)) {
             list = null;
        }  else {
             list = new java.util.ArrayList<com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse>(count);
             for (int i = 0; (i < count); i++) {
                  com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse genericPayModelResponse;
                 genericPayModelResponse = com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse$$Parcelable.read(parcel, identityMap);
                 list .add(genericPayModelResponse);
            }
        }
        // The constructor's argument order differs from the stream order: here preSignedUrl comes
        // before the list.
        response = new com.fenrimex.android.network.models.response.openenrollment.OEMDVCategoryPlansResponse(planName, planSubType, planLogoUrl, planSummary, preSignedUrl, list);
        // Fills the reserved slot and then the parcel's own number, so later references through
        // either one resolve to this plan.
        identityMap.put(reserved, response);
        identityMap.put(identity, response);
        return response;
    }

    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OEMDVCategoryPlansResponse getParcel() {
        return categoryPlansResponse;
    }

}
