/*
 * Flattens an OpenEnrollmentResponse into an Android Parcel and rebuilds it. writeToParcel and the
 * CREATOR each give the static write and read a fresh IdentityCollection. That collection maps
 * each object to an integer identity, so a repeated object is written as its identity alone. After
 * the identity, write puts actionType, htmlSamlResponseString and url in that order, and read must
 * take them back in the same order.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class OpenEnrollmentResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse>
{

  /**
   * The wrapped instance, which getParcel returns.
   */
  private com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse openEnrollmentResponse;

  public OpenEnrollmentResponse$$Parcelable(com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse openEnrollmentResponse) {
    this.openEnrollmentResponse = openEnrollmentResponse;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The new collection scopes identities to this one write.
    write(openEnrollmentResponse, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this object has not yet been written in this collection.
    int identity = identityMap.getKey(response);
    if (identity != -1) {
      // Already written once: only its identity goes into the parcel
      parcel.writeInt(identity);
    } else {
      // The identity goes first so read can tell a new object from a back reference.
      parcel.writeInt(identityMap.put(response));
      // actionType is a primitive int, so it needs no presence flag. The two strings that follow
      // may each be null, which writeString handles.
      parcel.writeInt(response.getActionType());
      parcel.writeString(response.getHtmlSamlResponseString());
      parcel.writeString(response.getUrl());
    }
  }

  @Override
  public int describeContents() {
    // 0 means this parcel holds no special contents.
    return 0;
  }

  /**
   * A known identity returns the instance already read. One still in progress throws
   * ParcelerRuntimeException.
   */
  public static com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse) identityMap.get(identity);
    }
    // The instance is registered under a reserved key before any of its fields are read.
    int key = identityMap.reserve();
    com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse response = new com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse();
    identityMap.put(key, response);
    // Same order as write: the int first, then the two strings.
    response.setActionType(parcel.readInt());
    response.setHtmlSamlResponseString(parcel.readString());
    response.setUrl(parcel.readString());
    com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse result = response;
    // The instance is also stored under the identity from the parcel.
    identityMap.put(identity, result);
    return result;
  }

  /**
   * Android rebuilds the wrapper through this CREATOR, with a new IdentityCollection for each
   * top-level read.
   */
  public static final Parcelable.Creator<com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse$$Parcelable> CREATOR = new Parcelable.Creator<com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse$$Parcelable>() {
    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse$$Parcelable[] newArray(int size) {
      return new com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse$$Parcelable[size];
    }
  };

  @Override
  public com.fenrimex.android.network.models.response.openenrollment.OpenEnrollmentResponse getParcel() {
    // Returns the constructor's instance or the one rebuilt by createFromParcel.
    return openEnrollmentResponse;
  }
}
