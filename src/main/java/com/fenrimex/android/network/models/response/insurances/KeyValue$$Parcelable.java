/*
 * Turns a KeyValue into Parcel data and back. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and delegate to the static write and read. Those two are public, so a caller
 * can pass them a shared collection instead. Each instance is given an int id when it is first
 * written, and its title and value strings follow only that first time.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for KeyValue. write and read handle the fields in the same order: title, value.
 */
public class KeyValue$$Parcelable implements Parcelable, ParcelWrapper<KeyValue> {

  private KeyValue keyValue$$0;

  public static final Parcelable.Creator<KeyValue$$Parcelable> CREATOR = new Parcelable.Creator<KeyValue$$Parcelable>() {
    @Override
    public KeyValue$$Parcelable createFromParcel(Parcel parcel) {
      // Each parcel read starts with an empty collection, so ids never carry over between parcels.
      return new KeyValue$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public KeyValue$$Parcelable[] newArray(int size) {
      return new KeyValue$$Parcelable[size];
    }
  };

  public KeyValue$$Parcelable(KeyValue keyValue) {
    this.keyValue$$0 = keyValue;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(keyValue$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(KeyValue keyValue, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(keyValue);
    // An instance already written in this parcel is written as its id alone.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The id is written before the strings, and read relies on it to decide whether strings
      // follow.
      parcel.writeInt(identityMap.put(keyValue));
      parcel.writeString(keyValue.getTitle());
      parcel.writeString(keyValue.getValue());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public KeyValue getParcel() {
    return keyValue$$0;
  }

  public static KeyValue read(Parcel parcel, IdentityCollection identityMap) {
    // This first int is either a new id followed by two strings, or a known id with nothing after
    // it.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (KeyValue) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    KeyValue keyValue = new KeyValue();
    identityMap.put(reservation, keyValue);
    keyValue.setTitle(parcel.readString());
    keyValue.setValue(parcel.readString());
    identityMap.put(identity, keyValue);
    return keyValue;
  }
}
