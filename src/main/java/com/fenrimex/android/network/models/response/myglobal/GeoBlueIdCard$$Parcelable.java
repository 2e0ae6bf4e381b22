/*
 * Turns a GeoBlueIdCard into an Android Parcel and back, tracking instances with Parceler's
 * IdentityCollection. writeToParcel and the CREATOR each start a fresh collection and hand off to
 * the static write and read. Other wrappers, such as MyGlobal's, call those same methods with
 * their own shared collection, so one object tree keeps a single id space. write emits an int id
 * and then, for a card not seen before, every field in a fixed order, passing the phone numbers
 * and copay to their own wrappers. read consumes that same sequence and rebuilds the card through
 * its setters, so the two field lists must change together.
 */
package com.fenrimex.android.network.models.response.myglobal;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay$$Parcelable;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDPhoneNumbers$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GeoBlueIdCard$$Parcelable implements Parcelable, ParcelWrapper<GeoBlueIdCard> {

    private GeoBlueIdCard geoBlueIdCard;

    public GeoBlueIdCard$$Parcelable(GeoBlueIdCard geoBlueIdCard) {
        this.geoBlueIdCard = geoBlueIdCard;
    }

    @Override
    public GeoBlueIdCard getParcel() {
        return geoBlueIdCard;
    }

    public static final Creator<GeoBlueIdCard$$Parcelable> CREATOR = new Creator<GeoBlueIdCard$$Parcelable>() {
        @Override
        public GeoBlueIdCard$$Parcelable createFromParcel(Parcel in) {
            // Each parcel gets a new IdentityCollection, so ids read here refer only to instances
            // rebuilt from this same parcel.
            return new GeoBlueIdCard$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public GeoBlueIdCard$$Parcelable[] newArray(int size) {
            return new GeoBlueIdCard$$Parcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(geoBlueIdCard, parcel, i, new IdentityCollection());
    }

    /**
     * A card is written in full only once per collection: when getKey finds it (any result other
     * than -1), only its id is written. A card reached twice therefore costs one int the second
     * time and reads back as the same instance.
     */
    public static void write(GeoBlueIdCard geoBlueIdCard, Parcel parcel, int i, IdentityCollection identityMap) {
        int id = identityMap.getKey(geoBlueIdCard);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(geoBlueIdCard));
            parcel.writeString(geoBlueIdCard.getLastName());
            parcel.writeString(geoBlueIdCard.getWebsite());
            parcel.writeString(geoBlueIdCard.getAddress());
            parcel.writeString(geoBlueIdCard.getInnerLogo());
            parcel.writeString(geoBlueIdCard.getContactId());
            parcel.writeString(geoBlueIdCard.getGroupId());
            parcel.writeString(geoBlueIdCard.getCardType());
            parcel.writeString(geoBlueIdCard.getMemberName());
            // The array is written as its length followed by its elements, with -1 standing for
            // null: {"A","B"} becomes 2, "A", "B", and an empty array writes 0.
            if (geoBlueIdCard.getDependentNames() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(geoBlueIdCard.getDependentNames().length);
                for (String entry1 : geoBlueIdCard.getDependentNames()) {
                    parcel.writeString(entry1);
                }
            }
            parcel.writeString(geoBlueIdCard.getIsDependent());
            parcel.writeString(geoBlueIdCard.getOuterLogo());
            parcel.writeString(geoBlueIdCard.getCardDescription());
            parcel.writeString(geoBlueIdCard.getEvacuationPhoneNumber());
            // The nested object is written inline at this exact position and shares identityMap,
            // so read must call the matching reader at the same point in its sequence.
            GeoBlueIDPhoneNumbers$$Parcelable.write(geoBlueIdCard.getPhoneNumbers(), parcel, i, identityMap);
            parcel.writeString(geoBlueIdCard.getFirstName());
            parcel.writeString(geoBlueIdCard.getClientFacingName());
            parcel.writeString(geoBlueIdCard.getCardDisclaimer());
            parcel.writeString(geoBlueIdCard.getEvacuationEmailId());
            GeoBlueIDCopay$$Parcelable.write(geoBlueIdCard.getCopay(), parcel, i, identityMap);
            parcel.writeString(geoBlueIdCard.getPcp());
            parcel.writeString(geoBlueIdCard.getProviderName());
            parcel.writeString(geoBlueIdCard.getMemberId());
        }
    }

    /**
     * Reads exactly what write produced, in the same order; one swapped or missing read shifts
     * every later value onto the wrong field.
     */
    public static GeoBlueIdCard read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        // A known id returns the instance already built from this parcel. An id that is reserved
        // but still holds no instance stops reading with ParcelerRuntimeException.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GeoBlueIdCard) identityMap.get(id);
        }
        int i = identityMap.reserve();
        GeoBlueIdCard t = new GeoBlueIdCard();
        // The empty card is registered under the reserved key before its fields are read, so the
        // key already holds this instance while nested readers run.
        identityMap.put(i, t);
        t.setLastName(parcel.readString());
        t.setWebsite(parcel.readString());
        t.setAddress(parcel.readString());
        t.setInnerLogo(parcel.readString());
        t.setContactId(parcel.readString());
        t.setGroupId(parcel.readString());
        t.setCardType(parcel.readString());
        t.setMemberName(parcel.readString());
        int j1 = parcel.readInt();
        // A negative length restores null and 0 yields an empty array, matching the two cases
        // write distinguishes.
        String[] entries1 = j1 < 0 ? null : new String[j1];
        if (entries1 != null) {
            for (int k1 = 0; k1 < j1; ++k1) {
                entries1[k1] = parcel.readString();
            }
        }
        t.setDependentNames(entries1);
        t.setIsDependent(parcel.readString());
        t.setOuterLogo(parcel.readString());
        t.setCardDescription(parcel.readString());
        t.setEvacuationPhoneNumber(parcel.readString());
        t.setPhoneNumbers(GeoBlueIDPhoneNumbers$$Parcelable.read(parcel, identityMap));
        t.setFirstName(parcel.readString());
        t.setClientFacingName(parcel.readString());
        t.setCardDisclaimer(parcel.readString());
        t.setEvacuationEmailId(parcel.readString());
        t.setCopay(GeoBlueIDCopay$$Parcelable.read(parcel, identityMap));
        t.setPcp(parcel.readString());
        t.setProviderName(parcel.readString());
        t.setMemberId(parcel.readString());
        // The finished card is also stored under the id read from the parcel, so later
        // back-references to that id resolve to it.
        identityMap.put(id, t);
        return t;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
