/*
 * Flattens a Benefit into an Android Parcel and rebuilds it, so it can be passed through
 * Parceler's ParcelWrapper. The wrapper holds one Benefit. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand it to the static write and read. Those pass the same
 * collection into the nested FsaType, Provider and AccountLinkedStatus writers and readers, so an
 * object met twice is written in full once and afterwards only by its id. The parcel carries no
 * field names, so read must take values in exactly the order write emits them; changing the order,
 * or adding or dropping a field on one side only, shifts every later value.
 */
package com.fenrimex.android.network.models.response.otherbenefits;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;
import java.util.List;

public class Benefit$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.otherbenefits.Benefit>
{
    /**
     * The wrapped instance that getParcel returns and writeToParcel serializes.
     */
    private Benefit benefit;

    public Benefit$$Parcelable(Benefit benefit) {
        this.benefit = benefit;
    }

    @Override
    public Benefit getParcel() {
        return benefit;
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets its own identity map, so ids are shared only within this one
        // Benefit and the objects it reaches.
        write(benefit, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes a leading int id and then, the first time an object is seen, every field in a fixed
     * order. Boxed numbers get a flag int first: orderWeight null is written as -1 alone, while 42
     * is written as 1 followed by long 42. Lists are written as -1 for null, or as their size
     * followed by each element, so an empty list writes 0 and reads back as an empty list rather
     * than null.
     */
    public static void write(Benefit benefit, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A Benefit already in this map is written as its id alone. read finds that id and returns
        // the instance it already built, so a shared reference stays shared and a cycle does not
        // recurse forever.
        int identity = identityMap.getKey(benefit);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the object and returns its new id, which is written first so read can key
        // the rebuilt instance by it.
        parcel.writeInt(identityMap.put(benefit));
        parcel.writeString(benefit.getBenefitPeriod());
        parcel.writeString(benefit.getEliminationPeriod());
        parcel.writeString(benefit.getGracePeriod());
        parcel.writeString(benefit.getIrsCatchupContributionLimitSingle());
        parcel.writeString(benefit.getYtdClaims());
        parcel.writeString(benefit.getPlanSummary());
        parcel.writeString(benefit.getBenefitType());
        parcel.writeString(benefit.getIrsCatchupContributionLimitFamily());
        parcel.writeString(benefit.getProjectedEndOfYear());
        if (benefit.getOrderWeight() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(benefit.getOrderWeight().longValue());
        }
        parcel.writeString(benefit.getBasicCoverageAmount());
        parcel.writeString(benefit.getYtdReimbursement());
        // Booleans are written as 1 or 0, and read treats only 1 as true.
        parcel.writeInt(benefit.isIslinked() ? 1 : 0);
        if (benefit.getIrsCatchupContributionAge() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(benefit.getIrsCatchupContributionAge().intValue());
        }
        parcel.writeString(benefit.getMaximumBenefit());
        parcel.writeString(benefit.getClientFacingName());
        parcel.writeString(benefit.getLogo());
        parcel.writeInt(benefit.isDynamicLinkable() ? 1 : 0);
        parcel.writeString(benefit.getEleminationPeriod());
        parcel.writeString(benefit.getGoNaviaUrl());
        parcel.writeString(benefit.getProviderName());
        parcel.writeString(benefit.getSummary());
        // planYear is a primitive long, so it has no null flag.
        parcel.writeLong(benefit.getPlanYear());
        if (benefit.getSpentYtd() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(benefit.getSpentYtd().doubleValue());
        }
        if (benefit.getCurrentBalance() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(benefit.getCurrentBalance().doubleValue());
        }
        // Each element goes through FsaType's writer with the same identity map passed along.
        if (benefit.getFsaTypes() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(benefit.getFsaTypes().size());
            for (FsaType fsaType : benefit.getFsaTypes()) {
                FsaType$$Parcelable.write(fsaType, parcel, flags, identityMap);
            }
        }
        if (benefit.getYtdContributions() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(benefit.getYtdContributions().doubleValue());
        }
        if (benefit.getSubCategoryId() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(benefit.getSubCategoryId().longValue());
        }
        parcel.writeString(benefit.getIrsContributionMax());
        parcel.writeString(benefit.getUrl());
        if (benefit.getYtdContrib() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(benefit.getYtdContrib().longValue());
        }
        parcel.writeString(benefit.getVolume());
        // Unlike the boxed fields, no flag comes before this nested object; how it is encoded is
        // left to AccountLinkedStatus$$Parcelable.write.
        AccountLinkedStatus$$Parcelable.write(benefit.getAccountLinkedStatus(), parcel, flags, identityMap);
        parcel.writeString(benefit.getPhoneNumber());
        parcel.writeString(benefit.getRunOutPeriod());
        parcel.writeString(benefit.getMaxContribution());
        // hraTypes also holds FsaType elements and uses the same count-then-elements layout as
        // fsaTypes.
        if (benefit.getHraTypes() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(benefit.getHraTypes().size());
            for (FsaType fsaType : benefit.getHraTypes()) {
                FsaType$$Parcelable.write(fsaType, parcel, flags, identityMap);
            }
        }
        if (benefit.getProviders() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(benefit.getProviders().size());
            for (Provider provider : benefit.getProviders()) {
                Provider$$Parcelable.write(provider, parcel, flags, identityMap);
            }
        }
    }

    public static final Parcelable.Creator<Benefit$$Parcelable> CREATOR = new Parcelable.Creator<Benefit$$Parcelable>() {
        @Override
        public Benefit$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts from an empty identity map, matching writeToParcel.
            return new Benefit$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Benefit$$Parcelable[] newArray(int size) {
            // Parcelable.Creator needs this for array creation; every element of the new array
            // starts as null.
            return new Benefit$$Parcelable[size];
        }
    };

    @SuppressWarnings("unchecked")
    public static Benefit read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // If the id is known and still marked in progress, reading stops with ParcelerRuntimeException.
        // Otherwise the instance already built for that id is returned without reading any fields.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                    "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Benefit) identityMap.get(identity);
        }

        Long orderWeight;
        int ageValue;
        Long subCategoryId;
        Long ytdContrib;
        // Registers the empty Benefit under a reserved id before any field is read, so it is
        // already in the map while nested objects are read with that same map.
        int reservedId = identityMap.reserve();
        Benefit benefit = new Benefit();
        identityMap.put(reservedId, benefit);
        benefit.setBenefitPeriod(parcel.readString());
        benefit.setEliminationPeriod(parcel.readString());
        benefit.setGracePeriod(parcel.readString());
        benefit.setIrsCatchupContributionLimitSingle(parcel.readString());
        benefit.setYtdClaims(parcel.readString());
        benefit.setPlanSummary(parcel.readString());
        benefit.setBenefitType(parcel.readString());
        benefit.setIrsCatchupContributionLimitFamily(parcel.readString());
        benefit.setProjectedEndOfYear(parcel.readString());
        // A flag below 0 means null; any other value means a long follows. For example, -1 gives
        // null, while 1 then 42 gives 42L.
        if (parcel.readInt() < 0) {
            orderWeight = null;
        } else {
            orderWeight = Long.valueOf(parcel.readLong());
        }
        benefit.setOrderWeight(orderWeight);
        benefit.setBasicCoverageAmount(parcel.readString());
        benefit.setYtdReimbursement(parcel.readString());
        // Only the value 1 becomes true, which matches write's 1 or 0 encoding.
        benefit.setIslinked(parcel.readInt() == 1);
        Integer age;
        if (parcel.readInt() < 0) {
            age = null;
        } else {
            ageValue = parcel.readInt();
            age = Integer.valueOf(ageValue);
        }
        benefit.setIrsCatchupContributionAge(age);
        benefit.setMaximumBenefit(parcel.readString());
        benefit.setClientFacingName(parcel.readString());
        benefit.setLogo(parcel.readString());
        benefit.setDynamicLinkable(parcel.readInt() == 1);
        benefit.setEleminationPeriod(parcel.readString());
        benefit.setGoNaviaUrl(parcel.readString());
        benefit.setProviderName(parcel.readString());
        benefit.setSummary(parcel.readString());
        // planYear is read as a plain long with no flag, mirroring write.
        long planYear = parcel.readLong();
        benefit.setPlanYear(planYear);
        Double spentYtd;
        if (parcel.readInt() < 0) {
            spentYtd = null;
        } else {
            spentYtd = Double.valueOf(parcel.readDouble());
        }
        benefit.setSpentYtd(spentYtd);
        Double currentBalance;
        if (parcel.readInt() < 0) {
            currentBalance = null;
        } else {
            currentBalance = Double.valueOf(parcel.readDouble());
        }
        benefit.setCurrentBalance(currentBalance);
        // A negative count marks a null list
        int fsaTypeCount = parcel.readInt();
        if (fsaTypeCount < 0) {
            benefit.setFsaTypes(null);
        } else {
            // The count sets the list's initial capacity, and a count of 0 gives an empty list
            // rather than null.
            List<FsaType> fsaTypes = new ArrayList<FsaType>(fsaTypeCount);
            for (int index = 0; index < fsaTypeCount; index++) {
                fsaTypes.add(FsaType$$Parcelable.read(parcel, identityMap));
            }
            benefit.setFsaTypes(fsaTypes);
        }
        Double ytdContributions;
        if (parcel.readInt() < 0) {
            ytdContributions = null;
        } else {
            ytdContributions = Double.valueOf(parcel.readDouble());
        }
        benefit.setYtdContributions(ytdContributions);
        if (parcel.readInt() < 0) {
            subCategoryId = null;
        } else {
            subCategoryId = Long.valueOf(parcel.readLong());
        }
        benefit.setSubCategoryId(subCategoryId);
        benefit.setIrsContributionMax(parcel.readString());
        benefit.setUrl(parcel.readString());
        if (parcel.readInt() < 0) {
            ytdContrib = null;
        } else {
            ytdContrib = Long.valueOf(parcel.readLong());
        }
        benefit.setYtdContrib(ytdContrib);
        benefit.setVolume(parcel.readString());
        // Read at the same point write placed it, between volume and phoneNumber.
        benefit.setAccountLinkedStatus(AccountLinkedStatus$$Parcelable.read(parcel, identityMap));
        benefit.setPhoneNumber(parcel.readString());
        benefit.setRunOutPeriod(parcel.readString());
        benefit.setMaxContribution(parcel.readString());
        int hraTypeCount = parcel.readInt();
        if (hraTypeCount < 0) {
            benefit.setHraTypes(null);
        } else {
            List<FsaType> hraTypes = new ArrayList<FsaType>(hraTypeCount);
            for (int index = 0; index < hraTypeCount; index++) {
                hraTypes.add(FsaType$$Parcelable.read(parcel, identityMap));
            }
            benefit.setHraTypes(hraTypes);
        }
        int providerCount = parcel.readInt();
        if (providerCount < 0) {
            benefit.setProviders(null);
        } else {
            List<Provider> providers = new ArrayList<Provider>(providerCount);
            for (int index = 0; index < providerCount; index++) {
                providers.add(Provider$$Parcelable.read(parcel, identityMap));
            }
            benefit.setProviders(providers);
        }
        // Also stores the finished object under the id read from the parcel, so a later
        // back-reference carrying that id gets this same instance.
        identityMap.put(identity, benefit);
        return benefit;
    }
}
