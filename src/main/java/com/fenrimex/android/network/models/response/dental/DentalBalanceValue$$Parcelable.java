/*
 * Parcels a DentalBalanceValue's three nullable Double fields, inNet, outOfNet and value, in that
 * order after its identity key. Read builds the object with the two-argument constructor from
 * inNet and outOfNet, registers it, and then sets value through the setter. For example, inNet
 * 50.0 with the other two null writes the key, 1, 50.0, -1, -1, and reading that back yields inNet
 * 50.0 with outOfNet and value null.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class DentalBalanceValue$$Parcelable implements Parcelable, ParcelWrapper<DentalBalanceValue> {

    private DentalBalanceValue dentalBalanceValue;

    public DentalBalanceValue$$Parcelable(DentalBalanceValue dentalBalanceValue) {
        this.dentalBalanceValue = dentalBalanceValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dentalBalanceValue, parcel, flags, new IdentityCollection());
    }

    public static void write(DentalBalanceValue value, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(value);
        // -1 from getKey means this value has not been written yet.
        if (identity != -1) {
            {
                parcel.writeInt(identity);
                return;
            }
        }
        parcel.writeInt(identityMap.put(value));
        // Each nullable Double is prefixed with -1 when absent or 1 when present.
        if (value.getInNet() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // Unboxing to double happens only after the null check, so it cannot throw here.
            parcel.writeDouble(value.getInNet());
        }
        if (value.getOutOfNet() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(value.getOutOfNet());
        }
        if (value.getValue() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(value.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DentalBalanceValue getParcel() {
        return dentalBalanceValue;
    }

    public static final Parcelable.Creator<DentalBalanceValue$$Parcelable> CREATOR = new Creator<DentalBalanceValue$$Parcelable>() {

        @Override
        public DentalBalanceValue$$Parcelable createFromParcel(Parcel parcel) {
            return new DentalBalanceValue$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DentalBalanceValue$$Parcelable[] newArray(int size) {
            return new DentalBalanceValue$$Parcelable[size];
        }
    };

    public static DentalBalanceValue read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                }
            }
            return ((DentalBalanceValue) identityMap.get(identity));
        }
        int reservedKey = identityMap.reserve();
        Double readInNet;
        Double inNet;
        // Any non-negative marker counts as present, and write only ever emits -1 or 1.
        if (parcel.readInt() < 0) {
            inNet = null;
        } else {
            readInNet = Double.valueOf(parcel.readDouble());
            inNet = readInNet;
        }
        Double readOutOfNet;
        Double outOfNet;
        if (parcel.readInt() < 0) {
            outOfNet = null;
        } else {
            readOutOfNet = Double.valueOf(parcel.readDouble());
            outOfNet = readOutOfNet;
        }
        // Only inNet and outOfNet go through the constructor. value is read afterwards and applied
        // with setValue.
        DentalBalanceValue balanceValue = new DentalBalanceValue(inNet, outOfNet);
        // Fills the reserved slot before value is read. value is a plain Double, so no nested
        // reference can come in between.
        identityMap.put(reservedKey, balanceValue);
        Double readValue;
        Double value;
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            readValue = Double.valueOf(parcel.readDouble());
            value = readValue;
        }
        balanceValue.setValue(value);
        // Registers the object under the parcel's key, so later references in the stream resolve
        // to it.
        identityMap.put(identity, balanceValue);
        return balanceValue;
    }
}
