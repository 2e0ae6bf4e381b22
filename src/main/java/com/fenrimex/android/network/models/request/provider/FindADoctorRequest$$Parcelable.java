/*
 * Wraps a FindADoctorRequest as an Android Parcelable using Parceler, so the search criteria can
 * travel in a Parcel and be rebuilt later. The static write lays out an identity id, then zip
 * code, doctor name, page number, speciality code, distance, provider type code, a nullable
 * latitude, the nested sort sequence, page size and a nullable longitude. read consumes them in
 * the same order, so a change to one must be mirrored in the other. Both share one
 * IdentityCollection with FindADoctorRequest$SortSequence$$Parcelable for the nested object, so an
 * instance seen again is written once and then referenced by id.
 */
package com.fenrimex.android.network.models.request.provider;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FindADoctorRequest$$Parcelable implements Parcelable, ParcelWrapper<FindADoctorRequest> {

  /**
   * The wrapped request, either the one passed in or the one rebuilt by CREATOR.
   */
  private FindADoctorRequest findADoctorRequest$$0;

  public FindADoctorRequest$$Parcelable(FindADoctorRequest findADoctorRequest) {
    findADoctorRequest$$0 = findADoctorRequest;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    FindADoctorRequest$$Parcelable.write(findADoctorRequest$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(FindADoctorRequest findADoctorRequest$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey yields -1 when this request has not yet been stored in this write's identity map.
    int id$$0 = identityMap$$0.getKey(findADoctorRequest$$1);
    // an instance already written is stored only by its id
    if (id$$0 != -1) {
      parcel$$1.writeInt(id$$0);
    } else {
      // The request is registered before its fields are written, so any later reference to it in
      // the same parcel becomes this id alone.
      id$$0 = identityMap$$0.put(findADoctorRequest$$1);
      parcel$$1.writeInt(id$$0);
      parcel$$1.writeString(findADoctorRequest$$1.getZipCode());
      parcel$$1.writeString(findADoctorRequest$$1.getDoctorName());
      parcel$$1.writeInt(findADoctorRequest$$1.getPageNumber());
      parcel$$1.writeInt(findADoctorRequest$$1.getSpecialityCode());
      parcel$$1.writeInt(findADoctorRequest$$1.getDistance());
      parcel$$1.writeString(findADoctorRequest$$1.getProviderTypeCode());
      // A nullable Double is written as -1 alone when null, or as 1 followed by the value; a
      // latitude of 40.5 becomes the int 1 and then the double 40.5.
      if (findADoctorRequest$$1.getLatitude() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeDouble(findADoctorRequest$$1.getLatitude());
      }
      // The nested sort sequence is written inline with the same identity map, so its id shares
      // the numbering of this request.
      FindADoctorRequest$SortSequence$$Parcelable.write(findADoctorRequest$$1.getSortSequence(), parcel$$1, flags$$0, identityMap$$0);
      // Page size comes after the sort sequence rather than next to page number, and read follows
      // this exact order.
      parcel$$1.writeInt(findADoctorRequest$$1.getPageSize());
      if (findADoctorRequest$$1.getLongitude() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeDouble(findADoctorRequest$$1.getLongitude());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FindADoctorRequest getParcel() {
    return findADoctorRequest$$0;
  }

  public static final Creator<FindADoctorRequest$$Parcelable> CREATOR = new Creator<FindADoctorRequest$$Parcelable>() {
    @Override
    public FindADoctorRequest$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each top-level unparceling starts a new identity map, so ids only refer to objects inside
      // this one parcel.
      return new FindADoctorRequest$$Parcelable(FindADoctorRequest$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public FindADoctorRequest$$Parcelable[] newArray(int size) {
      return new FindADoctorRequest$$Parcelable[size];
    }
  };

  public static FindADoctorRequest read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int id$$1 = parcel$$3.readInt();
    // an id seen before refers to an instance that was already read or is still being built
    if (identityMap$$1.containsKey(id$$1)) {
      if (identityMap$$1.isReserved(id$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FindADoctorRequest) identityMap$$1.get(id$$1);
    }
    // Reserves a slot, then stores the empty instance under it before any field is read.
    int id0 = identityMap$$1.reserve();
    FindADoctorRequest findADoctorRequest$$2;
    findADoctorRequest$$2 = new FindADoctorRequest();
    identityMap$$1.put(id0, findADoctorRequest$$2);
    findADoctorRequest$$2.setZipCode(parcel$$3.readString());
    findADoctorRequest$$2.setDoctorName(parcel$$3.readString());
    // The three ints arrive as page number, speciality code and distance, mirroring the write
    // order.
    findADoctorRequest$$2.setPageNumber(parcel$$3.readInt());
    findADoctorRequest$$2.setSpecialityCode(parcel$$3.readInt());
    findADoctorRequest$$2.setDistance(parcel$$3.readInt());
    findADoctorRequest$$2.setProviderTypeCode(parcel$$3.readString());
    Double value = null;
    // Any non-negative marker means a double follows; the -1 written for null keeps value null and
    // reads nothing more.
    if (parcel$$3.readInt() >= 0) {
      value = parcel$$3.readDouble();
    }
    findADoctorRequest$$2.setLatitude(value);
    // Reads the nested record with the same identity map, so an id already seen returns the
    // existing sort sequence.
    findADoctorRequest$$2.setSortSequence(FindADoctorRequest$SortSequence$$Parcelable.read(parcel$$3, identityMap$$1));
    findADoctorRequest$$2.setPageSize(parcel$$3.readInt());
    Double value1 = null;
    // The same presence-marker rule applies to longitude, which is the last value in the record.
    if (parcel$$3.readInt() >= 0) {
      value1 = parcel$$3.readDouble();
    }
    findADoctorRequest$$2.setLongitude(value1);
    // Maps the parcel's own id to this instance, so later references to it resolve through the
    // early return.
    identityMap$$1.put(id$$1, findADoctorRequest$$2);
    return findADoctorRequest$$2;
  }
}
