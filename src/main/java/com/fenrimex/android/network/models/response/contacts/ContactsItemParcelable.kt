/*
 * Wraps a ContactsItem as an Android Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, while the static write and read can also be called by other wrappers that
 * pass in their own shared collection. write emits an identity int and, only for an instance not
 * yet seen, the four strings in declared order. read consumes them in the same order, so the two
 * methods must change together.
 */
package com.fenrimex.android.network.models.response.contacts

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `ContactsItem$$Parcelable`(private val contactsItem: ContactsItem?) : Parcelable, ParcelWrapper<ContactsItem> {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, i: Int) {
    write(contactsItem, parcel, i, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`ContactsItem$$Parcelable`> = object : Parcelable.Creator<`ContactsItem$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `ContactsItem$$Parcelable` {
        return `ContactsItem$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`ContactsItem$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun read(parcel: Parcel, parcelIdentityMap: IdentityCollection): ContactsItem? {
      val identity = parcel.readInt()
      // An identity already seen in this parcel returns the stored instance instead of reading
      // fields again, while a reserved identity means that instance is still being built.
      if (parcelIdentityMap.containsKey(identity)) {
        if (!parcelIdentityMap.isReserved(identity)) {
          return parcelIdentityMap.get(identity) as ContactsItem?
        } else {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
      } else {
        // A reserved identity marks the instance as under construction so loops are detected
        val reservedIdentity = parcelIdentityMap.reserve()
        // Strings are read in the order write emitted them: infoType, value, serviceType,
        // specialty.
        val endReader = ContactsItem(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString()
        )
        // Both keys map to the finished object, so later back-references resolve to this same
        // instance.
        parcelIdentityMap.put(reservedIdentity, endReader)
        parcelIdentityMap.put(identity, endReader)
        return endReader
      }
    }

    @JvmStatic
    fun write(contactsItem: ContactsItem?, parcel: Parcel, flags: Int, parcelIdentityMap: IdentityCollection) {
      // A key of -1 means this instance has not been written in this collection yet, and any other
      // key writes only the reference.
      val identity = parcelIdentityMap.getKey(contactsItem)
      if (identity != -1) {
        parcel.writeInt(identity)
      } else {
        parcel.writeInt(parcelIdentityMap.put(contactsItem))
        parcel.writeString(InjectionUtil.getField(String::class.java, ContactsItem::class.java, contactsItem, "infoType"))
        parcel.writeString(InjectionUtil.getField(String::class.java, ContactsItem::class.java, contactsItem, "value"))
        parcel.writeString(InjectionUtil.getField(String::class.java, ContactsItem::class.java, contactsItem, "serviceType"))
        parcel.writeString(InjectionUtil.getField(String::class.java, ContactsItem::class.java, contactsItem, "specialty"))
      }
    }
  }

  override fun getParcel(): ContactsItem? {
    return contactsItem
  }
}
