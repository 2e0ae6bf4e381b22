/*
 * Writes a BackViewDetails and its nested objects into an Android Parcel and rebuilds it. Nested
 * PlanDetails, AdditionalPlanDetail and each ProviderFinder are handed to their own wrapper
 * classes. One IdentityCollection is threaded through every nested call, so an instance reached
 * twice in the tree is written once and later referenced by key. An example is the same
 * PlanDetails set as both other and planDetails. read must consume values in exactly the sequence
 * write produces them; changing either side alone shifts every later field.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class BackViewDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.insurances.BackViewDetails>
{

    private com.fenrimex.android.network.models.response.insurances.BackViewDetails backViewDetails;

    @SuppressWarnings("all")
    public final static android.os.Parcelable.Creator<com.fenrimex.android.network.models.response.insurances.BackViewDetails$$Parcelable > CREATOR
        = new Creator<com.fenrimex.android.network.models.response.insurances.BackViewDetails$$Parcelable> () {
        @SuppressWarnings("unchecked")
        @Override
        public com.fenrimex.android.network.models.response.insurances.BackViewDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new com.fenrimex.android.network.models.response.insurances.BackViewDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.fenrimex.android.network.models.response.insurances.BackViewDetails$$Parcelable[] newArray(int size) {
            return new com.fenrimex.android.network.models.response.insurances.BackViewDetails$$Parcelable[size];
        }
    }
    ;

    public BackViewDetails$$Parcelable(com.fenrimex.android.network.models.response.insurances.BackViewDetails details) {
        backViewDetails = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per top-level parcel; the nested writes below all share it.
        write(backViewDetails, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.insurances.BackViewDetails details, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A previously written instance is emitted as its key alone, with no fields.
        int identity = identityMap.getKey(details);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        // The key comes first so read can return an already-built instance without reading
        // further.
        parcel .writeInt(identityMap.put(details));
        // other is written before planDetails even though both use the PlanDetails wrapper; read
        // relies on this order to assign each value to the right field.
        com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable.write(details .getOther(), parcel, flags, identityMap);
        com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail$$Parcelable.write(details .getAdditionalPlanDetail(), parcel, flags, identityMap);
        parcel .writeString(details .getPlanClaimAddress());
        parcel .writeString(details .getGroupId());
        parcel .writeString(details .getNetworkName());
        parcel .writeString(details .getPlanName());
        parcel .writeString(details .getMemberName());
        // A null list is written as -1; otherwise the count comes first, then each ProviderFinder
        // in list order, so two finders give 2 followed by two nested records.
        if (details .getProviderFinders() == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(details .getProviderFinders().size());
            for (ProviderFinder _item : details .getProviderFinders()) {
                com.fenrimex.android.network.models.response.insurances.ProviderFinder$$Parcelable.write(_item, parcel, flags, identityMap);
            }
        }
        parcel .writeString(details .getMemberServices());
        com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable.write(details .getPlanDetails(), parcel, flags, identityMap);
        parcel .writeString(details .getClientFacingName());
        parcel .writeString(details .getLogo());
        parcel .writeString(details .getProviderName());
        parcel .writeString(details .getMemberId());
    }

    public static com.fenrimex.android.network.models.response.insurances.BackViewDetails read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An existing key returns the shared instance, or aborts if that key is still only
        // reserved, meaning the read has looped back into an object it cannot yet supply.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.fenrimex.android.network.models.response.insurances.BackViewDetails) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        com.fenrimex.android.network.models.response.insurances.BackViewDetails details = new com.fenrimex.android.network.models.response.insurances.BackViewDetails();
        // The new object is registered under the reserved key before the nested reads, which use
        // the same collection.
        identityMap.put(reservation, details);
        com.fenrimex.android.network.models.response.insurances.PlanDetails other;
        // First nested read, matching the first nested write of getOther.
        com.fenrimex.android.network.models.response.insurances.PlanDetails readOther = com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable.read(parcel, identityMap);
        other = readOther;
        details .setOther(other);
        com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail additionalPlanDetail;
        AdditionalPlanDetail readAdditionalPlanDetail = com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail$$Parcelable.read(parcel, identityMap);
        additionalPlanDetail = readAdditionalPlanDetail;
        details .setAdditionalPlanDetail(additionalPlanDetail);
        // Five strings follow in write's order: claim address, group id, network name, plan name,
        // member name.
        details .setPlanClaimAddress(parcel.readString());
        details .setGroupId(parcel.readString());
        details .setNetworkName(parcel.readString());
        details .setPlanName(parcel.readString());
        details .setMemberName(parcel.readString());
        ArrayList<ProviderFinder> provider_finders = null;
        int size = parcel.readInt();
        // A negative size restores a null list; 0 restores an empty one.
        if (size < 0) {
            provider_finders = null;
        } else {
            provider_finders = new ArrayList<ProviderFinder>(size);
            for (int i = 0; i < size; i ++) {
                com.fenrimex.android.network.models.response.insurances.ProviderFinder item;
                ProviderFinder readItem = com.fenrimex.android.network.models.response.insurances.ProviderFinder$$Parcelable.read(parcel, identityMap);
                item = readItem;
                provider_finders.add(item);
            }
        }
        details .setProviderFinders(provider_finders);
        details .setMemberServices(parcel.readString());
        com.fenrimex.android.network.models.response.insurances.PlanDetails planDetails;
        // Second PlanDetails read; if write found it identical to other, the parcel holds only a
        // key here and the same instance comes back.
        com.fenrimex.android.network.models.response.insurances.PlanDetails readPlanDetails = com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable.read(parcel, identityMap);
        planDetails = readPlanDetails;
        details .setPlanDetails(planDetails);
        details .setClientFacingName(parcel.readString());
        details .setLogo(parcel.readString());
        details .setProviderName(parcel.readString());
        details .setMemberId(parcel.readString());
        // Stored under the parcel's key once every field is set, so later references to it within
        // this parcel resolve to this object.
        identityMap.put(identity, details);
        return details;
    }

    @Override
    public BackViewDetails getParcel() {
        return backViewDetails;
    }

}
