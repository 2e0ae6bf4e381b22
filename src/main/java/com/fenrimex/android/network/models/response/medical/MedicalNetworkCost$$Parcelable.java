/*
 * Flattens a MedicalNetworkCost and its two MedicalNetworkCostBody parts into an Android Parcel
 * and rebuilds them, as a Parcelable wrapper that the Parceler runtime can pass around.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to the static write
 * and read. Those pass it on to the body wrapper, so an object met twice is written once and read
 * back as the same instance. read must consume values in the exact order write produced them: the
 * identity, then individual, then family.
 */
package com.fenrimex.android.network.models.response.medical;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MedicalNetworkCost$$Parcelable implements Parcelable, ParcelWrapper<MedicalNetworkCost> {
    public static final Parcelable.Creator<MedicalNetworkCost$$Parcelable> CREATOR = new Parcelable.Creator<MedicalNetworkCost$$Parcelable>() {
        @Override
        public MedicalNetworkCost$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection is made for each top-level read, so identities only resolve within this
            // one parcel.
            return new MedicalNetworkCost$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MedicalNetworkCost$$Parcelable[] newArray(int size) {
            return new MedicalNetworkCost$$Parcelable[size];
        }
    };
    private MedicalNetworkCost medicalNetworkCost;

    public MedicalNetworkCost$$Parcelable(MedicalNetworkCost medicalNetworkCost) {
        this.medicalNetworkCost = medicalNetworkCost;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(medicalNetworkCost, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an identity int first. An object already in identityMap gets only its index, so if
     * both individual and family are the same body, say under index 1, the family write emits just
     * 1 and no fields.
     */
    public static void write(MedicalNetworkCost medicalNetworkCost, Parcel parcel, int flags, IdentityCollection identityMap) {
        int index = identityMap.getKey(medicalNetworkCost);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identityMap.put(medicalNetworkCost));
            MedicalNetworkCostBody$$Parcelable.write(medicalNetworkCost.getIndividual(), parcel, flags, identityMap);
            MedicalNetworkCostBody$$Parcelable.write(medicalNetworkCost.getFamily(), parcel, flags, identityMap);
        }
    }

    @Override
    public MedicalNetworkCost getParcel() {
        return medicalNetworkCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static MedicalNetworkCost read(Parcel parcel, IdentityCollection identityMap) {
        MedicalNetworkCostBody individual;
        MedicalNetworkCostBody family;
        int identity = parcel.readInt();
        // An identity seen before is reused, unless its instance is still being built
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MedicalNetworkCost) identityMap.get(identity);
            }
        } else {
            // The slot stays reserved while individual and family are read, and the instance is
            // made only after both, so a nested reference back to this identity hits the reserved
            // check and throws.
            int reservedIdentity = identityMap.reserve();
            individual = MedicalNetworkCostBody$$Parcelable.read(parcel, identityMap);
            family = MedicalNetworkCostBody$$Parcelable.read(parcel, identityMap);
            MedicalNetworkCost medicalNetworkCost = new MedicalNetworkCost(individual, family);
            identityMap.put(reservedIdentity, medicalNetworkCost);
            identityMap.put(identity, medicalNetworkCost);
            return medicalNetworkCost;
        }
    }
}
