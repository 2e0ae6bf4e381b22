/*
 * Wraps a PayCheckDetailObject so Android can carry it through a Parcel, using Parceler's
 * IdentityCollection to track which objects have already been handled. writeToParcel and the
 * CREATOR's createFromParcel each start a new IdentityCollection and then call the static write
 * and read. Those two methods must agree on the layout: an identity int, an amount marker int, the
 * amount double only when the marker says one is present, then the city string. The static methods
 * take the map as a parameter, so other writers and readers can share one map across nested
 * objects.
 */
package com.fenrimex.android.network.models.response.payslip;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PayCheckDetailObject$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject>
{

  private com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject payCheckDetailObject;

  public PayCheckDetailObject$$Parcelable(com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject object) {
    payCheckDetailObject = object;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // Each top-level write starts with a new IdentityCollection, and createFromParcel does the same for reading.
    write(payCheckDetailObject, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject object, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an object not yet written in this parcel; any other value means it was
    // written earlier, so only its key goes out.
    int identity = identityMap.getKey(object);
    if ((identity != -1)) {
      parcel.writeInt(identity);
    } else {
      // put assigns a new key. The key is written before the fields so read can register the
      // object under the same number.
      parcel.writeInt(identityMap.put(object));
      // A null amount is written as marker -1 with no double; a present amount is written as
      // marker 1 followed by the double. read therefore consumes either one value or two.
      if ((object.getAmount() == null)) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(object.getAmount());
      }
      parcel.writeString(object.getCity());
    }
  }

  @Override
  public com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject getParcel() {
    return payCheckDetailObject;
  }

  public static final android.os.Parcelable.Creator<com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject$$Parcelable>() {


    @Override
    public com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject$$Parcelable[] newArray(int size) {
      return new com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject$$Parcelable[size];
    }

  };

  @Override
  public int describeContents() {
    return 0;
  }

  public static com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject read(android.os.Parcel parcel, IdentityCollection identityMap) {
    final int identity = parcel.readInt();
    // A known identity means this object was already read. If the entry is still only reserved,
    // the object is still being built, so returning it would expose a half-filled instance.
    if (identityMap.containsKey(identity)) {
      if(identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject) identityMap.get(identity);
    } else {
      final com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject object;
      // The reservation is taken and the empty object is stored under it before any field is read,
      // so a nested reference met during field reading sees a reserved slot.
      final int reservation = identityMap.reserve();
      object = new com.fenrimex.android.network.models.response.payslip.PayCheckDetailObject();
      identityMap.put(reservation, object);

      {
        // Any negative marker yields null without reading a double, which matches the -1 that
        // write emits.
        object.setAmount((parcel.readInt() < 0
            ? null : Double.valueOf(parcel.readDouble())));
        object.setCity(parcel.readString());
      }
      // The object is registered under the identity read from the parcel so later references to
      // that number return this same instance.
      identityMap.put(identity, object);
      return object;
    }
  }

}
