/*
 * Converts a WellBeingCategoryVo to and from an Android Parcel, with an IdentityCollection
 * standing in for repeats. On first write, an instance gets a new id followed by its fields, and
 * repeats write only the id. read rebuilds the fields in the same order. The nullable list and the
 * nullable order each carry a leading int, so null is kept apart from an empty or zero value.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for WellBeingCategoryVo. write and read handle the fields in the same order: id, type, name, description, subCategories, iconUrl, order.
 */
public class WellBeingCategoryVo$$Parcelable implements Parcelable, ParcelWrapper<WellBeingCategoryVo> {

  /**
   * The category this wrapper carries. getParcel returns it.
   */
  private WellBeingCategoryVo wellBeingCategoryVo$$0;

  /**
   * Each createFromParcel builds a new identity map, so ids are only meaningful inside one parcel.
   */
  public static final Parcelable.Creator<WellBeingCategoryVo$$Parcelable> CREATOR = new Parcelable.Creator<WellBeingCategoryVo$$Parcelable>() {
    @Override
    public WellBeingCategoryVo$$Parcelable createFromParcel(Parcel parcel) {
      return new WellBeingCategoryVo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public WellBeingCategoryVo$$Parcelable[] newArray(int size) {
      return new WellBeingCategoryVo$$Parcelable[size];
    }
  };

  public WellBeingCategoryVo$$Parcelable(WellBeingCategoryVo wellBeingCategoryVo) {
    this.wellBeingCategoryVo$$0 = wellBeingCategoryVo;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Starts a new IdentityCollection, so this category is written in full.
    write(wellBeingCategoryVo$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(WellBeingCategoryVo wellBeingCategoryVo, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(wellBeingCategoryVo);
    // An instance already written in this parcel is written as its id alone.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns and returns the id that read will take first.
      parcel.writeInt(identityMap.put(wellBeingCategoryVo));
      parcel.writeString(wellBeingCategoryVo.getId());
      parcel.writeString(wellBeingCategoryVo.getType());
      parcel.writeString(wellBeingCategoryVo.getName());
      parcel.writeString(wellBeingCategoryVo.getDescription());
      // -1 marks a null list. Otherwise the size is written, then each string. For example,
      // ["a","b"] is written as 2, "a", "b", and an empty list as just 0.
      if (wellBeingCategoryVo.getSubCategories() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(wellBeingCategoryVo.getSubCategories().size());
        for (String item : wellBeingCategoryVo.getSubCategories()) {
          parcel.writeString(item);
        }
      }
      parcel.writeString(wellBeingCategoryVo.getIconUrl());
      // A null order is written as -1. Otherwise 1 is written, then the int value.
      if (wellBeingCategoryVo.getOrder() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(wellBeingCategoryVo.getOrder());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public WellBeingCategoryVo getParcel() {
    return wellBeingCategoryVo$$0;
  }

  public static WellBeingCategoryVo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (WellBeingCategoryVo) identityMap.get(identity);
    }
    // Reserved before fields are read, so a reference back to this id during the read raises the
    // loop error.
    int reservation = identityMap.reserve();
    WellBeingCategoryVo wellBeingCategoryVo = new WellBeingCategoryVo();
    identityMap.put(reservation, wellBeingCategoryVo);
    wellBeingCategoryVo.setId(parcel.readString());
    wellBeingCategoryVo.setType(parcel.readString());
    wellBeingCategoryVo.setName(parcel.readString());
    wellBeingCategoryVo.setDescription(parcel.readString());
    int subCategoriesSize = parcel.readInt();
    java.util.ArrayList<String> subCategoriesList = null;
    // Size 0 gives an empty list, not null. Only a negative size leaves the field null. The
    // rebuilt list is always an ArrayList, whatever List type was written.
    if (subCategoriesSize >= 0) {
      subCategoriesList = new java.util.ArrayList<String>(subCategoriesSize);
      for (int index = 0; index < subCategoriesSize; index++) {
        subCategoriesList.add(parcel.readString());
      }
    }
    wellBeingCategoryVo.setSubCategories(subCategoriesList);
    wellBeingCategoryVo.setIconUrl(parcel.readString());
    // The marker is read first, then the value only if the marker is not negative. This must match
    // the order write uses.
    wellBeingCategoryVo.setOrder(parcel.readInt() < 0 ? null : parcel.readInt());
    // Stores the finished object under the written id, so later repeats resolve to this instance.
    identityMap.put(identity, wellBeingCategoryVo);
    return wellBeingCategoryVo;
  }
}
