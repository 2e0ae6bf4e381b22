/*
 * Carries a BasicDentalData across an Android Parcel as an identity id and a counted list of
 * MyDentalData entries. Each entry is written and read by MyDentalData$$Parcelable with the same
 * IdentityCollection, so one element repeated in the list is written once and later referenced by
 * id. The count encodes null apart from empty, and read mirrors write step by step.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class BasicDentalData$$Parcelable implements Parcelable, ParcelWrapper<BasicDentalData> {
    private BasicDentalData basicDentalData$$0;

    public BasicDentalData$$Parcelable(BasicDentalData basicDentalData$$2) {
        basicDentalData$$0 = basicDentalData$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(basicDentalData$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the id, then the list: -1 for null, otherwise the size followed by each element. A
     * list of two entries writes 2 and then two entry records; an empty list writes just 0.
     */
    public static void write(BasicDentalData basicDentalData$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(basicDentalData$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(basicDentalData$$1));
            if (basicDentalData$$1.getDentalData() == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(basicDentalData$$1.getDentalData().size());
                for (MyDentalData myDentalData$$0 : basicDentalData$$1.getDentalData()) {
                    // Passing identityMap$$0 through is what lets elements shared with other parts
                    // of the same parcel be written once.
                    MyDentalData$$Parcelable.write(myDentalData$$0, parcel$$0, flags, identityMap$$0);
                }
            }
        }
    }

    public static BasicDentalData read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(id$$1)) {
            if (identityMap$$1.isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BasicDentalData) identityMap$$1.get(id$$1);
        }
        // The reservation guards against a nested element read trying to return this
        // BasicDentalData before its list is set.
        int reservation$$0 = identityMap$$1.reserve();
        BasicDentalData basicDentalData$$1 = new BasicDentalData();
        identityMap$$1.put(reservation$$0, basicDentalData$$1);
        java.util.List<MyDentalData> list$$0;
        int int$$0 = parcel$$3.readInt();
        // Any negative count, not only -1, yields a null list; a count of 0 yields an empty
        // ArrayList, so null and empty survive the round trip.
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            // The ArrayList is sized to the count up front, and elements are read one by one in
            // written order.
            list$$0 = new ArrayList<MyDentalData>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                list$$0.add(MyDentalData$$Parcelable.read(parcel$$3, identityMap$$1));
            }
        }
        basicDentalData$$1.setDentalData(list$$0);
        // Registering under the stream id happens after setDentalData, so a later back-reference
        // gets the fully filled object.
        identityMap$$1.put(id$$1, basicDentalData$$1);
        return basicDentalData$$1;
    }

    @Override
    public BasicDentalData getParcel() {
        return basicDentalData$$0;
    }

    public static final Parcelable.Creator<BasicDentalData$$Parcelable> CREATOR = new Parcelable.Creator<BasicDentalData$$Parcelable>() {
        @Override
        public BasicDentalData$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new BasicDentalData$$Parcelable(BasicDentalData$$Parcelable.read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public BasicDentalData$$Parcelable[] newArray(int size) {
            return new BasicDentalData$$Parcelable[size];
        }
    };
}
