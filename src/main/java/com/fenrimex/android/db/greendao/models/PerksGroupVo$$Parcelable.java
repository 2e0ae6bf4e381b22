/*
 * Carries a PerksGroupVo across an Android Parcel using the same identity scheme as the other
 * wrappers. write emits an identity number and, on first sight, the title and an optional order
 * weight; read mirrors that sequence into the two-argument constructor. Only these two values
 * travel, not the perks list or the DAO session. A group rebuilt here therefore has a null myDao,
 * and its getPerks, update, delete and refresh throw a DaoException until a session is set.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class PerksGroupVo$$Parcelable
        implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.PerksGroupVo>
{

    private com.fenrimex.android.db.greendao.models.PerksGroupVo perksGroupVo;

    public static final Creator<PerksGroupVo$$Parcelable> CREATOR = new Creator<PerksGroupVo$$Parcelable>() {

        public PerksGroupVo$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per call, so repeats are detected only within this one
            // read.
            return new PerksGroupVo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public PerksGroupVo$$Parcelable[] newArray(int size) {
            return new PerksGroupVo$$Parcelable[size];
        }
    }
    ;

    public PerksGroupVo$$Parcelable(com.fenrimex.android.db.greendao.models.PerksGroupVo perksGroupVo) {
        this.perksGroupVo = perksGroupVo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(perksGroupVo, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.fenrimex.android.db.greendao.models.PerksGroupVo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return ((com.fenrimex.android.db.greendao.models.PerksGroupVo) identityMap .get(identity));
        }

        else {
            int reservation = identityMap .reserve();
            String title = parcel .readString();
            // Marker int first: -1 gives null without reading further; otherwise the next int is
            // the weight, so 1 then 5 yields 5.
            Integer orderWeight = parcel .readInt() < 0 ? null : parcel .readInt();
            com.fenrimex.android.db.greendao.models.PerksGroupVo perksGroupVo = new com.fenrimex.android.db.greendao.models.PerksGroupVo(title, orderWeight);
            // Stored under both the reserved slot and the written identity, so either key resolves
            // to this object.
            identityMap .put(reservation, perksGroupVo);
            identityMap .put(identity, perksGroupVo);
            return perksGroupVo;
        }
    }

    public static void write(com.fenrimex.android.db.greendao.models.PerksGroupVo perksGroupVo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means not yet written in this pass; otherwise only the number is emitted, and read
        // returns the earlier instance.
        int identity = identityMap .getKey(perksGroupVo);
        if (identity != -1) {
            parcel .writeInt(identity);
        }

        else {
            parcel .writeInt(identityMap .put(perksGroupVo));
            parcel .writeString(perksGroupVo .getTitle());
            if (perksGroupVo .getOrderWeight() == null) {
                parcel .writeInt(-1);
            }

            else {
                parcel .writeInt(1);
                parcel .writeInt(perksGroupVo .getOrderWeight().intValue());
            }

        }
    }

    @Override
    public com.fenrimex.android.db.greendao.models.PerksGroupVo getParcel() {
        return perksGroupVo;
    }

}
