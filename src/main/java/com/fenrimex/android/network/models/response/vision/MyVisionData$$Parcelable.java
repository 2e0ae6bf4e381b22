/*
 * Converts a MyVisionData to and from a Parcel for Parceler. Strings and the int category id are
 * written straight into the parcel. The sub-category responses, the Contribution and the
 * BasicPlanInfo go through their own wrappers, which share the caller's identity map, so an object
 * referenced by several fields is written once and read back as one instance. read must consume
 * values in exactly the order write produces them.
 */
package com.fenrimex.android.network.models.response.vision;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.insurances.BasicPlanInfo$$Parcelable;
import com.fenrimex.android.ui.insurances.common.model.Contribution$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyVisionData$$Parcelable
    implements Parcelable, ParcelWrapper<MyVisionData>
{

    /**
     * Android calls this to rebuild a wrapper; each call starts a fresh identity map.
     */
    public static final android.os.Parcelable.Creator<MyVisionData$$Parcelable> CREATOR = new android.os.Parcelable.Creator<MyVisionData$$Parcelable>() {

        @Override
        public MyVisionData$$Parcelable createFromParcel(Parcel parcel)
        {
            return new MyVisionData$$Parcelable(MyVisionData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MyVisionData$$Parcelable[] newArray(int i)
        {
            return new MyVisionData$$Parcelable[i];
        }

    }
;
    private MyVisionData myVisionData$$0;

    public MyVisionData$$Parcelable(MyVisionData myvisiondata)
    {
        myVisionData$$0 = myvisiondata;
    }

    public static MyVisionData read(Parcel parcel, IdentityCollection identityMap)
    {
        // The leading int is the writer's identity for this object; a known id means only a
        // back-reference was written.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                // A reserved id means a reference back to an object that is still being built, so
                // reading cannot continue.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (MyVisionData)identityMap.get(identity);
            }
        } else
        {
            // Placing the empty instance in the reserved slot before reading fields lets nested
            // values that point back to it get this same object.
            int reservation = identityMap.reserve();
            MyVisionData myvisiondata = new MyVisionData();
            identityMap.put(reservation, myvisiondata);
            // Fields are read in the order write emits them; reordering either side shifts every
            // later value, for example reading a string where the contribution's identity int was
            // written.
            myvisiondata.setEyeExam(VisionSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            myvisiondata.setCoverage(parcel.readString());
            myvisiondata.setContribution(com.fenrimex.android.ui.insurances.common.model.Contribution$$Parcelable.read(parcel, identityMap));
            myvisiondata.setPlanSummary(parcel.readString());
            myvisiondata.setBasicPlanInfo(com.fenrimex.android.network.models.response.insurances.BasicPlanInfo$$Parcelable.read(parcel, identityMap));
            myvisiondata.setFramesLensesContacts(VisionSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            myvisiondata.setPlanName(parcel.readString());
            // categoryId is a plain int with no null marker, so it always takes exactly one int in
            // the parcel.
            myvisiondata.setCategoryId(parcel.readInt());
            myvisiondata.setContacts(VisionSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            myvisiondata.setFramesLenses(VisionSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            // Registers the object under its parcel id so later back-references resolve to it.
            identityMap.put(identity, myvisiondata);
            return myvisiondata;
        }
    }

    public static void write(MyVisionData myvisiondata, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // -1 means this object has not been written into this parcel yet.
        int identity = identityMap.getKey(myvisiondata);
        if (identity != -1)
        {
            // A repeated object writes only its id, which read turns back into the earlier
            // instance.
            parcel.writeInt(identity);
        } else
        {
            // The id returned by put is what read takes first for this object.
            parcel.writeInt(identityMap.put(myvisiondata));
            // Write order is eye exam, coverage, contribution, plan summary, plan info,
            // frames-lenses-contacts, plan name, category id, contacts, frames-lenses; read
            // depends on exactly this sequence.
            VisionSubCategoryResponse$$Parcelable.write(myvisiondata.getEyeExam(), parcel, i, identityMap);
            parcel.writeString(myvisiondata.getCoverage());
            com.fenrimex.android.ui.insurances.common.model.Contribution$$Parcelable.write(myvisiondata.getContribution(), parcel, i, identityMap);
            parcel.writeString(myvisiondata.getPlanSummary());
            com.fenrimex.android.network.models.response.insurances.BasicPlanInfo$$Parcelable.write(myvisiondata.getBasicPlanInfo(), parcel, i, identityMap);
            VisionSubCategoryResponse$$Parcelable.write(myvisiondata.getFramesLensesContacts(), parcel, i, identityMap);
            parcel.writeString(myvisiondata.getPlanName());
            parcel.writeInt(myvisiondata.getCategoryId());
            VisionSubCategoryResponse$$Parcelable.write(myvisiondata.getContacts(), parcel, i, identityMap);
            VisionSubCategoryResponse$$Parcelable.write(myvisiondata.getFramesLenses(), parcel, i, identityMap);
            return;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public MyVisionData getParcel()
    {
        return myVisionData$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh identity map per top-level write keeps ids local to this parcel.
        write(myVisionData$$0, parcel, i, new IdentityCollection());
    }

}
