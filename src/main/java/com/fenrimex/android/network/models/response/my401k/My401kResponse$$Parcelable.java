/*
 * Flattens a My401kResponse, including its nested AccountLinkedData, AccountLinkedStatus,
 * VestingSchedule and EmployerMatch objects, into an Android Parcel and rebuilds it. The nested
 * types go through their own wrapper classes. Every nested call receives the same
 * IdentityCollection, so an object reachable twice in the tree is written in full once and as a
 * key afterwards. write and read walk the eighteen fields in one fixed sequence, and any change to
 * one must be made identically in the other.
 */
package com.fenrimex.android.network.models.response.my401k;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class My401kResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.my401k.My401kResponse>
{

    private com.fenrimex.android.network.models.response.my401k.My401kResponse my401kResponse$$3;
    /**
     * createFromParcel begins with an empty IdentityCollection, so keys from one parcel never
     * resolve against another.
     */
    public static final Parcelable.Creator<My401kResponse$$Parcelable> CREATOR = new Parcelable.Creator<My401kResponse$$Parcelable>() {


        @Override
        public My401kResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new My401kResponse$$Parcelable(My401kResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public My401kResponse$$Parcelable[] newArray(int parcelCount) {
            return new My401kResponse$$Parcelable[parcelCount] ;
        }

    }
    ;

    /**
     * Wraps an existing response without copying it; getParcel returns this same reference.
     */
    public My401kResponse$$Parcelable(com.fenrimex.android.network.models.response.my401k.My401kResponse my401kResponse$$2) {
        my401kResponse$$3 = my401kResponse$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets a new IdentityCollection, which the nested writers below then
        // share.
        write(my401kResponse$$3, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.my401k.My401kResponse my401kResponse$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key;
        // A key other than -1 means this response was already written in this parcel, so only that
        // key is emitted.
        key = identityMap.getKey(my401kResponse$$2);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put records the instance and returns the key, which is written ahead of the fields
            // so read can bind it.
            parcel.writeInt(identityMap.put(my401kResponse$$2));
            parcel.writeString(my401kResponse$$2.getAutoIncrease());
            parcel.writeString(my401kResponse$$2.getAutoEnrollment());
            // The long and int fields are primitives, so they carry no null marker and are always
            // written.
            parcel.writeLong(my401kResponse$$2.getIrsAnnualContributionLimit());
            parcel.writeLong(my401kResponse$$2.getIrsAnnualCatchUpContributionLimit());
            parcel.writeString(my401kResponse$$2.getMatchDisclaimer());
            // The nested object is written inline at this position with the shared map, so read
            // must call AccountLinkedData$$Parcelable.read at the same point.
            AccountLinkedData$$Parcelable.write(my401kResponse$$2.getAccountLinkedData(), parcel, flags, identityMap);
            parcel.writeString(my401kResponse$$2.getAutoEnrollmentPercent());
            parcel.writeString(my401kResponse$$2.getEligibility());
            // Lists are encoded as -1 for null, or as a size followed by each element. For
            // example, two schedules write 2 and then two records, while an empty list writes 0.
            if (my401kResponse$$2.getVestingSchedule() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(my401kResponse$$2.getVestingSchedule().size());
                for (VestingSchedule in$$0 : my401kResponse$$2.getVestingSchedule()) {
                    VestingSchedule$$Parcelable.write(in$$0, parcel, flags, identityMap);
                }
            }
            if (my401kResponse$$2.getEmployerMatch() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(my401kResponse$$2.getEmployerMatch().size());
                for (EmployerMatch in$$1 : my401kResponse$$2.getEmployerMatch()) {
                    EmployerMatch$$Parcelable.write(in$$1, parcel, flags, identityMap);
                }
            }
            parcel.writeLong(my401kResponse$$2.getEmployerMatchCap());
            AccountLinkedStatus$$Parcelable.write(my401kResponse$$2.getAccountLinkedStatus(), parcel, flags, identityMap);
            parcel.writeString(my401kResponse$$2.getPrimaryWeb());
            parcel.writeString(my401kResponse$$2.getContributionType());
            parcel.writeString(my401kResponse$$2.getPrimaryPhone());
            parcel.writeLong(my401kResponse$$2.getAutoIncreaseMax());
            parcel.writeString(my401kResponse$$2.getProviderName());
            // serviceProviderType is the last value written, so read finishes with the matching
            // readInt.
            parcel.writeInt(my401kResponse$$2.getServiceProviderType());
        }
    }

    public static com.fenrimex.android.network.models.response.my401k.My401kResponse read(Parcel parcel, IdentityCollection identityMap) {
        int id;
        com.fenrimex.android.network.models.response.my401k.My401kResponse my401kResponse$$0;
        id = parcel.readInt();
        // An id already in the map is a back-reference to an instance built earlier in this
        // parcel.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
             } else {
                return ((com.fenrimex.android.network.models.response.my401k.My401kResponse) identityMap.get(id));
            }
        } else {
            my401kResponse$$0 = new com.fenrimex.android.network.models.response.my401k.My401kResponse();
            int my401kResponse$$1;
            // The reserved key is bound to the new instance before the nested reads, which may
            // consult the same map.
            my401kResponse$$1 = identityMap.reserve();
            identityMap.put(my401kResponse$$1, my401kResponse$$0);
            my401kResponse$$0.setAutoIncrease(parcel.readString());
            my401kResponse$$0.setAutoEnrollment(parcel.readString());
            my401kResponse$$0.setIrsAnnualContributionLimit(parcel.readLong());
            my401kResponse$$0.setIrsAnnualCatchUpContributionLimit(parcel.readLong());
            my401kResponse$$0.setMatchDisclaimer(parcel.readString());
            my401kResponse$$0.setAccountLinkedData(AccountLinkedData$$Parcelable.read(parcel, identityMap));
            my401kResponse$$0.setAutoEnrollmentPercent(parcel.readString());
            my401kResponse$$0.setEligibility(parcel.readString());
            int list0$$2;
            list0$$2 = parcel.readInt();
            ArrayList<VestingSchedule> list0$$1;
            // A negative count restores null, and a count of 0 yields an empty ArrayList, so null
            // and empty stay distinct after a round trip.
            if (list0$$2 < 0) {
                list0$$1 = null;
            } else {
                // The count read from the parcel pre-sizes the list, and the loop then reads
                // exactly that many elements.
                list0$$1 = new ArrayList<>(list0$$2);
                for (int i0$$1 = 0; i0$$1 < list0$$2; i0$$1++) {
                    list0$$1.add(VestingSchedule$$Parcelable.read(parcel, identityMap));
                }
            }
            my401kResponse$$0.setVestingSchedule(list0$$1);
            int list0$$4;
            list0$$4 = parcel.readInt();
            ArrayList<EmployerMatch> list0$$3;
            if (list0$$4 < 0) {
                list0$$3 = null;
            } else {
                list0$$3 = new ArrayList<>(list0$$4);
                for (int i0$$3 = 0; i0$$3 < list0$$4; i0$$3++) {
                    list0$$3.add(EmployerMatch$$Parcelable.read(parcel, identityMap));
                }
            }
            my401kResponse$$0.setEmployerMatch(list0$$3);
            my401kResponse$$0.setEmployerMatchCap(parcel.readLong());
            my401kResponse$$0.setAccountLinkedStatus(AccountLinkedStatus$$Parcelable.read(parcel, identityMap));
            my401kResponse$$0.setPrimaryWeb(parcel.readString());
            my401kResponse$$0.setContributionType(parcel.readString());
            my401kResponse$$0.setPrimaryPhone(parcel.readString());
            my401kResponse$$0.setAutoIncreaseMax(parcel.readLong());
            my401kResponse$$0.setProviderName(parcel.readString());
            my401kResponse$$0.setServiceProviderType(parcel.readInt());
            // Binding under the id read at the start lets later references with that id resolve to
            // this instance.
            identityMap.put(id, my401kResponse$$0);
            return my401kResponse$$0;
        }
    }

    @Override
    public com.fenrimex.android.network.models.response.my401k.My401kResponse getParcel() {
        return my401kResponse$$3;
    }

}
