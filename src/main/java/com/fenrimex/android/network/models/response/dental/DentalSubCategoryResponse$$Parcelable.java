/*
 * Writes and rebuilds a DentalSubCategoryResponse through an Android Parcel. It covers the class's
 * own two fields and those it inherits from SubCategoryResponse: front view, basic plan summary
 * and its presence flag, order weight, sub-category id and the front-view key/value list. write
 * puts out an identity int and then, for an unseen instance, the fields in a fixed order, handing
 * nested objects to their own $$Parcelable classes with the shared IdentityCollection. read takes
 * the fields in that same order. It creates the empty object first and stores it before filling it
 * through setters.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DentalSubCategoryResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse>
{

    /**
     * The wrapped model, which getParcel returns.
     */
    private com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse dentalSubCategoryResponse$$0;

    public DentalSubCategoryResponse$$Parcelable(com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse dentalSubCategoryResponse$$2) {
        dentalSubCategoryResponse$$0 = dentalSubCategoryResponse$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection is made for each top-level write, so back-references only
        // point to objects inside this one write.
        com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable.write(dentalSubCategoryResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * The field order here is the wire format: back view details, linked account status, front
     * view, summary string, summary flag, order weight, sub-category id, then the list. read must
     * take them in the same sequence.
     */
    public static void write(com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse dentalSubCategoryResponse$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(dentalSubCategoryResponse$$1);
        // -1 means the instance has not been seen in this collection. Otherwise only its key is
        // written.
        if ((identity$$0 != -1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // Registers the instance and writes its new key ahead of the fields.
            parcel$$1 .writeInt(identityMap$$0.put(dentalSubCategoryResponse$$1));
            com.fenrimex.android.network.models.response.dental.DentalBackViewDetails$$Parcelable.write(dentalSubCategoryResponse$$1.getBackViewDetails(), parcel$$1, flags$$0, identityMap$$0);
            com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus$$Parcelable.write(dentalSubCategoryResponse$$1.getLinkedAccountStatus(), parcel$$1, flags$$0, identityMap$$0);
            com.fenrimex.android.network.models.response.insurances.FrontView$$Parcelable.write(dentalSubCategoryResponse$$1.getFrontView(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(dentalSubCategoryResponse$$1.getBasicPlanSummary());
            // The boolean is written as an int, 1 for true and 0 for false.
            parcel$$1 .writeInt((dentalSubCategoryResponse$$1.isBasicPlanSummaryPresent()) ? 1 : 0);
            parcel$$1 .writeInt(dentalSubCategoryResponse$$1.getOrderWeight());
            parcel$$1 .writeInt(dentalSubCategoryResponse$$1.getSubCategoryId());
            // A null list is written as the count -1, which read turns back into null. An empty
            // list writes 0 and comes back as an empty ArrayList.
            if (dentalSubCategoryResponse$$1.getFrontViewDetails() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                // For a list of three entries this writes 3 and then three KeyValue records. Each
                // record is only a key if that same KeyValue was already written during this
                // write.
                parcel$$1 .writeInt(dentalSubCategoryResponse$$1.getFrontViewDetails().size());
                for (com.fenrimex.android.network.models.response.insurances.KeyValue keyValue$$0 : dentalSubCategoryResponse$$1.getFrontViewDetails()) {
                    com.fenrimex.android.network.models.response.insurances.KeyValue$$Parcelable.write(keyValue$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse getParcel() {
        return dentalSubCategoryResponse$$0;
    }

    /**
     * Reads one record at the current parcel position. The first int is either a key already seen
     * or a new key followed by all the fields.
     */
    public static com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A known key that is still reserved has no finished object behind it, so reading
            // stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A repeated key returns the object built earlier in this read.
            return ((com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse) identityMap$$1 .get(identity$$1));
        } else {
            // Reserves a slot for the object that is about to be read.
            int position$$0 = identityMap$$1 .reserve();
            com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse dentalSubCategoryResponse$$3;
            // Uses the no-argument constructor, so the object exists before any field is read.
            dentalSubCategoryResponse$$3 = new DentalSubCategoryResponse();
            // Stores the object under the reserved position before any nested read. Types built
            // through their constructor can only do this after all their fields are read.
            identityMap$$1 .put(position$$0, dentalSubCategoryResponse$$3);
            // Each setter call consumes the next value in write's order. A value read out of step
            // would land in the wrong field or misread the parcel.
            dentalSubCategoryResponse$$3.setBackViewDetails(com.fenrimex.android.network.models.response.dental.DentalBackViewDetails$$Parcelable.read(parcel$$3, identityMap$$1));
            dentalSubCategoryResponse$$3.setLinkedAccountStatus((com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus) com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus$$Parcelable.read(parcel$$3, identityMap$$1));
            dentalSubCategoryResponse$$3.setFrontView(com.fenrimex.android.network.models.response.insurances.FrontView$$Parcelable.read(parcel$$3, identityMap$$1));
            dentalSubCategoryResponse$$3.setBasicPlanSummary(parcel$$3 .readString());
            // Any value other than 1, including 0, reads as false.
            dentalSubCategoryResponse$$3.setBasicPlanSummaryPresent(parcel$$3 .readInt() == 1);
            dentalSubCategoryResponse$$3.setOrderWeight(parcel$$3 .readInt());
            dentalSubCategoryResponse$$3.setSubCategoryId(parcel$$3 .readInt());
            // The list count comes after the three ints. A negative count marks a null list.
            int size$$1 = parcel$$3 .readInt();
            java.util.ArrayList<com.fenrimex.android.network.models.response.insurances.KeyValue> list$$1;
            if (size$$1 < 0) {
                list$$1 = null;
            } else {
                // The ArrayList is sized up front to the count read; for example, a count of 2
                // reads exactly two KeyValue records.
                list$$1 = new java.util.ArrayList<com.fenrimex.android.network.models.response.insurances.KeyValue>(size$$1);
                for (int i$$1 = 0; (i$$1 < size$$1); i$$1++) {
                    list$$1 .add(com.fenrimex.android.network.models.response.insurances.KeyValue$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            // The ArrayList is stored as a List. A null from a negative count is passed through
            // unchanged.
            dentalSubCategoryResponse$$3.setFrontViewDetails((java.util.List<com.fenrimex.android.network.models.response.insurances.KeyValue>) list$$1);
            // Registered under the parcel key only after every field has been set.
            identityMap$$1 .put(identity$$1, dentalSubCategoryResponse$$3);
            return dentalSubCategoryResponse$$3;
        }
    }

    /**
     * Android finds this public static field by name. Each read starts with a new IdentityCollection.
     */
    public static final Parcelable.Creator<DentalSubCategoryResponse$$Parcelable> CREATOR = new Parcelable.Creator<DentalSubCategoryResponse$$Parcelable>() {


        @Override
        public com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size, as Parcelable.Creator requires. Every entry
            // starts out null.
            return new com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable[size];
        }

        @Override
        public com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            // Rebuilds the model through read with a fresh collection and wraps the result.
            return new com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }
    };
}
