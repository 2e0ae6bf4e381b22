/*
 * Parcels a MyGlobal, its GeoBlueIdCard and its list of MyGlobalDetail items as one Android
 * Parcelable. write and read pass a single IdentityCollection down to the card and detail
 * wrappers. Every object in the tree therefore draws ids from one space, and an object reached
 * twice is stored in full only once.
 */
package com.fenrimex.android.network.models.response.myglobal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class MyGlobal$$Parcelable implements Parcelable, ParcelWrapper<MyGlobal> {

    private MyGlobal myGlobal;

    public MyGlobal$$Parcelable(MyGlobal myGlobal) {
        this.myGlobal = myGlobal;
    }

    @Override
    public MyGlobal getParcel() {
        return myGlobal;
    }

    public static final Creator<MyGlobal$$Parcelable> CREATOR = new Creator<MyGlobal$$Parcelable>() {
        @Override
        public MyGlobal$$Parcelable createFromParcel(Parcel in) {
            return new MyGlobal$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public MyGlobal$$Parcelable[] newArray(int size) {
            return new MyGlobal$$Parcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(myGlobal, parcel, i, new IdentityCollection());
    }

    /**
     * The wire order is the MyGlobal id, then the card, then the list length followed by each
     * detail; read must consume them in this order.
     */
    public static void write(MyGlobal myGlobal, Parcel parcel, int i, IdentityCollection identityMap) {
        int id = identityMap.getKey(myGlobal);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(myGlobal));
            GeoBlueIdCard$$Parcelable.write(myGlobal.getGeoBlueCard(), parcel, i, identityMap);
            // -1 marks a null list. A two-item list writes 2 and then each item, and an empty list
            // writes 0.
            if (myGlobal.getDetails() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(myGlobal.getDetails().size());
                for (MyGlobalDetail entry1 : myGlobal.getDetails()) {
                    MyGlobalDetail$$Parcelable.write(entry1, parcel, i, identityMap);
                }
            }
        }
    }

    public static MyGlobal read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        // An id already seen in this parcel returns the earlier instance instead of building a
        // duplicate.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MyGlobal) identityMap.get(id);
        }
        int i = identityMap.reserve();
        MyGlobal t = new MyGlobal();
        identityMap.put(i, t);
        t.setGeoBlueCard(GeoBlueIdCard$$Parcelable.read(parcel, identityMap));
        int j1 = parcel.readInt();
        // Whatever List implementation was written, it comes back as an ArrayList sized to the
        // count, or as null for a negative count.
        ArrayList<MyGlobalDetail> demoProduct1 = j1 < 0 ? null : new ArrayList<>(j1);
        if (demoProduct1 != null) {
            for (int k1 = 0; k1 < j1; ++k1) {
                demoProduct1.add(MyGlobalDetail$$Parcelable.read(parcel, identityMap));
            }
        }
        t.setDetails(demoProduct1);
        identityMap.put(id, t);
        return t;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
