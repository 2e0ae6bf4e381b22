package com.fenrimex.android.network.models.response.medical;

import android.os.Parcel;
import android.os.Parcelable;

import hb.a_2;
import hb.f_2;
import hb.g_2;

/**
 * Wraps a MedicalNetworkCost for Android parcels. write and read must cover the same fields in the
 * same order: identity int, individual, then family.
 */
public class MedicalNetworkCost$$Parcelable implements Parcelable, f_2<MedicalNetworkCost> {
    public static final Parcelable.Creator<MedicalNetworkCost$$Parcelable> CREATOR = new Parcelable.Creator<MedicalNetworkCost$$Parcelable>() {
        @Override
        public MedicalNetworkCost$$Parcelable createFromParcel(Parcel parcel) {
            // A new a_2 is made for each top-level read, so identities only resolve within this
            // one parcel.
            return new MedicalNetworkCost$$Parcelable(read(parcel, new a_2()));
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
        write(medicalNetworkCost, parcel, flags, new a_2());
    }

    public static void write(MedicalNetworkCost medicalNetworkCost, Parcel parcel, int flags, a_2 identityMap) {
        int index = identityMap.c(medicalNetworkCost);
        // When c returns an index, only that int is written and both bodies are skipped. Read
        // handles this case by taking the early return.
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identityMap.e(medicalNetworkCost));
            // This order must match read: individual first, then family.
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
        // No file descriptors or other special objects are written, so the flags bitmask stays 0.
        return 0;
    }

    public static MedicalNetworkCost read(Parcel parcel, a_2 identityMap) {
        MedicalNetworkCostBody individual;
        MedicalNetworkCostBody family;
        int identity = parcel.readInt();
        // An identity seen before is reused, unless its instance is still being built
        if (identityMap.a(identity)) {
            if (identityMap.d(identity)) {
                throw new g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MedicalNetworkCost) identityMap.b(identity);
            }
        } else {
            // The instance is built through its constructor, so it can only be stored in the map
            // after both bodies are read. MedicalSubCategoryResponse's reader instead stores its
            // instance before reading anything nested.
            int reservedIdentity = identityMap.g();
            individual = MedicalNetworkCostBody$$Parcelable.read(parcel, identityMap);
            family = MedicalNetworkCostBody$$Parcelable.read(parcel, identityMap);
            MedicalNetworkCost medicalNetworkCost = new MedicalNetworkCost(individual, family);
            identityMap.f(reservedIdentity, medicalNetworkCost);
            identityMap.f(identity, medicalNetworkCost);
            return medicalNetworkCost;
        }
    }
}
