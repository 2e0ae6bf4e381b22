/*
 * Converts a NetworkBalanceDetail to and from an Android Parcel, using Parceler's
 * IdentityCollection to give each instance an int key. CREATOR and writeToParcel each start a
 * fresh IdentityCollection and delegate to the static read and write. Other wrappers call read and
 * write directly with a shared collection when the object is nested. Both methods must handle
 * values in the same order: the key, a null flag and value for inNet, the type string, then a null
 * flag and value for outOfNet.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NetworkBalanceDetail$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail>
{

    /**
     * The wrapped instance, returned by getParcel and serialized by writeToParcel.
     */
    private com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail networkBalanceDetail;

    @SuppressWarnings("all")
    public final static android.os.Parcelable.Creator<com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail$$Parcelable > CREATOR
        = new Creator<com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail$$Parcelable> () {
        @SuppressWarnings("unchecked")
        @Override
        public com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per top-level read means keys only resolve within this one
            // parcel payload.
            return new com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail$$Parcelable[] newArray(int size) {
            return new com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail$$Parcelable[size];
        }
    }
    ;

    public NetworkBalanceDetail$$Parcelable(com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail detail) {
        networkBalanceDetail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(networkBalanceDetail, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail detail, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this instance has not yet been written with this collection;
        // otherwise only its key is written, so an object reached twice is stored once.
        int identity = identityMap.getKey(detail);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        // put registers the instance and returns the key written ahead of its fields, which read
        // uses to store or look it up.
        parcel .writeInt(identityMap.put(detail));
        // A null Double is written as -1 with no value and a present one as 1 then the double, so
        // inNet 2.5 puts 1 and then 2.5 in the parcel.
        if (detail .getInNet() == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeDouble(detail .getInNet());
        }
        parcel .writeString(detail .getType());
        if (detail .getOutOfNet() == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeDouble(detail .getOutOfNet());
        }
    }

    public static com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key still marked reserved means the read has looped back to an instance it cannot
            // yet supply, so deserialization stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail detail = new com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail();
        // The empty instance is registered under the reservation before any field is read.
        identityMap.put(reservation, detail);
        Double inNet = null;
        int inNetFlag = parcel.readInt();
        // Any flag of 0 or more means a double follows; write only ever emits -1 or 1.
        if (inNetFlag >= 0) {
            Double readInNet = parcel.readDouble();
            inNet = readInNet;
        }
        detail .setInNet(inNet);
        detail .setType(parcel.readString());
        Double outOfNet = null;
        int outOfNetFlag = parcel.readInt();
        if (outOfNetFlag >= 0) {
            Double readOutOfNet = parcel.readDouble();
            outOfNet = readOutOfNet;
        }
        detail .setOutOfNet(outOfNet);
        // Stored again under the key read from the parcel, so later references to that key return
        // this same object.
        identityMap.put(identity, detail);
        return detail;
    }

    @Override
    public NetworkBalanceDetail getParcel() {
        return networkBalanceDetail;
    }

}
