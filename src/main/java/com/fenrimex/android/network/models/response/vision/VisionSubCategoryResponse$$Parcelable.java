/*
 * Converts a VisionSubCategoryResponse to and from a Parcel for Parceler. The declared
 * VisionBackViewDetails is written first, then the fields inherited from SubCategoryResponse. The
 * boolean travels as an int, and the KeyValue list is prefixed by its count, with -1 for null.
 * Nested objects go through their own wrappers with the shared identity map. read mirrors write
 * step for step.
 */
package com.fenrimex.android.network.models.response.vision;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.insurances.FrontView$$Parcelable;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.insurances.KeyValue$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class VisionSubCategoryResponse$$Parcelable
    implements Parcelable, ParcelWrapper<VisionSubCategoryResponse>
{

    /**
     * Each rebuild from a parcel starts a fresh identity map.
     */
    public static final android.os.Parcelable.Creator<VisionSubCategoryResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<VisionSubCategoryResponse$$Parcelable>() {

        @Override
        public VisionSubCategoryResponse$$Parcelable createFromParcel(Parcel parcel)
        {
            return new VisionSubCategoryResponse$$Parcelable(VisionSubCategoryResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VisionSubCategoryResponse$$Parcelable[] newArray(int i)
        {
            return new VisionSubCategoryResponse$$Parcelable[i];
        }

    }
;
    private VisionSubCategoryResponse visionSubCategoryResponse$$0;

    public VisionSubCategoryResponse$$Parcelable(VisionSubCategoryResponse visionsubcategoryresponse)
    {
        visionSubCategoryResponse$$0 = visionsubcategoryresponse;
    }

    public static VisionSubCategoryResponse read(Parcel parcel, IdentityCollection identityMap)
    {
        // The leading int is the writer's id; a known id means only a back-reference was written.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                // A reserved id is a reference back to an object still being built, so reading
                // cannot continue.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (VisionSubCategoryResponse)identityMap.get(identity);
            }
        } else
        {
            // Placing the empty instance in the reserved slot before reading fields lets nested
            // values that refer back to it get this same object.
            int reservation = identityMap.reserve();
            VisionSubCategoryResponse visionsubcategoryresponse = new VisionSubCategoryResponse();
            identityMap.put(reservation, visionsubcategoryresponse);
            // Only backViewDetails is declared in this class; the later values go through setters
            // inherited from SubCategoryResponse.
            visionsubcategoryresponse.setBackViewDetails(VisionBackViewDetails$$Parcelable.read(parcel, identityMap));
            visionsubcategoryresponse.setFrontView(FrontView$$Parcelable.read(parcel, identityMap));
            visionsubcategoryresponse.setBasicPlanSummary(parcel.readString());
            boolean flag;
            int size;
            ArrayList<KeyValue> arraylist;
            // Only an int of exactly 1 reads as true; write emits 1 or 0, so any other value would
            // read as false.
            if (parcel.readInt() == 1)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            visionsubcategoryresponse.setBasicPlanSummaryPresent(flag);
            visionsubcategoryresponse.setOrderWeight(parcel.readInt());
            visionsubcategoryresponse.setSubCategoryId(parcel.readInt());
            // Count prefix for frontViewDetails: -1 restores null, 0 an empty list, and 2 reads
            // two KeyValue entries.
            size = parcel.readInt();
            if (size < 0)
            {
                arraylist = null;
            } else
            {
                arraylist = new ArrayList<>(size);
                for (int index = 0; index < size; index++)
                {
                    arraylist.add(KeyValue$$Parcelable.read(parcel, identityMap));
                }

            }
            visionsubcategoryresponse.setFrontViewDetails(arraylist);
            // Registers the finished object under its parcel id for later back-references.
            identityMap.put(identity, visionsubcategoryresponse);
            return visionsubcategoryresponse;
        }
    }

    public static void write(VisionSubCategoryResponse visionsubcategoryresponse, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // -1 means this object has not been written into this parcel yet.
        int identity = identityMap.getKey(visionsubcategoryresponse);
        if (identity != -1)
        {
            parcel.writeInt(identity);
            // The early return keeps a back-reference to a single id, which read expects.
            return;
        }
        // put assigns the id that read sees first for this object.
        parcel.writeInt(identityMap.put(visionsubcategoryresponse));
        VisionBackViewDetails$$Parcelable.write(visionsubcategoryresponse.getBackViewDetails(), parcel, i, identityMap);
        FrontView$$Parcelable.write(visionsubcategoryresponse.getFrontView(), parcel, i, identityMap);
        parcel.writeString(visionsubcategoryresponse.getBasicPlanSummary());
        int present;
        // The boolean is encoded as 1 or 0, matching the == 1 check in read.
        if (visionsubcategoryresponse.isBasicPlanSummaryPresent())
        {
            present = 1;
        } else
        {
            present = 0;
        }
        parcel.writeInt(present);
        parcel.writeInt(visionsubcategoryresponse.getOrderWeight());
        parcel.writeInt(visionsubcategoryresponse.getSubCategoryId());
        // -1 marks a null list so read can tell it from an empty list.
        if (visionsubcategoryresponse.getFrontViewDetails() == null)
        {
            parcel.writeInt(-1);
            return;
        } else
        {
            parcel.writeInt(visionsubcategoryresponse.getFrontViewDetails().size());
            for (KeyValue keyvalue : visionsubcategoryresponse.getFrontViewDetails())
            {
                KeyValue$$Parcelable.write(keyvalue, parcel, i, identityMap);
            }

            return;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public VisionSubCategoryResponse getParcel()
    {
        return visionSubCategoryResponse$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh identity map per top-level write keeps ids local to this parcel.
        write(visionSubCategoryResponse$$0, parcel, i, new IdentityCollection());
    }

}
