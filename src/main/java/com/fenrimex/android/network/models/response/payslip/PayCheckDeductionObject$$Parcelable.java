/*
 * Parcels one PayCheckDeductionObject. The Android entry points writeToParcel and CREATOR delegate
 * to the static write and read with a new IdentityCollection, which ties each instance to an int
 * id within the parcel. amount is a nullable Double, so write puts a presence flag before it. read
 * uses that flag to decide whether a double follows, which keeps the description aligned.
 */
package com.fenrimex.android.network.models.response.payslip;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PayCheckDeductionObject. write and read handle the fields in the same order: amount, description.
 */
public class PayCheckDeductionObject$$Parcelable implements Parcelable, ParcelWrapper<PayCheckDeductionObject> {

  private PayCheckDeductionObject payCheckDeductionObject$$0;

  public static final Parcelable.Creator<PayCheckDeductionObject$$Parcelable> CREATOR = new Parcelable.Creator<PayCheckDeductionObject$$Parcelable>() {
    @Override
    public PayCheckDeductionObject$$Parcelable createFromParcel(Parcel parcel) {
      return new PayCheckDeductionObject$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PayCheckDeductionObject$$Parcelable[] newArray(int size) {
      return new PayCheckDeductionObject$$Parcelable[size];
    }
  };

  public PayCheckDeductionObject$$Parcelable(PayCheckDeductionObject payCheckDeductionObject) {
    this.payCheckDeductionObject$$0 = payCheckDeductionObject;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(payCheckDeductionObject$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(PayCheckDeductionObject payCheckDeductionObject, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(payCheckDeductionObject);
    // An instance already written in this parcel is written as its id alone.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(payCheckDeductionObject));
      // Parcel has no nullable double, so a flag comes first. For an amount of 12.5 it writes 1
      // and then 12.5; for null it writes -1 and no double.
      if (payCheckDeductionObject.getAmount() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(payCheckDeductionObject.getAmount());
      }
      // description is written after the amount block whichever branch ran, so read finds it next
      // in either case.
      parcel.writeString(payCheckDeductionObject.getDescription());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public PayCheckDeductionObject getParcel() {
    return payCheckDeductionObject$$0;
  }

  public static PayCheckDeductionObject read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PayCheckDeductionObject) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    PayCheckDeductionObject payCheckDeductionObject = new PayCheckDeductionObject();
    identityMap.put(reservation, payCheckDeductionObject);
    // The flag is read first. Any negative value gives null without reading a double, so for a
    // null amount the next read is the description; a flag of 1 leads to readDouble.
    payCheckDeductionObject.setAmount(parcel.readInt() < 0 ? null : parcel.readDouble());
    payCheckDeductionObject.setDescription(parcel.readString());
    // Registered under the parcel's id, for back-references later in the same parcel.
    identityMap.put(identity, payCheckDeductionObject);
    return payCheckDeductionObject;
  }
}
