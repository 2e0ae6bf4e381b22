/*
 * Writes a MedicalNetworkCostBody's four strings to an Android Parcel and reads them back. This
 * runs either on its own through writeToParcel and CREATOR, or nested inside a MedicalNetworkCost,
 * where the caller's IdentityCollection is passed in. Each record starts with an identity int, and
 * a body already written under the same collection is emitted as that index alone. The strings
 * travel in a fixed order (deductible, oopMax, spentDeductible, spentOopMax), and read must mirror
 * it, since a Parcel carries no field names.
 */
package com.fenrimex.android.network.models.response.medical;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MedicalNetworkCostBody$$Parcelable implements Parcelable, ParcelWrapper<MedicalNetworkCostBody> {
    public static final Parcelable.Creator<MedicalNetworkCostBody$$Parcelable> CREATOR = new Parcelable.Creator<MedicalNetworkCostBody$$Parcelable>() {
        @Override
        public MedicalNetworkCostBody$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection is made for each top-level read, so identities only resolve within this
            // one parcel.
            return new MedicalNetworkCostBody$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MedicalNetworkCostBody$$Parcelable[] newArray(int size) {
            return new MedicalNetworkCostBody$$Parcelable[size];
        }
    };
    private MedicalNetworkCostBody medicalNetworkCostBody;

    public MedicalNetworkCostBody$$Parcelable(MedicalNetworkCostBody medicalNetworkCostBody) {
        this.medicalNetworkCostBody = medicalNetworkCostBody;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(medicalNetworkCostBody, parcel, flags, new IdentityCollection());
    }

    /**
     * Null strings pass through writeString and come back as null, so no field needs a value.
     * Adding a field means adding it at the same place here and in read.
     */
    public static void write(MedicalNetworkCostBody medicalNetworkCostBody, Parcel parcel, int flags, IdentityCollection identityMap) {
        int index = identityMap.getKey(medicalNetworkCostBody);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identityMap.put(medicalNetworkCostBody));
            parcel.writeString(medicalNetworkCostBody.getDeductible());
            parcel.writeString(medicalNetworkCostBody.getOopMax());
            parcel.writeString(medicalNetworkCostBody.getSpentDeductible());
            parcel.writeString(medicalNetworkCostBody.getSpentOopMax());
        }
    }

    @Override
    public MedicalNetworkCostBody getParcel() {
        return medicalNetworkCostBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are read into locals before construction, since the instance is built once through
     * its four-argument constructor rather than filled by setters.
     */
    public static MedicalNetworkCostBody read(Parcel parcel, IdentityCollection identityMap) {
        String deductible;
        String oopMax;
        String spentDeductible;
        String spentOopMax;
        int identity = parcel.readInt();
        // An identity seen before is reused, unless its instance is still being built
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MedicalNetworkCostBody) identityMap.get(identity);
            }
        } else {
            // The reserved slot marks this identity as in progress until both puts below store the
            // finished instance; after that, a repeated identity returns it from the map.
            int reservedIdentity = identityMap.reserve();
            deductible = parcel.readString();
            oopMax = parcel.readString();
            spentDeductible = parcel.readString();
            spentOopMax = parcel.readString();
            MedicalNetworkCostBody medicalNetworkCostBody = new MedicalNetworkCostBody(deductible, oopMax, spentDeductible, spentOopMax);
            identityMap.put(reservedIdentity, medicalNetworkCostBody);
            identityMap.put(identity, medicalNetworkCostBody);
            return medicalNetworkCostBody;
        }
    }
}
