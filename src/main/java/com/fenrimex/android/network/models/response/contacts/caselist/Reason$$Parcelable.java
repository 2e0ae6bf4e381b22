/*
 * Carries a Reason across an Android Parcel as an identity id plus its single reason string. A
 * fresh IdentityCollection per writeToParcel or createFromParcel call lets one instance appear
 * several times in a parcel and be read back as one object.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Reason$$Parcelable implements Parcelable, ParcelWrapper<Reason> {
    private Reason reason$$0;

    public Reason$$Parcelable(Reason reason$$2) {
        reason$$0 = reason$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(reason$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * If the map already holds this Reason, only its id is written. Otherwise the new id from put
     * is followed by the reason text.
     */
    public static void write(Reason reason$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(reason$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(reason$$1));
            parcel$$0.writeString(reason$$1.getReason());
        }
    }

    public static Reason read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$1.readInt();
        // A known id returns the cached Reason unless its slot is still reserved, which means it
        // is mid-construction; that case throws.
        if (identityMap$$1.containsKey(id$$1)) {
            if (identityMap$$1.isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Reason) identityMap$$1.get(id$$1);
        }
        // The reserve-then-put order marks the new Reason as under construction until its text has
        // been read.
        int reservation$$0 = identityMap$$1.reserve();
        Reason reason$$1 = new Reason();
        identityMap$$1.put(reservation$$0, reason$$1);
        reason$$1.setReason(parcel$$1.readString());
        // After this put, a later occurrence of the same id in the stream resolves to this same
        // object.
        identityMap$$1.put(id$$1, reason$$1);
        return reason$$1;
    }

    @Override
    public Reason getParcel() {
        return reason$$0;
    }

    public static final Parcelable.Creator<Reason$$Parcelable> CREATOR = new Parcelable.Creator<Reason$$Parcelable>() {
        @Override
        public Reason$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Reason$$Parcelable(Reason$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Reason$$Parcelable[] newArray(int size) {
            return new Reason$$Parcelable[size];
        }
    };
}
