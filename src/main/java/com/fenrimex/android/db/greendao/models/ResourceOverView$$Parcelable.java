/*
 * Carries a ResourceOverView through an Android Parcel via Parceler, writing only byType,
 * totalCount and name. Boxed values use a presence int, -1 for null or 1 followed by the value,
 * with byType going out as a long and totalCount as an int. read consumes them in the same order
 * and builds the object with the three-argument constructor. The DAO session, DAO and
 * resourceDetails list are not part of the parcel, so a rebuilt object starts detached.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ResourceOverView$$Parcelable
    implements Parcelable, ParcelWrapper<ResourceOverView> {

  private ResourceOverView resourceOverView$$0;

  public ResourceOverView$$Parcelable(ResourceOverView resourceOverView$$2) {
    resourceOverView$$0 = resourceOverView$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(resourceOverView$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ResourceOverView resourceOverView$$1, Parcel parcel$$1, int flags$$0, IdentityCollection map$$0) {
    int int$$0 = map$$0.getKey(resourceOverView$$1);
    // A previously written object is emitted as its id only, keeping one instance per id within a
    // single parcel.
    if (int$$0 != -1) {
      parcel$$1.writeInt(int$$0);
    } else {
      parcel$$1.writeInt(map$$0.put(resourceOverView$$1));
      if (resourceOverView$$1.getByType() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        // byType is a Long, so it needs writeLong here and readLong at the matching read position.
        parcel$$1.writeLong(resourceOverView$$1.getByType());
      }
      if (resourceOverView$$1.getTotalCount() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(resourceOverView$$1.getTotalCount());
      }
      // writeString accepts null, so name needs no presence flag.
      parcel$$1.writeString(resourceOverView$$1.getName());
    }
  }

  @Override
  public ResourceOverView getParcel() {
    return resourceOverView$$0;
  }

  public static final Parcelable.Creator<ResourceOverView$$Parcelable> CREATOR = new Parcelable.Creator<ResourceOverView$$Parcelable>() {
    @Override
    public ResourceOverView$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new ResourceOverView$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public ResourceOverView$$Parcelable[] newArray(int size) {
      return new ResourceOverView$$Parcelable[size];
    }
  };

  public static ResourceOverView read(Parcel parcel$$3, IdentityCollection map$$1) {
    int int$$1 = parcel$$3.readInt();
    // Finding the id while its slot is still reserved means the object would contain itself before
    // it exists, so reading stops.
    if (map$$1.containsKey(int$$1)) {
      if (map$$1.isReserved(int$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ResourceOverView) map$$1.get(int$$1);
    } else {
      int int$$2 = map$$1.reserve();
      ResourceOverView resourceOverView$$3;
      // Evaluation order matters: the flag int is read first, then the long only when the flag is
      // not negative, mirroring write.
      Long long$$0 = parcel$$3.readInt() < 0 ? null : parcel$$3.readLong();
      Integer integer$$0 = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt();
      String string$$0 = parcel$$3.readString();
      // The constructor sets no DAO session, so calling getResourceDetails on the result throws
      // DaoException until __setDaoSession is called.
      resourceOverView$$3 = new ResourceOverView(long$$0, integer$$0, string$$0);
      map$$1.put(int$$2, resourceOverView$$3);
      // Registering under the incoming id lets later back-references in this parcel return this
      // same instance.
      map$$1.put(int$$1, resourceOverView$$3);
      return resourceOverView$$3;
    }
  }
}
