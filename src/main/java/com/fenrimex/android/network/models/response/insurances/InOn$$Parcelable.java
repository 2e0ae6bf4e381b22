/*
 * Moves an InOn through an Android Parcel for Parceler, writing and reading its six strings in a
 * fixed order: title, details, inNet, detailIn, outOfNet, detailOut. Top-level calls start with a
 * fresh IdentityCollection. The public static write and read can share an outer map instead, so
 * one instance is sent in full once and afterwards only by id.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InOn$$Parcelable implements Parcelable, ParcelWrapper<InOn> {

  private InOn inOn$$2;

  public static final Parcelable.Creator<InOn$$Parcelable> CREATOR = new Parcelable.Creator<InOn$$Parcelable>() {
    @Override
    public InOn$$Parcelable createFromParcel(Parcel parcel) {
      return new InOn$$Parcelable(com.fenrimex.android.network.models.response.insurances.InOn$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public InOn$$Parcelable[] newArray(int size) {
      return new InOn$$Parcelable[size];
    }
  };

  public InOn$$Parcelable(InOn inOn$$2) {
    this.inOn$$2 = inOn$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    com.fenrimex.android.network.models.response.insurances.InOn$$Parcelable.write(inOn$$2, parcel, flags, new IdentityCollection());
  }

  /**
   * A -1 from getKey means this map has not seen the instance yet; only then are its strings
   * written after the new id.
   */
  public static void write(InOn inOn$$3, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(inOn$$3);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(inOn$$3));
      parcel.writeString(inOn$$3.getTitle());
      parcel.writeString(inOn$$3.getDetails());
      parcel.writeString(inOn$$3.getInNet());
      parcel.writeString(inOn$$3.getDetailIn());
      parcel.writeString(inOn$$3.getOutOfNet());
      parcel.writeString(inOn$$3.getDetailOut());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public InOn getParcel() {
    return inOn$$2;
  }

  /**
   * All six strings are read into locals first, and the six-argument constructor runs last. While
   * the fields are read, the reserved key therefore holds no object. The constructor's argument
   * order must match the write order. The finished object is then stored under both the reserved
   * key and the id read from the parcel.
   */
  public static InOn read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (InOn) identityMap.get(identity);
    }
    int key = identityMap.reserve();
    String title$$0 = parcel.readString();
    String details$$0 = parcel.readString();
    String inNet$$0 = parcel.readString();
    String detailIn$$0 = parcel.readString();
    String outOfNet$$0 = parcel.readString();
    String detailOut$$0 = parcel.readString();
    InOn inOn$$1 = new InOn(title$$0, details$$0, inNet$$0, detailIn$$0, outOfNet$$0, detailOut$$0);
    identityMap.put(key, inOn$$1);
    identityMap.put(identity, inOn$$1);
    return inOn$$1;
  }
}
