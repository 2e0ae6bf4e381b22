/*
 * Moves a NetworkDetail through an Android Parcel as two counted lists: individual balances of
 * DentalBalanceCostBody and family balances of DentalNetworkCostType. Each element goes through
 * its own $$Parcelable write or read with the shared IdentityCollection, so an element that
 * appears twice is stored once and read back as one instance. A null list travels as the count -1
 * and comes back as null. read builds both lists fully and only then calls the two-list
 * constructor, keeping a slot reserved in the collection until the object exists.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NetworkDetail$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.dental.NetworkDetail>
{

    /**
     * The wrapped model, which getParcel returns.
     */
    private com.fenrimex.android.network.models.response.dental.NetworkDetail networkDetail$$0;

    public NetworkDetail$$Parcelable(com.fenrimex.android.network.models.response.dental.NetworkDetail networkDetail$$2) {
        networkDetail$$0 = networkDetail$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection is made for each top-level write, so back-references only
        // point to objects inside this call.
        com.fenrimex.android.network.models.response.dental.NetworkDetail$$Parcelable.write(networkDetail$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * After the leading int the layout is the individual count and DentalBalanceCostBody records,
     * then the family count and DentalNetworkCostType records. read takes them in this order.
     */
    public static void write(com.fenrimex.android.network.models.response.dental.NetworkDetail networkDetail$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(networkDetail$$1);
        // If the collection has already seen this instance, only its key is written.
        if ((identity$$0 != -1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // Registers the instance and writes its new key before either list.
            parcel$$1 .writeInt(identityMap$$0.put(networkDetail$$1));
            if (networkDetail$$1.getIndividualBalances() == null) {
                // -1 stands for a null list. An empty list writes 0 instead and reads back as an
                // empty ArrayList.
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(networkDetail$$1.getIndividualBalances().size());
                // Each DentalBalanceCostBody writes a full record, or only its key if it was
                // already written during this call.
                for (com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody dentalBalanceCostBody$$0 : networkDetail$$1.getIndividualBalances()) {
                    com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody$$Parcelable.write(dentalBalanceCostBody$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            if (networkDetail$$1.getFamilyBalances() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                // Two family entries, for example, write 2 followed by two DentalNetworkCostType
                // records.
                parcel$$1 .writeInt(networkDetail$$1.getFamilyBalances().size());
                for (com.fenrimex.android.network.models.response.dental.DentalNetworkCostType dentalFamilyCostType$$0 : networkDetail$$1.getFamilyBalances()) {
                    com.fenrimex.android.network.models.response.dental.DentalNetworkCostType$$Parcelable.write(dentalFamilyCostType$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public com.fenrimex.android.network.models.response.dental.NetworkDetail getParcel() {
        return networkDetail$$0;
    }

    /**
     * Reads the layout that write produced, starting at the current position. A repeated key
     * returns the earlier instance.
     */
    public static com.fenrimex.android.network.models.response.dental.NetworkDetail read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A known key that is still reserved has no finished object behind it, so reading
            // stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A repeated key returns the object built earlier in this read.
            return ((com.fenrimex.android.network.models.response.dental.NetworkDetail) identityMap$$1 .get(identity$$1));
        } else {
            // Reserves the slot now, because the object cannot be stored until the constructor
            // runs after both lists are read.
            int position$$0 = identityMap$$1 .reserve();
            com.fenrimex.android.network.models.response.dental.NetworkDetail networkDetail$$3;
            java.util.ArrayList<com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody> list$$0;
            int size$$0 = parcel$$3 .readInt();
            // A negative count marks a null individual list.
            if (size$$0 < 0) {
                list$$0 = null;
            } else {
                // The ArrayList is sized up front to the count. For example, a count of 2 reads
                // exactly two DentalBalanceCostBody records before the family count is read.
                list$$0 = new java.util.ArrayList<com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody>(size$$0);
                for (int i$$0 = 0; (i$$0 < size$$0); i$$0++) {
                    list$$0 .add(com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            java.util.ArrayList<com.fenrimex.android.network.models.response.dental.DentalNetworkCostType> list$$1;
            // The family count follows directly after the last individual record.
            int size$$1 = parcel$$3 .readInt();
            if (size$$1 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new java.util.ArrayList<com.fenrimex.android.network.models.response.dental.DentalNetworkCostType>(size$$1);
                for (int i$$1 = 0; (i$$1 < size$$1); i$$1++) {
                    // Each DentalNetworkCostType read also consumes its own three nested body
                    // records.
                    list$$1 .add(com.fenrimex.android.network.models.response.dental.DentalNetworkCostType$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            // A list that came back null above is passed to the constructor as null.
            networkDetail$$3 = new NetworkDetail(list$$0, list$$1);
            // Stored under the reserved position and then under the parcel key, so later
            // back-references return this instance.
            identityMap$$1 .put(position$$0, networkDetail$$3);
            identityMap$$1 .put(identity$$1, networkDetail$$3);
            return networkDetail$$3;
        }
    }

    /**
     * Android finds this public static field by name. Each createFromParcel begins with a new IdentityCollection.
     */
    public static final Parcelable.Creator<NetworkDetail$$Parcelable> CREATOR = new Parcelable.Creator<NetworkDetail$$Parcelable>() {


        @Override
        public com.fenrimex.android.network.models.response.dental.NetworkDetail$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size, as Parcelable.Creator requires. Every entry
            // starts out null.
            return new com.fenrimex.android.network.models.response.dental.NetworkDetail$$Parcelable[size];
        }

        @Override
        public com.fenrimex.android.network.models.response.dental.NetworkDetail$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            // Rebuilds the model through read with a fresh collection and wraps the result.
            return new com.fenrimex.android.network.models.response.dental.NetworkDetail$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }
    };
}
