/*
 * Flattens a DentalNetworkCostBody into an Android Parcel and rebuilds it from one, acting as its
 * Parcelable wrapper. write puts out an identity int and then, the first time an instance is seen,
 * its max and spent strings. read takes the same int and, for a new identity, the two strings in
 * that order, then calls the two-argument constructor. Both static methods pass an
 * IdentityCollection along, so an instance met twice in one write is stored once and read back as
 * the same object. Other wrappers call the static write and read to nest this record inside their
 * own.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DentalNetworkCostBody$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody>
{

    /**
     * The wrapped model. It comes from the constructor, or from CREATOR after a read, and
     * getParcel returns it.
     */
    private com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody dentalNetworkCostBody$$0;

    public DentalNetworkCostBody$$Parcelable(com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody dentalNetworkCostBody$$2) {
        dentalNetworkCostBody$$0 = dentalNetworkCostBody$$2;
    }

    @Override
    public int describeContents() {
        // Zero means the wrapper reports no special contents, such as file descriptors.
        return  0;
    }

    /**
     * Each top-level write starts with a new IdentityCollection. Nested writes reuse the one passed in.
     */
    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable.write(dentalNetworkCostBody$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes at the parcel's current position. The caller's IdentityCollection decides whether a
     * full record or only a back-reference key is written.
     */
    public static void write(com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody dentalNetworkCostBody$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(dentalNetworkCostBody$$1);
        // getKey gives -1 for an instance not yet written in this collection. Any other value
        // means it was written earlier, so only that key goes out and read resolves it to the
        // earlier object.
        if ((identity$$0 != -1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key. The key is written before the
            // fields so that read can look it up first.
            parcel$$1 .writeInt(identityMap$$0.put(dentalNetworkCostBody$$1));
            // max goes first, then spent, and read takes the strings in the same order. Swapping
            // the order on one side only would swap the two values.
            parcel$$1 .writeString(dentalNetworkCostBody$$1.getMax());
            parcel$$1 .writeString(dentalNetworkCostBody$$1.getSpent());
        }
    }

    @Override
    public com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody getParcel() {
        return dentalNetworkCostBody$$0;
    }

    /**
     * Reads the record that write produced at the parcel's current position and moves past it. The
     * first int is either a key already seen in this collection or a new key followed by the two
     * strings.
     */
    public static com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // If a key is found but is still only reserved, the object under it is still being
            // built. No finished instance exists to return, so reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // This is a back-reference. It returns the instance built earlier in the same read, so
            // shared references stay shared.
            return ((com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody) identityMap$$1 .get(identity$$1));
        } else {
            // Reserves a slot in the collection while the object does not yet exist. The slot is
            // filled once the constructor has returned.
            int position$$0 = identityMap$$1 .reserve();
            com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody dentalNetworkCostBody$$3;
            String max = parcel$$3 .readString();
            String spent = parcel$$3 .readString();
            // The object can only be made after both strings are read, because it is built through
            // its constructor. That is why a slot is reserved first instead of storing the
            // instance up front.
            dentalNetworkCostBody$$3 = new DentalNetworkCostBody(max, spent);
            // Stores the built object under both the reserved position and the key read from the
            // parcel. Later back-references to that key then return this instance.
            identityMap$$1 .put(position$$0, dentalNetworkCostBody$$3);
            identityMap$$1 .put(identity$$1, dentalNetworkCostBody$$3);
            return dentalNetworkCostBody$$3;
        }
    }

    /**
     * Android finds this public static field by name to rebuild the wrapper. Each createFromParcel
     * call gets its own IdentityCollection.
     */
    public static final Parcelable.Creator<DentalNetworkCostBody$$Parcelable> CREATOR = new Parcelable.Creator<DentalNetworkCostBody$$Parcelable>() {


        @Override
        public com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size, as Parcelable.Creator requires. Every entry
            // starts out null.
            return new com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable[size];
        }

        @Override
        public com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            // Rebuilds the model through read with a fresh collection and wraps it again, so
            // getParcel returns the rebuilt object.
            return new com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }
    };
}
