/*
 * Serializes a PlanDetail, whose only content is a list of NetworkBalanceDetail, into an Android
 * Parcel and back. write emits the instance key, then the list size or -1 for null, then each item
 * through NetworkBalanceDetail$$Parcelable.write. read consumes the same sequence in the same
 * order. Both pass their IdentityCollection down to the item calls, so keys are shared across the
 * whole object tree of one parcel.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class PlanDetail$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.PlanDetail>
{

    private com.fenrimex.android.network.models.response.idcards.PlanDetail planDetail;

    @SuppressWarnings("all")
    public final static android.os.Parcelable.Creator<com.fenrimex.android.network.models.response.idcards.PlanDetail$$Parcelable > CREATOR
        = new Creator<com.fenrimex.android.network.models.response.idcards.PlanDetail$$Parcelable> () {
        @SuppressWarnings("unchecked")
        @Override
        public com.fenrimex.android.network.models.response.idcards.PlanDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new com.fenrimex.android.network.models.response.idcards.PlanDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.fenrimex.android.network.models.response.idcards.PlanDetail$$Parcelable[] newArray(int size) {
            return new com.fenrimex.android.network.models.response.idcards.PlanDetail$$Parcelable[size];
        }
    }
    ;

    public PlanDetail$$Parcelable(com.fenrimex.android.network.models.response.idcards.PlanDetail detail) {
        planDetail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts the key numbering for this parcel; every nested item reuses this collection.
        write(planDetail, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.idcards.PlanDetail detail, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(detail);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        // The key comes before the list so read can detect an already-built PlanDetail before
        // touching the list.
        parcel .writeInt(identityMap.put(detail));
        // A null list is written as -1 and an empty list as 0, so read can restore null and empty
        // as distinct values.
        if (detail .getDetails() == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(detail .getDetails().size());
            for (NetworkBalanceDetail _item : detail .getDetails()) {
                // Passing the same collection means an item that appears twice in the list, or
                // elsewhere in the tree, is written in full once and as a bare key afterward.
                com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail$$Parcelable.write(_item, parcel, flags, identityMap);
            }
        }
    }

    public static com.fenrimex.android.network.models.response.idcards.PlanDetail read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.fenrimex.android.network.models.response.idcards.PlanDetail) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        com.fenrimex.android.network.models.response.idcards.PlanDetail detail = new com.fenrimex.android.network.models.response.idcards.PlanDetail();
        identityMap.put(reservation, detail);
        ArrayList<NetworkBalanceDetail> details = null;
        int size = parcel.readInt();
        // Only -1 is written for null, but any negative size is taken as null.
        if (size < 0) {
            details = null;
        } else {
            // A size of 2 makes a list of capacity 2 and reads exactly two items; a size of 0
            // gives an empty list.
            details = new ArrayList<NetworkBalanceDetail>(size);
            for (int i = 0; i < size; i ++) {
                com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail item;
                // Each item read advances the parcel position, so items must come back in the
                // order write produced them.
                NetworkBalanceDetail readItem = com.fenrimex.android.network.models.response.idcards.NetworkBalanceDetail$$Parcelable.read(parcel, identityMap);
                item = readItem;
                details.add(item);
            }
        }
        detail .setDetails(details);
        identityMap.put(identity, detail);
        return detail;
    }

    @Override
    public PlanDetail getParcel() {
        return planDetail;
    }

}
