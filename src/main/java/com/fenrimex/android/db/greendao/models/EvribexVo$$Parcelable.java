/*
 * Wraps an EvribexVo so it can be placed in an Android Parcel and rebuilt from one. write emits an
 * identity key, then the id as a flag with an optional int, then seven strings in a fixed order.
 * read consumes that same sequence and rebuilds the object through its eight-argument constructor.
 * An IdentityCollection passed through a pass maps each object already handled to its key, so a
 * repeat costs one int.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EvribexVo$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.EvribexVo>
{

  /**
   * The wrapped object, set only by the constructor; writeToParcel serializes it and getParcel
   * returns it.
   */
  private com.fenrimex.android.db.greendao.models.EvribexVo evribex$$0;
  public final static Parcelable.Creator<com.fenrimex.android.db.greendao.models.EvribexVo$$Parcelable> CREATOR = new Parcelable.Creator<com.fenrimex.android.db.greendao.models.EvribexVo$$Parcelable>() {

    @Override
    public com.fenrimex.android.db.greendao.models.EvribexVo$$Parcelable createFromParcel(Parcel parcel) {
      // read gets an empty IdentityCollection, so any identity key it meets can only resolve to an
      // object built earlier from this same parcel.
      return new com.fenrimex.android.db.greendao.models.EvribexVo$$Parcelable(com.fenrimex.android.db.greendao.models.EvribexVo$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public com.fenrimex.android.db.greendao.models.EvribexVo$$Parcelable[] newArray(int i) {
      return new com.fenrimex.android.db.greendao.models.EvribexVo$$Parcelable[i] ;
    }

  }
  ;

  public EvribexVo$$Parcelable(com.fenrimex.android.db.greendao.models.EvribexVo evribex$$2) {
    evribex$$0 = evribex$$2;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel data carries no file descriptors.
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write and each createFromParcel starts with a new IdentityCollection instance.
    com.fenrimex.android.db.greendao.models.EvribexVo$$Parcelable.write(this.evribex$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.db.greendao.models.EvribexVo evribex$$3, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet in the map; any other value means it was written
    // earlier in this pass, so only its key goes out and the fields are skipped.
    int identity = identityMap.getKey(evribex$$3);
    if ((identity != -1)) {
      parcel.writeInt(identity);
      return ;
    } else {
      identity = identityMap.put(evribex$$3);
      parcel.writeInt(identity);
    }
    // Null is kept apart from a value by a leading flag: a null id writes just -1, while an id of
    // 42 writes 1 and then 42.
    if ((evribex$$3.getEvribexId() == null)) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(evribex$$3.getEvribexId());
    }
    parcel.writeString(evribex$$3.getCategory());
    parcel.writeString(evribex$$3.getStartDate());
    parcel.writeString(evribex$$3.getEndDate());
    parcel.writeString(evribex$$3.getOeStartDate());
    parcel.writeString(evribex$$3.getOeEndDate());
    parcel.writeString(evribex$$3.getPlanYear());
    parcel.writeString(evribex$$3.getSubject());
  }

  public static com.fenrimex.android.db.greendao.models.EvribexVo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        // When both a and d are true for this identity, deserialization stops with ParcelerRuntimeException instead of
        // returning an instance.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.fenrimex.android.db.greendao.models.EvribexVo) identityMap.get(identity));
    }
    // The slot is reserved before any field is read; it is filled with the finished object at
    // reservation$$0 and at identity once the constructor returns.
    final int reservation$$0 = identityMap.reserve();
     java.lang.Integer integer$$1;
    // The flag int is consumed by this test, and the value int is read only when the flag is
    // non-negative; reading it for a null id would shift every string that follows by one slot.
    if ((parcel.readInt()<0)) {
          integer$$1 = null;
        } else {
          integer$$1 = parcel.readInt();
        }
    java.lang.String string$$0 = parcel.readString();
    java.lang.String string$$1 = parcel.readString();
    java.lang.String string$$2 = parcel.readString();
    java.lang.String string$$3 = parcel.readString();
    java.lang.String string$$4 = parcel.readString();
    java.lang.String string$$5 = parcel.readString();
    java.lang.String string$$6 = parcel.readString();
    // The eight locals go in the same order the getters were written, which must match the
    // constructor's parameter order.
    com.fenrimex.android.db.greendao.models.EvribexVo evribex$$1 = new com.fenrimex.android.db.greendao.models.EvribexVo(integer$$1, string$$0, string$$1, string$$2, string$$3, string$$4, string$$5, string$$6);
    identityMap.put(reservation$$0, evribex$$1);
    identityMap.put(identity, evribex$$1);
    return evribex$$1;
  }

  @Override
  public com.fenrimex.android.db.greendao.models.EvribexVo getParcel() {
    return evribex$$0;
  }

}
