/*
 * Copies an OEPerksCategoryPlansResponse to and from a Parcel through its getters and its
 * three-argument constructor. write emits an identity number, the title, the perks list through
 * OEPerksDetailResponse$$Parcelable with the shared IdentityCollection, and then the optional
 * order weight. read takes these back in the same order into local variables and builds the model
 * at the end. Because the model is only constructed after its perks are read, its slot stays
 * reserved in the meantime.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OEPerksCategoryPlansResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.openenrollment.OEPerksCategoryPlansResponse>
{

    private com.fenrimex.android.network.models.response.openenrollment.OEPerksCategoryPlansResponse perksCategoryPlansResponse;
    public final static Parcelable.Creator<OEPerksCategoryPlansResponse$$Parcelable> CREATOR = new Parcelable.Creator<OEPerksCategoryPlansResponse$$Parcelable>() {


        public OEPerksCategoryPlansResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new OEPerksCategoryPlansResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public OEPerksCategoryPlansResponse$$Parcelable[] newArray(int size) {
            return new OEPerksCategoryPlansResponse$$Parcelable[size] ;
        }

    }
    ;

    public OEPerksCategoryPlansResponse$$Parcelable(com.fenrimex.android.network.models.response.openenrollment.OEPerksCategoryPlansResponse response) {
        perksCategoryPlansResponse = response;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses a new IdentityCollection for each top-level write, as CREATOR does for each read.
        write(perksCategoryPlansResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.openenrollment.OEPerksCategoryPlansResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the instance has not been written yet; any other number is written alone, and
        // read resolves it to the earlier instance.
        int identityMapHash = identityMap.getKey(response);
        if ((identityMapHash != -1)) {
            parcel .writeInt(identityMapHash);
        }  else {
            parcel .writeInt(identityMap.put(response));
            parcel .writeString(response .getTitle());
            // Null perks become -1 and come back as null; an empty list writes 0 and comes back
            // empty.
            if ((response .getPerks() == null)) {
                parcel .writeInt(-1);
            }  else {
                parcel .writeInt(response .getPerks().size());
                for (com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse perksDetailResponse : response .getPerks()) {
                    com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse$$Parcelable.write(perksDetailResponse, parcel, flags, identityMap);
                }
            }
            // The nullable Integer uses a presence marker: null writes -1, otherwise 1 is written
            // followed by the value, so a weight of 5 is written as 1 then 5.
            if ((response .getOrderWeight() == null)) {
                parcel .writeInt(-1);
            }  else {
                parcel .writeInt(1);
                parcel .writeInt(response .getOrderWeight());
            }
        }
    }

    public static com.fenrimex.android.network.models.response.openenrollment.OEPerksCategoryPlansResponse read(Parcel parcel, IdentityCollection identityMap) {
        com.fenrimex.android.network.models.response.openenrollment.OEPerksCategoryPlansResponse response;
        int identity = parcel .readInt();
        // A finished instance is returned at once; one that is still reserved, meaning under
        // construction, throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            } else {
                return (com.fenrimex.android.network.models.response.openenrollment.OEPerksCategoryPlansResponse) identityMap.get((identity));
            }
        }
        int reserved = identityMap.reserve();
        String title = parcel .readString();
        java.util.ArrayList<com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse> list = null;
        int count = parcel .readInt();
        // Stays null unless the presence marker read below is non-negative.
        java.lang.Integer orderWeight = null;
        if ((count < 0)) {
             list = null;
        }  else {
             list = new java.util.ArrayList<com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse>(count);
             for (int i = 0; (i < count); i++) {
                  com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse perksDetailResponse;
                 perksDetailResponse = com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse$$Parcelable.read(parcel, identityMap);
                 list .add(perksDetailResponse);
            }
        }
        // Reads the marker written above: 1 is followed by the value, and -1 has nothing after it.
        // Tracing a weight of 5: marker 1 passes the test, and the next int, 5, is boxed.
        if ((parcel .readInt() >= 0)) {
             orderWeight = Integer.valueOf(parcel .readInt());
        } else {
             orderWeight = null;
        }
        // The model is constructed only now, after every nested perk has been read.
        response = new com.fenrimex.android.network.models.response.openenrollment.OEPerksCategoryPlansResponse(title, list, orderWeight);
        // Fills the reserved slot, then registers the parcel's number for later back-references.
        identityMap.put(reserved, response);
        identityMap.put(identity, response);
        return response;
    }

    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OEPerksCategoryPlansResponse getParcel() {
        return perksCategoryPlansResponse;
    }

}
