/*
 * Converts a WellBeingCommonPlanVo to and from an Android Parcel using the Parceler runtime.
 * writeToParcel and CREATOR each create a fresh IdentityCollection and hand off to the static
 * write and read methods, which walk the fields in one fixed order. read must consume exactly what
 * write produced, value by value, or every later field is read from the wrong position. The shared
 * IdentityCollection is also passed to Ratings$$Parcelable, so an object met twice in one parcel
 * is written once, then referred to by an integer identity and restored as the same instance.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.provider.Ratings$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class WellBeingCommonPlanVo$$Parcelable implements Parcelable, ParcelWrapper<WellBeingCommonPlanVo> {

    /**
     * Android calls this to rebuild the wrapper from a parcel; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<WellBeingCommonPlanVo$$Parcelable> CREATOR = new Parcelable.Creator<WellBeingCommonPlanVo$$Parcelable>() {
        @Override
        public WellBeingCommonPlanVo$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty identity map, so identities never carry
            // over between separate parcels.
            return new WellBeingCommonPlanVo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public WellBeingCommonPlanVo$$Parcelable[] newArray(int size) {
            return new WellBeingCommonPlanVo$$Parcelable[size];
        }
    };
    private WellBeingCommonPlanVo plan;

    public WellBeingCommonPlanVo$$Parcelable(WellBeingCommonPlanVo plan) {
        this.plan = plan;
    }

    public static WellBeingCommonPlanVo read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is either a new identity for a full object that follows, or the identity
        // of an object already read earlier in this parcel.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // If the library still reports the identity as only reserved, that object is still
            // being built, so reading stops with an exception instead of looping.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WellBeingCommonPlanVo) identityMap.get(identity);
        }
        // The empty plan is registered under a reservation before its fields are read, so a nested
        // read such as Ratings can find it.
        int reservation = identityMap.reserve();
        WellBeingCommonPlanVo plan = new WellBeingCommonPlanVo();
        identityMap.put(reservation, plan);
        plan.setCardImage(parcel.readString());
        plan.setWebsite(parcel.readString());
        plan.setSfdcId(parcel.readString());
        plan.setCarrierPlanId(parcel.readString());
        plan.setSearchTags(parcel.readString());
        plan.setDescription(parcel.readString());
        plan.setVendorId(parcel.readString());
        plan.setType(parcel.readString());
        plan.setVendorName(parcel.readString());
        plan.setTitle(parcel.readString());
        plan.setCategoryName(parcel.readString());

        Boolean tmpHasExtraDetails;

        // A negative marker means null and no value follows; otherwise the next int is 1 for true
        // or 0 for false. For example, -1 gives null and 1,0 gives FALSE.
        int tmpHasExtraDetailsInt = parcel.readInt();

        if (tmpHasExtraDetailsInt < 0)
            tmpHasExtraDetails = null;
        else
            tmpHasExtraDetails = Boolean.valueOf(parcel.readInt() == 1);

        plan.setHasExtraDetails(tmpHasExtraDetails);
        plan.setUrl(parcel.readString());

        Boolean tmpIsPromoted;

        int tmpIsPromotedInt = parcel.readInt();

        if (tmpIsPromotedInt < 0) {
            tmpIsPromoted = null;
        } else {
            tmpIsPromoted = Boolean.valueOf(parcel.readInt() == 1);
        }

        plan.setIsPromoted(tmpIsPromoted);
        // A count of -1 gives null, 0 gives an empty list, and 2 reads the next two strings; the
        // result is always an ArrayList.
        int categoryCount = parcel.readInt();
        ArrayList<String> categoryIds;
        if (categoryCount < 0) {
            categoryIds = null;
        }
        else {
            categoryIds = new ArrayList<>(categoryCount);
            for (int i = 0; i < categoryCount; i++) {
                categoryIds.add(parcel.readString());
            }
        }
        plan.setCategoryIds(categoryIds);
        plan.setVendorLogoUrl(parcel.readString());
        plan.setId(parcel.readString());

        Integer tmpPosition;

        // Presence is a separate marker, so any int position, negative ones included, survives:
        // 1,7 reads back as 7.
        int tmpPositionInt = parcel.readInt();

        if (tmpPositionInt < 0) {
            tmpPosition = null;
        } else {
            tmpPosition = Integer.valueOf(parcel.readInt());
        }

        plan.setPosition(tmpPosition);
        Boolean tmpIsCustomProgram;
        int tmpIsCustomProgramInt = parcel.readInt();
        if (tmpIsCustomProgramInt < 0) {
            tmpIsCustomProgram = null;
        } else {
            tmpIsCustomProgram = Boolean.valueOf(parcel.readInt() == 1);
        }
        plan.setIsCustomProgram(tmpIsCustomProgram);
        plan.setIconUrl(parcel.readString());
        plan.setCategory(parcel.readString());
        // Ratings is read at exactly this point in the stream with the same identity map, matching
        // its place in write.
        plan.setPlanRating(Ratings$$Parcelable.read(parcel, identityMap));
        plan.set_cdm_id(parcel.readString());
        // Storing the plan under the identity read from the stream lets later back-references with
        // that number return this instance.
        identityMap.put(identity, plan);
        return plan;
    }

    // Nullable values are written as -1 when null, otherwise a marker (or list size) followed by the value
    public static void write(WellBeingCommonPlanVo plan, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the plan is not yet in this parcel; otherwise only its identity is written and
        // read returns the instance already built.
        int identity = identityMap.getKey(plan);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns a fresh identity, which is written before the fields so read can register
        // the object first.
        parcel.writeInt(identityMap.put(plan));
        parcel.writeString(plan.getCardImage());
        parcel.writeString(plan.getWebsite());
        parcel.writeString(plan.getSfdcId());
        parcel.writeString(plan.getCarrierPlanId());
        parcel.writeString(plan.getSearchTags());
        parcel.writeString(plan.getDescription());
        parcel.writeString(plan.getVendorId());
        parcel.writeString(plan.getType());
        parcel.writeString(plan.getVendorName());
        parcel.writeString(plan.getTitle());
        parcel.writeString(plan.getCategoryName());
        // For example, TRUE is written as 1 then 1, FALSE as 1 then 0, and null as a lone -1.
        if (plan.getHasExtraDetails() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(plan.getHasExtraDetails() ? 1 : 0);
        }
        parcel.writeString(plan.getUrl());
        if (plan.getIsPromoted() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(plan.getIsPromoted() ? 1 : 0);
        }
        if (plan.getCategoryIds() == null) {
            parcel.writeInt(-1);
        } else {
            // The size comes before the elements because read uses it as its loop count.
            parcel.writeInt(plan.getCategoryIds().size());
            for (String categoryId : plan.getCategoryIds()) {
                parcel.writeString(categoryId);
            }
        }
        parcel.writeString(plan.getVendorLogoUrl());
        parcel.writeString(plan.getId());
        // Position uses the same marker-then-value layout: 5 is written as 1 then 5.
        if (plan.getPosition() == null) {
            parcel.writeInt(-1);
        }
        else {
            parcel.writeInt(1);
            parcel.writeInt(plan.getPosition().intValue());
        }
        if (plan.getIsCustomProgram() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(plan.getIsCustomProgram() ? 1 : 0);
        }
        parcel.writeString(plan.getIconUrl());
        parcel.writeString(plan.getCategory());
        // Passing the same identity map lets a Ratings instance shared with other objects in this
        // parcel be written only once.
        Ratings$$Parcelable.write(plan.getPlanRating(), parcel, flags, identityMap);
        parcel.writeString(plan.get_cdm_id());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map for each write pairs with the fresh map in createFromParcel.
        write(plan, parcel, flags, new IdentityCollection());
    }

    @Override
    public WellBeingCommonPlanVo getParcel() {
        // Returns the same reference given to the constructor or built by createFromParcel.
        return plan;
    }
}
