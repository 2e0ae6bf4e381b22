/*
 * Wraps a PlanTypeContactsItem as a Parcelable, writing the plan type, the contacts list and
 * order, and reading them back in the same sequence. The list is encoded as a count followed by
 * each element, written and read through the ContactsItem wrapper's static methods. Those calls
 * pass along the same IdentityCollection, so a contact that appears twice is written once and
 * later referenced by identity. Instances repeated within one parcel are likewise stored once and
 * rebuilt as one shared object.
 */
package com.fenrimex.android.network.models.response.contacts

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `PlanTypeContactsItem$$Parcelable`(private val planTypeContactsItem: PlanTypeContactsItem?) : Parcelable, ParcelWrapper<PlanTypeContactsItem> {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, i: Int) {
    write(planTypeContactsItem, parcel, i, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`PlanTypeContactsItem$$Parcelable`> = object : Parcelable.Creator<`PlanTypeContactsItem$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `PlanTypeContactsItem$$Parcelable` {
        return `PlanTypeContactsItem$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`PlanTypeContactsItem$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun read(parcel: Parcel, parcelIdentityMap: IdentityCollection): PlanTypeContactsItem? {
      val identity = parcel.readInt()
      // Repeated or in-progress identities are handled the same way as in the ContactsItem
      // wrapper.
      if (parcelIdentityMap.containsKey(identity)) {
        if (!parcelIdentityMap.isReserved(identity)) {
          return parcelIdentityMap.get(identity) as PlanTypeContactsItem?
        } else {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
      } else {
        // A reserved identity marks the instance as under construction so loops are detected
        val reservedIdentity = parcelIdentityMap.reserve()
        val planType = parcel.readString()
        var contacts: MutableList<ContactsItem?>? = null
        // A size of -1 means write saw a null list, so contacts stays null. A size of 0 gives an
        // empty list, and a size of 2 reads two contacts.
        val size = parcel.readInt()
        if (size >= 0) {
          val contactsList = ArrayList<ContactsItem?>(size)
          for (index in 0 until size) {
            // Each element is read with the shared collection, so a contact repeated earlier
            // resolves to that same object.
            contactsList.add(`ContactsItem$$Parcelable`.read(parcel, parcelIdentityMap))
          }
          contacts = contactsList
        }
        val endReader = PlanTypeContactsItem(
          planType,
          contacts as List<ContactsItem>?,
          parcel.readInt()
        )
        parcelIdentityMap.put(reservedIdentity, endReader)
        parcelIdentityMap.put(identity, endReader)
        return endReader
      }
    }

    @JvmStatic
    fun write(planTypeContactsItem: PlanTypeContactsItem?, parcel: Parcel, flags: Int, parcelIdentityMap: IdentityCollection) {
      val identity = parcelIdentityMap.getKey(planTypeContactsItem)
      if (identity != -1) {
        parcel.writeInt(identity)
      } else {
        parcel.writeInt(parcelIdentityMap.put(planTypeContactsItem))
        parcel.writeString(InjectionUtil.getField(String::class.java, PlanTypeContactsItem::class.java, planTypeContactsItem, "planType"))
        // A null contacts list is marked with -1 so that read can tell it apart from an empty one.
        if (InjectionUtil.getField(InjectionUtil.GenericType<List<ContactsItem>>(), PlanTypeContactsItem::class.java, planTypeContactsItem, "contacts") == null) {
          parcel.writeInt(-1)
        } else {
          val contacts = InjectionUtil.getField(InjectionUtil.GenericType<List<ContactsItem>>(), PlanTypeContactsItem::class.java, planTypeContactsItem, "contacts")
          parcel.writeInt(contacts.size)
          for (contact in contacts) {
            `ContactsItem$$Parcelable`.write(contact, parcel, flags, parcelIdentityMap)
          }
        }
        // Order is written after the list, matching read, which takes it as the last int.
        parcel.writeInt(InjectionUtil.getField(Int::class.java, PlanTypeContactsItem::class.java, planTypeContactsItem, "order"))
      }
    }
  }

  override fun getParcel(): PlanTypeContactsItem? {
    return planTypeContactsItem
  }
}
