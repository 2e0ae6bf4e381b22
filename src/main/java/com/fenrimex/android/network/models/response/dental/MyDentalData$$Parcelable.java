/*
 * Carries a MyDentalData through an Android Parcel as a flat sequence: identity int, coverage,
 * orthodontia, contribution, plan summary, basic plan info, plan name, dental overview, dental
 * services and category id. Strings and the int go straight into the parcel. Nested objects go to
 * their own $$Parcelable write and read methods with one shared IdentityCollection. read makes an
 * empty object with the no-argument constructor, stores it under a reserved slot, and fills it
 * through setters in write's order. write and read must therefore change together.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyDentalData$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.dental.MyDentalData>
{

    /**
     * The wrapped model, which getParcel returns.
     */
    private com.fenrimex.android.network.models.response.dental.MyDentalData myDentalData$$0;

    public MyDentalData$$Parcelable(com.fenrimex.android.network.models.response.dental.MyDentalData myDentalData$$2) {
        myDentalData$$0 = myDentalData$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection is made for each top-level write, so back-references only
        // point to objects inside this call.
        com.fenrimex.android.network.models.response.dental.MyDentalData$$Parcelable.write(myDentalData$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.dental.MyDentalData myDentalData$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(myDentalData$$1);
        // -1 from getKey means this is the first time the collection has seen this instance.
        // Otherwise only its key is written.
        if ((identity$$0 != -1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The key goes first, then the fields in this exact order, because read has no field
            // names to go by.
            parcel$$1 .writeInt(identityMap$$0.put(myDentalData$$1));
            parcel$$1 .writeString(myDentalData$$1.getCoverage());
            // The three DentalSubCategoryResponse fields are passed the same IdentityCollection and flags as this
            // call.
            com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable.write(myDentalData$$1.getOrthodontia(), parcel$$1, flags$$0, identityMap$$0);
            com.fenrimex.android.ui.insurances.common.model.Contribution$$Parcelable.write(myDentalData$$1.getContribution(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(myDentalData$$1.getPlanSummary());
            com.fenrimex.android.network.models.response.insurances.BasicPlanInfo$$Parcelable.write(myDentalData$$1.getBasicPlanInfo(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(myDentalData$$1.getPlanName());
            // Suppose orthodontia and dentalServices hold the same DentalSubCategoryResponse. The
            // first write puts out its full record and the second only its key, and read then sets
            // both fields to one shared instance.
            com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable.write(myDentalData$$1.getDentalOverview(), parcel$$1, flags$$0, identityMap$$0);
            com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable.write(myDentalData$$1.getDentalServices(), parcel$$1, flags$$0, identityMap$$0);
            // categoryId is written last as a plain int, with no identity key of its own.
            parcel$$1 .writeInt(myDentalData$$1.getCategoryId());
        }
    }

    @Override
    public com.fenrimex.android.network.models.response.dental.MyDentalData getParcel() {
        return myDentalData$$0;
    }

    /**
     * Returns a MyDentalData read from the parcel's current position, or the instance already
     * built for a repeated key during this read.
     */
    public static com.fenrimex.android.network.models.response.dental.MyDentalData read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A known key that is still reserved has no finished object to return, so reading
            // stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A repeated key returns the earlier instance, so shared references stay shared.
            return ((com.fenrimex.android.network.models.response.dental.MyDentalData) identityMap$$1 .get(identity$$1));
        } else {
            // The object is made empty and stored under the reserved slot before any field is
            // read. It is therefore already in the collection while nested objects are being read.
            int position$$0 = identityMap$$1 .reserve();
            com.fenrimex.android.network.models.response.dental.MyDentalData myDentalData$$3;
            myDentalData$$3 = new MyDentalData();
            identityMap$$1 .put(position$$0, myDentalData$$3);
            // The setter order mirrors write's order. Reading out of step would put each value in
            // the wrong field or misread strings as keys.
            myDentalData$$3.setCoverage(parcel$$3 .readString());
            myDentalData$$3.setOrthodontia(com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable.read(parcel$$3, identityMap$$1));
            myDentalData$$3.setContribution(com.fenrimex.android.ui.insurances.common.model.Contribution$$Parcelable.read(parcel$$3, identityMap$$1));
            myDentalData$$3.setPlanSummary(parcel$$3 .readString());
            myDentalData$$3.setBasicPlanInfo(com.fenrimex.android.network.models.response.insurances.BasicPlanInfo$$Parcelable.read(parcel$$3, identityMap$$1));
            myDentalData$$3.setPlanName(parcel$$3 .readString());
            myDentalData$$3.setDentalOverview(com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable.read(parcel$$3, identityMap$$1));
            myDentalData$$3.setDentalServices(com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable.read(parcel$$3, identityMap$$1));
            myDentalData$$3.setCategoryId(parcel$$3 .readInt());
            // Finally stored under the key read from the parcel, so later back-references to it
            // resolve.
            identityMap$$1 .put(identity$$1, myDentalData$$3);
            return myDentalData$$3;
        }
    }

    /**
     * Android finds this public static field by name. Each createFromParcel begins with a new IdentityCollection.
     */
    public static final Parcelable.Creator<MyDentalData$$Parcelable> CREATOR = new Parcelable.Creator<MyDentalData$$Parcelable>() {


        @Override
        public com.fenrimex.android.network.models.response.dental.MyDentalData$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size, as Parcelable.Creator requires. Every entry
            // starts out null.
            return new com.fenrimex.android.network.models.response.dental.MyDentalData$$Parcelable[size];
        }

        @Override
        public com.fenrimex.android.network.models.response.dental.MyDentalData$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            // Rebuilds the model through read with a fresh collection and wraps the result.
            return new com.fenrimex.android.network.models.response.dental.MyDentalData$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }
    };
}
