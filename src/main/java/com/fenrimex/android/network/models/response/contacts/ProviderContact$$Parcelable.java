/*
 * Moves a ProviderContact through a Parcel: primary web, primary phone, the services list and the
 * provider name, in that fixed order on both sides. Services are delegated to Service$$Parcelable
 * with the same IdentityCollection. A Service referenced twice is therefore written in full once
 * and afterwards only by its id.
 */
package com.fenrimex.android.network.models.response.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class ProviderContact$$Parcelable implements Parcelable, ParcelWrapper<ProviderContact> {
 
  private ProviderContact providerContact;
 
  public ProviderContact$$Parcelable(ProviderContact providerContact) {
    this.providerContact = providerContact;
  }
 
  @Override
  public int describeContents() {
    return 0;
  }
 
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(providerContact, parcel, flags, new IdentityCollection());
  }
 
  /**
   * The first int written is the object's id. Its fields follow only when the object has not been
   * seen before, and read relies on this to know whether fields come next.
   */
  public static void write(ProviderContact providerContact, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(providerContact);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else  {
      identity = identityMap.put(providerContact);
      parcel.writeInt(identity);
      parcel.writeString(providerContact.getPrimaryWeb());
      parcel.writeString(providerContact.getPrimaryPhone());
      // Size -1 stands for a null services list. For example, three services write 3 followed by
      // three Service records, and each record may be just an id.
      if (providerContact.getServices() == null) {
        parcel.writeInt(-1);
      } else  {
        parcel.writeInt(providerContact.getServices().size());
        for (Service service : providerContact.getServices()) {
          Service$$Parcelable.write(service, parcel, flags, identityMap);
        }
      }
      parcel.writeString(providerContact.getProviderName());
    }
  }
 
  public static final Parcelable.Creator<ProviderContact$$Parcelable> CREATOR = new Creator<ProviderContact$$Parcelable>() {
    @Override
    public ProviderContact$$Parcelable createFromParcel(Parcel parcel) {
      return new ProviderContact$$Parcelable(read(parcel, new IdentityCollection()));
    }
 
    @Override
    public ProviderContact$$Parcelable[] newArray(int size) {
      return new ProviderContact$$Parcelable[size];
    }
  };
 
  /**
   * An id already in the map returns the earlier instance at once; a reserved id throws, because
   * that object is still being filled.
   */
  public static ProviderContact read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and" + " deseralization cannot continue.  This error is most"+
        " likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ProviderContact) identityMap.get(identity);
    }
    int pendingIdentity = identityMap.reserve();
    ProviderContact providerContact = new ProviderContact();
    identityMap.put(pendingIdentity, providerContact);
    providerContact.setPrimaryWeb(parcel.readString());
    providerContact.setPrimaryPhone(parcel.readString());
    // Negative counts give a null list rather than an empty one, so null stays distinct from empty
    // across the round trip.
    int size = parcel.readInt();
    ArrayList<Service> list;
    if (size < 0) {
      list = null;
    } else  {
      list = new ArrayList<Service>(size);
      for (int index = 0; index < size; index++) {
        Service service;
        service = Service$$Parcelable.read(parcel, identityMap);
        list.add(service);
      }
    }
    providerContact.setServices(list);
    // The provider name comes after the services, matching its last position in write.
    providerContact.setProviderName(parcel.readString());
    identityMap.put(identity, providerContact);
    return providerContact;
  }
 
  @Override
  public ProviderContact getParcel() {
    return providerContact;
  }
}
