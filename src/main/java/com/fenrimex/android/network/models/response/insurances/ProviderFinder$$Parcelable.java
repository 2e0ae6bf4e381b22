/*
 * Parcels a ProviderFinder with its six strings and one int. The instance method writeToParcel and
 * CREATOR.createFromParcel are the Android entry points. Both call the static write or read with a
 * new IdentityCollection, so ids only link references inside one parcel. read rebuilds the bean
 * through its no-argument constructor and setters, reading each value at exactly the position
 * where write put it.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ProviderFinder. write and read handle the fields in the same order: title, url, phoneNumber, anthemCode, clientFacingName, browseType, type.
 */
public class ProviderFinder$$Parcelable implements Parcelable, ParcelWrapper<ProviderFinder> {

  private ProviderFinder providerFinder$$0;

  public static final Parcelable.Creator<ProviderFinder$$Parcelable> CREATOR = new Parcelable.Creator<ProviderFinder$$Parcelable>() {
    @Override
    public ProviderFinder$$Parcelable createFromParcel(Parcel parcel) {
      return new ProviderFinder$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ProviderFinder$$Parcelable[] newArray(int size) {
      return new ProviderFinder$$Parcelable[size];
    }
  };

  public ProviderFinder$$Parcelable(ProviderFinder providerFinder) {
    this.providerFinder$$0 = providerFinder;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(providerFinder$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(ProviderFinder providerFinder, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(providerFinder);
    // An instance already written in this parcel is written as its id alone.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put returns the id it just assigned. Writing it first tells read that seven values follow.
      parcel.writeInt(identityMap.put(providerFinder));
      parcel.writeString(providerFinder.getTitle());
      parcel.writeString(providerFinder.getUrl());
      parcel.writeString(providerFinder.getPhoneNumber());
      parcel.writeString(providerFinder.getAnthemCode());
      parcel.writeString(providerFinder.getClientFacingName());
      // browseType is a primitive int, so it is written with writeInt and has no null marker,
      // unlike the strings, which Parcel.writeString can write as null.
      parcel.writeInt(providerFinder.getBrowseType());
      parcel.writeString(providerFinder.getType());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ProviderFinder getParcel() {
    return providerFinder$$0;
  }

  public static ProviderFinder read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ProviderFinder) identityMap.get(identity);
    }
    // The new instance is created and registered before any field is set, so the reserved slot is
    // never left empty while the fields are read.
    int reservation = identityMap.reserve();
    ProviderFinder providerFinder = new ProviderFinder();
    identityMap.put(reservation, providerFinder);
    providerFinder.setTitle(parcel.readString());
    providerFinder.setUrl(parcel.readString());
    providerFinder.setPhoneNumber(parcel.readString());
    providerFinder.setAnthemCode(parcel.readString());
    providerFinder.setClientFacingName(parcel.readString());
    // This reads the int at the same position where write placed it. A field added on only one
    // side would shift every value after it, so that type, for example, would receive data meant
    // for another field.
    providerFinder.setBrowseType(parcel.readInt());
    providerFinder.setType(parcel.readString());
    identityMap.put(identity, providerFinder);
    return providerFinder;
  }
}
