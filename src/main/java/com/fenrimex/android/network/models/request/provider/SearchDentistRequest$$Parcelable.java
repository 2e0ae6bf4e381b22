/*
 * Parceler wrapper that flattens a SearchDentistRequest into a Parcel and rebuilds it through
 * CREATOR. write and read share an IdentityCollection. The first time an instance appears, its new
 * key is written followed by its eight fields. A later appearance writes only the key, so read
 * hands back the same object instead of a copy.
 */
package com.fenrimex.android.network.models.request.provider;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SearchDentistRequest$$Parcelable implements Parcelable, ParcelWrapper<SearchDentistRequest> {

  private SearchDentistRequest searchDentistRequest;

  public SearchDentistRequest$$Parcelable(SearchDentistRequest searchDentistRequest) {
    this.searchDentistRequest = searchDentistRequest;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh identity map for each top-level write means keys only refer to instances inside this
    // one parcel.
    write(searchDentistRequest, parcel, flags, new IdentityCollection());
  }

  /**
   * Write order must match read: zipCode, distance, planNameKey, pageNumber, pageSize,
   * specialityId, firstName, lastName.
   */
  public static void write(SearchDentistRequest request, Parcel parcel, int flags, IdentityCollection identityMap) {
    int id = identityMap.getKey(request);
    if (id != -1) {
      parcel.writeInt(id);
    } else {
      // put registers the instance and returns its key, which lets read tell a first occurrence
      // from a repeat.
      parcel.writeInt(identityMap.put(request));
      parcel.writeString(request.getZipCode());
      // The ints are written raw, so a speciality of -1 or a page size of 0 comes back unchanged.
      parcel.writeInt(request.getDistance());
      parcel.writeString(request.getPlanNameKey());
      parcel.writeInt(request.getPageNumber());
      parcel.writeInt(request.getPageSize());
      parcel.writeInt(request.getSpecialityId());
      parcel.writeString(request.getFirstName());
      parcel.writeString(request.getLastName());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public SearchDentistRequest getParcel() {
    return searchDentistRequest;
  }

  public static final Creator<SearchDentistRequest$$Parcelable> CREATOR = new Creator<SearchDentistRequest$$Parcelable>() {
    @Override
    public SearchDentistRequest$$Parcelable createFromParcel(Parcel parcel) {
      // Reading also starts from an empty map, mirroring writeToParcel.
      return new SearchDentistRequest$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public SearchDentistRequest$$Parcelable[] newArray(int size) {
      return new SearchDentistRequest$$Parcelable[size];
    }
  };

  public static SearchDentistRequest read(Parcel parcel, IdentityCollection identityMap) {
    int id = parcel.readInt();
    // A known key means the object was already rebuilt earlier in this parcel, and that instance
    // is returned.
    if (identityMap.containsKey(id)) {
      if (identityMap.isReserved(id)) {
        // A key that is only reserved belongs to an object still being built, so returning it
        // would give back a half-filled instance.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SearchDentistRequest) identityMap.get(id);
    }
    // The reservation is filled with the new object before any field is read.
    int reservedId = identityMap.reserve();
    SearchDentistRequest request = new SearchDentistRequest();
    identityMap.put(reservedId, request);
    request.setZipCode(parcel.readString());
    request.setDistance(parcel.readInt());
    request.setPlanNameKey(parcel.readString());
    request.setPageNumber(parcel.readInt());
    request.setPageSize(parcel.readInt());
    request.setSpecialityId(parcel.readInt());
    request.setFirstName(parcel.readString());
    request.setLastName(parcel.readString());
    // Registering the object under the key read from the parcel lets later occurrences of that key
    // resolve to this instance.
    identityMap.put(id, request);
    return request;
  }
}
