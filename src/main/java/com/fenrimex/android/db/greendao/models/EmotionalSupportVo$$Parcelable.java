/*
 * Carries an EmotionalSupportVo through an Android Parcel using Parceler's identity tracking.
 * writeToParcel starts a fresh IdentityCollection and calls write, which emits an identity number
 * and then each field in a fixed order. CREATOR calls read with its own fresh collection, which
 * consumes the same sequence and rebuilds the object through its no-argument constructor and
 * setters. The field order in write and read must stay in step: adding, removing or reordering a
 * field on one side only misaligns every later read.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EmotionalSupportVo$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.EmotionalSupportVo> {

  /**
   * Android finds this static field by name to rebuild wrappers; each rebuild gets a new
   * IdentityCollection, so identities never carry over between parcels.
   */
  public static final Parcelable.Creator<com.fenrimex.android.db.greendao.models.EmotionalSupportVo$$Parcelable> CREATOR = new Creator<EmotionalSupportVo$$Parcelable>() {
    @Override
    public EmotionalSupportVo$$Parcelable createFromParcel(Parcel parcel) {
      return new EmotionalSupportVo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public EmotionalSupportVo$$Parcelable[] newArray(int size) {
      return new EmotionalSupportVo$$Parcelable[size];
    }
  };
  private EmotionalSupportVo emotionalSupportVo;

  public EmotionalSupportVo$$Parcelable(EmotionalSupportVo emotionalSupportVo) {
    this.emotionalSupportVo = emotionalSupportVo;
  }

  /**
   * Returns the object for the identity at the parcel's current position, either a new one or the
   * instance already built earlier in this same read pass.
   */
  public static com.fenrimex.android.db.greendao.models.EmotionalSupportVo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // Instance already seen in this parcel: reuse it, or fail if it is still being built.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (EmotionalSupportVo) identityMap.get(identity);
    }
    // The reservation is a slot separate from the identity; filling it right away with the new
    // instance keeps the in-progress check from firing for an object that already exists.
    int reservation = identityMap.reserve();
    EmotionalSupportVo emotionalSupportVo;
    emotionalSupportVo = new EmotionalSupportVo();
    identityMap.put(reservation, emotionalSupportVo);
    emotionalSupportVo.setServiceType(parcel.readString());
    emotionalSupportVo.setSpecialty(parcel.readString());
    emotionalSupportVo.setInfoType(parcel.readString());
    emotionalSupportVo.setSfdcInfoTemplateID(parcel.readString());
    emotionalSupportVo.setDescription(parcel.readString());
    // A negative marker stands for a null value.
    int idMarker = parcel.readInt();
    // The id takes one int when null (-1) and an int plus a long otherwise; for example id 42
    // reads as marker 1, then long 42.
    Long id = idMarker < 0 ? null : Long.valueOf(((long) parcel.readLong()));
    emotionalSupportVo.setId(id);
    emotionalSupportVo.setValue(parcel.readString());
    // Registering under the identity read first lets any later occurrence of the same number
    // resolve to this instance.
    identityMap.put(identity, emotionalSupportVo);
    return emotionalSupportVo;
  }

  public static void write(EmotionalSupportVo emotionalSupportVo, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey yields -1 when the object has not been written yet in this pass; any other value is
    // its identity, written alone.
    int identity = identityMap.getKey(emotionalSupportVo);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns and returns the identity; it goes out first because read's first readInt
      // expects it.
      parcel.writeInt(identityMap.put(emotionalSupportVo));
      parcel.writeString(emotionalSupportVo.getServiceType());
      parcel.writeString(emotionalSupportVo.getSpecialty());
      parcel.writeString(emotionalSupportVo.getInfoType());
      parcel.writeString(emotionalSupportVo.getSfdcInfoTemplateID());
      parcel.writeString(emotionalSupportVo.getDescription());
      if (emotionalSupportVo.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((long) emotionalSupportVo.getId()));
      }
      parcel.writeString(emotionalSupportVo.getValue());
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so there are no special content flags.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(emotionalSupportVo, parcel, flags, new IdentityCollection());
  }

  @Override
  public EmotionalSupportVo getParcel() {
    return emotionalSupportVo;
  }

}
