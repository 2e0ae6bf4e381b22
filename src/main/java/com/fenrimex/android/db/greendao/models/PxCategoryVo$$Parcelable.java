/*
 * Wraps a PxCategoryVo so it can travel in an Android Parcel through the Parceler library, and
 * rebuilds it on the other side. writeToParcel starts a fresh IdentityCollection and hands off to
 * write, which emits an id for the object and, only the first time that object is seen, its seven
 * fields in a fixed order. CREATOR.createFromParcel calls read, which must consume the values in
 * exactly that order. Boxed fields use a presence int, -1 for null or 1 followed by the value,
 * while strings go straight through writeString. The IdentityCollection lets a repeated reference
 * be written as its id alone and resolved back to the same instance.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PxCategoryVo$$Parcelable
    implements Parcelable, ParcelWrapper<PxCategoryVo> {

  /**
   * Instance that writeToParcel serialises and getParcel hands back; on the reading side it is the
   * object read rebuilt.
   */
  private PxCategoryVo pxCategoryVo$$0;

  public PxCategoryVo$$Parcelable(PxCategoryVo pxCategoryVo$$2) {
    pxCategoryVo$$0 = pxCategoryVo$$2;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so the content flags stay 0.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(pxCategoryVo$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(PxCategoryVo pxCategoryVo$$1, Parcel parcel$$1, int flags$$0, IdentityCollection map$$0) {
    // getKey gives -1 for an object not yet written through this collection; any other value means
    // it went out earlier, so only its id is emitted.
    int int$$0 = map$$0.getKey(pxCategoryVo$$1);
    if (int$$0 != -1) {
      parcel$$1.writeInt(int$$0);
    } else {
      // put registers the object and returns its new id, which precedes the fields so read can
      // index the instance.
      parcel$$1.writeInt(map$$0.put(pxCategoryVo$$1));
      // Example: isDataLoaded true writes 1 then 1, false writes 1 then 0, and null writes just
      // -1, after which read takes no value int.
      if (pxCategoryVo$$1.getIsDataLoaded() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(pxCategoryVo$$1.getIsDataLoaded() ? 1 : 0);
      }
      if (pxCategoryVo$$1.getCustomPosition() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(pxCategoryVo$$1.getCustomPosition());
      }
      parcel$$1.writeString(pxCategoryVo$$1.getIcon());
      if (pxCategoryVo$$1.getIsApplicable() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(pxCategoryVo$$1.getIsApplicable() ? 1 : 0);
      }
      parcel$$1.writeString(pxCategoryVo$$1.getDescription());
      if (pxCategoryVo$$1.getSequenceId() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(pxCategoryVo$$1.getSequenceId());
      }
      if (pxCategoryVo$$1.getCategoryId() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        // categoryId is a Long, so after the int presence flag its value goes out with writeLong,
        // and read must use readLong at the same position.
        parcel$$1.writeLong(pxCategoryVo$$1.getCategoryId());
      }
    }
  }

  @Override
  public PxCategoryVo getParcel() {
    return pxCategoryVo$$0;
  }

  public static final Parcelable.Creator<PxCategoryVo$$Parcelable> CREATOR = new Parcelable.Creator<PxCategoryVo$$Parcelable>() {
    @Override
    public PxCategoryVo$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new PxCategoryVo$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public PxCategoryVo$$Parcelable[] newArray(int size) {
      return new PxCategoryVo$$Parcelable[size];
    }
  };

  public static PxCategoryVo read(Parcel parcel$$3, IdentityCollection map$$1) {
    int int$$1 = parcel$$3.readInt();
    // An id already in the collection refers back to an earlier object; if its slot is still only
    // reserved, that object is mid-construction and the loop is reported instead of returning an
    // unfinished entry.
    if (map$$1.containsKey(int$$1)) {
      if (map$$1.isReserved(int$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PxCategoryVo) map$$1.get(int$$1);
    } else {
      int int$$2 = map$$1.reserve();
      // The empty object is registered before its fields are read, then filled through setters in
      // the same order write used.
      PxCategoryVo pxCategoryVo$$3 = new PxCategoryVo();
      map$$1.put(int$$2, pxCategoryVo$$3);
      // The first readInt is the presence flag; only when it is not negative is a second int read,
      // with 1 mapping to true and any other value to false.
      pxCategoryVo$$3.setIsDataLoaded(parcel$$3.readInt() < 0 ? null : (parcel$$3.readInt() == 1));
      pxCategoryVo$$3.setCustomPosition(parcel$$3.readInt() < 0 ? null : parcel$$3.readInt());
      pxCategoryVo$$3.setIcon(parcel$$3.readString());
      pxCategoryVo$$3.setIsApplicable(parcel$$3.readInt() < 0 ? null : (parcel$$3.readInt() == 1));
      pxCategoryVo$$3.setDescription(parcel$$3.readString());
      pxCategoryVo$$3.setSequenceId(parcel$$3.readInt() < 0 ? null : parcel$$3.readInt());
      pxCategoryVo$$3.setCategoryId(parcel$$3.readInt() < 0 ? null : parcel$$3.readLong());
      map$$1.put(int$$1, pxCategoryVo$$3);
      return pxCategoryVo$$3;
    }
  }
}
