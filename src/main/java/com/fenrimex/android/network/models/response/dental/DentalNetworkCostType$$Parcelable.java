/*
 * Moves a DentalNetworkCostType through an Android Parcel as three nested DentalNetworkCostBody
 * records: deductible, then annual benefit, then roll over. write puts out an identity int and,
 * only for an instance not yet seen, hands each body to DentalNetworkCostBody$$Parcelable.write.
 * read mirrors this: it reads the three bodies and then calls the three-argument constructor. All
 * nested calls use one IdentityCollection, so a body shared by two fields is written once. The
 * second field gets only a back-reference, and after reading both fields point at the same
 * instance.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one DentalNetworkCostType for Android parcels. Nested bodies go through
 * DentalNetworkCostBody$$Parcelable with the same IdentityCollection and flags.
 */
public class DentalNetworkCostType$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.dental.DentalNetworkCostType>
{

    /**
     * The wrapped model, which getParcel returns.
     */
    private com.fenrimex.android.network.models.response.dental.DentalNetworkCostType dentalNetworkCostType$$0;

    public DentalNetworkCostType$$Parcelable(com.fenrimex.android.network.models.response.dental.DentalNetworkCostType dentalNetworkCostType$$2) {
        dentalNetworkCostType$$0 = dentalNetworkCostType$$2;
    }

    @Override
    public int describeContents() {
        // Zero means there are no special contents, such as file descriptors.
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new IdentityCollection is made per top-level write. It is passed down to all three nested writes.
        com.fenrimex.android.network.models.response.dental.DentalNetworkCostType$$Parcelable.write(dentalNetworkCostType$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Appends this object's record at the parcel's current position. The parcel holds no field
     * names, so the body order must match read's order exactly.
     */
    public static void write(com.fenrimex.android.network.models.response.dental.DentalNetworkCostType dentalNetworkCostType$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(dentalNetworkCostType$$1);
        // -1 means the collection has not seen this instance yet. Otherwise only its key is
        // written.
        if ((identity$$0 != -1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The key goes first so that read can choose between a back-reference and a full
            // record before touching any fields.
            parcel$$1 .writeInt(identityMap$$0.put(dentalNetworkCostType$$1));
            // Suppose deductible and rollOver are the same object. The first write puts out the
            // full body, and the second finds the key and writes one int instead of two strings.
            com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable.write(dentalNetworkCostType$$1.getDeductible(), parcel$$1, flags$$0, identityMap$$0);
            com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable.write(dentalNetworkCostType$$1.getAnnualBenefit(), parcel$$1, flags$$0, identityMap$$0);
            com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable.write(dentalNetworkCostType$$1.getRollOver(), parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public com.fenrimex.android.network.models.response.dental.DentalNetworkCostType getParcel() {
        return dentalNetworkCostType$$0;
    }

    /**
     * Reads one record from the current parcel position. It returns either a new
     * DentalNetworkCostType or one already built during this read.
     */
    public static com.fenrimex.android.network.models.response.dental.DentalNetworkCostType read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A known key that is still reserved belongs to an object that is still being
            // assembled. There is no finished instance to return, so reading stops.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the instance built earlier for this key, which keeps shared references
            // shared.
            return ((com.fenrimex.android.network.models.response.dental.DentalNetworkCostType) identityMap$$1 .get(identity$$1));
        } else {
            // g is called before the three nested reads, which share this IdentityCollection. The object reaches
            // f only after construction, under position$$0 and then identity$$1.
            int position$$0 = identityMap$$1 .reserve();
            com.fenrimex.android.network.models.response.dental.DentalNetworkCostType dentalNetworkCostType$$3;
            // The parcel position moves through each body in turn. A body that was written as a
            // back-reference resolves to the DentalNetworkCostBody already read under that key.
            com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody deductible = com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable.read(parcel$$3, identityMap$$1);
            com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody annualBenefit = com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable.read(parcel$$3, identityMap$$1);
            com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody rollOver = com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody$$Parcelable.read(parcel$$3, identityMap$$1);
            // The object is built only now because the constructor needs all three bodies. That is
            // why a slot was reserved before the nested reads.
            dentalNetworkCostType$$3 = new DentalNetworkCostType(deductible, annualBenefit, rollOver);
            identityMap$$1 .put(position$$0, dentalNetworkCostType$$3);
            identityMap$$1 .put(identity$$1, dentalNetworkCostType$$3);
            return dentalNetworkCostType$$3;
        }
    }

    /**
     * Android finds this public static field by name. Each createFromParcel starts with a fresh
     * IdentityCollection.
     */
    public static final Parcelable.Creator<DentalNetworkCostType$$Parcelable> CREATOR = new Parcelable.Creator<DentalNetworkCostType$$Parcelable>() {


        @Override
        public com.fenrimex.android.network.models.response.dental.DentalNetworkCostType$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size, as Parcelable.Creator requires. Every entry
            // starts out null.
            return new com.fenrimex.android.network.models.response.dental.DentalNetworkCostType$$Parcelable[size];
        }

        @Override
        public com.fenrimex.android.network.models.response.dental.DentalNetworkCostType$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            // Rebuilds the model through read with a fresh collection and wraps the result.
            return new com.fenrimex.android.network.models.response.dental.DentalNetworkCostType$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }
    };
}
