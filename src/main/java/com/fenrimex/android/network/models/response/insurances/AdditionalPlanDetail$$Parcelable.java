/*
 * Parceler wrapper that stores an AdditionalPlanDetail in a Parcel and rebuilds it through
 * CREATOR. writeToParcel and createFromParcel each start a new IdentityCollection. The static
 * write and read use it to give every instance a key, so one object met twice in a parcel is
 * stored once and read back as the same instance.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for AdditionalPlanDetail. write and read handle the fields in the same order: notes.
 */
public class AdditionalPlanDetail$$Parcelable implements Parcelable, ParcelWrapper<AdditionalPlanDetail> {

  /**
   * getParcel hands this wrapped instance back as it is.
   */
  private AdditionalPlanDetail additionalPlanDetail$$0;

  public static final Parcelable.Creator<AdditionalPlanDetail$$Parcelable> CREATOR = new Parcelable.Creator<AdditionalPlanDetail$$Parcelable>() {
    @Override
    public AdditionalPlanDetail$$Parcelable createFromParcel(Parcel parcel) {
      return new AdditionalPlanDetail$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public AdditionalPlanDetail$$Parcelable[] newArray(int size) {
      return new AdditionalPlanDetail$$Parcelable[size];
    }
  };

  public AdditionalPlanDetail$$Parcelable(AdditionalPlanDetail additionalPlanDetail) {
    this.additionalPlanDetail$$0 = additionalPlanDetail;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(additionalPlanDetail$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(AdditionalPlanDetail additionalPlanDetail, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(additionalPlanDetail);
    // An instance already written in this parcel is written as its id alone.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // For a new instance the key from put comes first, then the notes string, which may be null.
      parcel.writeInt(identityMap.put(additionalPlanDetail));
      parcel.writeString(additionalPlanDetail.getNotes());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public AdditionalPlanDetail getParcel() {
    return additionalPlanDetail$$0;
  }

  public static AdditionalPlanDetail read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key seen before means this instance was already rebuilt, and it is returned as it is.
    if (identityMap.containsKey(identity)) {
      // A reserved key is an instance still being built. Reaching it again means a reference loop,
      // which is reported instead of returning a partial object.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (AdditionalPlanDetail) identityMap.get(identity);
    }
    // Reserving first and filling the slot right after creation makes the new object known before
    // its field is read.
    int reservation = identityMap.reserve();
    AdditionalPlanDetail additionalPlanDetail = new AdditionalPlanDetail();
    identityMap.put(reservation, additionalPlanDetail);
    additionalPlanDetail.setNotes(parcel.readString());
    // The object is also keyed by the parcel's own key, so a repeat of that key later resolves to
    // this object.
    identityMap.put(identity, additionalPlanDetail);
    return additionalPlanDetail;
  }
}
