/*
 * Moves a LifeInsuranceResponse through an Android Parcel by writing its strings and two string
 * lists in a fixed order and reading them back into a new instance. writeToParcel and CREATOR each
 * create a fresh IdentityCollection and pass it to the static write and read. Both begin with an
 * integer identity, so an instance met again in the same pass is sent as that identity alone. Each
 * list goes out as a count, -1 for null, followed by its elements. read must take values in
 * exactly the order write emits them, so the two methods change together.
 */
package com.fenrimex.android.network.models.response.otherbenefits;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LifeInsuranceResponse$$Parcelable
    implements Parcelable, ParcelWrapper<LifeInsuranceResponse>
{

    private LifeInsuranceResponse lifeInsuranceResponse$$0;
    /**
     * Android calls this to rebuild the wrapper; every call uses its own identity map.
     */
    public static final Parcelable.Creator<LifeInsuranceResponse$$Parcelable> CREATOR = new Parcelable.Creator<LifeInsuranceResponse$$Parcelable>() {


        public LifeInsuranceResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new LifeInsuranceResponse$$Parcelable(LifeInsuranceResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public LifeInsuranceResponse$$Parcelable[] newArray(int size) {
            return new LifeInsuranceResponse$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Stores the reference without copying; getParcel hands back the same object.
     */
    public LifeInsuranceResponse$$Parcelable(LifeInsuranceResponse lifeInsuranceResponse$$2) {
        lifeInsuranceResponse$$0 = lifeInsuranceResponse$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(lifeInsuranceResponse$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * When getKey returns anything other than -1 the instance was already written in this pass, so
     * only its identity goes out.
     */
    public static void write(LifeInsuranceResponse lifeInsuranceResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(lifeInsuranceResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(lifeInsuranceResponse));
            parcel.writeString(lifeInsuranceResponse.getUpTo());
            // A null list writes -1 and nothing else; a list such as ["A", "B"] writes 2, then "A"
            // and "B", and an empty list writes just 0.
            if (lifeInsuranceResponse.getSpouseSupplemental() == (null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(lifeInsuranceResponse.getSpouseSupplemental().size());
                Iterator<String> string = lifeInsuranceResponse.getSpouseSupplemental().iterator();
                while (string.hasNext()) {
                    String string1 = string.next();
                    parcel.writeString(string1);
                }
            }
            parcel.writeString(lifeInsuranceResponse.getEmployeeSupplemental());
            parcel.writeString(lifeInsuranceResponse.getBenefitType());
            parcel.writeString(lifeInsuranceResponse.getPolicyNumber());
            // Same count-then-elements layout as the spouse list, placed after policyNumber so
            // read meets it at the same point.
            if (lifeInsuranceResponse.getChildSupplemental() == (null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(lifeInsuranceResponse.getChildSupplemental().size());
                Iterator<String> string2 = lifeInsuranceResponse.getChildSupplemental().iterator();
                while (string2.hasNext()) {
                    String string3 = string2.next();
                    parcel.writeString(string3);
                }
            }
            parcel.writeString(lifeInsuranceResponse.getBasicCoverageAmount());
            parcel.writeString(lifeInsuranceResponse.getDetail());
            parcel.writeString(lifeInsuranceResponse.getProviderName());
        }
    }

    /**
     * Reads the identity first: a known, finished one returns the earlier instance, a known one
     * still being filled throws, and an unknown one builds a new LifeInsuranceResponse.
     */
    public static LifeInsuranceResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable" +
                        " and deseralization cannot continue.  This error is most likely due to using" +
                        " @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((LifeInsuranceResponse) identityMap.get(identity));
            }
        } else {
            // Registered under a reserved key before its fields are read, then under the parcel's
            // identity once all fields are set.
            int realIdentity = identityMap.reserve();
            LifeInsuranceResponse lifeInsuranceResponse = new LifeInsuranceResponse();
            identityMap.put(realIdentity, lifeInsuranceResponse);
            lifeInsuranceResponse.setUpTo(parcel.readString());
            // A negative count restores null and any other count reads that many strings, so an
            // empty list comes back as an empty ArrayList rather than null; a count of 2 makes an
            // ArrayList sized 2 and reads two strings.
            int __list_count = parcel.readInt();
            List<String> __list_collection = null;
            if (__list_count < 0) {
                __list_collection = null;
            } else {
                __list_collection = new ArrayList<String>(__list_count);
                for (int index = 0; (index < __list_count); index++) {
                    __list_collection.add(parcel.readString());
                }
            }
            lifeInsuranceResponse.setSpouseSupplemental(__list_collection);
            lifeInsuranceResponse.setEmployeeSupplemental(parcel.readString());
            lifeInsuranceResponse.setBenefitType(parcel.readString());
            lifeInsuranceResponse.setPolicyNumber(parcel.readString());
            // Child list, decoded the same way; it follows policyNumber because write puts it
            // there.
            int __list_count1 = parcel.readInt();
            List<String> __list_collection1 = null;
            if (__list_count1 < 0) {
                __list_collection1 = null;
            } else {
                __list_collection1 = new ArrayList<String>(__list_count1);
                for (int index = 0; (index < __list_count1); index++) {
                    __list_collection1.add(parcel.readString());
                }
            }
            lifeInsuranceResponse.setChildSupplemental(__list_collection1);
            lifeInsuranceResponse.setBasicCoverageAmount(parcel.readString());
            lifeInsuranceResponse.setDetail(parcel.readString());
            lifeInsuranceResponse.setProviderName(parcel.readString());
            identityMap.put(identity, lifeInsuranceResponse);
            return lifeInsuranceResponse;
        }
    }

    @Override
    public LifeInsuranceResponse getParcel() {
        return lifeInsuranceResponse$$0;
    }

}
