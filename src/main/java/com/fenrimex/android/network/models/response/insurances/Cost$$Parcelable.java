/*
 * Parceler wrapper that stores a Cost in a Parcel and rebuilds it through CREATOR, using an
 * IdentityCollection so that each instance is written in full once per parcel.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Cost. write and read handle the fields in the same order: title, cost.
 */
public class Cost$$Parcelable implements Parcelable, ParcelWrapper<Cost> {

  private Cost cost$$0;

  public static final Parcelable.Creator<Cost$$Parcelable> CREATOR = new Parcelable.Creator<Cost$$Parcelable>() {
    @Override
    public Cost$$Parcelable createFromParcel(Parcel parcel) {
      return new Cost$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Cost$$Parcelable[] newArray(int size) {
      return new Cost$$Parcelable[size];
    }
  };

  public Cost$$Parcelable(Cost cost) {
    this.cost$$0 = cost;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(cost$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Cost cost, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(cost);
    // An instance already written in this parcel is written as its id alone.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(cost));
      // Take a Cost written twice into one parcel with key k. The first call writes k, the title
      // and the cost, and the second writes only k. read then builds the object on the first k and
      // returns it again on the second.
      parcel.writeString(cost.getTitle());
      // Both values are strings, so the cost text is carried without any number parsing.
      parcel.writeString(cost.getCost());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Cost getParcel() {
    return cost$$0;
  }

  public static Cost read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key is a Cost still under construction and met again through a loop, so reading
      // stops with an exception.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Cost) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Cost cost = new Cost();
    identityMap.put(reservation, cost);
    // title and cost are read in the order write emitted them; changing the order on only one side
    // would swap the two strings.
    cost.setTitle(parcel.readString());
    cost.setCost(parcel.readString());
    identityMap.put(identity, cost);
    return cost;
  }
}
