/*
 * Writes a MedicalSubCategoryResponse to an Android Parcel and rebuilds it, covering both its own
 * fields and those it inherits from SubCategoryResponse. Nested objects go through their own
 * wrappers (MedicalBackViewDetails, AccountLinkedStatus, FrontView and each KeyValue), all sharing
 * one IdentityCollection, so an object reached twice is stored once. Unlike the constructor-based
 * wrappers beside it, read creates the object empty and fills it with setters. The value sequence
 * in write and read must match item for item, since one mismatch shifts every later read.
 */
package com.fenrimex.android.network.models.response.medical;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.insurances.FrontView$$Parcelable;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.insurances.KeyValue$$Parcelable;
import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class MedicalSubCategoryResponse$$Parcelable implements Parcelable, ParcelWrapper<MedicalSubCategoryResponse> {
    /**
     * CREATOR rebuilds a standalone wrapper, while the static read and write can also be called by
     * outer wrappers that pass in their own IdentityCollection.
     */
    public static final Parcelable.Creator<MedicalSubCategoryResponse$$Parcelable> CREATOR = new Parcelable.Creator<MedicalSubCategoryResponse$$Parcelable>() {
        @Override
        public MedicalSubCategoryResponse$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection is made for each top-level read, so identities only resolve within this
            // one parcel.
            return new MedicalSubCategoryResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MedicalSubCategoryResponse$$Parcelable[] newArray(int size) {
            return new MedicalSubCategoryResponse$$Parcelable[size];
        }
    };
    private MedicalSubCategoryResponse medicalSubCategoryResponse;

    public MedicalSubCategoryResponse$$Parcelable(MedicalSubCategoryResponse medicalSubCategoryResponse) {
        this.medicalSubCategoryResponse = medicalSubCategoryResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(medicalSubCategoryResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * After the identity int, values go out in a fixed order: back view details, the two OopMax
     * flags, linked account status, the two Deductible flags, front view, plan summary and its
     * flag, order weight, id, and last the front view list.
     */
    public static void write(MedicalSubCategoryResponse medicalSubCategoryResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
        int index = identityMap.getKey(medicalSubCategoryResponse);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identityMap.put(medicalSubCategoryResponse));
            MedicalBackViewDetails$$Parcelable.write(medicalSubCategoryResponse.getBackViewDetails(), parcel, flags, identityMap);
            // Booleans are written as ints, true as 1 and false as 0. read compares with 1, so any
            // other stored value comes back false.
            parcel.writeInt(medicalSubCategoryResponse.isIndividualNetworkNotApplicableOopMax() ? 1 : 0);
            parcel.writeInt(medicalSubCategoryResponse.isFamilyNetworkNotApplicableOopMax() ? 1 : 0);
            AccountLinkedStatus$$Parcelable.write(medicalSubCategoryResponse.getLinkedAccountStatus(), parcel, flags, identityMap);
            parcel.writeInt(medicalSubCategoryResponse.isIndividualNetworkNotApplicableDeductible() ? 1 : 0);
            parcel.writeInt(medicalSubCategoryResponse.isFamilyNetworkNotApplicableDeductible() ? 1 : 0);
            FrontView$$Parcelable.write(medicalSubCategoryResponse.getFrontView(), parcel, flags, identityMap);
            parcel.writeString(medicalSubCategoryResponse.getBasicPlanSummary());
            parcel.writeInt(medicalSubCategoryResponse.isBasicPlanSummaryPresent() ? 1 : 0);
            parcel.writeInt(medicalSubCategoryResponse.getOrderWeight());
            parcel.writeInt(medicalSubCategoryResponse.getSubCategoryId());
            // A null list is written as -1
            if (medicalSubCategoryResponse.getFrontViewDetails() == null) {
                parcel.writeInt(-1);
            } else {
                // Otherwise the size goes first and each entry follows as its own KeyValue record;
                // a list of 2 writes 2, then two records.
                parcel.writeInt(medicalSubCategoryResponse.getFrontViewDetails().size());
                for (KeyValue keyValue : medicalSubCategoryResponse.getFrontViewDetails()) {
                    KeyValue$$Parcelable.write(keyValue, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public MedicalSubCategoryResponse getParcel() {
        return medicalSubCategoryResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static MedicalSubCategoryResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity seen before is reused, unless its instance is still being built
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MedicalSubCategoryResponse) identityMap.get(identity);
            }
        } else {
            // The empty instance replaces the reservation before any field is read. This is
            // possible because it needs no constructor arguments, unlike the wrappers that must
            // read their fields first.
            int reservedIdentity = identityMap.reserve();
            MedicalSubCategoryResponse medicalSubCategoryResponse = new MedicalSubCategoryResponse();
            identityMap.put(reservedIdentity, medicalSubCategoryResponse);
            medicalSubCategoryResponse.setBackViewDetails(MedicalBackViewDetails$$Parcelable.read(parcel, identityMap));
            medicalSubCategoryResponse.setIndividualNetworkNotApplicableOopMax(parcel.readInt() == 1);
            medicalSubCategoryResponse.setFamilyNetworkNotApplicableOopMax(parcel.readInt() == 1);
            medicalSubCategoryResponse.setLinkedAccountStatus(AccountLinkedStatus$$Parcelable.read(parcel, identityMap));
            medicalSubCategoryResponse.setIndividualNetworkNotApplicableDeductible(parcel.readInt() == 1);
            medicalSubCategoryResponse.setFamilyNetworkNotApplicableDeductible(parcel.readInt() == 1);
            medicalSubCategoryResponse.setFrontView(FrontView$$Parcelable.read(parcel, identityMap));
            medicalSubCategoryResponse.setBasicPlanSummary(parcel.readString());
            medicalSubCategoryResponse.setBasicPlanSummaryPresent(parcel.readInt() == 1);
            medicalSubCategoryResponse.setOrderWeight(parcel.readInt());
            medicalSubCategoryResponse.setSubCategoryId(parcel.readInt());
            // A count of -1 restores null, and 0 gives an empty list rather than null. The list is
            // sized to count, and each KeyValue read may return an instance already seen in this
            // parcel.
            int count = parcel.readInt();
            ArrayList<KeyValue> frontViewDetails = null;
            if (count >= 0) {
                ArrayList<KeyValue> list = new ArrayList<KeyValue>(count);
                for (int i = 0; i < count; i++) {
                    list.add(i, KeyValue$$Parcelable.read(parcel, identityMap));
                }
                frontViewDetails = list;
            }
            medicalSubCategoryResponse.setFrontViewDetails(frontViewDetails);
            // Storing under the read identity as well lets a later reference to this identity in
            // the same parcel return this object instead of reading fields.
            identityMap.put(identity, medicalSubCategoryResponse);
            return medicalSubCategoryResponse;
        }
    }
}
