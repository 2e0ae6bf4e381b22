/*
 * Carries a BenefitBalanceVo through an Android Parcel, using Parceler's IdentityCollection to
 * write each instance once and refer back to repeats by key. write emits the key, then beginDate,
 * balance, endDate, benefitType, benefitName, planTypeId and id in that order. Unlike a
 * constructor-based rebuild, read creates an empty instance first, registers it, and then fills it
 * through setters. The three nullable numbers each carry a leading marker int that says whether a
 * value follows.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BenefitBalanceVo$$Parcelable implements Parcelable, ParcelWrapper<BenefitBalanceVo> {
  private BenefitBalanceVo benefitBalanceVo$$0;

  /**
   * Android calls createFromParcel with a new identity map each time, so shared references are
   * only kept within one unparcel.
   */
  public static final Parcelable.Creator<BenefitBalanceVo$$Parcelable> CREATOR = new Creator<BenefitBalanceVo$$Parcelable>() {
    @Override
    public BenefitBalanceVo$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new BenefitBalanceVo$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public BenefitBalanceVo$$Parcelable[] newArray(int size) {
      return new BenefitBalanceVo$$Parcelable[size];
    }
  };

  public BenefitBalanceVo$$Parcelable(BenefitBalanceVo benefitBalanceVo$$2) {
    benefitBalanceVo$$0 = benefitBalanceVo$$2;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so this returns 0.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(benefitBalanceVo$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(BenefitBalanceVo benefitBalanceVo$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(benefitBalanceVo$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The newly assigned key is written first so read can store the rebuilt object under the
      // same number.
      parcel$$1.writeInt(identityMap$$0.put(benefitBalanceVo$$1));
      parcel$$1.writeString(benefitBalanceVo$$1.getBeginDate());
      // Balance is written as marker -1 for null, or 1 followed by the double; for example, 12.5
      // writes 1 then 12.5.
      if (benefitBalanceVo$$1.getBalance() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeDouble(benefitBalanceVo$$1.getBalance().doubleValue());
      }
      parcel$$1.writeString(benefitBalanceVo$$1.getEndDate());
      parcel$$1.writeString(benefitBalanceVo$$1.getBenefitType());
      parcel$$1.writeString(benefitBalanceVo$$1.getBenefitName());
      if (benefitBalanceVo$$1.getPlanTypeId() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        // planTypeId is written as an int after its marker, and read must consume it with readInt
        // rather than readLong to stay aligned.
        parcel$$1.writeInt(benefitBalanceVo$$1.getPlanTypeId().intValue());
      }
      if (benefitBalanceVo$$1.getId() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(benefitBalanceVo$$1.getId().longValue());
      }
    }
  }

  @Override
  public BenefitBalanceVo getParcel() {
    return benefitBalanceVo$$0;
  }

  public static BenefitBalanceVo read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    Long long$$0;
    int identity$$1 = parcel$$3.readInt();
    // A known key either points to a slot still reserved, which signals a reference loop, or
    // returns the instance already rebuilt.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BenefitBalanceVo) identityMap$$1.get(identity$$1);
    } else {
      int reserved$$0 = identityMap$$1.reserve();
      // The no-argument constructor allows registration before any field is read, unlike the
      // Attachments wrapper.
      BenefitBalanceVo benefitBalanceVo$$3 = new BenefitBalanceVo();
      // Storing the half-built object in the reserved slot at once lets a reference back to it
      // resolve instead of hitting the loop check.
      identityMap$$1.put(reserved$$0, benefitBalanceVo$$3);
      benefitBalanceVo$$3.setBeginDate(parcel$$3.readString());
      Double double$$0;
      String string$$0;
      // Any negative marker yields null, which matches the -1 that write uses.
      if (parcel$$3.readInt() < 0) {
        double$$0 = null;
      } else {
        double$$0 = Double.valueOf(parcel$$3.readDouble());
      }
      benefitBalanceVo$$3.setBalance(double$$0);
      string$$0 = parcel$$3.readString();
      benefitBalanceVo$$3.setEndDate(string$$0);
      string$$0 = parcel$$3.readString();
      benefitBalanceVo$$3.setBenefitType(string$$0);
      string$$0 = parcel$$3.readString();
      benefitBalanceVo$$3.setBenefitName(string$$0);
      Integer int$$0;
      if (parcel$$3.readInt() < 0) {
        int$$0 = null;
      } else {
        int$$0 = Integer.valueOf(parcel$$3.readInt());
      }
      benefitBalanceVo$$3.setPlanTypeId(int$$0);
      // The test is inverted relative to the earlier ones but has the same meaning: a non-negative
      // marker means a long follows.
      if (parcel$$3.readInt() >= 0) {
        long$$0 = Long.valueOf(parcel$$3.readLong());
      } else {
        long$$0 = null;
      }
      benefitBalanceVo$$3.setId(long$$0);
      // Also registered under the writer's key so that later references by that number reuse this
      // instance.
      identityMap$$1.put(identity$$1, benefitBalanceVo$$3);
      return benefitBalanceVo$$3;
    }
  }
}
