/*
 * Carries a FinanceCustomPageVo through an Android Parcel with Parceler's identity tracking. write
 * emits an identity number, then the thirteen fields in a fixed order that differs from the
 * class's field and constructor order. The three nullable Long fields each take a -1 marker when
 * null or a 1 marker followed by the long. read consumes the same sequence, filling a no-argument
 * instance through setters, so only write and read must be kept aligned with each other.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FinanceCustomPageVo$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.FinanceCustomPageVo> {

  /**
   * Each rebuild starts a new IdentityCollection, so identity numbers are only meaningful within
   * one parcel.
   */
  public static final Parcelable.Creator<com.fenrimex.android.db.greendao.models.FinanceCustomPageVo$$Parcelable> CREATOR = new Creator<FinanceCustomPageVo$$Parcelable>() {
    @Override
    public FinanceCustomPageVo$$Parcelable createFromParcel(Parcel parcel) {
      return new FinanceCustomPageVo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public FinanceCustomPageVo$$Parcelable[] newArray(int size) {
      return new FinanceCustomPageVo$$Parcelable[size];
    }
  };
  private FinanceCustomPageVo financeCustomPageVo;

  public FinanceCustomPageVo$$Parcelable(FinanceCustomPageVo financeCustomPageVo) {
    this.financeCustomPageVo = financeCustomPageVo;
  }

  public static com.fenrimex.android.db.greendao.models.FinanceCustomPageVo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // Instance already seen in this parcel: reuse it, or fail if it is still being built.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FinanceCustomPageVo) identityMap.get(identity);
    }
    // The instance goes into the reservation slot as soon as it is created, before any field is
    // read.
    int reservation = identityMap.reserve();
    FinanceCustomPageVo financeCustomPageVo;
    financeCustomPageVo = new FinanceCustomPageVo();
    identityMap.put(reservation, financeCustomPageVo);
    financeCustomPageVo.setImage(parcel.readString());
    financeCustomPageVo.setPageSlug(parcel.readString());
    // A negative marker stands for a null value.
    int updatedByMarker = parcel.readInt();
    // updatedBy, companyId and id share this encoding; for example a null companyId is one int -1,
    // and companyId 7 is int 1 then long 7.
    Long updatedBy = updatedByMarker < 0 ? null : Long.valueOf(((long) parcel.readLong()));
    financeCustomPageVo.setUpdatedBy(updatedBy);
    financeCustomPageVo.setIcon(parcel.readString());
    financeCustomPageVo.setPageId(parcel.readString());
    financeCustomPageVo.setPageName(parcel.readString());
    financeCustomPageVo.setCreatedAt(parcel.readString());
    int companyIdMarker = parcel.readInt();
    Long companyId = companyIdMarker < 0 ? null : Long.valueOf(((long) parcel.readLong()));
    financeCustomPageVo.setCompanyId(companyId);
    financeCustomPageVo.setCountryCode(parcel.readString());
    financeCustomPageVo.setSubtitle(parcel.readString());
    int idMarker = parcel.readInt();
    Long id = idMarker < 0 ? null : Long.valueOf(((long) parcel.readLong()));
    financeCustomPageVo.setId(id);
    financeCustomPageVo.setIconUrl(parcel.readString());
    financeCustomPageVo.setUpdatedAt(parcel.readString());
    // Registering under the identity read first lets a repeated identity in the same pass return
    // this instance.
    identityMap.put(identity, financeCustomPageVo);
    return financeCustomPageVo;
  }

  public static void write(FinanceCustomPageVo financeCustomPageVo, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result other than -1 means this object was already written in this pass, so only its
    // identity number goes out.
    int identity = identityMap.getKey(financeCustomPageVo);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns and returns the new identity, which must come first because read begins with
      // readInt.
      parcel.writeInt(identityMap.put(financeCustomPageVo));
      parcel.writeString(financeCustomPageVo.getImage());
      parcel.writeString(financeCustomPageVo.getPageSlug());
      if (financeCustomPageVo.getUpdatedBy() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((long) financeCustomPageVo.getUpdatedBy()));
      }
      parcel.writeString(financeCustomPageVo.getIcon());
      parcel.writeString(financeCustomPageVo.getPageId());
      parcel.writeString(financeCustomPageVo.getPageName());
      parcel.writeString(financeCustomPageVo.getCreatedAt());
      if (financeCustomPageVo.getCompanyId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((long) financeCustomPageVo.getCompanyId()));
      }
      // countryCode and subtitle sit between companyId and id here, and read expects them in
      // exactly that position.
      parcel.writeString(financeCustomPageVo.getCountryCode());
      parcel.writeString(financeCustomPageVo.getSubtitle());
      if (financeCustomPageVo.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((long) financeCustomPageVo.getId()));
      }
      parcel.writeString(financeCustomPageVo.getIconUrl());
      parcel.writeString(financeCustomPageVo.getUpdatedAt());
    }
  }

  @Override
  public int describeContents() {
    // Nothing here needs special content flags, so 0 is returned.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(financeCustomPageVo, parcel, flags, new IdentityCollection());
  }

  @Override
  public FinanceCustomPageVo getParcel() {
    return financeCustomPageVo;
  }

}
