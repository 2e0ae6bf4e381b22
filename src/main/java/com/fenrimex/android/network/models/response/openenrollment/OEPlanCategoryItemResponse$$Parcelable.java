/*
 * Flattens an OEPlanCategoryItemResponse into an Android Parcel and rebuilds it, passing each
 * entry of its plan list to OEGenericCategoryPlansResponse$$Parcelable. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection. The static write and read pass that same
 * collection down to the nested calls, so objects in the whole tree are tracked by one set of
 * identities. write and read must handle the fields in the same order with the same null markers.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class OEPlanCategoryItemResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse>
{

  /**
   * The wrapped instance, which writeToParcel writes and getParcel returns.
   */
  private com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse planCategoryItemResponse;

  public OEPlanCategoryItemResponse$$Parcelable(com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse planCategoryItemResponse) {
    this.planCategoryItemResponse = planCategoryItemResponse;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh identity collection on each top-level write, matching the one createFromParcel hands
    // to read.
    write(planCategoryItemResponse, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this object is not yet in the collection.
    int identity = identityMap.getKey(response);
    if (identity != -1) {
      // Already written once: only its identity goes into the parcel
      parcel.writeInt(identity);
    } else {
      // The new identity goes first so read can tell a fresh object from a back reference.
      parcel.writeInt(identityMap.put(response));
      // Integer fields carry a presence flag: -1 for null, otherwise 1 and then the value, so a
      // planType of 3 becomes 1, 3.
      if (response.getPlanType() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(response.getPlanType());
      }
      if (response.getPlanDetails() == null) {
        parcel.writeInt(-1);
      } else {
        // Size -1 marks a null list and 0 an empty one. Each entry is then written by the nested
        // class with the same flags and identityMap.
        parcel.writeInt(response.getPlanDetails().size());
        for (com.fenrimex.android.network.models.response.openenrollment.OEGenericCategoryPlansResponse planDetail : response.getPlanDetails()) {
          // Because identityMap is shared, an entry already written elsewhere in this parcel is
          // written as its identity only.
          com.fenrimex.android.network.models.response.openenrollment.OEGenericCategoryPlansResponse$$Parcelable.write(planDetail, parcel, flags, identityMap);
        }
      }
      if (response.getTotalEligiblePlans() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(response.getTotalEligiblePlans());
      }
      // The title comes last, so read must take it after totalEligiblePlans.
      parcel.writeString(response.getPlanTitle());
    }
  }

  @Override
  public int describeContents() {
    // 0 means this parcel holds no file descriptors.
    return 0;
  }

  /**
   * Reads what write produced. A known identity returns the stored instance, and one that is
   * reserved but still being built throws ParcelerRuntimeException.
   */
  public static com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse) identityMap.get(identity);
    }
    // The empty instance is registered under a reserved key before its fields are read, and the
    // nested reads below share the same identityMap.
    int key = identityMap.reserve();
    com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse response = new com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse();
    identityMap.put(key, response);
    java.lang.Integer planType;
    // The flag is read first. A negative flag leaves planType null, and no value follows it.
    if (parcel.readInt() < 0) {
      planType = null;
    } else {
      planType = parcel.readInt();
    }
    response.setPlanType(planType);
    java.util.List<com.fenrimex.android.network.models.response.openenrollment.OEGenericCategoryPlansResponse> planDetails;
    int size = parcel.readInt();
    // A negative size marks a null list
    if (size < 0) {
      planDetails = null;
    } else {
      planDetails = new java.util.ArrayList<com.fenrimex.android.network.models.response.openenrollment.OEGenericCategoryPlansResponse>(size);
      for (int i = 0; i < size; i++) {
        com.fenrimex.android.network.models.response.openenrollment.OEGenericCategoryPlansResponse planDetail;
        // The nested class reads each entry from the current position with the same identityMap,
        // taking exactly what its write put in.
        planDetail = com.fenrimex.android.network.models.response.openenrollment.OEGenericCategoryPlansResponse$$Parcelable.read(parcel, identityMap);
        planDetails.add(planDetail);
      }
    }
    response.setPlanDetails(planDetails);
    java.lang.Integer totalEligiblePlans;
    if (parcel.readInt() < 0) {
      totalEligiblePlans = null;
    } else {
      totalEligiblePlans = parcel.readInt();
    }
    response.setTotalEligiblePlans(totalEligiblePlans);
    response.setPlanTitle(parcel.readString());
    com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse result = response;
    // The instance is also stored under the identity from the parcel, so later references to that
    // identity find it.
    identityMap.put(identity, result);
    return result;
  }

  /**
   * Android's entry point for rebuilding the wrapper; read gets a new IdentityCollection.
   */
  public static final Parcelable.Creator<com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse$$Parcelable> CREATOR = new Parcelable.Creator<com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse$$Parcelable>() {
    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse$$Parcelable[] newArray(int size) {
      return new com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse$$Parcelable[size];
    }
  };

  @Override
  public com.fenrimex.android.network.models.response.openenrollment.OEPlanCategoryItemResponse getParcel() {
    // Returns the constructor's instance or the one read back.
    return planCategoryItemResponse;
  }
}
