/*
 * Parcels a GeoBlueIDCopay as an identity id followed by its three strings, using the same
 * identity-map scheme as the other wrappers. Nested callers pass in their shared map, while
 * writeToParcel and CREATOR start a fresh one for each top-level pass.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class GeoBlueIDCopay$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay>
{

  /**
   * The wrapped instance that getParcel returns.
   */
  private com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay geoBlueIDCopay;

  public static final GeoBlueIDCopay$$Parcelable.Creator<GeoBlueIDCopay$$Parcelable> CREATOR = new Creator<GeoBlueIDCopay$$Parcelable>() {
    @Override
    public GeoBlueIDCopay$$Parcelable createFromParcel(Parcel parcel) {
      return new GeoBlueIDCopay$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public GeoBlueIDCopay$$Parcelable[] newArray(int size) {
      return new GeoBlueIDCopay$$Parcelable[size];
    }
  };

  public GeoBlueIDCopay$$Parcelable(com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay geoBlueIDCopay) {
    this.geoBlueIDCopay = geoBlueIDCopay;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(geoBlueIDCopay, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay geoBlueIDCopay, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 marks an instance not yet written in this pass; otherwise only its earlier id is emitted.
    int identity = identityMap.getKey(geoBlueIDCopay);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(geoBlueIDCopay);
      parcel.writeInt(identity);
      // The three strings are written in a fixed order: withInNetworkInsideUs,
      // outOfNetworkInsideUs, outsideUs. read takes them in the same order.
      parcel.writeString(geoBlueIDCopay.getWithInNetworkInsideUs());
      parcel.writeString(geoBlueIDCopay.getOutOfNetworkInsideUs());
      parcel.writeString(geoBlueIDCopay.getOutsideUs());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay getParcel() {
    return geoBlueIDCopay;
  }

  public static com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known id returns the instance already rebuilt instead of a duplicate.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue. "+
            " This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay) identityMap.get(identity));
    }
    int key = identityMap.reserve();
    com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay geoBlueIDCopay = new com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay();
    // The instance is registered before its fields are read, in the same way as the other
    // wrappers.
    identityMap.put(key, geoBlueIDCopay);
    // These reads must stay in step with write; swapping two lines would silently swap the values,
    // since all three are strings.
    geoBlueIDCopay.setWithInNetworkInsideUs(parcel.readString());
    geoBlueIDCopay.setOutOfNetworkInsideUs(parcel.readString());
    geoBlueIDCopay.setOutsideUs(parcel.readString());
    // The object is also stored under the id read from the parcel for later references.
    identityMap.put(identity, geoBlueIDCopay);
    return geoBlueIDCopay;
  }
}
