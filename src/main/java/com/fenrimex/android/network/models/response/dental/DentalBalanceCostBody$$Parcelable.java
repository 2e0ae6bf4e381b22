/*
 * Parcels a DentalBalanceCostBody as its identity key, its int type, and two DentalBalanceValue
 * objects, max then spent, which go through DentalBalanceValue's wrapper with the shared identity
 * table. The class is built through its three-argument constructor, so read must obtain every
 * field before the object exists. The order written here must match both the order read and the
 * constructor's argument order.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class DentalBalanceCostBody$$Parcelable implements Parcelable, ParcelWrapper<DentalBalanceCostBody> {

    private DentalBalanceCostBody dentalBalanceCostBody;

    public DentalBalanceCostBody$$Parcelable(DentalBalanceCostBody dentalBalanceCostBody) {
        this.dentalBalanceCostBody = dentalBalanceCostBody;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dentalBalanceCostBody, parcel, flags, new IdentityCollection());
    }

    public static void write(DentalBalanceCostBody body, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(body);
        // Any value other than -1 means this body was already written in this parcel, so only its
        // key goes out.
        if (identity != -1) {
            {
                parcel.writeInt(identity);
                return;
            }
        }
        parcel.writeInt(identityMap.put(body));
        // type comes first, then max and spent, which is the sequence read consumes.
        parcel.writeInt(body.getType());
        DentalBalanceValue$$Parcelable.write(body.getMax(), parcel, flags, identityMap);
        DentalBalanceValue$$Parcelable.write(body.getSpent(), parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DentalBalanceCostBody getParcel() {
        return dentalBalanceCostBody;
    }

    public static final Parcelable.Creator<DentalBalanceCostBody$$Parcelable> CREATOR = new Creator<DentalBalanceCostBody$$Parcelable>() {

        @Override
        public DentalBalanceCostBody$$Parcelable createFromParcel(Parcel parcel) {
            return new DentalBalanceCostBody$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DentalBalanceCostBody$$Parcelable[] newArray(int size) {
            return new DentalBalanceCostBody$$Parcelable[size];
        }
    };

    public static DentalBalanceCostBody read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                }
            }
            return ((DentalBalanceCostBody) identityMap.get(identity));
        }
        // The key is reserved before the nested values are read, but nothing is stored there until
        // the constructor runs. A nested value pointing back to this body would find the slot
        // reserved and raise the loop exception above.
        int reservedKey = identityMap.reserve();
        int type = parcel.readInt();
        DentalBalanceValue max;
        max = DentalBalanceValue$$Parcelable.read(parcel, identityMap);
        DentalBalanceValue spent;
        spent = DentalBalanceValue$$Parcelable.read(parcel, identityMap);
        // All three values are known only at this point, so the object can be created only after
        // both nested reads finish.
        DentalBalanceCostBody body = new DentalBalanceCostBody(type, max, spent);
        identityMap.put(reservedKey, body);
        // The parcel's own key is what later back-references in the stream use.
        identityMap.put(identity, body);
        return body;
    }
}
