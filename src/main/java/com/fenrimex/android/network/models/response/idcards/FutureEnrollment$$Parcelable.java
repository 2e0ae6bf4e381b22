/*
 * Parcels a FutureEnrollment, whose nullable Boolean needs a presence marker written ahead of its
 * value, followed by the banner text. It uses the same identity scheme as the other wrappers: an
 * id first, then the fields only the first time an instance is met in a pass.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class FutureEnrollment$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.FutureEnrollment>
{

  private com.fenrimex.android.network.models.response.idcards.FutureEnrollment futureEnrollment;

  public static final FutureEnrollment$$Parcelable.Creator<FutureEnrollment$$Parcelable> CREATOR = new Creator<FutureEnrollment$$Parcelable>() {
    @Override
    public FutureEnrollment$$Parcelable createFromParcel(Parcel parcel) {
      return new FutureEnrollment$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public FutureEnrollment$$Parcelable[] newArray(int size) {
      return new FutureEnrollment$$Parcelable[size];
    }
  };

  public FutureEnrollment$$Parcelable(com.fenrimex.android.network.models.response.idcards.FutureEnrollment futureEnrollment) {
    this.futureEnrollment = futureEnrollment;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(futureEnrollment, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.network.models.response.idcards.FutureEnrollment futureEnrollment, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means the instance is new in this pass; any other value is an earlier id and only that id
    // is written.
    int identity = identityMap.getKey(futureEnrollment);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(futureEnrollment);
      parcel.writeInt(identity);
      // The Boolean takes one or two ints. A null writes only -1, true writes 1 then 1, and false
      // writes 1 then 0. The leading marker is what keeps null distinct from false.
      if(futureEnrollment.getHasFutureEnrollments() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(futureEnrollment.getHasFutureEnrollments() ? 1 : 0);
      }
      // The banner text follows the Boolean's ints, so read must consume those first.
      parcel.writeString(futureEnrollment.getBannerText());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.fenrimex.android.network.models.response.idcards.FutureEnrollment getParcel() {
    return futureEnrollment;
  }

  public static com.fenrimex.android.network.models.response.idcards.FutureEnrollment read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known id returns the instance already rebuilt in this pass.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue. "+
            " This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.fenrimex.android.network.models.response.idcards.FutureEnrollment) identityMap.get(identity));
    }
    int key = identityMap.reserve();
    com.fenrimex.android.network.models.response.idcards.FutureEnrollment futureEnrollment = new com.fenrimex.android.network.models.response.idcards.FutureEnrollment();
    identityMap.put(key, futureEnrollment);
    // The first readInt is the marker, and the second int is read only when the marker is not
    // negative, so a null consumes one int and a present value two. For example, the ints -1 give
    // null, and 1, 0 give false.
    futureEnrollment.setHasFutureEnrollments(((int)parcel.readInt()) < 0 ? null : ((parcel.readInt()) == 1));
    futureEnrollment.setBannerText(parcel.readString());
    // The object is also stored under the id read from the parcel, for later references to it.
    identityMap.put(identity, futureEnrollment);
    return futureEnrollment;
  }
}
