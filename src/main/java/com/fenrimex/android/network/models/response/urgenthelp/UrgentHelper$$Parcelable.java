/*
 * Wraps an UrgentHelper for Parcel transport using the same identity scheme as the other wrappers.
 * On first sight an instance gets a new key followed by its seven fields; on a repeat only the key
 * is written. writeToParcel and createFromParcel each build a fresh IdentityCollection and
 * delegate to the static write and read. Those methods must agree field for field on order and
 * type.
 */
package com.fenrimex.android.network.models.response.urgenthelp;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UrgentHelper$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<UrgentHelper>
{

  private UrgentHelper urgentHelper;
  public static final Parcelable.Creator<UrgentHelper$$Parcelable> CREATOR = new Creator<UrgentHelper$$Parcelable>() {


    @Override
    public UrgentHelper$$Parcelable createFromParcel(Parcel parcel) {
      return new UrgentHelper$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public UrgentHelper$$Parcelable[] newArray(int size) {
      return new UrgentHelper$$Parcelable[size];
    }
  };

  public UrgentHelper$$Parcelable(UrgentHelper urgentHelper) {
    this.urgentHelper = urgentHelper;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts with an empty collection, so the first key emitted is always a
    // fresh one.
    write(urgentHelper, parcel, flags, new IdentityCollection());
  }

  public static void write(UrgentHelper urgentHelper, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means not yet written in this collection; any other value is a key already emitted, and
    // only that key is written.
    int identity = identityMap.getKey(urgentHelper);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(urgentHelper));
      parcel.writeString(urgentHelper.getPhoneNumber());
      parcel.writeString(urgentHelper.getClientFacingName());
      // subCategoryId and typeWeight are primitive longs, so they are written directly with no
      // presence marker; read must take longs at exactly the third and sixth positions.
      parcel.writeLong(urgentHelper.getSubCategoryId());
      parcel.writeString(urgentHelper.getType());
      parcel.writeString(urgentHelper.getTitle());
      parcel.writeLong(urgentHelper.getTypeWeight());
      parcel.writeString(urgentHelper.getUrl());
    }
  }

  public static UrgentHelper read(Parcel parcel, IdentityCollection identityMap) {
    UrgentHelper urgentHelper;
    int identity = parcel.readInt();
    // A key already present is a back-reference; a reserved but unfilled slot is rejected as a
    // loop.
    if (identityMap.containsKey(identity)) {
      // A reserved but not yet filled entry means the object graph refers back to itself.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UrgentHelper) identityMap.get(identity);
    } else {
      // Reserve and fill happen before any field is read, so the slot never stays reserved while
      // the fields are consumed.
      int id = identityMap.reserve();
      urgentHelper = new UrgentHelper();
      identityMap.put(id, urgentHelper);
      urgentHelper.setPhoneNumber(parcel.readString());
      urgentHelper.setClientFacingName(parcel.readString());
      // No marker precedes this long, which mirrors the unconditional writeLong in write.
      urgentHelper.setSubCategoryId(parcel.readLong());
      urgentHelper.setType(parcel.readString());
      urgentHelper.setTitle(parcel.readString());
      urgentHelper.setTypeWeight(parcel.readLong());
      urgentHelper.setUrl(parcel.readString());
    }
    // Registers the object under the stream's key so any later back-reference with that key
    // resolves to this instance.
    identityMap.put(identity, urgentHelper);
    return urgentHelper;
  }

  @Override
  public UrgentHelper getParcel() {
    return urgentHelper;
  }

}
