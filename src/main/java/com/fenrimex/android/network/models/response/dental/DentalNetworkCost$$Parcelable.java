/*
 * Parcels a DentalNetworkCost as its identity key followed by its individual and family
 * DentalNetworkCostType, each written and read through DentalNetworkCostType's wrapper with the
 * same identity table. The two-argument constructor needs both parts, so read fetches them first
 * and only then creates and registers the cost. A DentalNetworkCost shared by several fields of an
 * enclosing object is written in full once and afterwards as its key alone.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class DentalNetworkCost$$Parcelable implements Parcelable, ParcelWrapper<DentalNetworkCost> {

    private DentalNetworkCost dentalNetworkCost;

    public DentalNetworkCost$$Parcelable(DentalNetworkCost dentalNetworkCost) {
        this.dentalNetworkCost = dentalNetworkCost;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dentalNetworkCost, parcel, flags, new IdentityCollection());
    }

    public static void write(DentalNetworkCost cost, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(cost);
        // The cost was seen before with this identity table, so only its key is emitted and the
        // reader returns the same instance.
        if (identity != -1) {
            {
                parcel.writeInt(identity);
                return;
            }
        }
        parcel.writeInt(identityMap.put(cost));
        // individual comes before family, matching both the read order and the constructor's
        // argument order.
        DentalNetworkCostType$$Parcelable.write(cost.getIndividual(), parcel, flags, identityMap);
        DentalNetworkCostType$$Parcelable.write(cost.getFamily(), parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DentalNetworkCost getParcel() {
        return dentalNetworkCost;
    }

    public static final Parcelable.Creator<DentalNetworkCost$$Parcelable> CREATOR = new Creator<DentalNetworkCost$$Parcelable>() {

        @Override
        public DentalNetworkCost$$Parcelable createFromParcel(Parcel parcel) {
            return new DentalNetworkCost$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DentalNetworkCost$$Parcelable[] newArray(int size) {
            return new DentalNetworkCost$$Parcelable[size];
        }
    };

    public static DentalNetworkCost read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                }
            }
            return ((DentalNetworkCost) identityMap.get(identity));
        }
        // The reserved slot stays empty while both nested reads run. A nested back-reference to
        // this cost would hit isReserved and throw.
        int reservedKey = identityMap.reserve();
        DentalNetworkCostType individual;
        individual = DentalNetworkCostType$$Parcelable.read(parcel, identityMap);
        DentalNetworkCostType family;
        family = DentalNetworkCostType$$Parcelable.read(parcel, identityMap);
        // The cost is created only once both parts are known, because the constructor requires
        // them.
        DentalNetworkCost cost = new DentalNetworkCost(individual, family);
        identityMap.put(reservedKey, cost);
        // The parcel's own key is what later back-references in the stream use.
        identityMap.put(identity, cost);
        return cost;
    }
}
