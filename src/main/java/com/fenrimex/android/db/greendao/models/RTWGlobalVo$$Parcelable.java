/*
 * Carries an RTWGlobalVo through an Android Parcel via Parceler. write emits an identity id and
 * then, for an object not seen before, orderSequenceId as a presence int (-1 for null, otherwise 1
 * plus the value), followed by title, description, webviewPath and androidIcon as strings. read
 * consumes that same sequence into locals and builds the object with its five-argument
 * constructor. The write order, the read order and the constructor's parameter order must
 * therefore all agree.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RTWGlobalVo$$Parcelable
    implements Parcelable, ParcelWrapper<RTWGlobalVo> {

  private RTWGlobalVo rTWGlobalVo$$0;

  public RTWGlobalVo$$Parcelable(RTWGlobalVo rTWGlobalVo$$2) {
    rTWGlobalVo$$0 = rTWGlobalVo$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(rTWGlobalVo$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(RTWGlobalVo rTWGlobalVo$$1, Parcel parcel$$1, int flags$$0, IdentityCollection map$$0) {
    int int$$0 = map$$0.getKey(rTWGlobalVo$$1);
    // A known object is written as its earlier id only, so a second reference within the same
    // parcel is not duplicated.
    if (int$$0 != -1) {
      parcel$$1.writeInt(int$$0);
    } else {
      // The id returned by put comes before the fields so read can tell a new object from a
      // back-reference.
      parcel$$1.writeInt(map$$0.put(rTWGlobalVo$$1));
      if (rTWGlobalVo$$1.getOrderSequenceId() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(rTWGlobalVo$$1.getOrderSequenceId());
      }
      parcel$$1.writeString(rTWGlobalVo$$1.getTitle());
      parcel$$1.writeString(rTWGlobalVo$$1.getDescription());
      parcel$$1.writeString(rTWGlobalVo$$1.getWebviewPath());
      parcel$$1.writeString(rTWGlobalVo$$1.getAndroidIcon());
    }
  }

  @Override
  public RTWGlobalVo getParcel() {
    return rTWGlobalVo$$0;
  }

  public static final Parcelable.Creator<RTWGlobalVo$$Parcelable> CREATOR = new Parcelable.Creator<RTWGlobalVo$$Parcelable>() {
    @Override
    public RTWGlobalVo$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new RTWGlobalVo$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public RTWGlobalVo$$Parcelable[] newArray(int size) {
      return new RTWGlobalVo$$Parcelable[size];
    }
  };

  public static RTWGlobalVo read(Parcel parcel$$3, IdentityCollection map$$1) {
    int int$$1 = parcel$$3.readInt();
    // A reserved but still unfilled slot for this id means the object refers to itself while being
    // built, which cannot be resolved.
    if (map$$1.containsKey(int$$1)) {
      if (map$$1.isReserved(int$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RTWGlobalVo) map$$1.get(int$$1);
    } else {
      // The slot is reserved before the fields are read and is only filled once the constructor
      // has run.
      int int$$2 = map$$1.reserve();
      RTWGlobalVo rTWGlobalVo$$3;
      // Example: a null orderSequenceId was written as a lone -1, so the test fails and no second
      // int is read; a value of 4 was written as 1 then 4 and comes back as 4.
      Integer integer$$0 = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt();
      String string$$0 = parcel$$3.readString();
      String string$$1 = parcel$$3.readString();
      String string$$2 = parcel$$3.readString();
      String string$$3 = parcel$$3.readString();
      // Arguments follow the constructor's parameter order, which matches the order the strings
      // were written.
      rTWGlobalVo$$3 = new RTWGlobalVo(integer$$0, string$$0, string$$1, string$$2, string$$3);
      map$$1.put(int$$2, rTWGlobalVo$$3);
      // Also stored under the incoming id, so later back-references in this parcel resolve to this
      // instance.
      map$$1.put(int$$1, rTWGlobalVo$$3);
      return rTWGlobalVo$$3;
    }
  }
}
