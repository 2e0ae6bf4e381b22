/*
 * Serializes a Service into a Parcel and rebuilds it field by field, in one fixed order shared by
 * write and read. Booleans travel as ints, the titles list as a count plus strings, and every
 * other field as a string or an int. The IdentityCollection passed in from
 * ProviderContact$$Parcelable lets a repeated Service be written as its id alone.
 */
package com.fenrimex.android.network.models.response.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class Service$$Parcelable implements Parcelable, ParcelWrapper<Service> {
 
  private Service service;
 
  public Service$$Parcelable(Service service) {
    this.service = service;
  }
 
  @Override
  public int describeContents() {
    return 0;
  }
 
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(service, parcel, flags, new IdentityCollection());
  }
 
  /**
   * The parcel carries no field names, so a field must be added, removed or reordered at the same
   * position in both write and read. A mismatch shifts every later value.
   */
  public static void write(Service service, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(service);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else  {
      identity = identityMap.put(service);
      parcel.writeInt(identity);
      parcel.writeString(service.getServiceType());
      parcel.writeInt(service.isShowCategoryName() ? 1 : 0);
      // Titles are plain strings written inline and are not registered in identityMap. A null list
      // gives -1 and an empty list gives 0.
      if (service.getTitles() == null) {
        parcel.writeInt(-1);
      } else  {
        parcel.writeInt(service.getTitles().size());
        for (String title : service.getTitles()) {
          parcel.writeString(title);
        }
      }
      parcel.writeString(service.getCategoryName());
      parcel.writeString(service.getPrimaryWeb());
      parcel.writeString(service.getPrimaryPhone());
      parcel.writeInt(service.isShowDivider() ? 1 : 0);
      parcel.writeInt(service.isShowProviderName() ? 1 : 0);
      parcel.writeString(service.getInfoType());
      parcel.writeString(service.getServiceTitle());
      parcel.writeString(service.getWeb());
      parcel.writeString(service.getPhone());
      parcel.writeInt(service.getServiceTypeId());
      parcel.writeString(service.getProviderName());
      // order is written even when it still holds its default of -1, so read restores -1 as well.
      parcel.writeInt(service.getOrder());
    }
  }
 
  public static final Parcelable.Creator<Service$$Parcelable> CREATOR = new Creator<Service$$Parcelable>() {
    @Override
    public Service$$Parcelable createFromParcel(Parcel parcel) {
      return new Service$$Parcelable(read(parcel, new IdentityCollection()));
    }
 
    @Override
    public Service$$Parcelable[] newArray(int size) {
      return new Service$$Parcelable[size];
    }
  };
 
  public static Service read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and" + " deseralization cannot continue.  This error is most"+
        " likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Service) identityMap.get(identity);
    }
    int pendingIdentity = identityMap.reserve();
    Service service = new Service();
    identityMap.put(pendingIdentity, service);
    service.setServiceType(parcel.readString());
    // Only a stored 1 reads as true; any other int, such as 0 or 2, reads as false.
    service.setShowCategoryName(parcel.readInt() == 1);
    int size = parcel.readInt();
    ArrayList<String> list;
    // A negative count restores null titles. For a count of 2, two readString calls fill a list of
    // two.
    if (size < 0) {
      list = null;
    } else  {
      list = new ArrayList<String>(size);
      for (int index = 0; index < size; index++) {
        String title;
        title = parcel.readString();
        list.add(title);
      }
    }
    service.setTitles(list);
    service.setCategoryName(parcel.readString());
    service.setPrimaryWeb(parcel.readString());
    service.setPrimaryPhone(parcel.readString());
    service.setShowDivider(parcel.readInt() == 1);
    service.setShowProviderName(parcel.readInt() == 1);
    service.setInfoType(parcel.readString());
    service.setServiceTitle(parcel.readString());
    service.setWeb(parcel.readString());
    service.setPhone(parcel.readString());
    service.setServiceTypeId(parcel.readInt());
    service.setProviderName(parcel.readString());
    service.setOrder(parcel.readInt());
    // The fully filled Service is registered under the id from the parcel, so later id-only
    // references return it.
    identityMap.put(identity, service);
    return service;
  }
 
  @Override
  public Service getParcel() {
    return service;
  }
}
