/*
 * Lets a DataItem travel in an Android Parcel. write emits an identity id, cpqType, the nested
 * PrimaryInfo and a sized list of PlanInfoItem records, and read consumes them in that order
 * before calling the constructor. Every nested wrapper gets the same IdentityCollection, so an
 * instance that appears in several places, such as twice in planInfo, is written in full once and
 * after that only as its id.
 */
package com.fenrimex.android.network.models.response.claims

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `DataItem$$Parcelable`(dataItem: DataItem?): Parcelable, ParcelWrapper<DataItem> {
  private val dataItem: DataItem?
  override fun getParcel(): DataItem? {
    return dataItem
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(dataItem, parcel, flags, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`DataItem$$Parcelable`> = object : Parcelable.Creator<`DataItem$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `DataItem$$Parcelable` {
        return `DataItem$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`DataItem$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): DataItem? {
      val existingId = parcel.readInt()
      if (identityMap.containsKey(existingId)) {
        if (identityMap.isReserved(existingId)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identityMap.get(existingId)
      }
      // The id is reserved up front, because the list and PrimaryInfo must be rebuilt before
      // DataItem can be constructed.
      val callbackId = identityMap.reserve()

      // immediately get Item from Parcel

      val cpqType = parcel.readString()
      val primaryInfo = `PrimaryInfo$$Parcelable`.read(parcel, identityMap)
      // For a list of two items the parcel holds 2 followed by two PlanInfoItem records; a null
      // list holds only -1.
      val size = parcel.readInt()
      // A negative size marks a null list; elements may be null as in the parcel
      val planInfo = if (size < 0) {
          null
        } else {
          // Capacity comes from the size in the parcel, and the loop reads exactly that many
          // records so that whatever follows in the parcel lines up.
          val list = ArrayList<PlanInfoItem?>(size)
          for (i in 0 until size) {
            list.add(`PlanInfoItem$$Parcelable`.read(parcel, identityMap))
          }
          list
        }
      // The list was built with nullable elements; the cast only changes its static type.
      @Suppress("UNCHECKED_CAST")
      val dataItem = DataItem(cpqType,
        primaryInfo,
        planInfo as List<PlanInfoItem>?)
      // Register the built instance under the reserved id and the id read from the parcel
      identityMap.put(callbackId, dataItem)

      identityMap.put(existingId, dataItem)
      return dataItem
    }

    @JvmStatic
    fun write(dataItem: DataItem?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      val existingId = identityMap.getKey(dataItem)
      if (existingId != -1) {
        parcel.writeInt(existingId)
      } else {
        parcel.writeInt(identityMap.put(dataItem))
        parcel.writeString(InjectionUtil.getField(String::class.java, DataItem::class.java, dataItem, "cpqType"))
        `PrimaryInfo$$Parcelable`.write(InjectionUtil.getField(PrimaryInfo::class.java, DataItem::class.java, dataItem, "primaryInfo"), parcel, flags, identityMap)
        // GenericType keeps the list's element type for the reflective field read.
        val planInfo = InjectionUtil.getField(InjectionUtil.GenericType<List<PlanInfoItem>>(), DataItem::class.java, dataItem, "planInfo")
        if (planInfo == null) {
          parcel.writeInt(-1)
        } else {
          // Size is written before the elements so that read knows how many records to consume.
          parcel.writeInt(planInfo.size)
          for (planInfoItem in planInfo) {
            `PlanInfoItem$$Parcelable`.write(planInfoItem, parcel, flags, identityMap)
          }
        }
      }
    }
  }

  init {
    this.dataItem = dataItem
  }
}
