/*
 * Converts a VisionBackViewDetails to and from a Parcel for Parceler. It covers both the fields
 * the class declares and those it inherits from BackViewDetails, which it reaches through
 * inherited getters and setters. Nested BackViewDetails, PlanDetails, AdditionalPlanDetail and
 * ProviderFinder values go through their own wrappers with the shared identity map, so shared
 * instances stay shared after a round trip. write emits an identity and then every field in a
 * fixed order, and read consumes them in that same order. The provider finder list is prefixed by
 * its count, with -1 for null.
 */
package com.fenrimex.android.network.models.response.vision;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail$$Parcelable;
import com.fenrimex.android.network.models.response.insurances.BackViewDetails$$Parcelable;
import com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class VisionBackViewDetails$$Parcelable
    implements Parcelable, ParcelWrapper<VisionBackViewDetails>
{

    /**
     * Each rebuild from a parcel starts a fresh identity map.
     */
    public static final android.os.Parcelable.Creator<VisionBackViewDetails$$Parcelable> CREATOR = new android.os.Parcelable.Creator<VisionBackViewDetails$$Parcelable>() {

        @Override
        public VisionBackViewDetails$$Parcelable createFromParcel(Parcel parcel)
        {
            return new VisionBackViewDetails$$Parcelable(VisionBackViewDetails$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VisionBackViewDetails$$Parcelable[] newArray(int i)
        {
            return new VisionBackViewDetails$$Parcelable[i];
        }

    }
;
    /**
     * The wrapped model that getParcel returns and writeToParcel serializes.
     */
    private VisionBackViewDetails visionBackViewDetails$$0;

    public VisionBackViewDetails$$Parcelable(VisionBackViewDetails visionbackviewdetails)
    {
        visionBackViewDetails$$0 = visionbackviewdetails;
    }

    public static VisionBackViewDetails read(Parcel parcel, IdentityCollection identityMap)
    {
        // The leading int is the writer's id for this object; an id already in the map means only
        // a back-reference follows.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                // A reserved id signals a reference back to an object still being built, so
                // reading stops with an exception.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (VisionBackViewDetails)identityMap.get(identity);
            }
        }
        // Reached only for a new id, meaning the full field data follows in the parcel.
        int reservation = identityMap.reserve();
        VisionBackViewDetails visionbackviewdetails = new VisionBackViewDetails();
        // Storing the empty instance in the reserved slot first lets nested values that point back
        // to it receive this same object.
        identityMap.put(reservation, visionbackviewdetails);
        // The six fields declared in VisionBackViewDetails come first, lenses through planCode;
        // the order must mirror write exactly.
        visionbackviewdetails.setLenses(BackViewDetails$$Parcelable.read(parcel, identityMap));
        visionbackviewdetails.setFrames(BackViewDetails$$Parcelable.read(parcel, identityMap));
        visionbackviewdetails.setContact(parcel.readString());
        visionbackviewdetails.setMaterialsCopay(BackViewDetails$$Parcelable.read(parcel, identityMap));
        visionbackviewdetails.setContactLenses(BackViewDetails$$Parcelable.read(parcel, identityMap));
        visionbackviewdetails.setPlanCode(parcel.readString());
        // From here on, values go through setters inherited from BackViewDetails.
        visionbackviewdetails.setOther(PlanDetails$$Parcelable.read(parcel, identityMap));
        visionbackviewdetails.setAdditionalPlanDetail(AdditionalPlanDetail$$Parcelable.read(parcel, identityMap));
        visionbackviewdetails.setPlanClaimAddress(parcel.readString());
        visionbackviewdetails.setGroupId(parcel.readString());
        visionbackviewdetails.setNetworkName(parcel.readString());
        visionbackviewdetails.setPlanName(parcel.readString());
        visionbackviewdetails.setMemberName(parcel.readString());
        // Count prefix for the provider finder list: -1 restores null, 0 an empty list, and n
        // reads n ProviderFinder entries, each possibly a back-reference id.
        int size = parcel.readInt();
        ArrayList<ProviderFinder> arraylist;
        if (size < 0)
        {
            arraylist = null;
        } else
        {
            arraylist = new ArrayList<>(size);
            for (int index = 0; index < size; index++)
            {
                arraylist.add(ProviderFinder$$Parcelable.read(parcel, identityMap));
            }

        }
        visionbackviewdetails.setProviderFinders(arraylist);
        // The fields after the list are read only once every list entry has been consumed,
        // matching the write side.
        visionbackviewdetails.setMemberServices(parcel.readString());
        visionbackviewdetails.setPlanDetails(PlanDetails$$Parcelable.read(parcel, identityMap));
        visionbackviewdetails.setClientFacingName(parcel.readString());
        visionbackviewdetails.setLogo(parcel.readString());
        visionbackviewdetails.setProviderName(parcel.readString());
        visionbackviewdetails.setMemberId(parcel.readString());
        // Registers the finished object under its parcel id for later back-references.
        identityMap.put(identity, visionbackviewdetails);
        return visionbackviewdetails;
    }

    public static void write(VisionBackViewDetails visionbackviewdetails, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // getKey gives -1 when this object has not been written into this parcel.
        int identity = identityMap.getKey(visionbackviewdetails);
        if (identity != -1)
        {
            parcel.writeInt(identity);
            // Returning here matters: fields written after a known id would be taken by read as
            // the start of the next value, misaligning everything after it.
            return;
        }
        // put assigns the id that read sees first for this object.
        parcel.writeInt(identityMap.put(visionbackviewdetails));
        BackViewDetails$$Parcelable.write(visionbackviewdetails.getLenses(), parcel, i, identityMap);
        BackViewDetails$$Parcelable.write(visionbackviewdetails.getFrames(), parcel, i, identityMap);
        parcel.writeString(visionbackviewdetails.getContact());
        BackViewDetails$$Parcelable.write(visionbackviewdetails.getMaterialsCopay(), parcel, i, identityMap);
        BackViewDetails$$Parcelable.write(visionbackviewdetails.getContactLenses(), parcel, i, identityMap);
        parcel.writeString(visionbackviewdetails.getPlanCode());
        PlanDetails$$Parcelable.write(visionbackviewdetails.getOther(), parcel, i, identityMap);
        AdditionalPlanDetail$$Parcelable.write(visionbackviewdetails.getAdditionalPlanDetail(), parcel, i, identityMap);
        parcel.writeString(visionbackviewdetails.getPlanClaimAddress());
        parcel.writeString(visionbackviewdetails.getGroupId());
        parcel.writeString(visionbackviewdetails.getNetworkName());
        parcel.writeString(visionbackviewdetails.getPlanName());
        parcel.writeString(visionbackviewdetails.getMemberName());
        // -1 marks a null list so read can tell it from an empty one; a list of two finders writes
        // 2 followed by each finder's encoding.
        if (visionbackviewdetails.getProviderFinders() == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(visionbackviewdetails.getProviderFinders().size());
            for (ProviderFinder providerfinder : visionbackviewdetails.getProviderFinders())
            {
                ProviderFinder$$Parcelable.write(providerfinder, parcel, i, identityMap);
            }

        }
        // The remaining fields follow the list in the same order read expects them.
        parcel.writeString(visionbackviewdetails.getMemberServices());
        PlanDetails$$Parcelable.write(visionbackviewdetails.getPlanDetails(), parcel, i, identityMap);
        parcel.writeString(visionbackviewdetails.getClientFacingName());
        parcel.writeString(visionbackviewdetails.getLogo());
        parcel.writeString(visionbackviewdetails.getProviderName());
        parcel.writeString(visionbackviewdetails.getMemberId());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public VisionBackViewDetails getParcel()
    {
        return visionBackViewDetails$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh identity map per top-level write keeps ids local to this parcel.
        write(visionBackViewDetails$$0, parcel, i, new IdentityCollection());
    }

}
