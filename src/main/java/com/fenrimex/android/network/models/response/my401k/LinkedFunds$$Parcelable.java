/*
 * Copies a LinkedFunds into an Android Parcel and back for the Parceler library. writeToParcel and
 * CREATOR both hand off to the static write and read, which share one IdentityCollection so that
 * an instance already written is sent as its key alone. The fields follow the key in a fixed
 * order: a percentage marker, then the optional double, then the fund name. read must consume them
 * in exactly that order.
 */
package com.fenrimex.android.network.models.response.my401k;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LinkedFunds$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.my401k.LinkedFunds>
{

    /**
     * The wrapped instance, set once by the constructor and handed back unchanged by getParcel.
     */
    private com.fenrimex.android.network.models.response.my401k.LinkedFunds linkedFunds$$3;
    /**
     * Each createFromParcel starts a fresh IdentityCollection, so back-references only resolve
     * within a single parcel.
     */
    public static final android.os.Parcelable.Creator<LinkedFunds$$Parcelable> CREATOR = new Parcelable.Creator<LinkedFunds$$Parcelable>() {


        @Override
        public LinkedFunds$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedFunds$$Parcelable(LinkedFunds$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedFunds$$Parcelable[] newArray(int parcelCount) {
            return new LinkedFunds$$Parcelable[parcelCount] ;
        }

    }
    ;

    public LinkedFunds$$Parcelable(com.fenrimex.android.network.models.response.my401k.LinkedFunds linkedFunds$$2) {
        linkedFunds$$3 = linkedFunds$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call means nothing is shared between separate
        // writeToParcel calls.
        write(linkedFunds$$3, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.my401k.LinkedFunds linkedFunds$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key;
        // getKey returns -1 for an instance not yet written. A known instance is written only as
        // its key, and read turns that key back into the same object.
        key = identityMap.getKey(linkedFunds$$2);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(linkedFunds$$2));
            // percentage is a nullable Double, so a marker int precedes it. Null writes -1 alone,
            // while 12.5 writes 1 and then 12.5.
            if (linkedFunds$$2.getPercentage() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(linkedFunds$$2.getPercentage());
            }
            parcel.writeString(linkedFunds$$2.getFundName());
        }
    }

    public static com.fenrimex.android.network.models.response.my401k.LinkedFunds read(Parcel parcel, IdentityCollection identityMap) {
        int id;
        com.fenrimex.android.network.models.response.my401k.LinkedFunds linkedFunds$$0;
        id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
             } else {
                return ((com.fenrimex.android.network.models.response.my401k.LinkedFunds) identityMap.get(id));
            }
        } else {
            linkedFunds$$0 = new com.fenrimex.android.network.models.response.my401k.LinkedFunds();
            int linkedFunds$$1;
            // The new instance is bound to a reserved key before any field is read.
            linkedFunds$$1 = identityMap.reserve();
            identityMap.put(linkedFunds$$1, linkedFunds$$0);
            Double double$$0;
            int int$$0;
            int$$0 = parcel.readInt();
            // Any negative marker restores null, which mirrors the -1 that write emits. Otherwise
            // the double that follows is read.
            if (int$$0 < 0) {
                double$$0 = null;
            } else {
                double$$0 = parcel.readDouble();
            }
            linkedFunds$$0.setPercentage(double$$0);
            linkedFunds$$0.setFundName(parcel.readString());
            // Binding the instance under the id read from the parcel lets a later back-reference
            // carrying that id return this same object.
            identityMap.put(id, linkedFunds$$0);
            return linkedFunds$$0;
        }
    }

    @Override
    public com.fenrimex.android.network.models.response.my401k.LinkedFunds getParcel() {
        return linkedFunds$$3;
    }

}
