/*
 * Moves an InOnType2 through an Android Parcel for Parceler. Each top-level writeToParcel or
 * createFromParcel uses a new IdentityCollection and calls the static write or read. Those handle
 * the six strings as title, details, inNet, detailIn, outOfNet, detailOut, and changing that order
 * on one side only would shift every later value.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InOnType2$$Parcelable implements Parcelable, ParcelWrapper<InOnType2> {

  private InOnType2 inOnType2$$2;

  public static final Parcelable.Creator<InOnType2$$Parcelable> CREATOR = new Parcelable.Creator<InOnType2$$Parcelable>() {
    @Override
    public InOnType2$$Parcelable createFromParcel(Parcel parcel) {
      return new InOnType2$$Parcelable(com.fenrimex.android.network.models.response.insurances.InOnType2$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public InOnType2$$Parcelable[] newArray(int size) {
      return new InOnType2$$Parcelable[size];
    }
  };

  public InOnType2$$Parcelable(InOnType2 inOnType2$$2) {
    this.inOnType2$$2 = inOnType2$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    com.fenrimex.android.network.models.response.insurances.InOnType2$$Parcelable.write(inOnType2$$2, parcel, flags, new IdentityCollection());
  }

  /**
   * When getKey finds the instance (any result other than -1), only the existing id is written, so
   * a shared map sends a repeated instance once.
   */
  public static void write(InOnType2 inOnType2$$3, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(inOnType2$$3);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(inOnType2$$3));
      parcel.writeString(inOnType2$$3.getTitle());
      parcel.writeString(inOnType2$$3.getDetails());
      parcel.writeString(inOnType2$$3.getInNet());
      parcel.writeString(inOnType2$$3.getDetailIn());
      parcel.writeString(inOnType2$$3.getOutOfNet());
      parcel.writeString(inOnType2$$3.getDetailOut());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public InOnType2 getParcel() {
    return inOnType2$$2;
  }

  public static InOnType2 read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // An id already in the map returns the stored object. If that id is still only reserved, its
    // object is mid-construction, so read throws ParcelerRuntimeException instead of returning it.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (InOnType2) identityMap.get(identity);
    }
    // The key is reserved before reading, but the object only exists after all six strings are
    // read and the constructor runs. It is stored under the key and the parcel's id at the end.
    int key = identityMap.reserve();
    String title$$0 = parcel.readString();
    String details$$0 = parcel.readString();
    String inNet$$0 = parcel.readString();
    String detailIn$$0 = parcel.readString();
    String outOfNet$$0 = parcel.readString();
    String detailOut$$0 = parcel.readString();
    InOnType2 inOnType2$$1 = new InOnType2(title$$0, details$$0, inNet$$0, detailIn$$0, outOfNet$$0, detailOut$$0);
    identityMap.put(key, inOnType2$$1);
    identityMap.put(identity, inOnType2$$1);
    return inOnType2$$1;
  }
}
