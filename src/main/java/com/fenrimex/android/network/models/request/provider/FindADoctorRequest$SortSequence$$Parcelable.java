/*
 * Makes FindADoctorRequest.SortSequence parcelable through Parceler. It works both as a standalone
 * wrapper and as the nested writer and reader that FindADoctorRequest$$Parcelable calls with its
 * shared identity map. Its record is an identity id, followed by the sort id as an int and the
 * ascending flag as 1 or 0. Unlike the parent's reader, read builds the object through the
 * two-argument constructor after reading both values, rather than through setters.
 */
package com.fenrimex.android.network.models.request.provider;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FindADoctorRequest$SortSequence$$Parcelable implements Parcelable, ParcelWrapper<FindADoctorRequest.SortSequence> {

  private FindADoctorRequest.SortSequence sortSequence$$0;

  public FindADoctorRequest$SortSequence$$Parcelable(FindADoctorRequest.SortSequence sortSequence) {
    sortSequence$$0 = sortSequence;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    FindADoctorRequest$SortSequence$$Parcelable.write(sortSequence$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(FindADoctorRequest.SortSequence sortSequence$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey yields -1 when this sort sequence has not been stored in the identity map shared with
    // the enclosing write.
    int id$$0 = identityMap$$0.getKey(sortSequence$$1);
    // an instance already written is stored only by its id
    if (id$$0 != -1) {
      parcel$$1.writeInt(id$$0);
    } else {
      id$$0 = identityMap$$0.put(sortSequence$$1);
      parcel$$1.writeInt(id$$0);
      // private fields are read by name through reflection
      parcel$$1.writeInt(InjectionUtil.getField(int.class, FindADoctorRequest.SortSequence.class, sortSequence$$1, "id").intValue());
      // The flag becomes 1 for ascending and 0 otherwise, and read treats only 1 as true.
      parcel$$1.writeInt(InjectionUtil.getField(boolean.class, FindADoctorRequest.SortSequence.class, sortSequence$$1, "isAsc").booleanValue()?1:0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FindADoctorRequest.SortSequence getParcel() {
    return sortSequence$$0;
  }

  public static final Creator<FindADoctorRequest$SortSequence$$Parcelable> CREATOR = new Creator<FindADoctorRequest$SortSequence$$Parcelable>() {
    @Override
    public FindADoctorRequest$SortSequence$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Standalone unparceling starts its own identity map; nested reads reuse the caller's map
      // instead.
      return new FindADoctorRequest$SortSequence$$Parcelable(FindADoctorRequest$SortSequence$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public FindADoctorRequest$SortSequence$$Parcelable[] newArray(int size) {
      return new FindADoctorRequest$SortSequence$$Parcelable[size];
    }
  };

  public static FindADoctorRequest.SortSequence read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int id$$1 = parcel$$3.readInt();
    // an id seen before refers to an instance that was already read or is still being built
    if (identityMap$$1.containsKey(id$$1)) {
      if (identityMap$$1.isReserved(id$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FindADoctorRequest.SortSequence) identityMap$$1.get(id$$1);
    }
    // Reserves a slot first, but the object exists only after both values are read, so it is
    // stored under the slot once it is built.
    int id0 = identityMap$$1.reserve();
    FindADoctorRequest.SortSequence sortSequence$$2;
    // The sort id must be read before the flag, matching the write order.
    int id$$02 = parcel$$3.readInt();
    boolean isAsc$$0;
    // Any value other than 1 reads as false.
    isAsc$$0 = parcel$$3.readInt()==1;
    // For a record with sort id 3 and flag 1, this yields SortSequence(3, true).
    sortSequence$$2 = new FindADoctorRequest.SortSequence(id$$02, isAsc$$0);
    identityMap$$1.put(id0, sortSequence$$2);
    // Also maps the id read from the parcel, so later records that reuse it return this instance.
    identityMap$$1.put(id$$1, sortSequence$$2);
    return sortSequence$$2;
  }
}
