/*
 * Carries a VestingSchedule through an Android Parcel as an identity key followed by one string.
 * In My401kResponse$$Parcelable, the parent's write and read call the static write and read here
 * once per list element and pass in the shared IdentityCollection. writeToParcel and CREATOR use
 * these static methods directly with a fresh map.
 */
package com.fenrimex.android.network.models.response.my401k;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VestingSchedule$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.my401k.VestingSchedule>
{

    private com.fenrimex.android.network.models.response.my401k.VestingSchedule vestingSchedule$$3;
    /**
     * createFromParcel reads with a new IdentityCollection, so it only resolves keys written
     * within the same parcel.
     */
    public static final Parcelable.Creator<VestingSchedule$$Parcelable> CREATOR = new Parcelable.Creator<VestingSchedule$$Parcelable>() {


        @Override
        public VestingSchedule$$Parcelable createFromParcel(Parcel parcel) {
            return new VestingSchedule$$Parcelable(VestingSchedule$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VestingSchedule$$Parcelable[] newArray(int parcelCount) {
            return new VestingSchedule$$Parcelable[parcelCount] ;
        }

    }
    ;

    /**
     * Keeps the given schedule by reference, and getParcel returns it unchanged.
     */
    public VestingSchedule$$Parcelable(com.fenrimex.android.network.models.response.my401k.VestingSchedule vestingSchedule$$2) {
        vestingSchedule$$3 = vestingSchedule$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writing with a new map means this wrapper's parcel carries its own keys, independent of
        // any parent parcel.
        write(vestingSchedule$$3, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.my401k.VestingSchedule vestingSchedule$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key;
        // -1 from getKey marks a schedule not yet written. Any other key is written alone and
        // resolved by read to the earlier instance.
        key = identityMap.getKey(vestingSchedule$$2);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The new key is followed by the vestingScheduleKey string. A null value is written as
            // null by writeString and restored as null by readString.
            parcel.writeInt(identityMap.put(vestingSchedule$$2));
            parcel.writeString(vestingSchedule$$2.getVestingScheduleKey());
        }
    }

    /**
     * A bound key returns the earlier instance, and a reserved-only key throws
     * ParcelerRuntimeException. Otherwise a new schedule is built from one string.
     */
    public static com.fenrimex.android.network.models.response.my401k.VestingSchedule read(Parcel parcel, IdentityCollection identityMap) {
        int id;
        com.fenrimex.android.network.models.response.my401k.VestingSchedule vestingSchedule$$0;
        id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
             } else {
                return ((com.fenrimex.android.network.models.response.my401k.VestingSchedule) identityMap.get(id));
            }
        } else {
            vestingSchedule$$0 = new com.fenrimex.android.network.models.response.my401k.VestingSchedule();
            int vestingSchedule$$1;
            // The reserved key is bound to the new instance before its string is read.
            vestingSchedule$$1 = identityMap.reserve();
            identityMap.put(vestingSchedule$$1, vestingSchedule$$0);
            // One readString mirrors the single writeString in write; adding a field means adding
            // it to both methods at the same position.
            vestingSchedule$$0.setVestingScheduleKey(parcel.readString());
            // Binding under the parcel's id lets a later element carrying that id resolve to this
            // same instance.
            identityMap.put(id, vestingSchedule$$0);
            return vestingSchedule$$0;
        }
    }

    @Override
    public com.fenrimex.android.network.models.response.my401k.VestingSchedule getParcel() {
        return vestingSchedule$$3;
    }

}
