/*
 * Wraps a PelroTo so it can travel through an Android Parcel, using Parceler's IdentityCollection
 * so an instance's fields are written once and later occurrences are written as an integer key.
 * writeToParcel and CREATOR.createFromParcel each start a fresh identity collection and delegate
 * to the static write and read. Those two methods take the collection as a parameter, so one
 * collection can span a larger object graph. The nullable subCategoryId is preceded by a presence
 * int so read knows whether a long follows.
 */
package com.fenrimex.android.network.models.response.pelroto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PelroTo. The wire order does not follow field declaration order, and
 * read must consume fields in exactly the sequence write produces them.
 */
public class PelroTo$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<PelroTo>
{

  /**
   * The wrapped instance, written by writeToParcel and handed back by getParcel.
   */
  private PelroTo pelroTo;
  public static final Parcelable.Creator<PelroTo$$Parcelable> CREATOR = new Creator<PelroTo$$Parcelable>() {


    @Override
    public PelroTo$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per top-level read means keys found in the stream are resolved only
      // within this one record.
      return new PelroTo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PelroTo$$Parcelable[] newArray(int size) {
      return new PelroTo$$Parcelable[size];
    }
  };

  public PelroTo$$Parcelable(PelroTo pelroTo) {
    this.pelroTo = pelroTo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(pelroTo, parcel, flags, new IdentityCollection());
  }

  public static void write(PelroTo pelroTo, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 when this instance has not yet been written through this collection;
    // otherwise only the key is emitted, and read maps it back to the object it already built.
    int identity = identityMap.getKey(pelroTo);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns a new key, which is written first; read takes this int as the lookup key for
      // the fields that follow.
      parcel.writeInt(identityMap.put(pelroTo));
      parcel.writeString(pelroTo.getCode());
      parcel.writeString(pelroTo.getHtmlLink());
      parcel.writeString(pelroTo.getUrlText());
      parcel.writeString(pelroTo.getUrlScheme());
      parcel.writeString(pelroTo.getAppDescription());
      parcel.writeString(pelroTo.getAppLogoUrl());
      parcel.writeString(pelroTo.getActionTitleNotInstalled());
      parcel.writeString(pelroTo.getOuterLogo());
      // Presence marker: a null id writes only -1, while an id of 42 writes 1 and then 42L, so the
      // record's length depends on the value.
      if (pelroTo.getSubCategoryId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(pelroTo.getSubCategoryId());
      }
      parcel.writeString(pelroTo.getType());
      parcel.writeString(pelroTo.getTitle());
      parcel.writeString(pelroTo.getUrl());
      parcel.writeString(pelroTo.getStoreLink());
      parcel.writeString(pelroTo.getHtmlContent());
      parcel.writeString(pelroTo.getActionTitleInstalled());
      parcel.writeString(pelroTo.getClientFacingName());
      parcel.writeString(pelroTo.getLogo());
    }
  }

  public static PelroTo read(Parcel parcel, IdentityCollection identityMap) {
    PelroTo pelroTo;
    // The first int is always a key, whether a full record or only a back-reference follows.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved but not yet filled entry means the object graph refers back to itself.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PelroTo) identityMap.get(identity);
    } else {
      // The slot is reserved and at once filled with the empty instance before any field is read,
      // so isReserved is false for it by the time another lookup could reach it.
      int id = identityMap.reserve();
      pelroTo = new PelroTo();
      identityMap.put(id, pelroTo);
      pelroTo.setCode(parcel.readString());
      pelroTo.setHtmlLink(parcel.readString());
      pelroTo.setUrlText(parcel.readString());
      pelroTo.setUrlScheme(parcel.readString());
      pelroTo.setAppDescription(parcel.readString());
      pelroTo.setAppLogoUrl(parcel.readString());
      pelroTo.setActionTitleNotInstalled(parcel.readString());
      pelroTo.setOuterLogo(parcel.readString());
      // The ternary reads the marker first and reads the long only when the marker is not
      // negative, consuming one int or one int plus one long to match write.
      pelroTo.setSubCategoryId(parcel.readInt() < 0 ? null : parcel.readLong());
      pelroTo.setType(parcel.readString());
      pelroTo.setTitle(parcel.readString());
      pelroTo.setUrl(parcel.readString());
      pelroTo.setStoreLink(parcel.readString());
      pelroTo.setHtmlContent(parcel.readString());
      pelroTo.setActionTitleInstalled(parcel.readString());
      pelroTo.setClientFacingName(parcel.readString());
      pelroTo.setLogo(parcel.readString());
    }
    // Also registers the instance under the key taken from the stream, so a later back-reference
    // carrying that key returns this same object.
    identityMap.put(identity, pelroTo);
    return pelroTo;
  }

  @Override
  public PelroTo getParcel() {
    return pelroTo;
  }

}
