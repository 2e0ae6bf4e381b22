/*
 * Converts a MyMedicalData to an Android Parcel and back, acting as its Parceler wrapper.
 * writeToParcel and CREATOR each start a new IdentityCollection and pass it to the static write
 * and read. Those methods also pass the same collection to the nested wrappers, so an object
 * reached twice is written once and rebuilt as one instance. Strings go straight to the parcel,
 * and each nested object is handed to its own wrapper's write or read. read must take values in
 * exactly the order write put them.
 */
package com.fenrimex.android.network.models.response.medical;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.insurances.BasicPlanInfo$$Parcelable;
import com.fenrimex.android.ui.insurances.common.model.Contribution$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyMedicalData$$Parcelable implements Parcelable, ParcelWrapper<MyMedicalData> {

    /**
     * The wrapped model. The constructor sets it on the sending side and createFromParcel sets it
     * on the receiving side; getParcel returns it.
     */
    private MyMedicalData myMedicalData;

    public MyMedicalData$$Parcelable(MyMedicalData myMedicalData) {
        this.myMedicalData = myMedicalData;
    }

    @Override
    public int describeContents() {
        // Nothing in this model is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(myMedicalData, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an int identity key first. An object already in identityMap gets only its existing
     * key. A new object gets a newly assigned key followed by all its fields. Example: if
     * urgentCare and emergencyCare hold the same MedicalSubCategoryResponse, its body is written
     * at urgentCare and only its key at emergencyCare.
     */
    public static void write(MyMedicalData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        int existingKey = identityMap.getKey(data);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            parcel.writeInt(identityMap.put(data));
            // Fields are written in this order, not in declaration order. A field that is added or
            // moved must go to the matching position in read, or every later value is read as the
            // wrong thing.
            parcel.writeString(data.getCoverage());
            MedicalSubCategoryResponse$$Parcelable.write(data.getUrgentCare(), parcel, flags, identityMap);
            parcel.writeString(data.getPlanSubType());
            parcel.writeString(data.getPlanSummary());
            MedicalSubCategoryResponse$$Parcelable.write(data.getMedicalOverview(), parcel, flags, identityMap);
            BasicPlanInfo$$Parcelable.write(data.getBasicPlanInfo(), parcel, flags, identityMap);
            parcel.writeString(data.getPlanName());
            MedicalSubCategoryResponse$$Parcelable.write(data.getDoctorOfficeVisits(), parcel, flags, identityMap);
            MedicalSubCategoryResponse$$Parcelable.write(data.getAdditionalPlanDetails(), parcel, flags, identityMap);
            MedicalSubCategoryResponse$$Parcelable.write(data.getEmergencyCare(), parcel, flags, identityMap);
            MedicalSubCategoryResponse$$Parcelable.write(data.getInfertility(), parcel, flags, identityMap);
            MedicalSubCategoryResponse$$Parcelable.write(data.getAcupuncture(), parcel, flags, identityMap);
            MedicalSubCategoryResponse$$Parcelable.write(data.getVision(), parcel, flags, identityMap);
            Contribution$$Parcelable.write(data.getContribution(), parcel, flags, identityMap);
            MedicalSubCategoryResponse$$Parcelable.write(data.getChiropractic(), parcel, flags, identityMap);
            parcel.writeString(data.getRxPlanSummary());
            MedicalSubCategoryResponse$$Parcelable.write(data.getPharmacy(), parcel, flags, identityMap);
            parcel.writeString(data.getRxPlanName());
        }
    }

    @Override
    public MyMedicalData getParcel() {
        return myMedicalData;
    }

    public static final Creator<MyMedicalData$$Parcelable> CREATOR = new Creator<MyMedicalData$$Parcelable>() {
        @Override
        public MyMedicalData$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own identity collection, so shared references are
            // rebuilt only within a single parcel.
            return new MyMedicalData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MyMedicalData$$Parcelable[] newArray(int size) {
            return new MyMedicalData$$Parcelable[size];
        }
    };

    /**
     * Reads the key that write put first. A key already seen returns the instance built for it. An
     * unknown key creates a new object and fills it in the same field order as write.
     */
    public static MyMedicalData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        MyMedicalData data;
        if (identityMap.containsKey(identity)) {
            // A reserved key means that object is still being built higher up the call stack, so
            // reading stops with an exception instead of returning a half-built instance.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            data = (MyMedicalData) identityMap.get(identity);
        } else {
            // The reserved key follows the same numbering that write used for its keys. The
            // instance is stored under it before its fields are read, so a nested back-reference
            // to this object resolves to this same instance.
            int newIdentityKey = identityMap.reserve();
            data = new MyMedicalData();
            identityMap.put(newIdentityKey, data);
            data.setCoverage(parcel.readString());
            data.setUrgentCare(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setPlanSubType(parcel.readString());
            data.setPlanSummary(parcel.readString());
            data.setMedicalOverview(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setBasicPlanInfo(BasicPlanInfo$$Parcelable.read(parcel, identityMap));
            data.setPlanName(parcel.readString());
            data.setDoctorOfficeVisits(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setAdditionalPlanDetails(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setEmergencyCare(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setInfertility(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setAcupuncture(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setVision(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setContribution(Contribution$$Parcelable.read(parcel, identityMap));
            data.setChiropractic(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setRxPlanSummary(parcel.readString());
            data.setPharmacy(MedicalSubCategoryResponse$$Parcelable.read(parcel, identityMap));
            data.setRxPlanName(parcel.readString());
            identityMap.put(identity, data);
        }
        return data;
    }
}
