/*
 * Converts a DentalBackViewDetails graph to and from an Android Parcel for the Parceler library.
 * The static write and read methods walk the same fields in one fixed order. Each nested value
 * goes to the wrapper for its type, and all of them share one IdentityCollection, so an object
 * that appears twice is written once and is later referred to by its integer key. Fields declared
 * on the subclass are accessed directly, while those declared on BackViewDetails go through
 * InjectionUtil by field name. Any change to the order of writes must be made to the reads in the
 * same way, or every later value is taken from the wrong position.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail$$Parcelable;
import com.fenrimex.android.network.models.response.insurances.BackViewDetails;
import com.fenrimex.android.network.models.response.insurances.BackViewDetails$$Parcelable;
import com.fenrimex.android.network.models.response.insurances.PlanDetails;
import com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder$$Parcelable;

import org.parceler.MapsUtil;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DentalBackViewDetails$$Parcelable implements Parcelable, ParcelWrapper<DentalBackViewDetails> {

    /**
     * The wrapped instance: writeToParcel serializes it and getParcel hands it back.
     */
    private DentalBackViewDetails dentalBackViewDetails;

    public DentalBackViewDetails$$Parcelable(DentalBackViewDetails dentalBackViewDetails) {
        this.dentalBackViewDetails = dentalBackViewDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh identity table, so back-references only reach within
        // one parcel.
        write(dentalBackViewDetails, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes details and everything it reaches. identityMap must be the one table used for the
     * whole enclosing write, so that shared instances are detected.
     */
    public static void write(DentalBackViewDetails details, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 when this instance has not yet been written with this identity table.
        int identity = identityMap.getKey(details);
        if (identity != -1) {
            {
                // The instance was already written earlier in this parcel, so only its key is
                // emitted, and read resolves that key back to the same instance.
                parcel.writeInt(identity);
                return;
            }
        }
        // put registers details and returns its new key. Writing that key first lets read tell a
        // fresh object from a back-reference.
        parcel.writeInt(identityMap.put(details));
        DentalNetworkCost$$Parcelable.write(details.outNetworkCosts, parcel, flags, identityMap);
        // If inNetworkCosts is the same object as outNetworkCosts, this call emits only that
        // object's key, and read gives both fields the identical instance.
        DentalNetworkCost$$Parcelable.write(details.inNetworkCosts, parcel, flags, identityMap);
        // A null map is marked by a size of -1, which read turns back into null. An empty map
        // writes 0 and comes back as an empty HashMap.
        if (details.dentalOverviewBalance == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(details.dentalOverviewBalance.size());
            // Each entry is written as its key string followed by its list, and the list is
            // prefixed by -1 for null or by its element count. Example: a map with two keys, the
            // first mapped to null and the second to a one-element list, writes 2, key, -1, key,
            // 1, then that element.
            for (Map.Entry<String, List<DentalBalanceCostBody>> entry : details.dentalOverviewBalance.entrySet()) {
                parcel.writeString(entry.getKey());
                if (entry.getValue() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(entry.getValue().size());
                    for (DentalBalanceCostBody body : entry.getValue()) {
                        DentalBalanceCostBody$$Parcelable.write(body, parcel, flags, identityMap);
                    }
                }
            }
        }
        DentalNetworkCost$$Parcelable.write(details.rolloverCosts, parcel, flags, identityMap);
        // Uses the same -1-or-size prefix as the lists inside the map.
        if (details.dependentDetailList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(details.dependentDetailList.size());
            for (DependentDetail dependentDetail : details.dependentDetailList) {
                DependentDetail$$Parcelable.write(dependentDetail, parcel, flags, identityMap);
            }
        }
        // A primitive int is written as is, with no null marker.
        parcel.writeInt(details.familyMembersCount);
        BackViewDetails$$Parcelable.write(details.adult, parcel, flags, identityMap);
        BackViewDetails$$Parcelable.write(details.child, parcel, flags, identityMap);
        // Fields inherited from BackViewDetails are read reflectively by name.
        PlanDetails$$Parcelable.write(InjectionUtil.getField(PlanDetails.class, BackViewDetails.class, details, "other"), parcel, flags, identityMap);
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "planClaimAddress"));
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "groupId"));
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "networkName"));
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "planName"));
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "memberName"));
        // The providerFinders list is fetched by reflection three times: for the null check, for
        // the size and for the loop. A null list is written as -1.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<List<ProviderFinder>>(), BackViewDetails.class, details, "providerFinders") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<ProviderFinder>>(), BackViewDetails.class, details, "providerFinders").size());
            for (ProviderFinder providerFinder : InjectionUtil.getField(new InjectionUtil.GenericType<List<ProviderFinder>>(), BackViewDetails.class, details, "providerFinders")) {
                ProviderFinder$$Parcelable.write(providerFinder, parcel, flags, identityMap);
            }
        }
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "memberServices"));
        PlanDetails$$Parcelable.write(InjectionUtil.getField(PlanDetails.class, BackViewDetails.class, details, "planDetails"), parcel, flags, identityMap);
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "clientFacingName"));
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "logo"));
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "providerName"));
        parcel.writeString(InjectionUtil.getField(String.class, BackViewDetails.class, details, "memberId"));
        // Written last through the getter, and read restores it last through the setter, which
        // keeps both ends aligned.
        AdditionalPlanDetail$$Parcelable.write(details.getAdditionalPlanDetail(), parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public DentalBackViewDetails getParcel() {
        // Returns the instance given to the constructor, or the one rebuilt by createFromParcel.
        return dentalBackViewDetails;
    }

    public static final Parcelable.Creator<DentalBackViewDetails$$Parcelable> CREATOR = new Creator<DentalBackViewDetails$$Parcelable>() {

        @Override
        public DentalBackViewDetails$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts its own identity table, matching the fresh one that
            // writeToParcel uses.
            return new DentalBackViewDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DentalBackViewDetails$$Parcelable[] newArray(int size) {
            // Required by Parcelable.Creator. The returned array holds only nulls.
            return new DentalBackViewDetails$$Parcelable[size];
        }
    };

    /**
     * Rebuilds a DentalBackViewDetails by consuming values in exactly the order write produced
     * them. identityMap must be the one table used for the whole enclosing read.
     */
    public static DentalBackViewDetails read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key means a back-reference to an object that this parcel has already started or
        // finished building.
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but still empty belongs to an object whose constructor has
            // not yet run. A reference back to it cannot be satisfied, so the read aborts.
            if (identityMap.isReserved(identity)) {
                {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                }
            }
            // Returns the shared instance, so the rebuilt graph keeps the same object sharing it
            // had when written.
            return ((DentalBackViewDetails) identityMap.get(identity));
        }
        // Register the instance early so nested references to it resolve while reading.
        int reservedKey = identityMap.reserve();
        // Uses the no-argument constructor, so every field is filled afterwards by direct
        // assignment or by reflection.
        DentalBackViewDetails details = new DentalBackViewDetails();
        identityMap.put(reservedKey, details);
        details.outNetworkCosts = DentalNetworkCost$$Parcelable.read(parcel, identityMap);
        details.inNetworkCosts = DentalNetworkCost$$Parcelable.read(parcel, identityMap);
        // A negative size means the map was null. Otherwise each entry's key and list are read in
        // the order write emitted them.
        int balanceSize = parcel.readInt();
        Map<String, List<DentalBalanceCostBody>> balanceMap;
        if (balanceSize < 0) {
            balanceMap = null;
        } else {
            // MapsUtil sizes the HashMap from the expected entry count.
            balanceMap = new HashMap<String, List<DentalBalanceCostBody>>(MapsUtil.initialHashMapCapacity(balanceSize));
            for (int i = 0; i < balanceSize; i++) {
                String key = ((String) parcel.readString());
                List<DentalBalanceCostBody> value;
                int valueSize = parcel.readInt();
                if (valueSize < 0) {
                    value = null;
                } else {
                    value = new ArrayList<DentalBalanceCostBody>(valueSize);
                    for (int j = 0; j < valueSize; j++) {
                        DentalBalanceCostBody body;
                        body = DentalBalanceCostBody$$Parcelable.read(parcel, identityMap);
                        value.add(body);
                    }
                }
                // A duplicate key would replace the earlier list, but write never emits one
                // because it iterates a single map's own entries.
                balanceMap.put(key, value);
            }
        }
        details.dentalOverviewBalance = balanceMap;
        details.rolloverCosts = DentalNetworkCost$$Parcelable.read(parcel, identityMap);
        // Follows the same -1-for-null convention that write uses for dependentDetailList.
        int dependentsSize = parcel.readInt();
        List<DependentDetail> dependents;
        if (dependentsSize < 0) {
            dependents = null;
        } else {
            dependents = new ArrayList<DependentDetail>(dependentsSize);
            for (int i = 0; i < dependentsSize; i++) {
                DependentDetail dependentDetail;
                dependentDetail = DependentDetail$$Parcelable.read(parcel, identityMap);
                dependents.add(dependentDetail);
            }
        }
        details.dependentDetailList = dependents;
        details.familyMembersCount = parcel.readInt();
        details.adult = BackViewDetails$$Parcelable.read(parcel, identityMap);
        details.child = BackViewDetails$$Parcelable.read(parcel, identityMap);
        // Fields inherited from BackViewDetails are set reflectively by name.
        InjectionUtil.setField(BackViewDetails.class, details, "other", PlanDetails$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(BackViewDetails.class, details, "planClaimAddress", parcel.readString());
        InjectionUtil.setField(BackViewDetails.class, details, "groupId", parcel.readString());
        InjectionUtil.setField(BackViewDetails.class, details, "networkName", parcel.readString());
        InjectionUtil.setField(BackViewDetails.class, details, "planName", parcel.readString());
        InjectionUtil.setField(BackViewDetails.class, details, "memberName", parcel.readString());
        // providerFinders is rebuilt into a local list and then set by reflection. A size of -1
        // gives null.
        List<ProviderFinder> providerFinders;
        int providerFindersSize = parcel.readInt();
        if (providerFindersSize < 0) {
            providerFinders = null;
        } else {
            providerFinders = new ArrayList<ProviderFinder>(providerFindersSize);
            for (int i = 0; i < providerFindersSize; i++) {
                ProviderFinder providerFinder;
                providerFinder = ProviderFinder$$Parcelable.read(parcel, identityMap);
                providerFinders.add(providerFinder);
            }
        }
        // The field name strings must match BackViewDetails's declared field names, because
        // InjectionUtil looks them up by name at run time.
        InjectionUtil.setField(BackViewDetails.class, details, "providerFinders", providerFinders);
        InjectionUtil.setField(BackViewDetails.class, details, "memberServices", parcel.readString());
        InjectionUtil.setField(BackViewDetails.class, details, "planDetails", PlanDetails$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(BackViewDetails.class, details, "clientFacingName", parcel.readString());
        InjectionUtil.setField(BackViewDetails.class, details, "logo", parcel.readString());
        InjectionUtil.setField(BackViewDetails.class, details, "providerName", parcel.readString());
        InjectionUtil.setField(BackViewDetails.class, details, "memberId", parcel.readString());
        details.setAdditionalPlanDetail(AdditionalPlanDetail$$Parcelable.read(parcel, identityMap));
        // Also registers the object under the key read from the parcel, so later back-references
        // to that key return it.
        identityMap.put(identity, details);
        return details;
    }
}
