/*
 * Converts a FindProviderVo to and from an Android Parcel by writing each field in a fixed
 * sequence and reading it back in that same sequence. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and pass it to the static write or read. Those methods pass it on to
 * the Address, AvailableTimeSlot, Specialty and Ratings wrappers, so one identity table covers the
 * whole object graph. Nullable values carry a leading int marker, -1 for null, and lists carry
 * their size first. Any field added or moved in write must be mirrored at the same position in
 * read, or every later value is misread.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot$$Parcelable;
import com.fenrimex.android.network.models.response.provider.Ratings$$Parcelable;
import com.fenrimex.android.network.models.response.provider.Specialty$$Parcelable;
import com.fenrimex.android.ui.quanotix.v3.models.Address$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FindProviderVo$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.FindProviderVo>
{

  /**
   * The wrapped instance is held by reference and not copied; after createFromParcel it is the
   * object rebuilt by read.
   */
  private com.fenrimex.android.db.greendao.models.FindProviderVo findProviderVo;

  public FindProviderVo$$Parcelable(com.fenrimex.android.db.greendao.models.FindProviderVo findProviderVo)
  {
    this.findProviderVo = findProviderVo;
  }

  @Override
  public int describeContents()
  {
    // Returns 0 because nothing written here is a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
      // A new IdentityCollection per top-level write means identities are shared only within this
      // one parcel operation.
      write(findProviderVo, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.db.greendao.models.FindProviderVo findProviderVo, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // Because the same map is passed down to the nested writers, this check covers instances met
    // anywhere in the graph, not only at the top.
    int identity = identityMap.getKey(findProviderVo);
    // An instance already written is only referenced by its identity
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put registers the instance and returns its new id, which is written first so read can
      // register the object before its fields.
      parcel.writeInt(identityMap.put(findProviderVo));
      // A boxed Boolean is written as -1 alone for null, or as 1 followed by 1 or 0. For example,
      // TRUE writes 1,1 and null writes just -1, which read undoes by reading the flag first.
      if (findProviderVo.getIsBookmarked() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(findProviderVo.getIsBookmarked() ? 1 : 0);
      }
      parcel.writeString(findProviderVo.getBookmarkId());
      // A list is written as its size followed by each element, and a null list writes -1. An
      // empty list (0) and a null list therefore stay distinct after reading.
      if (findProviderVo.getAddresses() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(findProviderVo.getAddresses().size());
        for (com.fenrimex.android.ui.quanotix.v3.models.Address address : findProviderVo.getAddresses()) {
          Address$$Parcelable.write(address, parcel, flags, identityMap);
        }
      }
      // A Double uses the same -1 / 1 marker followed by the value, so a distance of 2.5 writes 1
      // then 2.5.
      if (findProviderVo.getDistance() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(findProviderVo.getDistance());
      }
      parcel.writeString(findProviderVo.getGender());
      parcel.writeString(findProviderVo.getCity());
      parcel.writeString(findProviderVo.getPostalCode());
      parcel.writeString(findProviderVo.getAbout());
      if (findProviderVo.getAvailability() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(findProviderVo.getAvailability().size());
        for (com.fenrimex.android.network.models.response.provider.AvailableTimeSlot availableTimeSlot : findProviderVo.getAvailability()) {
          AvailableTimeSlot$$Parcelable.write(availableTimeSlot, parcel, flags, identityMap);
        }
      }
      parcel.writeString(findProviderVo.getDetailsViewURI());
      if (findProviderVo.getSpecialties() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(findProviderVo.getSpecialties().size());
        for (com.fenrimex.android.network.models.response.provider.Specialty specialty : findProviderVo.getSpecialties()) {
          Specialty$$Parcelable.write(specialty, parcel, flags, identityMap);
        }
      }
      if (findProviderVo.getIsSchedularAvailable() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(findProviderVo.getIsSchedularAvailable() ? 1 : 0);
      }
      // Ratings is handed to its own wrapper with no null marker here, so its format, including
      // any null handling, is decided there.
      Ratings$$Parcelable.write(findProviderVo.getRatings(), parcel, flags, identityMap);
      parcel.writeString(findProviderVo.getId());
      parcel.writeString(findProviderVo.getState());
      if (findProviderVo.getLat() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(findProviderVo.getLat());
      }
      parcel.writeString(findProviderVo.getAddress());
      if (findProviderVo.getLng() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(findProviderVo.getLng());
      }
      if (findProviderVo.getEmployeesPick() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(findProviderVo.getEmployeesPick() ? 1 : 0);
      }
      // Languages are plain strings, so ["en","fr"] becomes 2, "en", "fr".
      if (findProviderVo.getLanguages() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(findProviderVo.getLanguages().size());
        for (String language : findProviderVo.getLanguages()) {
          parcel.writeString(language);
        }
      }
      parcel.writeString(findProviderVo.getProviderTypeCode());
      parcel.writeString(findProviderVo.getNpi());
      parcel.writeString(findProviderVo.getProfilePic());
      if (findProviderVo.getIsAcceptingNewPatients() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(findProviderVo.getIsAcceptingNewPatients() ? 1 : 0);
      }
      parcel.writeString(findProviderVo.getPhone());
      parcel.writeString(findProviderVo.getName());
      if (findProviderVo.getIsDetailsViewAvailable() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(findProviderVo.getIsDetailsViewAvailable() ? 1 : 0);
      }
    }
  }

  @Override
  public com.fenrimex.android.db.greendao.models.FindProviderVo getParcel()
  {
    // Returns the wrapped instance, which after unmarshalling is the object built by read.
    return findProviderVo;
  }

  /**
   * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel.
   */
  public static final Parcelable.Creator<FindProviderVo$$Parcelable> CREATOR = new Parcelable.Creator<FindProviderVo$$Parcelable>()
  {

    @Override
    public FindProviderVo$$Parcelable createFromParcel(Parcel parcel)
    {
      // Each unmarshal starts its own identity table, matching the fresh one used by
      // writeToParcel.
      return new FindProviderVo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public FindProviderVo$$Parcelable[] newArray(int size)
    {
      return new FindProviderVo$$Parcelable[size];
    }
  };

  /**
   * Rebuilds a FindProviderVo by consuming values in exactly the order write produced them; the
   * first int is the identity id.
   */
  public static com.fenrimex.android.db.greendao.models.FindProviderVo read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    // An id seen earlier in this parcel returns the same instance without reading fields, since
    // write emitted none for a repeat.
    if (identityMap.containsKey(identity)) {
      // A reserved id that is not yet filled means the object is needed while it is still being
      // built, and that cannot be resolved.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.fenrimex.android.db.greendao.models.FindProviderVo) identityMap.get(identity);
    }
    // The object is created and stored before its fields are read, which requires FindProviderVo
    // to have a no-argument constructor.
    int key = identityMap.reserve();
    com.fenrimex.android.db.greendao.models.FindProviderVo findProviderVo = new com.fenrimex.android.db.greendao.models.FindProviderVo();
    identityMap.put(key, findProviderVo);
    // The left operand runs first, so the flag is consumed before the value. A negative flag
    // yields null and reads nothing more; otherwise a following 1 means true and any other int
    // means false.
    findProviderVo.setIsBookmarked((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
    findProviderVo.setBookmarkId(parcel.readString());
    // A negative count restores null and 0 gives an empty list; the result is always an ArrayList,
    // whatever List type was written.
    int addressCount = parcel.readInt();
    java.util.ArrayList<com.fenrimex.android.ui.quanotix.v3.models.Address> addresses;
    if (addressCount < 0) {
      addresses = null;
    } else {
      addresses = new java.util.ArrayList<com.fenrimex.android.ui.quanotix.v3.models.Address>(addressCount);
      for (int i = 0; i < addressCount; i++)
      {
        com.fenrimex.android.ui.quanotix.v3.models.Address address = Address$$Parcelable.read(parcel, identityMap);
        addresses.add(address);
      }
    }
    findProviderVo.setAddresses(addresses);
    // The marker int is consumed before the double, so a null distance consumes only the -1.
    findProviderVo.setDistance((parcel.readInt() < 0) ? null : parcel.readDouble());
    findProviderVo.setGender(parcel.readString());
    findProviderVo.setCity(parcel.readString());
    findProviderVo.setPostalCode(parcel.readString());
    findProviderVo.setAbout(parcel.readString());
    int slotCount = parcel.readInt();
    java.util.ArrayList<com.fenrimex.android.network.models.response.provider.AvailableTimeSlot> availability;
    if (slotCount < 0) {
      availability = null;
    } else {
      availability = new java.util.ArrayList<com.fenrimex.android.network.models.response.provider.AvailableTimeSlot>(slotCount);
      for (int i = 0; i < slotCount; i++)
      {
        com.fenrimex.android.network.models.response.provider.AvailableTimeSlot availableTimeSlot = AvailableTimeSlot$$Parcelable.read(parcel, identityMap);
        availability.add(availableTimeSlot);
      }
    }
    findProviderVo.setAvailability(availability);
    findProviderVo.setDetailsViewURI(parcel.readString());
    int specialtyCount = parcel.readInt();
    java.util.ArrayList<com.fenrimex.android.network.models.response.provider.Specialty> specialties;
    if (specialtyCount < 0) {
      specialties = null;
    } else {
      specialties = new java.util.ArrayList<com.fenrimex.android.network.models.response.provider.Specialty>(specialtyCount);
      for (int i = 0; i < specialtyCount; i++)
      {
        com.fenrimex.android.network.models.response.provider.Specialty specialty = Specialty$$Parcelable.read(parcel, identityMap);
        specialties.add(specialty);
      }
    }
    findProviderVo.setSpecialties(specialties);
    findProviderVo.setIsSchedularAvailable((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
    // Delegates to the Ratings wrapper with the same identity map, mirroring the write side.
    findProviderVo.setRatings(Ratings$$Parcelable.read(parcel, identityMap));
    findProviderVo.setId(parcel.readString());
    findProviderVo.setState(parcel.readString());
    findProviderVo.setLat((parcel.readInt() < 0) ? null : parcel.readDouble());
    findProviderVo.setAddress(parcel.readString());
    findProviderVo.setLng((parcel.readInt() < 0) ? null : parcel.readDouble());
    findProviderVo.setEmployeesPick((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
    int languageCount = parcel.readInt();
    java.util.ArrayList<String> languages;
    if (languageCount < 0) {
      languages = null;
    } else {
      languages = new java.util.ArrayList<String>(languageCount);
      for (int i = 0; i < languageCount; i++)
      {
        String language = parcel.readString();
        languages.add(language);
      }
    }
    findProviderVo.setLanguages(languages);
    findProviderVo.setProviderTypeCode(parcel.readString());
    findProviderVo.setNpi(parcel.readString());
    findProviderVo.setProfilePic(parcel.readString());
    findProviderVo.setIsAcceptingNewPatients((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
    findProviderVo.setPhone(parcel.readString());
    findProviderVo.setName(parcel.readString());
    findProviderVo.setIsDetailsViewAvailable((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
    // Stores the finished object under the id read from the parcel, so later references to that id
    // return it.
    identityMap.put(identity, findProviderVo);
    return findProviderVo;
  }
}
