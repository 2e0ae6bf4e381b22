/*
 * Moves a Provider through an Android Parcel. The static write sends an integer identity and then
 * ten string fields in a fixed order, and the static read takes them back in that order into a new
 * Provider. writeToParcel and CREATOR each start a fresh IdentityCollection, so an instance
 * already seen in one pass is sent as its identity alone. Each value is a String written with
 * writeString, which carries null itself, so no marker ints are needed.
 */
package com.fenrimex.android.network.models.response.otherbenefits;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Provider$$Parcelable
    implements Parcelable, ParcelWrapper<Provider>
{

    private Provider provider$$0;
    public static final Parcelable.Creator<Provider$$Parcelable> CREATOR = new Parcelable.Creator<Provider$$Parcelable>() {


        public Provider$$Parcelable createFromParcel(Parcel parcel) {
            return new Provider$$Parcelable(Provider$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Provider$$Parcelable[] newArray(int size) {
            return new Provider$$Parcelable[size] ;
        }

    }
    ;

    public Provider$$Parcelable(Provider provider$$2) {
        provider$$0 = provider$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(provider$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A getKey result other than -1 means the object was already sent in this pass, so only its
     * identity is written.
     */
    public static void write(Provider provider, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(provider);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // This field order is the layout read depends on; adding or moving a field means
            // changing both methods.
            parcel.writeInt(identityMap.put(provider));
            parcel.writeString(provider.getUpTo());
            parcel.writeString(provider.getSpouseSupplemental());
            parcel.writeString(provider.getEmployeeSupplemental());
            parcel.writeString(provider.getCarrierPlanId());
            parcel.writeString(provider.getBenefitType());
            parcel.writeString(provider.getPolicyNumber());
            parcel.writeString(provider.getChildSupplemental());
            parcel.writeString(provider.getBasicCoverageAmount());
            parcel.writeString(provider.getDetail());
            parcel.writeString(provider.getProviderName());
        }
    }

    /**
     * A known identity returns the earlier instance, or throws if that instance is still being
     * filled; an unknown one builds a new Provider.
     */
    public static Provider read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable" +
                        " and deseralization cannot continue.  This error is most likely due to using" +
                        " @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((Provider) identityMap.get(identity));
            }
        } else {
            // Registered under a reserved key before fields are read, then under the parcel's
            // identity at the end.
            int realIdentity = identityMap.reserve();
            Provider provider = new Provider();
            identityMap.put(realIdentity, provider);
            provider.setUpTo(parcel.readString());
            provider.setSpouseSupplemental(parcel.readString());
            provider.setEmployeeSupplemental(parcel.readString());
            provider.setCarrierPlanId(parcel.readString());
            provider.setBenefitType(parcel.readString());
            provider.setPolicyNumber(parcel.readString());
            provider.setChildSupplemental(parcel.readString());
            provider.setBasicCoverageAmount(parcel.readString());
            provider.setDetail(parcel.readString());
            provider.setProviderName(parcel.readString());
            identityMap.put(identity, provider);
            return provider;
        }
    }

    /**
     * Returns the Provider passed to the constructor.
     */
    @Override
    public Provider getParcel() {
        return provider$$0;
    }

}
