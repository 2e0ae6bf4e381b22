/*
 * Wraps a MedicalBackViewDetails as an Android Parcelable. It writes both the fields declared in
 * that class and those it inherits from BackViewDetails, such as plan name, member id and provider
 * finders. Nested values go through their own wrappers' static write and read with one shared
 * IdentityCollection: two MedicalNetworkCost objects, two PlanDetails, an AdditionalPlanDetail and
 * each ProviderFinder. An object reached twice is therefore written once. The parcel carries no
 * field names, so read must take values in exactly the order write emits them.
 */
package com.fenrimex.android.network.models.response.medical;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;

public class MedicalBackViewDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails>
{

    private com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails medicalBackViewDetails;

    public MedicalBackViewDetails$$Parcelable(com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails medicalBackViewDetails) {
        this.medicalBackViewDetails = medicalBackViewDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write keeps ids local to this parcel.
        com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails$$Parcelable.write(medicalBackViewDetails, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails medicalBackViewDetails, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means not yet written in this parcel; any other key means only the id is repeated.
        int identity = identityMap.getKey(medicalBackViewDetails);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // Registered before any nested write, so nested objects that point back here write
            // only this id.
            identity = identityMap.put(medicalBackViewDetails);
            parcel .writeInt(identity);
            parcel .writeString(medicalBackViewDetails.getRxGroup());
            // Out-of-network costs are written before in-network costs, and read restores them in
            // that order. Both are MedicalNetworkCost, so swapping one side alone would fill the
            // wrong field without any error.
            com.fenrimex.android.network.models.response.medical.MedicalNetworkCost$$Parcelable.write(medicalBackViewDetails.getOutNetworkCosts(), parcel, flags, identityMap);
            com.fenrimex.android.network.models.response.medical.MedicalNetworkCost$$Parcelable.write(medicalBackViewDetails.getInNetworkCosts(), parcel, flags, identityMap);
            parcel .writeString(medicalBackViewDetails.getContact());
            parcel .writeString(medicalBackViewDetails.getNurseLine());
            parcel .writeString(medicalBackViewDetails.getRxPcn());
            // The one plain int among these scalars. It sits between two strings, so read must
            // call readInt at exactly this position.
            parcel .writeInt(medicalBackViewDetails.getFamilyMembersCount());
            parcel .writeString(medicalBackViewDetails.getEffectiveDate());
            parcel .writeString(medicalBackViewDetails.getPlanCode());
            parcel .writeString(medicalBackViewDetails.getRxBin());
            // getOther and the other getters not declared in MedicalBackViewDetails come from
            // BackViewDetails.
            com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable.write(medicalBackViewDetails.getOther(), parcel, flags, identityMap);
            com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail$$Parcelable.write(medicalBackViewDetails.getAdditionalPlanDetail(), parcel, flags, identityMap);
            parcel .writeString(medicalBackViewDetails.getPlanClaimAddress());
            parcel .writeString(medicalBackViewDetails.getGroupId());
            parcel .writeString(medicalBackViewDetails.getNetworkName());
            parcel .writeString(medicalBackViewDetails.getPlanName());
            parcel .writeString(medicalBackViewDetails.getMemberName());
            // -1 marks a null provider finder list and 0 an empty one.
            if (medicalBackViewDetails.getProviderFinders() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(medicalBackViewDetails.getProviderFinders().size());
                for (com.fenrimex.android.network.models.response.insurances.ProviderFinder providerFinder : medicalBackViewDetails.getProviderFinders()) {
                    com.fenrimex.android.network.models.response.insurances.ProviderFinder$$Parcelable.write(providerFinder, parcel, flags, identityMap);
                }
            }
            parcel .writeString(medicalBackViewDetails.getMemberServices());
            // This is the second PlanDetails in the record. If it is the same instance as
            // getOther, only its id is written here, and read gives both fields that one object.
            com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable.write(medicalBackViewDetails.getPlanDetails(), parcel, flags, identityMap);
            parcel .writeString(medicalBackViewDetails.getClientFacingName());
            parcel .writeString(medicalBackViewDetails.getLogo());
            parcel .writeString(medicalBackViewDetails.getProviderName());
            parcel .writeString(medicalBackViewDetails.getMemberId());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails getParcel() {
        return medicalBackViewDetails;
    }

    public static final Creator<com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails$$Parcelable> CREATOR = new Creator<com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails$$Parcelable>() {


        @Override
        public com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Android rebuilds the wrapper here, with a new IdentityCollection matching the one
            // the write used.
            return new com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails$$Parcelable[] newArray(int size) {
            return new com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails$$Parcelable[size];
        }
    }
    ;

    public static com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                // A reserved id belongs to an object whose fields are still being read, so a
                // reference to it cannot be satisfied.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A repeated id returns the instance built earlier, keeping shared references shared.
            return ((com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails) identityMap .get(identity));
        }
        // the instance is registered under a reserved id while its fields are read
        int reservedId = identityMap .reserve();
        com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails result;
        com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails medicalBackViewDetails = result = new com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails();
        identityMap .put(reservedId, medicalBackViewDetails);
        // Each setter below consumes the next value in write order; inserting or removing one read
        // shifts every later field.
        medicalBackViewDetails.setRxGroup(parcel .readString());
        // Read back in the same out-then-in order that write used for the two MedicalNetworkCost
        // values.
        medicalBackViewDetails.setOutNetworkCosts(com.fenrimex.android.network.models.response.medical.MedicalNetworkCost$$Parcelable.read(parcel, identityMap));
        medicalBackViewDetails.setInNetworkCosts(com.fenrimex.android.network.models.response.medical.MedicalNetworkCost$$Parcelable.read(parcel, identityMap));
        medicalBackViewDetails.setContact(parcel .readString());
        medicalBackViewDetails.setNurseLine(parcel .readString());
        medicalBackViewDetails.setRxPcn(parcel .readString());
        // Must be readInt, because write emitted an int here between two strings.
        medicalBackViewDetails.setFamilyMembersCount(parcel .readInt());
        medicalBackViewDetails.setEffectiveDate(parcel .readString());
        medicalBackViewDetails.setPlanCode(parcel .readString());
        medicalBackViewDetails.setRxBin(parcel .readString());
        // Uses the same IdentityCollection, so a PlanDetails repeated later as planDetails comes
        // back as this instance.
        medicalBackViewDetails.setOther(com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable.read(parcel, identityMap));
        medicalBackViewDetails.setAdditionalPlanDetail(com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail$$Parcelable.read(parcel, identityMap));
        medicalBackViewDetails.setPlanClaimAddress(parcel .readString());
        medicalBackViewDetails.setGroupId(parcel .readString());
        medicalBackViewDetails.setNetworkName(parcel .readString());
        medicalBackViewDetails.setPlanName(parcel .readString());
        medicalBackViewDetails.setMemberName(parcel .readString());
        int providerFinderCount = parcel .readInt();
        // For example, a count of 2 reads two ProviderFinder records, and -1 leaves the list null.
        ArrayList<com.fenrimex.android.network.models.response.insurances.ProviderFinder> providerFinders = providerFinderCount < 0 ? null : new ArrayList<com.fenrimex.android.network.models.response.insurances.ProviderFinder>(providerFinderCount);
        for (int index = 0; index < providerFinderCount; index++) {
            providerFinders .add(com.fenrimex.android.network.models.response.insurances.ProviderFinder$$Parcelable.read(parcel, identityMap));
        }
        medicalBackViewDetails.setProviderFinders(providerFinders);
        medicalBackViewDetails.setMemberServices(parcel .readString());
        medicalBackViewDetails.setPlanDetails(com.fenrimex.android.network.models.response.insurances.PlanDetails$$Parcelable.read(parcel, identityMap));
        medicalBackViewDetails.setClientFacingName(parcel .readString());
        medicalBackViewDetails.setLogo(parcel .readString());
        medicalBackViewDetails.setProviderName(parcel .readString());
        medicalBackViewDetails.setMemberId(parcel .readString());
        // Stored under the parcel's id only after every field is set, replacing the reserved
        // placeholder.
        identityMap .put(identity, result);
        return result;
    }

}
