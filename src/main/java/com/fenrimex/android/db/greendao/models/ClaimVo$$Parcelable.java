/*
 * Lets a ClaimVo travel through an Android Parcel by using the Parceler runtime. write first
 * records an identity key and then the twelve fields in a fixed order, and read must consume them
 * in exactly that order. The IdentityCollection maps keys to instances, so an object already seen
 * is written as a key alone and read back as the same instance. Each nullable boxed number is
 * preceded by an int flag: -1 means null, and 1 means the value follows.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ClaimVo$$Parcelable implements android.os.Parcelable, ParcelWrapper<ClaimVo> {

  /**
   * Android calls this to rebuild the wrapper. Each top-level read starts with a fresh
   * IdentityCollection.
   */
  public static final Parcelable.Creator<ClaimVo$$Parcelable> CREATOR = new Parcelable.Creator<ClaimVo$$Parcelable>() {
    @Override
    public ClaimVo$$Parcelable createFromParcel(Parcel parcel) {
      return new ClaimVo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ClaimVo$$Parcelable[] newArray(int size) {
      return new ClaimVo$$Parcelable[size];
    }
  };
  private ClaimVo claimVo;

  public ClaimVo$$Parcelable(ClaimVo claimVo) {
    this.claimVo = claimVo;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(claimVo, parcel, flags, new IdentityCollection());
  }

  public static ClaimVo read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is always the identity key. If that key is already known, the stored instance
    // is returned and no field data is read.
    int id = parcel.readInt();
    if (identityMap.containsKey(id)) {
      // A reserved key that is not yet filled means the object being built refers back to itself,
      // so construction cannot finish.
      if (identityMap.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ClaimVo) identityMap.get(id);
    }

    // The slot is reserved before the fields are read, so a self-reference met during reading is
    // detected by the check above.
    int claimVo$$Order = identityMap.reserve();

    Long claimVo$$claimId;
    // Example: a written -1 gives null. A written 1 is followed by the long, which is then read.
    if (parcel.readInt() < 0) {
      claimVo$$claimId = null;
    } else {
      claimVo$$claimId = Long.valueOf(parcel.readLong());
    }
    String claimVo$$provider = parcel.readString();
    String claimVo$$benefitName = parcel.readString();
    String claimVo$$benefitType = parcel.readString();
    String claimVo$$serviceType = parcel.readString();
    Double claimVo$$serviceCost;
    if (parcel.readInt() < 0) {
      claimVo$$serviceCost = null;
    } else {
      claimVo$$serviceCost = Double.valueOf(parcel.readDouble());
    }
    Integer claimVo$$planTypeId;
    if (parcel.readInt() < 0) {
      claimVo$$planTypeId = null;
    } else {
      claimVo$$planTypeId = Integer.valueOf(parcel.readInt());
    }
    String claimVo$$status = parcel.readString();
    String claimVo$$submittedDate = parcel.readString();
    String claimVo$$claimProcessDate = parcel.readString();
    String claimVo$$beginServiceDate = parcel.readString();
    String claimVo$$endServiceDate = parcel.readString();
    // The arguments follow the parameter order of the twelve-argument ClaimVo constructor.
    ClaimVo claimVo = new ClaimVo(
            claimVo$$claimId,
            claimVo$$provider,
            claimVo$$benefitName,
            claimVo$$benefitType,
            claimVo$$serviceType,
            claimVo$$serviceCost,
            claimVo$$planTypeId,
            claimVo$$status,
            claimVo$$submittedDate,
            claimVo$$claimProcessDate,
            claimVo$$beginServiceDate,
            claimVo$$endServiceDate
    );
    // The instance is stored under both the reserved slot and the key that was read, so later
    // references resolve to this same object.
    identityMap.put(claimVo$$Order, claimVo);
    identityMap.put(id, claimVo);
    return claimVo;
  }

  public static void write(ClaimVo claimVo, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result of -1 means the instance has not been written in this pass yet.
    int id = identityMap.getKey(claimVo);
    if (id != -1) {
      parcel.writeInt(id);
    } else {
      // put assigns a new key, and that key is written before the fields, matching what read
      // expects first.
      parcel.writeInt(identityMap.put(claimVo));

      if (claimVo.getClaimId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(claimVo.getClaimId());
      }
      parcel.writeString(claimVo.getProvider());
      parcel.writeString(claimVo.getBenefitName());
      parcel.writeString(claimVo.getBenefitType());
      parcel.writeString(claimVo.getServiceType());
      if (claimVo.getServiceCost() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(claimVo.getServiceCost());
      }
      if (claimVo.getPlanTypeId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(claimVo.getPlanTypeId());
      }
      parcel.writeString(claimVo.getStatus());
      parcel.writeString(claimVo.getSubmittedDate());
      parcel.writeString(claimVo.getClaimProcessDate());
      parcel.writeString(claimVo.getBeginServiceDate());
      parcel.writeString(claimVo.getEndServiceDate());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public ClaimVo getParcel() {
    return claimVo;
  }
}
