/*
 * Converts a BasicVisionData to and from an Android Parcel for Parceler, so it can be passed
 * wherever Android accepts a Parcelable. The CREATOR rebuilds a wrapper by calling read with a
 * fresh IdentityCollection, and writeToParcel calls write with a fresh one. write and read walk
 * the data in the same order. The identity map lets an instance that appears twice be written once
 * and come back as one shared object. Each MyVisionData entry is passed to
 * MyVisionData$$Parcelable's read and write with the same identity map.
 */
package com.fenrimex.android.network.models.response.vision;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class BasicVisionData$$Parcelable
    implements Parcelable, ParcelWrapper<BasicVisionData>
{

    /**
     * Each top-level rebuild starts a new identity map, so references are shared only among
     * objects read from one parcel.
     */
    public static final android.os.Parcelable.Creator<BasicVisionData$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BasicVisionData$$Parcelable>() {

        @Override
        public BasicVisionData$$Parcelable createFromParcel(Parcel parcel)
        {
            return new BasicVisionData$$Parcelable(BasicVisionData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BasicVisionData$$Parcelable[] newArray(int i)
        {
            return new BasicVisionData$$Parcelable[i];
        }

    }
;
    /**
     * The wrapped model: getParcel returns it and writeToParcel serializes it.
     */
    private BasicVisionData basicVisionData$$0;

    public BasicVisionData$$Parcelable(BasicVisionData basicvisiondata)
    {
        basicVisionData$$0 = basicvisiondata;
    }

    public static BasicVisionData read(Parcel parcel, IdentityCollection identityMap)
    {
        // The first int is the identity the writer assigned; an id already present in the map
        // means the object was written earlier in this parcel and only its id follows.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity))
        {
            // A reserved id means an object is still under construction when something refers back
            // to it; the code stops with an exception instead of returning a half-built value.
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (BasicVisionData)identityMap.get(identity);
            }
        } else
        {
            // Putting the new, still-empty object into the reserved slot before reading the list
            // lets nested entries that refer back to it resolve to this same instance.
            int reservation = identityMap.reserve();
            BasicVisionData basicvisiondata = new BasicVisionData();
            identityMap.put(reservation, basicvisiondata);
            // A count of -1 stands for a null list, so null and empty stay distinct across the
            // round trip: -1 gives null, 0 gives an empty ArrayList, and 3 reads three entries.
            int size = parcel.readInt();
            ArrayList<MyVisionData> arraylist;
            if (size < 0)
            {
                arraylist = null;
            } else
            {
                arraylist = new ArrayList<>(size);
                for (int index = 0; index < size; index++)
                {
                    arraylist.add(com.fenrimex.android.network.models.response.vision.MyVisionData$$Parcelable.read(parcel, identityMap));
                }

            }
            basicvisiondata.setVisionData(arraylist);
            // Records the finished object under the id read from the parcel, so later occurrences
            // of that id return this instance.
            identityMap.put(identity, basicvisiondata);
            return basicvisiondata;
        }
    }

    public static void write(BasicVisionData basicvisiondata, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // getKey returns -1 when this object has not yet been written into this parcel.
        int identity = identityMap.getKey(basicvisiondata);
        if (identity != -1)
        {
            // For a repeat only the id is written; read finds it in the map and returns the
            // earlier instance.
            parcel.writeInt(identity);
        } else
        {
            // put assigns the next id, which read will see first for this object.
            parcel.writeInt(identityMap.put(basicvisiondata));
            if (basicvisiondata.getVisionData() == null)
            {
                // The -1 marker matches the size < 0 check in read, which restores a null list.
                parcel.writeInt(-1);
                return;
            } else
            {
                parcel.writeInt(basicvisiondata.getVisionData().size());
                for (MyVisionData myvisiondata : basicvisiondata.getVisionData())
                {
                    com.fenrimex.android.network.models.response.vision.MyVisionData$$Parcelable.write(myvisiondata, parcel, i, identityMap);
                }

                return;
            }
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public BasicVisionData getParcel()
    {
        return basicVisionData$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(basicVisionData$$0, parcel, i, new IdentityCollection());
    }

}
