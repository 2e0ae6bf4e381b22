/*
 * Packs a ContactsResponse into a Parcel and back: first its contacts list, with each contact
 * delegated to Contact$$Parcelable, then the bookmark message string. Each writeToParcel or
 * createFromParcel call creates one IdentityCollection and threads it through every nested write
 * and read, so the whole response tree shares one id space.
 */
package com.fenrimex.android.network.models.response.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class ContactsResponse$$Parcelable implements Parcelable, ParcelWrapper<ContactsResponse> {
 
  private ContactsResponse contactsResponse;
 
  public ContactsResponse$$Parcelable(ContactsResponse contactsResponse) {
    this.contactsResponse = contactsResponse;
  }
 
  @Override
  public int describeContents() {
    return 0;
  }
 
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(contactsResponse, parcel, flags, new IdentityCollection());
  }
 
  /**
   * The message is written after the list, so read must take the list first; swapping the two
   * would make readString consume list data.
   */
  public static void write(ContactsResponse contactsResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(contactsResponse);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else  {
      identity = identityMap.put(contactsResponse);
      parcel.writeInt(identity);
      // A null list becomes size -1. For example, two contacts write 2 followed by two contact
      // records, and read rebuilds a list of two.
      if (contactsResponse.getContactsList() == null) {
        parcel.writeInt(-1);
      } else  {
        parcel.writeInt(contactsResponse.getContactsList().size());
        for (Contact contact : contactsResponse.getContactsList()) {
          Contact$$Parcelable.write(contact, parcel, flags, identityMap);
        }
      }
      parcel.writeString(contactsResponse.getBasicContactBookmarkMessage());
    }
  }
 
  public static final Parcelable.Creator<ContactsResponse$$Parcelable> CREATOR = new Creator<ContactsResponse$$Parcelable>() {
    @Override
    public ContactsResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new ContactsResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }
 
    @Override
    public ContactsResponse$$Parcelable[] newArray(int size) {
      return new ContactsResponse$$Parcelable[size];
    }
  };
 
  /**
   * A repeated id returns the instance already built, while a reserved id throws, the same as in
   * Contact$$Parcelable.
   */
  public static ContactsResponse read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and" + " deseralization cannot continue.  This error is most"+
        " likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ContactsResponse) identityMap.get(identity);
    }
    int pendingIdentity = identityMap.reserve();
    ContactsResponse contactsResponse = new ContactsResponse();
    identityMap.put(pendingIdentity, contactsResponse);
    int size = parcel.readInt();
    ArrayList<Contact> list;
    if (size < 0) {
      list = null;
    } else  {
      list = new ArrayList<Contact>(size);
      for (int index = 0; index < size; index++) {
        Contact contact;
        contact = Contact$$Parcelable.read(parcel, identityMap);
        list.add(contact);
      }
    }
    contactsResponse.setContactsList(list);
    contactsResponse.setBasicContactBookmarkMessage(parcel.readString());
    // The finished object is recorded under the id taken from the parcel, so later references
    // carrying that id resolve to this instance.
    identityMap.put(identity, contactsResponse);
    return contactsResponse;
  }
 
  @Override
  public ContactsResponse getParcel() {
    return contactsResponse;
  }
}
