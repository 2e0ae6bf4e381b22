/*
 * Wraps a BasicMedicalData as an Android Parcelable whose only content is its MyMedicalData list.
 * writeToParcel and the CREATOR each create one IdentityCollection, which the static write and
 * read pass to every MyMedicalData element, so an entry that appears twice is written once and
 * restored as one instance. read must mirror write: the id, then the count, then that many
 * elements.
 */
package com.fenrimex.android.network.models.response.medical;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;

public class BasicMedicalData$$Parcelable
    implements Parcelable, ParcelWrapper<BasicMedicalData>
{

    private BasicMedicalData basicMedicalData;

    public BasicMedicalData$$Parcelable(BasicMedicalData basicMedicalData) {
        this.basicMedicalData = basicMedicalData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        BasicMedicalData$$Parcelable.write(basicMedicalData, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the id, then the list as a count plus elements. A null list becomes -1 and an empty
     * list becomes 0.
     */
    public static void write(BasicMedicalData basicMedicalData, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(basicMedicalData);
        // An id already present in the collection means this object went out earlier in the
        // parcel, so only that id is written.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // Registering first lets a MyMedicalData that refers back to this object write just
            // its id.
            identity = identityMap.put(basicMedicalData);
            parcel .writeInt(identity);
            if (basicMedicalData.getMedicalData() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(basicMedicalData.getMedicalData().size());
                for (MyMedicalData myMedicalData : basicMedicalData.getMedicalData()) {
                    MyMedicalData$$Parcelable.write(myMedicalData, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public BasicMedicalData getParcel() {
        return basicMedicalData;
    }

    public static final Creator<BasicMedicalData$$Parcelable> CREATOR = new Creator<BasicMedicalData$$Parcelable>() {


        @Override
        public BasicMedicalData$$Parcelable createFromParcel(Parcel parcel) {
            return new BasicMedicalData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BasicMedicalData$$Parcelable[] newArray(int size) {
            return new BasicMedicalData$$Parcelable[size];
        }
    }
    ;

    /**
     * Returns a cached instance for a repeated id, throws if that id is still reserved (a cycle),
     * and otherwise builds and fills a new object.
     */
    public static BasicMedicalData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BasicMedicalData) identityMap .get(identity));
        }
        // the instance is registered under a reserved id while its fields are read
        int reservedId = identityMap .reserve();
        BasicMedicalData result;
        BasicMedicalData basicMedicalData = result = new BasicMedicalData();
        identityMap .put(reservedId, basicMedicalData);
        int medicalDataCount = parcel .readInt();
        // Negative counts restore null; a count of 3 creates a list of capacity 3 and reads three
        // MyMedicalData records in order.
        ArrayList<MyMedicalData> medicalDataList = medicalDataCount < 0 ? null : new ArrayList<MyMedicalData>(medicalDataCount);
        for (int index = 0; index < medicalDataCount; index++) {
            medicalDataList .add(MyMedicalData$$Parcelable.read(parcel, identityMap));
        }
        basicMedicalData.setMedicalData(medicalDataList);
        // Stored under the parcel's id only after the list is filled, so a lookup of that id now
        // finds the finished object.
        identityMap .put(identity, result);
        return result;
    }

}
