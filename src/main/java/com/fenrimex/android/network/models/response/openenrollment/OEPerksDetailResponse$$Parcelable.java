/*
 * Flattens an OEPerksDetailResponse into an Android Parcel and rebuilds it, so the object can go
 * wherever a Parcelable is accepted. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand it to the static write and read. That collection maps each object to
 * an integer identity, so an instance met a second time is written as that identity alone. The
 * parcel carries no field names, so write and read must visit the fields in the same order and use
 * the same null markers.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class OEPerksDetailResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse>
{

  /**
   * The wrapped instance. writeToParcel writes it and getParcel returns it, and the constructor
   * stores the reference as given.
   */
  private com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse perksDetailResponse;

  public OEPerksDetailResponse$$Parcelable(com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse perksDetailResponse) {
    this.perksDetailResponse = perksDetailResponse;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new IdentityCollection on each call scopes identities to this one top-level write,
    // matching the fresh collection that createFromParcel gives to read.
    write(perksDetailResponse, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet in this collection; any other value is the identity
    // the object got when it was first written.
    int identity = identityMap.getKey(response);
    if (identity != -1) {
      // Already written once: only its identity goes into the parcel
      parcel.writeInt(identity);
    } else {
      // put registers the object and returns its new identity. That identity is written first so
      // read can tell a new instance from a reference back to an earlier one.
      parcel.writeInt(identityMap.put(response));
      // The strings follow in a fixed order that read repeats one for one. Adding or moving a
      // field on only one side shifts every later value into the wrong setter.
      parcel.writeString(response.getCode());
      parcel.writeString(response.getHtmlLink());
      parcel.writeString(response.getUrlScheme());
      parcel.writeString(response.getAppDescription());
      parcel.writeString(response.getCategoryTitle());
      parcel.writeString(response.getAppLogoUrl());
      parcel.writeString(response.getActionTitleNotInstalled());
      parcel.writeString(response.getTitle());
      parcel.writeString(response.getUrl());
      parcel.writeString(response.getStoreLink());
      parcel.writeString(response.getUrlKey());
      parcel.writeString(response.getHtmlContent());
      // A null list is written as size -1. An empty list writes 0 and reads back as an empty
      // ArrayList, not null. For example, tags [a, b] becomes 2, a, b.
      if (response.getTags() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(response.getTags().size());
        for (java.lang.String tag : response.getTags()) {
          parcel.writeString(tag);
        }
      }
      parcel.writeString(response.getActionTitleInstalled());
      parcel.writeString(response.getLogo());
      parcel.writeString(response.getLogoLarge());
      parcel.writeString(response.getPreSignedUrl());
      parcel.writeString(response.getId());
      // The boxed Long needs a presence flag: -1 for null, otherwise 1 followed by the value, so
      // 42 becomes 1 and then 42 as a long.
      if (response.getPerkSubCategoryId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(response.getPerkSubCategoryId());
      }
      parcel.writeString(response.getProviderName());
    }
  }

  @Override
  public int describeContents() {
    // 0 declares that this parcel holds no file descriptors or other special contents.
    return 0;
  }

  /**
   * Reads the layout that write produces. A known identity returns the instance already built. One
   * still being built means a cycle and throws ParcelerRuntimeException.
   */
  public static com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse) identityMap.get(identity);
    }
    // The empty instance is put into the map under a reserved key before any field is read. Its
    // fields are then filled through setters in write's order.
    int key = identityMap.reserve();
    com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse response = new com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse();
    identityMap.put(key, response);
    response.setCode(parcel.readString());
    response.setHtmlLink(parcel.readString());
    response.setUrlScheme(parcel.readString());
    response.setAppDescription(parcel.readString());
    response.setCategoryTitle(parcel.readString());
    response.setAppLogoUrl(parcel.readString());
    response.setActionTitleNotInstalled(parcel.readString());
    response.setTitle(parcel.readString());
    response.setUrl(parcel.readString());
    response.setStoreLink(parcel.readString());
    response.setUrlKey(parcel.readString());
    response.setHtmlContent(parcel.readString());
    java.util.List<java.lang.String> tags;
    int size = parcel.readInt();
    // A negative size marks a null list
    if (size < 0) {
      tags = null;
    } else {
      // The list is presized from the count. Whatever list type was written, it reads back as an
      // ArrayList.
      tags = new java.util.ArrayList<java.lang.String>(size);
      for (int i = 0; i < size; i++) {
        java.lang.String tag;
        tag = parcel.readString();
        tags.add(tag);
      }
    }
    response.setTags(tags);
    response.setActionTitleInstalled(parcel.readString());
    response.setLogo(parcel.readString());
    response.setLogoLarge(parcel.readString());
    response.setPreSignedUrl(parcel.readString());
    response.setId(parcel.readString());
    java.lang.Long perkSubCategoryId;
    // Any negative flag means null. The long is read only when the flag, which write sets to 1, is
    // not negative.
    if (parcel.readInt() < 0) {
      perkSubCategoryId = null;
    } else {
      perkSubCategoryId = parcel.readLong();
    }
    response.setPerkSubCategoryId(perkSubCategoryId);
    response.setProviderName(parcel.readString());
    com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse result = response;
    // The finished instance is also stored under the identity read from the parcel, where a later
    // reference to that identity will find it.
    identityMap.put(identity, result);
    return result;
  }

  /**
   * Android rebuilds the wrapper through this static CREATOR, and each top-level read starts with
   * its own empty IdentityCollection.
   */
  public static final Parcelable.Creator<com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse$$Parcelable> CREATOR = new Parcelable.Creator<com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse$$Parcelable>() {
    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse$$Parcelable[] newArray(int size) {
      // The slots of the new array start as null.
      return new com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse$$Parcelable[size];
    }
  };

  @Override
  public com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse getParcel() {
    // Returns the instance passed to the constructor or the one rebuilt by createFromParcel.
    return perksDetailResponse;
  }
}
