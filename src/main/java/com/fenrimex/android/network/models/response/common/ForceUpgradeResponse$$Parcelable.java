/*
 * Flattens a ForceUpgradeResponse into an Android Parcel and rebuilds it, following Parceler's
 * ParcelWrapper contract. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and delegate to the static write and read. Those two must handle the same
 * fields in the same order: forceUpgradeMessage, appVersion, apiUrl and errorMessage as strings,
 * then forceUpgradeRequired and errorCode as ints. Each object is preceded by an int identity, so
 * an instance that repeats is written in full once and referred to by id after that.
 */
package com.fenrimex.android.network.models.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ForceUpgradeResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.common.ForceUpgradeResponse> {
  private com.fenrimex.android.network.models.response.common.ForceUpgradeResponse forceUpgradeResponse;

  /**
   * Android uses this to rebuild the wrapper; createFromParcel reads with a fresh
   * IdentityCollection, so ids only resolve against objects read in that same call.
   */
  public static final Parcelable.Creator<ForceUpgradeResponse$$Parcelable> CREATOR =
      new Creator<ForceUpgradeResponse$$Parcelable>() {
        @SuppressWarnings({
          "unchecked"
        }) public ForceUpgradeResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
          return new ForceUpgradeResponse$$Parcelable(read(parcel$$2,
              new IdentityCollection()));
        }

        @SuppressWarnings({
          "unchecked"
        }) public ForceUpgradeResponse$$Parcelable[] newArray(int size) {
          return new ForceUpgradeResponse$$Parcelable[size];
        }
      };

  public ForceUpgradeResponse$$Parcelable(
      com.fenrimex.android.network.models.response.common.ForceUpgradeResponse forceUpgradeResponse$$2) {
    forceUpgradeResponse = forceUpgradeResponse$$2;
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel$$1, int flags) {
    write(forceUpgradeResponse, parcel$$1, flags,
        new IdentityCollection());
  }

  /**
   * Writes one instance; callers that share identityMap$$1 across several writes get
   * back-references for instances already written.
   */
  public static void write(
      com.fenrimex.android.network.models.response.common.ForceUpgradeResponse forceUpgradeResponse$$1, Parcel parcel$$2,
      int flags, IdentityCollection identityMap$$1) {
    // getKey yields -1 for an instance not yet in the map. Example: writing one response twice
    // with the same map emits its full record the first time and only its id int the second time.
    int identity$$2 = identityMap$$1.getKey(forceUpgradeResponse$$1);
    if (identity$$2 != -1) {
      parcel$$2.writeInt(identity$$2);
    } else {
      // put registers the instance and returns the id written ahead of its fields; the six values
      // follow in the order read() expects, so adding or moving a field means changing both
      // methods.
      parcel$$2.writeInt(identityMap$$1.put(forceUpgradeResponse$$1));
      parcel$$2.writeString(forceUpgradeResponse$$1.getForceUpgradeMessage());
      parcel$$2.writeString(forceUpgradeResponse$$1.getAppVersion());
      parcel$$2.writeString(forceUpgradeResponse$$1.getApiUrl());
      parcel$$2.writeString(forceUpgradeResponse$$1.getErrorMessage());
      // Both ints are primitive on ForceUpgradeResponse, so they need no null marker, while
      // writeString itself accepts null strings.
      parcel$$2.writeInt(forceUpgradeResponse$$1.getForceUpgradeRequired());
      parcel$$2.writeInt(forceUpgradeResponse$$1.getErrorCode());
    }
  }

  /**
   * Reads one instance, consuming exactly what write() produced for it: an id, then either nothing
   * more for a known id or the six fields.
   */
  @SuppressWarnings({
    "unchecked"
  }) public static com.fenrimex.android.network.models.response.common.ForceUpgradeResponse read(
      Parcel parcel$$3, IdentityCollection identityMap$$2) {
    int identity$$3 = parcel$$3.readInt();
    // An id already in the map is a back-reference. A reserved one is rejected with
    // ParcelerRuntimeException.
    if (identityMap$$2.containsKey(identity$$3)) {
      if (identityMap$$2.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap$$2.get(identity$$3);
    }
    // Reserves a slot and fills it with the empty instance before any field is read, so the map
    // already holds this object while its fields are being read.
    int mapId$9 = identityMap$$2.reserve();
    com.fenrimex.android.network.models.response.common.ForceUpgradeResponse forceUpgradeResponse$$3 =
        new com.fenrimex.android.network.models.response.common.ForceUpgradeResponse();
    identityMap$$2.put(mapId$9, forceUpgradeResponse$$3);
    forceUpgradeResponse$$3.setForceUpgradeMessage(parcel$$3.readString());
    forceUpgradeResponse$$3.setAppVersion(parcel$$3.readString());
    forceUpgradeResponse$$3.setApiUrl(parcel$$3.readString());
    forceUpgradeResponse$$3.setErrorMessage(parcel$$3.readString());
    forceUpgradeResponse$$3.setForceUpgradeRequired(parcel$$3.readInt());
    forceUpgradeResponse$$3.setErrorCode(parcel$$3.readInt());
    // Stores the finished instance under the id read from the parcel, which is the key a later
    // back-reference with that id finds in the containsKey branch.
    identityMap$$2.put(identity$$3, forceUpgradeResponse$$3);
    return forceUpgradeResponse$$3;
  }

  /**
   * Returns the wrapped response, whether it came from the constructor or from createFromParcel.
   */
  @Override public com.fenrimex.android.network.models.response.common.ForceUpgradeResponse getParcel() {
    return forceUpgradeResponse;
  }
}
