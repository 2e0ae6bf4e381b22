/*
 * Flattens a Provider into an Android Parcel and rebuilds it, as the Parcelable wrapper the
 * Parceler library uses for that class. writeToParcel and CREATOR each start a new
 * IdentityCollection and hand it to the static write and read, which pass it on to the Address,
 * Ratings, AvailableTimeSlot and Specialty readers and writers. Because of that shared map, an
 * object met twice in one Parcel is written in full once and read back as one instance. read must
 * consume values in exactly the order write produced them, so adding, removing or moving a field
 * in one method without the same change in the other shifts every later value. Nullable boxed
 * values and lists carry a leading int marker that read checks before taking the value.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Provider$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.Provider> {

    /**
     * Each top-level parcel is read with a fresh IdentityCollection, so repeated references are
     * recognised only within that one Parcel.
     */
    public static final Parcelable.Creator<Provider$$Parcelable> CREATOR = new Creator<Provider$$Parcelable>() {
        @Override
        public com.fenrimex.android.db.greendao.models.Provider$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.fenrimex.android.db.greendao.models.Provider$$Parcelable(com.fenrimex.android.db.greendao.models.Provider$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public com.fenrimex.android.db.greendao.models.Provider$$Parcelable[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new com.fenrimex.android.db.greendao.models.Provider$$Parcelable[size];
        }
    };
    /**
     * The wrapped instance, held by reference: getParcel returns this same object, and
     * writeToParcel serialises whatever state it has at the moment of the call.
     */
    private com.fenrimex.android.db.greendao.models.Provider provider;

    /**
     * Wraps without copying, so a later change to the Provider shows in what writeToParcel writes.
     */
    public Provider$$Parcelable(com.fenrimex.android.db.greendao.models.Provider provider) {
        this.provider = provider;
    }

    /**
     * Rebuilds one Provider from the Parcel's current position. The leading int is the key write
     * assigned. If identityMap already holds that key, the full record came earlier in this Parcel
     * and only the key follows, so the stored instance is returned and nothing more is read.
     */
    public static com.fenrimex.android.db.greendao.models.Provider read(android.os.Parcel parcel, IdentityCollection identityMap) {
        com.fenrimex.android.db.greendao.models.Provider provider;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // An identity that is still being read means the Parcel refers back to an object whose
            // fields are not yet filled in. Reading stops here with ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returning the stored instance means two fields that held the same Provider when
            // written point at one object again after reading.
            provider = (com.fenrimex.android.db.greendao.models.Provider) identityMap.get(identity);
        } else {
            // The empty Provider is registered under a freshly reserved key before any of its
            // fields are read. It is registered again under the Parcel's key at the end, once
            // every setter has run.
            int id = identityMap.reserve();
            // Uses the no-arg constructor; every field is then filled through setters in the same
            // order write emitted them.
            provider = new Provider();
            identityMap.put(id, provider);
            provider.setLastName(parcel.readString());
            provider.setZipCode(parcel.readString());
            java.util.ArrayList addresses;
            // A count below zero is write's marker for a null list, so null and empty stay
            // distinct: -1 gives null, and 0 gives an empty ArrayList.
            int addressCount = parcel.readInt();
            if (addressCount < 0) {
                addresses = null;
            } else {
                // The count sizes the list up front; each element is read with the same
                // identityMap, so an Address seen earlier in this Parcel comes back as the same
                // object.
                addresses = new java.util.ArrayList(addressCount);
                for (int i = 0; i < addressCount; i++) {
                    addresses.add(com.fenrimex.android.ui.quanotix.v3.models.Address$$Parcelable.read(parcel, identityMap));
                }
            }
            provider.setAddresses(addresses);
            provider.setBookmarkId(parcel.readString());
            // The presence marker comes first: write puts -1 for null, or 1 followed by the float.
            // The condition runs readInt before readFloat, so a distance of 2.5 consumes the int 1
            // and then the float 2.5, while null consumes only the -1.
            provider.setDistance(parcel.readInt() < 0 ? null : parcel.readFloat());
            provider.setGender(parcel.readString());
            provider.setCity(parcel.readString());
            provider.setLatitude(parcel.readString());
            // No marker is read at this level. Ratings$$Parcelable.read must consume exactly what
            // Ratings$$Parcelable.write put here, and it shares the identity map.
            provider.setRating(com.fenrimex.android.network.models.response.provider.Ratings$$Parcelable.read(parcel, identityMap));
            provider.setAbout(parcel.readString());
            provider.setLanguage(parcel.readString());
            java.util.ArrayList availability;
            int availabilityCount = parcel.readInt();
            if (availabilityCount < 0) {
                availability = null;
            } else {
                availability = new java.util.ArrayList(availabilityCount);
                for (int i = 0; i < availabilityCount; i++) {
                    availability.add(com.fenrimex.android.network.models.response.provider.AvailableTimeSlot$$Parcelable.read(parcel, identityMap));
                }
            }
            provider.setAvailability(availability);
            java.util.ArrayList phoneNumbers;
            int phoneNumberCount = parcel.readInt();
            if (phoneNumberCount < 0) {
                phoneNumbers = null;
            } else {
                phoneNumbers = new java.util.ArrayList(phoneNumberCount);
                for (int i = 0; i < phoneNumberCount; i++) {
                    // Phone numbers are plain strings read without the identity map, so equal
                    // strings are not shared instances.
                    phoneNumbers.add(parcel.readString());
                }
            }
            provider.setPhoneNumbers(phoneNumbers);
            provider.setDetailsViewURI(parcel.readString());
            provider.setSpeciality(parcel.readString());
            provider.setPracticeName(parcel.readString());
            // A nullable Boolean takes one or two ints: -1 alone is null, 1 then 1 is true, and 1
            // then 0 is false. Any second int other than 1 reads as false.
            provider.setIsSchedularAvailable(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            // Primitive boolean flags take a single int with no marker; 1 is true and anything
            // else is false.
            provider.setBookmarkClicked(parcel.readInt() == 1);
            provider.setSuiteNumber(parcel.readString());
            provider.setState(parcel.readString());
            java.util.ArrayList specialtiesList;
            int specialtyCount = parcel.readInt();
            if (specialtyCount < 0) {
                specialtiesList = null;
            } else {
                specialtiesList = new java.util.ArrayList(specialtyCount);
                for (int i = 0; i < specialtyCount; i++) {
                    // Specialty elements, like Address and AvailableTimeSlot ones, go through
                    // their own reader with the shared identityMap.
                    specialtiesList.add(com.fenrimex.android.network.models.response.provider.Specialty$$Parcelable.read(parcel, identityMap));
                }
            }
            provider.setSpecialtiesList(specialtiesList);
            java.util.ArrayList specialities;
            int specialityCount = parcel.readInt();
            if (specialityCount < 0) {
                specialities = null;
            } else {
                specialities = new java.util.ArrayList(specialityCount);
                for (int i = 0; i < specialityCount; i++) {
                    specialities.add(parcel.readString());
                }
            }
            provider.setSpecialities(specialities);
            provider.setSelected(parcel.readInt() == 1);
            provider.setLongitude(parcel.readString());
            provider.setIsDoctorSaved(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            java.util.ArrayList languages;
            int languageCount = parcel.readInt();
            if (languageCount < 0) {
                languages = null;
            } else {
                languages = new java.util.ArrayList(languageCount);
                for (int i = 0; i < languageCount; i++) {
                    languages.add(parcel.readString());
                }
            }
            provider.setLanguages(languages);
            provider.setEmployeesPick(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            provider.setAddress2(parcel.readString());
            provider.setAddress1(parcel.readString());
            provider.setNpi(parcel.readString());
            provider.setBookmarked(parcel.readInt() == 1);
            provider.setProfilePic(parcel.readString());
            provider.setIsAcceptingNewPatients(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            provider.setFirstName(parcel.readString());
            provider.setPhoneNumber(parcel.readString());
            // Long values use the same marker scheme as distance: -1 for null, otherwise 1 and
            // then the long.
            provider.setCreatedDate(parcel.readInt() < 0 ? null : parcel.readLong());
            provider.setDoctorID(parcel.readInt() < 0 ? null : parcel.readLong());
            provider.setProviderID(parcel.readString());
            provider.setName(parcel.readString());
            provider.setMiddleName(parcel.readString());
            provider.setIsDetailsViewAvailable(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            provider.setStatus(parcel.readString());
            // Storing under the key read from the Parcel lets later back-references in this Parcel
            // resolve to the finished object.
            identityMap.put(identity, provider);
        }
        return provider;
    }

    /**
     * Writes either a back-reference or the full record. getKey returns -1 for an object not yet
     * in this identityMap. A Provider written a second time in the same Parcel yields only its
     * earlier key, and read then returns the instance it already built for that key.
     */
    public static void write(com.fenrimex.android.db.greendao.models.Provider provider, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int existingId = identityMap.getKey(provider);
        if (existingId != -1) {
            parcel.writeInt(existingId);
        } else {
            // put assigns the key that read will see first; the fields then follow in the exact
            // order read expects.
            parcel.writeInt(identityMap.put(provider));
            parcel.writeString(provider.getLastName());
            parcel.writeString(provider.getZipCode());
            // A null list is written as -1 with no elements; otherwise the size comes first so
            // read knows how many elements to take. An empty list writes 0 and reads back as an
            // empty list.
            if (provider.getAddresses() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(provider.getAddresses().size());
                for (com.fenrimex.android.ui.quanotix.v3.models.Address address : provider.getAddresses()) {
                    com.fenrimex.android.ui.quanotix.v3.models.Address$$Parcelable.write(address, parcel, flags, identityMap);
                }
            }
            parcel.writeString(provider.getBookmarkId());
            // Boxed values get a 1 before the value only when they are non-null, matching the
            // readInt() < 0 test in read.
            if (provider.getDistance() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(provider.getDistance());
            }
            parcel.writeString(provider.getGender());
            parcel.writeString(provider.getCity());
            parcel.writeString(provider.getLatitude());
            // Delegated with the shared flags and identityMap; no null marker is written at this
            // level.
            com.fenrimex.android.network.models.response.provider.Ratings$$Parcelable.write(provider.getRating(), parcel, flags, identityMap);
            parcel.writeString(provider.getAbout());
            parcel.writeString(provider.getLanguage());
            if (provider.getAvailability() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(provider.getAvailability().size());
                for (com.fenrimex.android.network.models.response.provider.AvailableTimeSlot slot : provider.getAvailability()) {
                    com.fenrimex.android.network.models.response.provider.AvailableTimeSlot$$Parcelable.write(slot, parcel, flags, identityMap);
                }
            }
            if (provider.getPhoneNumbers() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(provider.getPhoneNumbers().size());
                for (String phoneNumber : provider.getPhoneNumbers()) {
                    parcel.writeString(phoneNumber);
                }
            }
            parcel.writeString(provider.getDetailsViewURI());
            parcel.writeString(provider.getSpeciality());
            parcel.writeString(provider.getPracticeName());
            if (provider.getIsSchedularAvailable() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // After the presence marker, true is written as 1 and false as 0.
                parcel.writeInt(provider.getIsSchedularAvailable() ? 1 : 0);
            }
            // Primitive booleans are one int each and cannot be null, so they take no marker.
            parcel.writeInt(provider.isBookmarkClicked() ? 1 : 0);
            parcel.writeString(provider.getSuiteNumber());
            parcel.writeString(provider.getState());
            if (provider.getSpecialtiesList() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(provider.getSpecialtiesList().size());
                for (com.fenrimex.android.network.models.response.provider.Specialty specialty : provider.getSpecialtiesList()) {
                    com.fenrimex.android.network.models.response.provider.Specialty$$Parcelable.write(specialty, parcel, flags, identityMap);
                }
            }
            if (provider.getSpecialities() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(provider.getSpecialities().size());
                for (String speciality : provider.getSpecialities()) {
                    parcel.writeString(speciality);
                }
            }
            parcel.writeInt(provider.isSelected() ? 1 : 0);
            parcel.writeString(provider.getLongitude());
            if (provider.getIsDoctorSaved() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(provider.getIsDoctorSaved() ? 1 : 0);
            }
            if (provider.getLanguages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(provider.getLanguages().size());
                for (String language : provider.getLanguages()) {
                    parcel.writeString(language);
                }
            }
            if (provider.getEmployeesPick() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(provider.getEmployeesPick() ? 1 : 0);
            }
            parcel.writeString(provider.getAddress2());
            parcel.writeString(provider.getAddress1());
            parcel.writeString(provider.getNpi());
            parcel.writeInt(provider.isBookmarked() ? 1 : 0);
            parcel.writeString(provider.getProfilePic());
            if (provider.getIsAcceptingNewPatients() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(provider.getIsAcceptingNewPatients() ? 1 : 0);
            }
            parcel.writeString(provider.getFirstName());
            parcel.writeString(provider.getPhoneNumber());
            if (provider.getCreatedDate() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(provider.getCreatedDate());
            }
            if (provider.getDoctorID() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(provider.getDoctorID());
            }
            parcel.writeString(provider.getProviderID());
            parcel.writeString(provider.getName());
            parcel.writeString(provider.getMiddleName());
            if (provider.getIsDetailsViewAvailable() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(provider.getIsDetailsViewAvailable() ? 1 : 0);
            }
            // status is written last, and read also finishes with setStatus. A field added here
            // must be added at the same position there.
            parcel.writeString(provider.getStatus());
        }
    }

    @Override
    public int describeContents() {
        // 0 reports that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Each call uses a new IdentityCollection, so back-references are written only within this
        // one Parcel. This matches the fresh collection that CREATOR gives to read.
        com.fenrimex.android.db.greendao.models.Provider$$Parcelable.write(provider, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.fenrimex.android.db.greendao.models.Provider getParcel() {
        // Returns the wrapped object itself, not a copy; after CREATOR this is the instance that
        // read built.
        return provider;
    }

}
