/*
 * Lets an Attachments travel through an Android Parcel by writing its nine fields in a fixed order
 * and reading them back in exactly that order. It uses Parceler's IdentityCollection so that an
 * instance met more than once is written once and afterwards referred to by its integer key. write
 * emits the key and then the fields. read takes the key and either returns an instance it already
 * built or reads the fields and calls the nine-argument constructor. Any change to the order of
 * writes must be mirrored in read, or every later field is misread.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Attachments$$Parcelable implements Parcelable, ParcelWrapper<Attachments> {
  private Attachments attachments$$0;

  /**
   * Android calls this to rebuild the wrapper. Each call starts a new identity map, so identity
   * sharing only spans a single unparcel.
   */
  public static final Parcelable.Creator<Attachments$$Parcelable> CREATOR = new Creator<Attachments$$Parcelable>() {
    @Override
    public Attachments$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Attachments$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Attachments$$Parcelable[] newArray(int size) {
      return new Attachments$$Parcelable[size];
    }
  };

  public Attachments$$Parcelable(Attachments attachments$$2) {
    attachments$$0 = attachments$$2;
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection per top-level write means repeats are only detected within this one
    // write.
    write(attachments$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Attachments attachments$$1, Parcel parcel$$1, int flags$$0,
      IdentityCollection identityMap$$0) {
    // The code treats -1 as the signal that this instance has not been written yet in this pass.
    int identity$$0 = identityMap$$0.getKey(attachments$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The new key goes out before the fields so that read can register the rebuilt object under
      // the same number.
      parcel$$1.writeInt(identityMap$$0.put(attachments$$1));
      parcel$$1.writeString(attachments$$1.getId());
      parcel$$1.writeString(attachments$$1.getAttachmentName());
      parcel$$1.writeString(attachments$$1.getUrl());
      parcel$$1.writeString(attachments$$1.getThumbnailURL());
      // A nullable Long is sent as a marker int, -1 for null or 1 followed by the long; for
      // example, a createTime of 500 writes 1 then 500, and a null writes only -1.
      if (attachments$$1.getCreateTime() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(attachments$$1.getCreateTime().longValue());
      }
      if (attachments$$1.getType() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(attachments$$1.getType().longValue());
      }
      parcel$$1.writeString(attachments$$1.getCaseId());
      parcel$$1.writeString(attachments$$1.getOtherAttachmentCaseId());
      parcel$$1.writeString(attachments$$1.getCaseCommentId());
    }
  }

  @Override
  public Attachments getParcel() {
    return attachments$$0;
  }

  public static Attachments read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    Long long$$0;
    int identity$$1 = parcel$$3.readInt();
    // A known key points either to a slot still reserved because its object is being built, which
    // means a reference loop, or to an already finished instance that is shared rather than
    // copied.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Attachments) identityMap$$1.get(identity$$1);
    } else {
      // The slot is reserved before the fields are read. Because the constructor needs every field
      // first, the object cannot be registered until all nine values are in hand.
      int reserved$$0 = identityMap$$1.reserve();
      String string$$1 = parcel$$3.readString();
      String string$$2 = parcel$$3.readString();
      String string$$3 = parcel$$3.readString();
      String string$$4 = parcel$$3.readString();
      // Any negative marker is read as null, matching the -1 that write uses.
      if (parcel$$3.readInt() < 0) {
        long$$0 = null;
      } else {
        long$$0 = Long.valueOf(parcel$$3.readLong());
      }
      Long long$$1;
      String string$$5;
      String string$$6;
      // Both branches read the same three trailing strings. They differ only in whether a long for
      // type follows the marker, and the final string, caseCommentId, is read inside the
      // constructor call as its last argument.
      if (parcel$$3.readInt() < 0) {
        long$$1 = null;
        string$$5 = parcel$$3.readString();
        string$$6 = parcel$$3.readString();
        Attachments attachments$$3 = new Attachments(
            string$$1,
            string$$2,
            string$$3,
            string$$4,
            long$$0,
            long$$1,
            string$$5,
            string$$6,
            parcel$$3.readString()
        );
        // The instance is stored under both the reserved slot and the writer's key, so later
        // references by either number resolve to it.
        identityMap$$1.put(reserved$$0, attachments$$3);
        identityMap$$1.put(identity$$1, attachments$$3);
        return attachments$$3;
      } else {
        long$$1 = Long.valueOf(parcel$$3.readLong());
        string$$5 = parcel$$3.readString();
        string$$6 = parcel$$3.readString();
        Attachments attachments$$3 = new Attachments(
            string$$1,
            string$$2,
            string$$3,
            string$$4,
            long$$0,
            long$$1,
            string$$5,
            string$$6,
            parcel$$3.readString()
        );
        identityMap$$1.put(reserved$$0, attachments$$3);
        identityMap$$1.put(identity$$1, attachments$$3);
        return attachments$$3;
      }
    }
  }
}
