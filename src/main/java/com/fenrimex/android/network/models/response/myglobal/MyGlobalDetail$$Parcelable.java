/*
 * Parcels a MyGlobalDetail: four nullable Double fields and fourteen strings, written and read in
 * one fixed order. MyGlobal$$Parcelable calls the static write and read once for each list item.
 * Each Double travels as a presence int followed by its value only when present, so null survives
 * the round trip instead of becoming zero. Instance ids come from the shared IdentityCollection,
 * so a detail object appearing twice in a list is written once and read back as the same object.
 */
package com.fenrimex.android.network.models.response.myglobal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyGlobalDetail$$Parcelable implements Parcelable, ParcelWrapper<MyGlobalDetail> {

    private MyGlobalDetail myGlobalDetail;

    public MyGlobalDetail$$Parcelable(MyGlobalDetail myGlobalDetail) {
        this.myGlobalDetail = myGlobalDetail;
    }

    @Override
    public MyGlobalDetail getParcel() {
        return myGlobalDetail;
    }

    public static final Creator<MyGlobalDetail$$Parcelable> CREATOR = new Creator<MyGlobalDetail$$Parcelable>() {
        @Override
        public MyGlobalDetail$$Parcelable createFromParcel(Parcel in) {
            return new MyGlobalDetail$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public MyGlobalDetail$$Parcelable[] newArray(int size) {
            return new MyGlobalDetail$$Parcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(myGlobalDetail, parcel, i, new IdentityCollection());
    }

    public static void write(MyGlobalDetail myGlobalDetail, Parcel parcel, int i, IdentityCollection identityMap) {
        int id = identityMap.getKey(myGlobalDetail);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(myGlobalDetail));

            // Null writes only -1. A value such as 2.5 writes 1 and then 2.5, so a reader that
            // skipped the flag would misread every later field.
            if (myGlobalDetail.getRepatriation() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(myGlobalDetail.getRepatriation());
            }
            if (myGlobalDetail.getAccidentalDeathAndDismemberment() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(myGlobalDetail.getAccidentalDeathAndDismemberment());
            }
            if (myGlobalDetail.getRxCoinsurance() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(myGlobalDetail.getRxCoinsurance());
            }
            parcel.writeString(myGlobalDetail.getPlanSummary());
            parcel.writeString(myGlobalDetail.getMedicalBenefitMax());
            parcel.writeString(myGlobalDetail.getType());
            parcel.writeString(myGlobalDetail.getTitle());
            parcel.writeString(myGlobalDetail.getHtmlContent());
            parcel.writeString(myGlobalDetail.getMedicalDeductible());
            parcel.writeString(myGlobalDetail.getClientFacingName());
            parcel.writeString(myGlobalDetail.getWeb());
            parcel.writeString(myGlobalDetail.getPhone());
            parcel.writeString(myGlobalDetail.getDentalPainAllieviation());
            parcel.writeString(myGlobalDetail.getLogo());
            // medicalCoinsurance sits between logo and dentalAccident rather than with the other
            // Doubles, and read mirrors that exact position.
            if (myGlobalDetail.getMedicalCoinsurance() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(myGlobalDetail.getMedicalCoinsurance());
            }
            parcel.writeString(myGlobalDetail.getDentalAccident());
            parcel.writeString(myGlobalDetail.getSoujournTravel());
            parcel.writeString(myGlobalDetail.getProviderName());
        }
    }

    /**
     * Must mirror write step for step: the three leading Doubles, eleven strings,
     * medicalCoinsurance, then three more strings.
     */
    public static MyGlobalDetail read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MyGlobalDetail) identityMap.get(id);
        }
        int i = identityMap.reserve();
        MyGlobalDetail t = new MyGlobalDetail();
        // The instance is registered before any field is read, so the reserved key holds this
        // object while it is being filled.
        identityMap.put(i, t);
        int j = parcel.readInt();
        Double double1;
        // Any negative flag means null and no double follows; a non-negative flag means a double
        // value comes next.
        if (j < 0) {
            double1 = null;
        } else {
            double1 = parcel.readDouble();
        }
        t.setRepatriation(double1);
        int l = parcel.readInt();
        Double double2;
        if (l < 0) {
            double2 = null;
        } else {
            double2 = parcel.readDouble();
        }
        t.setAccidentalDeathAndDismemberment(double2);
        int s = parcel.readInt();
        Double double3;
        if (s < 0) {
            double3 = null;
        } else {
            double3 = parcel.readDouble();
        }
        t.setRxCoinsurance(double3);
        t.setPlanSummary(parcel.readString());
        t.setMedicalBenefitMax(parcel.readString());
        t.setType(parcel.readString());
        t.setTitle(parcel.readString());
        t.setHtmlContent(parcel.readString());
        t.setMedicalDeductible(parcel.readString());
        t.setClientFacingName(parcel.readString());
        t.setWeb(parcel.readString());
        t.setPhone(parcel.readString());
        t.setDentalPainAllieviation(parcel.readString());
        t.setLogo(parcel.readString());

        int b1 = parcel.readInt();
        Double double4;
        if (b1 < 0) {
            double4 = null;
        } else {
            double4 = parcel.readDouble();
        }
        t.setMedicalCoinsurance(double4);

        t.setDentalAccident(parcel.readString());
        t.setSoujournTravel(parcel.readString());
        t.setProviderName(parcel.readString());
        // The object is also stored under the id from the parcel, so later back-references in the
        // same parcel get this finished object.
        identityMap.put(id, t);
        return t;
    }

    /**
     * 0 declares that the parcelled content holds no file descriptors; every field written here is
     * a number, a flag or a string.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
