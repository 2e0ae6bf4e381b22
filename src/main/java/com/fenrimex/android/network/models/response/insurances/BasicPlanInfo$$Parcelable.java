/*
 * Wraps a BasicPlanInfo so Android can pass it through a Parcel using the Parceler runtime.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and hand off to
 * the static write and read. Those two flatten and rebuild the eight fields in one fixed order.
 * They are public, so an outer wrapper can share its own identity map and send a repeated instance
 * once, then refer to it by id.
 */
package com.fenrimex.android.network.models.response.insurances;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BasicPlanInfo$$Parcelable implements Parcelable, ParcelWrapper<BasicPlanInfo> {

  private BasicPlanInfo basicPlanInfo$$5;

  public static final Parcelable.Creator<BasicPlanInfo$$Parcelable> CREATOR = new Parcelable.Creator<BasicPlanInfo$$Parcelable>() {
    @Override
    public BasicPlanInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new BasicPlanInfo$$Parcelable(com.fenrimex.android.network.models.response.insurances.BasicPlanInfo$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public BasicPlanInfo$$Parcelable[] newArray(int size) {
      return new BasicPlanInfo$$Parcelable[size];
    }
  };

  public BasicPlanInfo$$Parcelable(BasicPlanInfo basicPlanInfo$$5) {
    this.basicPlanInfo$$5 = basicPlanInfo$$5;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    com.fenrimex.android.network.models.response.insurances.BasicPlanInfo$$Parcelable.write(basicPlanInfo$$5, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes an id first. getKey returns -1 for an instance not yet in the map, so only a new
   * instance gets its fields written after the id, and an already-seen one is reduced to its id.
   * The bookmark flag is written as an int, 1 for true and 0 for false.
   */
  public static void write(BasicPlanInfo basicPlanInfo$$6, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(basicPlanInfo$$6);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(basicPlanInfo$$6));
      parcel.writeString(basicPlanInfo$$6.getPlanSubType());
      parcel.writeInt(basicPlanInfo$$6.getPlanType());
      parcel.writeString(basicPlanInfo$$6.getClientFacingName());
      parcel.writeString(basicPlanInfo$$6.getCarrierPlanId());
      parcel.writeString(basicPlanInfo$$6.getPlanSummary());
      parcel.writeInt(basicPlanInfo$$6.isBookmarked() ? 1 : 0);
      parcel.writeString(basicPlanInfo$$6.getPlanLogoUrl());
      parcel.writeString(basicPlanInfo$$6.getPublicLogoUrl());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public BasicPlanInfo getParcel() {
    return basicPlanInfo$$5;
  }

  /**
   * Must consume values in exactly the order write produced them, because reordering either side
   * shifts every later field. A known id returns the cached object. A reserved id means that
   * object is still being built, which is treated as a loop. The new object is stored under its
   * reserved key before the setters run, then again under the id read from the parcel.
   */
  public static BasicPlanInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BasicPlanInfo) identityMap.get(identity);
    }
    int key = identityMap.reserve();
    BasicPlanInfo basicPlanInfo$$4 = new BasicPlanInfo();
    identityMap.put(key, basicPlanInfo$$4);
    basicPlanInfo$$4.setPlanSubType(parcel.readString());
    basicPlanInfo$$4.setPlanType(parcel.readInt());
    basicPlanInfo$$4.setClientFacingName(parcel.readString());
    basicPlanInfo$$4.setCarrierPlanId(parcel.readString());
    basicPlanInfo$$4.setPlanSummary(parcel.readString());
    // Only an exact 1 maps back to true; 0 or any other int gives false.
    basicPlanInfo$$4.setBookmarked(parcel.readInt() == 1);
    basicPlanInfo$$4.setPlanLogoUrl(parcel.readString());
    basicPlanInfo$$4.setPublicLogoUrl(parcel.readString());
    identityMap.put(identity, basicPlanInfo$$4);
    return basicPlanInfo$$4;
  }
}
