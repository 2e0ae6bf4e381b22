/*
 * Carries a FrontView across an Android Parcel. The constructor keeps one instance. writeToParcel
 * passes it to the static write with a new IdentityCollection, and CREATOR.createFromParcel passes
 * the parcel to the static read with another new one, then wraps the result. Within one parcel the
 * collection gives each instance an int id, so a repeated reference costs one int, and reading
 * that int returns the object already built.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for FrontView. write and read handle the fields in the same order: title, logo.
 */
public class FrontView$$Parcelable implements Parcelable, ParcelWrapper<FrontView> {

  /**
   * The wrapped instance, which getParcel hands back as is.
   */
  private FrontView frontView$$0;

  public static final Parcelable.Creator<FrontView$$Parcelable> CREATOR = new Parcelable.Creator<FrontView$$Parcelable>() {
    @Override
    public FrontView$$Parcelable createFromParcel(Parcel parcel) {
      return new FrontView$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public FrontView$$Parcelable[] newArray(int size) {
      return new FrontView$$Parcelable[size];
    }
  };

  public FrontView$$Parcelable(FrontView frontView) {
    this.frontView$$0 = frontView;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(frontView$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(FrontView frontView, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(frontView);
    // An instance already written in this parcel is written as its id alone.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put gives the instance the next id and returns it. That id goes first so read can tell a
      // full entry from a back-reference.
      parcel.writeInt(identityMap.put(frontView));
      parcel.writeString(frontView.getTitle());
      parcel.writeString(frontView.getLogo());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FrontView getParcel() {
    return frontView$$0;
  }

  public static FrontView read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FrontView) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    FrontView frontView = new FrontView();
    identityMap.put(reservation, frontView);
    frontView.setTitle(parcel.readString());
    frontView.setLogo(parcel.readString());
    // The instance is also keyed by the id from the parcel, so a later back-reference to that id
    // in this parcel returns this same object.
    identityMap.put(identity, frontView);
    return frontView;
  }
}
