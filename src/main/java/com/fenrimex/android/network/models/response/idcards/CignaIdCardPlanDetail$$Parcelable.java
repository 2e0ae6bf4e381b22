/*
 * Carries a plan detail object through an Android Parcel as eighteen strings plus a nested
 * PCPDetail, which write sends and read takes back in one fixed order. An IdentityCollection gives
 * each instance an id. The first write of an instance sends its id and fields; any later write
 * sends only the id, and read maps ids back to the same objects. The nested PCPDetail goes through
 * PCPDetail$$Parcelable with the same collection, so sharing and back-references hold across the
 * whole object tree.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CignaIdCardPlanDetail$$Parcelable
    implements Parcelable, ParcelWrapper<CignaIdCardPlanDetail>
{

    private CignaIdCardPlanDetail cignaIdCardPlanDetail$$0;

    /**
     * The platform calls CREATOR to rebuild the wrapper; each call reads with a fresh
     * IdentityCollection, matching the fresh one writeToParcel starts.
     */
    public static final Parcelable.Creator<CignaIdCardPlanDetail$$Parcelable> CREATOR = new Parcelable.Creator<CignaIdCardPlanDetail$$Parcelable>() {


        @Override
        public CignaIdCardPlanDetail$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new CignaIdCardPlanDetail$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public CignaIdCardPlanDetail$$Parcelable[] newArray(int size) {
            return new CignaIdCardPlanDetail$$Parcelable[size] ;
        }

    }
    ;

    public CignaIdCardPlanDetail$$Parcelable(CignaIdCardPlanDetail cignaIdCardPlanDetail$$2) {
        cignaIdCardPlanDetail$$0 = cignaIdCardPlanDetail$$2;
    }

    /**
     * Returns the instance for the next id in the parcel. A repeat id yields the object read
     * earlier, so two references to one plan still point at one object after reading.
     */
    public static CignaIdCardPlanDetail read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
        int i$$0 = parcel$$0 .readInt();
        CignaIdCardPlanDetail cignaIdCardPlanDetail$$1;
        if (identityMap$$0 .containsKey(i$$0)) {
            // An id whose slot is only reserved belongs to an instance not yet built, so the data
            // loops back on itself and reading stops with an exception.
            if (identityMap$$0 .isReserved(i$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            cignaIdCardPlanDetail$$1 = ((CignaIdCardPlanDetail) identityMap$$0 .get(i$$0));
        } else {
            // The new object is put under the reserved key before any field is read, so a nested
            // back-reference to it resolves to this partly filled object.
            int i$$1 = identityMap$$0 .reserve();
            cignaIdCardPlanDetail$$1 = new CignaIdCardPlanDetail();
            identityMap$$0 .put(i$$1, cignaIdCardPlanDetail$$1);
            // This read order must match write field for field, because a Parcel holds no field
            // names; swapping two lines would, for example, put the pharmacy address into the
            // phone number.
            cignaIdCardPlanDetail$$1 .setPharmacyPhoneNumber(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setPharmacyAddress(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setAccountName(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setMultiPlanText(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setPayerId(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setProviderInformation(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setPcpDetails(PCPDetail$$Parcelable.read(parcel$$0, identityMap$$0));
            cignaIdCardPlanDetail$$1 .setPrimaryCareCopay(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setErCopay(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setUrgentCareCopay(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setMultiplanImageUrl(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setIssuer(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setReferralText(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setProvidersDescription(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setCustomerServicePhoneNumber(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setRxId(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setSpecialistOfficeCopay(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setCignaNetworkName(((String) parcel$$0 .readString()));
            cignaIdCardPlanDetail$$1 .setCignaWebsite(((String) parcel$$0 .readString()));
            // Also registers the object under the id taken from the parcel, which later repeat ids
            // look up.
            identityMap$$0 .put(i$$0, cignaIdCardPlanDetail$$1);
        }
        return cignaIdCardPlanDetail$$1;
    }

    public static void write(CignaIdCardPlanDetail cignaIdCardPlanDetail$$3, Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$1) {
        int i$$2 = identityMap$$1 .getKey(cignaIdCardPlanDetail$$3);
        if (i$$2 != -1) {
            parcel$$3 .writeInt(i$$2);
        } else {
            // A getKey result of -1 means the object has not been written yet. put assigns a key,
            // which goes out before the fields so read can register the object under it.
            parcel$$3 .writeInt(identityMap$$1 .put(cignaIdCardPlanDetail$$3));
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getPharmacyPhoneNumber());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getPharmacyAddress());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getAccountName());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getMultiPlanText());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getPayerId());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getProviderInformation());
            // Writes the nested PCPDetail inline at this position with the shared collection; read
            // picks it up at the same position.
            PCPDetail$$Parcelable.write(cignaIdCardPlanDetail$$3 .getPcpDetails(), parcel$$3, flags$$1, identityMap$$1);
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getPrimaryCareCopay());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getErCopay());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getUrgentCareCopay());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getMultiplanImageUrl());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getIssuer());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getReferralText());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getProvidersDescription());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getCustomerServicePhoneNumber());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getRxId());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getSpecialistOfficeCopay());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getCignaNetworkName());
            parcel$$3 .writeString(cignaIdCardPlanDetail$$3 .getCignaWebsite());
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$5, int flags) {
        write(cignaIdCardPlanDetail$$0, parcel$$5, flags, new IdentityCollection());
    }

    @Override
    public CignaIdCardPlanDetail getParcel() {
        return cignaIdCardPlanDetail$$0;
    }

}
