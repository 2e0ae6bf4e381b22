/*
 * Wraps a MyGlobalVo so it can be placed in an Android Parcel and rebuilt from one. write emits an
 * identity key and then 22 fields in a fixed order. Boxed Long and Double fields each get a flag
 * int before their value, strings go out directly, and the GeoBlueIdCard is written inline by its
 * own wrapper. read consumes exactly that sequence and passes the results to the 22-argument
 * constructor. One IdentityCollection is shared by every object written or read in a pass,
 * including the nested card.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyGlobalVo$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.MyGlobalVo>
{

  /**
   * The wrapped object, set only by the constructor and returned unchanged by getParcel.
   */
  private com.fenrimex.android.db.greendao.models.MyGlobalVo myGlobal$$0;
  public final static Parcelable.Creator<com.fenrimex.android.db.greendao.models.MyGlobalVo$$Parcelable> CREATOR = new Parcelable.Creator<com.fenrimex.android.db.greendao.models.MyGlobalVo$$Parcelable>() {

    @Override
    public com.fenrimex.android.db.greendao.models.MyGlobalVo$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read starts an empty identity map, so keys resolve only to objects built
      // earlier from this same parcel.
      return new com.fenrimex.android.db.greendao.models.MyGlobalVo$$Parcelable(com.fenrimex.android.db.greendao.models.MyGlobalVo$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public com.fenrimex.android.db.greendao.models.MyGlobalVo$$Parcelable[] newArray(int i) {
      return new com.fenrimex.android.db.greendao.models.MyGlobalVo$$Parcelable[i] ;
    }

  }
  ;

  public MyGlobalVo$$Parcelable(com.fenrimex.android.db.greendao.models.MyGlobalVo myGlobal$$2) {
    myGlobal$$0 = myGlobal$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write and each createFromParcel starts with a new IdentityCollection instance.
    com.fenrimex.android.db.greendao.models.MyGlobalVo$$Parcelable.write(this.myGlobal$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.db.greendao.models.MyGlobalVo myGlobal$$3, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key other than -1 means this object was already written in this pass, so only that key is
    // emitted and none of its fields are.
    int identity = identityMap.getKey(myGlobal$$3);
    if ((identity != -1)) {
      parcel.writeInt(identity);
      return ;
    } else {
      identity = identityMap.put(myGlobal$$3);
      parcel.writeInt(identity);
    }
    // A null subCategoryId writes only -1 with no long after it; a value of 7 writes 1 and then 7
    // as a long.
    if ((myGlobal$$3.getSubCategoryId() == null)) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(myGlobal$$3.getSubCategoryId());
    }
    parcel.writeString(myGlobal$$3.getIconUrl());
    parcel.writeString(myGlobal$$3.getType());
    parcel.writeString(myGlobal$$3.getTitle());
    parcel.writeString(myGlobal$$3.getClientFacingName());
    parcel.writeString(myGlobal$$3.getProviderName());
    parcel.writeString(myGlobal$$3.getWeb());
    parcel.writeString(myGlobal$$3.getPhone());
    parcel.writeString(myGlobal$$3.getHtmlContent());
    parcel.writeString(myGlobal$$3.getLogo());
    parcel.writeString(myGlobal$$3.getPlanSummary());
    parcel.writeString(myGlobal$$3.getMedicalBenefitMax());
    parcel.writeString(myGlobal$$3.getMedicalDeductible());
    // Each of the four Double fields uses the same flag form, so a null coinsurance survives the
    // round trip as null instead of turning into 0.0.
    if ((myGlobal$$3.getMedicalCoinsurance() == null)) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeDouble(myGlobal$$3.getMedicalCoinsurance());
    }
    if ((myGlobal$$3.getRxCoinsurance() == null)) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeDouble(myGlobal$$3.getRxCoinsurance());
    }
    parcel.writeString(myGlobal$$3.getDentalAccident());
    parcel.writeString(myGlobal$$3.getDentalPainAllieviation());
    if ((myGlobal$$3.getRepatriation() == null)) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeDouble(myGlobal$$3.getRepatriation());
    }
    parcel.writeString(myGlobal$$3.getSoujournTravel());
    if ((myGlobal$$3.getAccidentalDeathAndDismemberment() == null)) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeDouble(myGlobal$$3.getAccidentalDeathAndDismemberment());
    }
    // The card is written by its own wrapper with this pass's identityMap and flags, so its data
    // sits between accidentalDeathAndDismemberment and orderWeight in the stream.
    com.fenrimex.android.network.models.response.myglobal.GeoBlueIdCard$$Parcelable.write(myGlobal$$3.getGeoBlueIDCard(), parcel, flags, identityMap);
    if ((myGlobal$$3.getOrderWeight() == null)) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(myGlobal$$3.getOrderWeight());
    }
  }

  public static com.fenrimex.android.db.greendao.models.MyGlobalVo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        // When both a and d are true for this identity, deserialization stops with ParcelerRuntimeException instead of
        // returning an instance.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.fenrimex.android.db.greendao.models.MyGlobalVo) identityMap.get(identity));
    }
    // This reservation stays open while the fields and the nested card are read, and is filled
    // with the new object only after the constructor returns.
    final int reservation$$0 = identityMap.reserve();
     java.lang.Long long$$1;
    // The flag is consumed by this test; the long is read only for a non-negative flag, which
    // keeps every later read in step with write.
    if ((parcel.readInt()<0)) {
          long$$1 = null;
        } else {
          long$$1 = parcel.readLong();
        }
    // These twelve reads map in order to iconUrl through medicalDeductible, the same order in
    // which write emitted them.
    java.lang.String string$$0 = parcel.readString();
    java.lang.String string$$1 = parcel.readString();
    java.lang.String string$$2 = parcel.readString();
    java.lang.String string$$3 = parcel.readString();
    java.lang.String string$$4 = parcel.readString();
    java.lang.String string$$5 = parcel.readString();
    java.lang.String string$$6 = parcel.readString();
    java.lang.String string$$7 = parcel.readString();
    java.lang.String string$$8 = parcel.readString();
    java.lang.String string$$9 = parcel.readString();
    java.lang.String string$$10 = parcel.readString();
    java.lang.String string$$11 = parcel.readString();
     java.lang.Double double$$0;
    if ((parcel.readInt()<0)) {
          double$$0 = null;
        } else {
          double$$0 = parcel.readDouble();
        }
     java.lang.Double double$$1;
    if ((parcel.readInt()<0)) {
          double$$1 = null;
        } else {
          double$$1 = parcel.readDouble();
        }
    java.lang.String string$$12 = parcel.readString();
    java.lang.String string$$13 = parcel.readString();
     java.lang.Double double$$2;
    if ((parcel.readInt()<0)) {
          double$$2 = null;
        } else {
          double$$2 = parcel.readDouble();
        }
    java.lang.String string$$14 = parcel.readString();
     java.lang.Double double$$3;
    if ((parcel.readInt()<0)) {
          double$$3 = null;
        } else {
          double$$3 = parcel.readDouble();
        }
    // The card is read here, in the same place write put it, using the shared identityMap while
    // this object's reservation is still open.
    com.fenrimex.android.network.models.response.myglobal.GeoBlueIdCard geoBlueIdCard$$0 = com.fenrimex.android.network.models.response.myglobal.GeoBlueIdCard$$Parcelable.read(parcel, identityMap);
     java.lang.Long long$$2;
    if ((parcel.readInt()<0)) {
          long$$2 = null;
        } else {
          long$$2 = parcel.readLong();
        }
    // The locals follow the write order exactly; moving any argument still compiles when the types
    // match but would mix up the values after a round trip.
    com.fenrimex.android.db.greendao.models.MyGlobalVo myGlobal$$1 = new com.fenrimex.android.db.greendao.models.MyGlobalVo(long$$1, string$$0, string$$1, string$$2, string$$3, string$$4, string$$5, string$$6, string$$7, string$$8, string$$9, string$$10, string$$11, double$$0, double$$1, string$$12, string$$13, double$$2, string$$14, double$$3, geoBlueIdCard$$0, long$$2);
    identityMap.put(reservation$$0, myGlobal$$1);
    // The object is stored under both the reserved slot and the key read from the parcel, so a
    // later back-reference to that key returns this same instance.
    identityMap.put(identity, myGlobal$$1);
    return myGlobal$$1;
  }

  @Override
  public com.fenrimex.android.db.greendao.models.MyGlobalVo getParcel() {
    return myGlobal$$0;
  }

}
