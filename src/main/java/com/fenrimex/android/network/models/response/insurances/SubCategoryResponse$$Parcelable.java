/*
 * Wraps a SubCategoryResponse as an Android Parcelable. The static write puts out the object's id
 * and then, in a fixed order, its FrontView, summary text, summary flag, order weight,
 * sub-category id and front-view KeyValue list. read consumes the same values in the same order
 * through the matching setters. One IdentityCollection, created by writeToParcel or the CREATOR,
 * is passed through the FrontView and KeyValue writers and readers, so shared objects are written
 * once and restored as the same instance.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;

public class SubCategoryResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.insurances.SubCategoryResponse>
{

    private com.fenrimex.android.network.models.response.insurances.SubCategoryResponse subCategoryResponse;

    public SubCategoryResponse$$Parcelable(com.fenrimex.android.network.models.response.insurances.SubCategoryResponse subCategoryResponse) {
        this.subCategoryResponse = subCategoryResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets its own IdentityCollection, so ids never carry over between
        // parcels.
        com.fenrimex.android.network.models.response.insurances.SubCategoryResponse$$Parcelable.write(subCategoryResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.insurances.SubCategoryResponse subCategoryResponse, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 means the object is new to this parcel; any other value means it was written
        // before and only its id is repeated.
        int identity = identityMap.getKey(subCategoryResponse);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // Registered before the nested FrontView and KeyValue writes, so any reference back to
            // this object is written as its id.
            identity = identityMap.put(subCategoryResponse);
            parcel .writeInt(identity);
            // The FrontView goes through its own wrapper with the shared collection, so it carries
            // its own id inside this parcel.
            FrontView$$Parcelable.write(subCategoryResponse.getFrontView(), parcel, flags, identityMap);
            parcel .writeString(subCategoryResponse.getBasicPlanSummary());
            // The boolean travels as an int, 1 for true and 0 for false.
            parcel .writeInt(subCategoryResponse.isBasicPlanSummaryPresent()?1:0);
            parcel .writeInt(subCategoryResponse.getOrderWeight());
            parcel .writeInt(subCategoryResponse.getSubCategoryId());
            // -1 marks a null list and 0 an empty one, so read can restore the two differently.
            if (subCategoryResponse.getFrontViewDetails() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(subCategoryResponse.getFrontViewDetails().size());
                for (com.fenrimex.android.network.models.response.insurances.KeyValue keyValue : subCategoryResponse.getFrontViewDetails()) {
                    com.fenrimex.android.network.models.response.insurances.KeyValue$$Parcelable.write(keyValue, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.fenrimex.android.network.models.response.insurances.SubCategoryResponse getParcel() {
        return subCategoryResponse;
    }

    public static final Creator<com.fenrimex.android.network.models.response.insurances.SubCategoryResponse$$Parcelable> CREATOR = new Creator<com.fenrimex.android.network.models.response.insurances.SubCategoryResponse$$Parcelable>() {


        @Override
        public com.fenrimex.android.network.models.response.insurances.SubCategoryResponse$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Android calls this to rebuild the wrapper; a fresh IdentityCollection matches the
            // one writeToParcel started with.
            return new com.fenrimex.android.network.models.response.insurances.SubCategoryResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.fenrimex.android.network.models.response.insurances.SubCategoryResponse$$Parcelable[] newArray(int size) {
            return new com.fenrimex.android.network.models.response.insurances.SubCategoryResponse$$Parcelable[size];
        }
    }
    ;

    public static com.fenrimex.android.network.models.response.insurances.SubCategoryResponse read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved id means that object is still being built further up this same read, so
            // the reference cannot be resolved.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.fenrimex.android.network.models.response.insurances.SubCategoryResponse) identityMap .get(identity));
        }
        // the instance is registered under a reserved id while its fields are read
        int reservedId = identityMap .reserve();
        com.fenrimex.android.network.models.response.insurances.SubCategoryResponse result;
        com.fenrimex.android.network.models.response.insurances.SubCategoryResponse subCategoryResponse = result = new com.fenrimex.android.network.models.response.insurances.SubCategoryResponse();
        identityMap .put(reservedId, subCategoryResponse);
        // Fields come back in the exact order write emitted them. Swapping two reads would shift
        // every later value; for example, orderWeight would land in subCategoryId.
        subCategoryResponse.setFrontView(FrontView$$Parcelable.read(parcel, identityMap));
        subCategoryResponse.setBasicPlanSummary(parcel .readString());
        // Any value other than 1 restores false.
        subCategoryResponse.setBasicPlanSummaryPresent(parcel .readInt() == 1);
        subCategoryResponse.setOrderWeight(parcel .readInt());
        subCategoryResponse.setSubCategoryId(parcel .readInt());
        int frontViewDetailsCount = parcel .readInt();
        // A count of 2 reads two KeyValue records; -1 leaves frontViewDetails null.
        ArrayList<com.fenrimex.android.network.models.response.insurances.KeyValue> frontViewDetails = frontViewDetailsCount < 0 ? null : new ArrayList<com.fenrimex.android.network.models.response.insurances.KeyValue>(frontViewDetailsCount);
        for (int index = 0; index < frontViewDetailsCount; index++) {
            frontViewDetails .add(com.fenrimex.android.network.models.response.insurances.KeyValue$$Parcelable.read(parcel, identityMap));
        }
        subCategoryResponse.setFrontViewDetails(frontViewDetails);
        // The finished object is stored under the id from the parcel so later repeats of that id
        // return it.
        identityMap .put(identity, result);
        return result;
    }

}
