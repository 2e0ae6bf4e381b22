/*
 * Moves a PCPDetail into and out of an Android Parcel as five strings, with Parceler's
 * IdentityCollection assigning each instance an int key. The static write and read do the work,
 * and writeToParcel and CREATOR each wrap them with a new collection. Other wrappers can pass in a
 * shared collection instead. A repeated instance is written as just its key, and read returns the
 * object already built for that key.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PCPDetail$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.PCPDetail>
{

    private com.fenrimex.android.network.models.response.idcards.PCPDetail pcpDetail;

    @SuppressWarnings("all")
    public final static android.os.Parcelable.Creator<com.fenrimex.android.network.models.response.idcards.PCPDetail$$Parcelable > CREATOR
        = new Creator<com.fenrimex.android.network.models.response.idcards.PCPDetail$$Parcelable> () {
        @SuppressWarnings("unchecked")
        @Override
        public com.fenrimex.android.network.models.response.idcards.PCPDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new com.fenrimex.android.network.models.response.idcards.PCPDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.fenrimex.android.network.models.response.idcards.PCPDetail$$Parcelable[] newArray(int size) {
            return new com.fenrimex.android.network.models.response.idcards.PCPDetail$$Parcelable[size];
        }
    }
    ;

    public PCPDetail$$Parcelable(com.fenrimex.android.network.models.response.idcards.PCPDetail detail) {
        pcpDetail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per top-level write, so keys start over for each parcel.
        write(pcpDetail, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.idcards.PCPDetail detail, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the instance is unseen; a seen instance is written as its key alone, with no
        // fields following.
        int identity = identityMap.getKey(detail);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(identityMap.put(detail));
        // This field order must match the setter order in read exactly, since Parcel strings carry
        // no names: name, id, phone, info text, group.
        parcel .writeString(detail .getPcpName());
        parcel .writeString(detail .getPcpId());
        parcel .writeString(detail .getPcpPhone());
        parcel .writeString(detail .getPcpInfoText());
        parcel .writeString(detail .getPcpGroup());
    }

    public static com.fenrimex.android.network.models.response.idcards.PCPDetail read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // Hitting a key still marked reserved means the read has looped back to an
                // instance it cannot yet supply, so deserialization is aborted.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.fenrimex.android.network.models.response.idcards.PCPDetail) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        com.fenrimex.android.network.models.response.idcards.PCPDetail detail = new com.fenrimex.android.network.models.response.idcards.PCPDetail();
        // The empty instance is registered before its strings are read, then stored again under
        // the parcel's key once it is filled.
        identityMap.put(reservation, detail);
        detail .setPcpName(parcel.readString());
        detail .setPcpId(parcel.readString());
        detail .setPcpPhone(parcel.readString());
        detail .setPcpInfoText(parcel.readString());
        detail .setPcpGroup(parcel.readString());
        identityMap.put(identity, detail);
        return detail;
    }

    @Override
    public PCPDetail getParcel() {
        return pcpDetail;
    }

}
