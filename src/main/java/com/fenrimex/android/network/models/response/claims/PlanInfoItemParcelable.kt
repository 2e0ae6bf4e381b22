/*
 * Lets a PlanInfoItem travel in an Android Parcel as an identity id followed by the key, label and
 * value strings, which are read back in the same order. It is used on its own through CREATOR or
 * nested inside a DataItem's list, where the caller's IdentityCollection lets a repeated item be
 * written only once.
 */
package com.fenrimex.android.network.models.response.claims

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `PlanInfoItem$$Parcelable`(planInfoItem: PlanInfoItem?): Parcelable, ParcelWrapper<PlanInfoItem> {
  private val planInfoItem: PlanInfoItem?
  override fun getParcel(): PlanInfoItem? {
    return planInfoItem
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(planInfoItem, parcel, flags, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`PlanInfoItem$$Parcelable`> = object : Parcelable.Creator<`PlanInfoItem$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `PlanInfoItem$$Parcelable` {
        return `PlanInfoItem$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`PlanInfoItem$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): PlanInfoItem? {
      // An id already in the map returns the earlier instance. An id that is only reserved means
      // that object is still being built, so reading stops with an exception.
      val existingId = parcel.readInt()
      if (identityMap.containsKey(existingId)) {
        if (identityMap.isReserved(existingId)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identityMap.get(existingId)
      }
      // The id is reserved before reading, because the instance is made by its constructor only
      // after all three strings are known.
      val callbackId = identityMap.reserve()

      // immediately get Item from Parcel

      val key = parcel.readString()
      val label = parcel.readString()
      val value = parcel.readString()
      // Argument order must follow the read order, which in turn mirrors the order in which write
      // emits the strings.
      val planInfoItem = PlanInfoItem(key, label, value)
      // Register the built instance under the reserved id and the id read from the parcel
      identityMap.put(callbackId, planInfoItem)

      identityMap.put(existingId, planInfoItem)
      return planInfoItem
    }

    @JvmStatic
    fun write(planInfoItem: PlanInfoItem?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      val existingId = identityMap.getKey(planInfoItem)
      if (existingId != -1) {
        parcel.writeInt(existingId)
      } else {
        parcel.writeInt(identityMap.put(planInfoItem))
        // Field names are looked up reflectively, so renaming a property of PlanInfoItem means
        // changing these strings too.
        parcel.writeString(InjectionUtil.getField(String::class.java, PlanInfoItem::class.java, planInfoItem, "key"))
        parcel.writeString(InjectionUtil.getField(String::class.java, PlanInfoItem::class.java, planInfoItem, "label"))
        parcel.writeString(InjectionUtil.getField(String::class.java, PlanInfoItem::class.java, planInfoItem, "value"))
      }
    }
  }

  init {
    this.planInfoItem = planInfoItem
  }
}
