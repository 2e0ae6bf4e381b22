/*
 * Moves a PlanDetails between processes as an Android Parcelable by wrapping it and writing its
 * three lists in a fixed order. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection. The static write and read then walk the object graph, passing that same
 * collection to the Cost, InOn and KeyValue writers and readers. An object met twice is written
 * once and later referred to by its id. read has to consume values in exactly the order write
 * produced them: the id, then cost, inOn and keyValue, each as a count followed by its elements.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;

public class PlanDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.insurances.PlanDetails>
{

    /**
     * Set by the constructor, returned by getParcel and serialized by writeToParcel.
     */
    private com.fenrimex.android.network.models.response.insurances.PlanDetails planDetails;

    public PlanDetails$$Parcelable(com.fenrimex.android.network.models.response.insurances.PlanDetails planDetails) {
        this.planDetails = planDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means ids are only shared inside this one
        // parcel, never across separate writeToParcel calls.
        com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable.write(planDetails, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the object's id first, then each list as a count plus elements. A count of -1 marks a
     * null list, so a reader can tell null apart from an empty list, which writes 0.
     */
    public static void write(com.fenrimex.android.network.models.response.insurances.PlanDetails planDetails, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 is taken to mean this object has not been written yet in the current parcel.
        int identity = identityMap.getKey(planDetails);
        if (identity != -1) {
            // Already written earlier in this parcel, so only its id goes out, and read will
            // return the instance it built for that id.
            parcel .writeInt(identity);
        } else {
            // The object is registered before its lists are written, so a nested reference back to
            // it resolves to this id instead of recursing forever.
            identity = identityMap.put(planDetails);
            parcel .writeInt(identity);
            if (planDetails.getCost() == null) {
                parcel .writeInt(-1);
            } else {
                // A list of two costs writes 2 followed by both Cost records; read relies on that
                // count to know how many records follow before the inOn count.
                parcel .writeInt(planDetails.getCost().size());
                for (com.fenrimex.android.network.models.response.insurances.Cost cost : planDetails.getCost()) {
                    com.fenrimex.android.network.models.response.insurances.Cost$$Parcelable.write(cost, parcel, flags, identityMap);
                }
            }
            if (planDetails.getInOn() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(planDetails.getInOn().size());
                for (com.fenrimex.android.network.models.response.insurances.InOn inOn : planDetails.getInOn()) {
                    com.fenrimex.android.network.models.response.insurances.InOn$$Parcelable.write(inOn, parcel, flags, identityMap);
                }
            }
            if (planDetails.getKeyValue() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(planDetails.getKeyValue().size());
                for (com.fenrimex.android.network.models.response.insurances.KeyValue keyValue : planDetails.getKeyValue()) {
                    com.fenrimex.android.network.models.response.insurances.KeyValue$$Parcelable.write(keyValue, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // Returns 0: this wrapper reports no special contents such as file descriptors.
        return  0;
    }

    @Override
    public com.fenrimex.android.network.models.response.insurances.PlanDetails getParcel() {
        return planDetails;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper; it starts its own
     * IdentityCollection, matching the one writeToParcel used.
     */
    public static final Creator<com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable> CREATOR = new Creator<com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable>() {


        @Override
        public com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable[] newArray(int size) {
            return new com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable[size];
        }
    }
    ;

    /**
     * Returns either a new instance filled from the parcel or, when the id read first was already
     * seen in this parcel, the instance built for it earlier.
     */
    public static com.fenrimex.android.network.models.response.insurances.PlanDetails read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved id belongs to an object whose fields are still being read, so a reference
            // to it here is a cycle that cannot be completed.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A repeated id yields the same instance, so shared references written once come back
            // shared rather than duplicated.
            return ((com.fenrimex.android.network.models.response.insurances.PlanDetails) identityMap .get(identity));
        }
        // the instance is registered under a reserved id while its fields are read
        int reservedId = identityMap .reserve();
        com.fenrimex.android.network.models.response.insurances.PlanDetails result;
        com.fenrimex.android.network.models.response.insurances.PlanDetails planDetails = result = new com.fenrimex.android.network.models.response.insurances.PlanDetails();
        identityMap .put(reservedId, planDetails);
        int costCount = parcel .readInt();
        // A negative count restores null. Otherwise the list is sized to the count: 0 gives an
        // empty list and 3 reads three Cost records.
        ArrayList<com.fenrimex.android.network.models.response.insurances.Cost> costs = costCount < 0 ? null : new ArrayList<com.fenrimex.android.network.models.response.insurances.Cost>(costCount);
        for (int index = 0; index < costCount; index++) {
            costs .add(com.fenrimex.android.network.models.response.insurances.Cost$$Parcelable.read(parcel, identityMap));
        }
        planDetails.setCost(costs);
        int inOnCount = parcel .readInt();
        ArrayList<com.fenrimex.android.network.models.response.insurances.InOn> inOns = inOnCount < 0 ? null : new ArrayList<com.fenrimex.android.network.models.response.insurances.InOn>(inOnCount);
        for (int index = 0; index < inOnCount; index++) {
            inOns .add(com.fenrimex.android.network.models.response.insurances.InOn$$Parcelable.read(parcel, identityMap));
        }
        planDetails.setInOn(inOns);
        int keyValueCount = parcel .readInt();
        ArrayList<com.fenrimex.android.network.models.response.insurances.KeyValue> keyValues = keyValueCount < 0 ? null : new ArrayList<com.fenrimex.android.network.models.response.insurances.KeyValue>(keyValueCount);
        for (int index = 0; index < keyValueCount; index++) {
            keyValues .add(com.fenrimex.android.network.models.response.insurances.KeyValue$$Parcelable.read(parcel, identityMap));
        }
        planDetails.setKeyValue(keyValues);
        // Only now is the finished object stored under the id from the parcel, replacing its
        // reserved placeholder for later lookups.
        identityMap .put(identity, result);
        return result;
    }

}
