/*
 * Wraps a Contact so it can travel in an Android Parcel. It writes the type name, the type id and
 * the provider list, then rebuilds them in the same order. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and pass it down through write and read. The provider loop hands that
 * same collection to ProviderContact$$Parcelable, so objects shared inside the tree keep one id.
 * The read side must consume fields in exactly the order write emits them.
 */
package com.fenrimex.android.network.models.response.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class Contact$$Parcelable implements Parcelable, ParcelWrapper<Contact> {
 
  private Contact contact;
 
  public Contact$$Parcelable(Contact contact) {
    this.contact = contact;
  }
 
  @Override
  public int describeContents() {
    return 0;
  }
 
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(contact, parcel, flags, new IdentityCollection());
  }
 
  /**
   * An object already in identityMap is written as its id alone. A second reference to the same
   * Contact therefore costs one int, and read restores it as the same instance.
   */
  public static void write(Contact contact, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(contact);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else  {
      identity = identityMap.put(contact);
      parcel.writeInt(identity);
      parcel.writeString(contact.getTypeName());
      parcel.writeInt(contact.getTypeId());
      // A null list is marked with size -1 so that read can restore null rather than an empty
      // list; an empty list writes 0.
      if (contact.getProviders() == null) {
        parcel.writeInt(-1);
      } else  {
        parcel.writeInt(contact.getProviders().size());
        for (ProviderContact providerContact : contact.getProviders()) {
          ProviderContact$$Parcelable.write(providerContact, parcel, flags, identityMap);
        }
      }
    }
  }
 
  public static final Parcelable.Creator<Contact$$Parcelable> CREATOR = new Creator<Contact$$Parcelable>() {
    @Override
    public Contact$$Parcelable createFromParcel(Parcel parcel) {
      return new Contact$$Parcelable(read(parcel, new IdentityCollection()));
    }
 
    @Override
    public Contact$$Parcelable[] newArray(int size) {
      return new Contact$$Parcelable[size];
    }
  };
 
  /**
   * The leading id is read first. An id already mapped returns the existing instance without
   * consuming any further fields, which matches the id-only branch in write.
   */
  public static Contact read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known id that is still pending means the data refers back to an object that is still being
    // built, so reading stops with ParcelerRuntimeException.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and" + " deseralization cannot continue.  This error is most"+
        " likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Contact) identityMap.get(identity);
    }
    int pendingIdentity = identityMap.reserve();
    Contact contact = new Contact();
    identityMap.put(pendingIdentity, contact);
    contact.setTypeName(parcel.readString());
    contact.setTypeId(parcel.readInt());
    int size = parcel.readInt();
    ArrayList<ProviderContact> list;
    // Any negative size, not only -1, yields a null list. For example, a count of 2 reads two
    // providers, each through ProviderContact$$Parcelable.read with the shared identityMap.
    if (size < 0) {
      list = null;
    } else  {
      list = new ArrayList<ProviderContact>(size);
      for (int index = 0; index < size; index++) {
        ProviderContact providerContact;
        providerContact = ProviderContact$$Parcelable.read(parcel, identityMap);
        list.add(providerContact);
      }
    }
    contact.setProviders(list);
    identityMap.put(identity, contact);
    return contact;
  }
 
  @Override
  public Contact getParcel() {
    return contact;
  }
}
