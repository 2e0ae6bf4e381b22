/*
 * Lets a BalancesResponse travel in an Android Parcel. The companion's write emits an id and then
 * each field, and read consumes them in the same order and rebuilds the object through its
 * constructor. writeToParcel and CREATOR each start a fresh IdentityCollection, which is shared
 * with the nested Widget wrapper, so an instance met twice is stored once and afterwards only as
 * an id.
 */
package com.fenrimex.android.network.models.response.claims

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `BalancesResponse$$Parcelable`(balancesResponse: BalancesResponse?): Parcelable, ParcelWrapper<BalancesResponse> {
  private val balancesResponse: BalancesResponse?
  override fun getParcel(): BalancesResponse? {
    return balancesResponse
  }

  override fun describeContents(): Int {
    // No file descriptors are written, so no content flags are reported.
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(balancesResponse, parcel, flags, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`BalancesResponse$$Parcelable`> = object : Parcelable.Creator<`BalancesResponse$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `BalancesResponse$$Parcelable` {
        return `BalancesResponse$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`BalancesResponse$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): BalancesResponse? {
      // This is the id that write put first: either a fresh id followed by the fields, or the id
      // of an instance already written earlier in the same parcel.
      val existingId = parcel.readInt()
      if (identityMap.containsKey(existingId)) {
        if (identityMap.isReserved(existingId)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identityMap.get(existingId)
      }
      // A place is reserved before the fields are read, because the constructor can only run once
      // every field is known.
      val callbackId = identityMap.reserve()

      // immediately get Item from Parcel

      val pageSlug = parcel.readString()
      // Nullable ints carry a flag first: write puts -1 for null, or 1 followed by the value, so a
      // position of 7 is read as 1 and then 7.
      val position = if (parcel.readInt() < 0) null else parcel.readInt()
      val sectionSlug = parcel.readString()
      val isArchived = if (parcel.readInt() < 0) null else parcel.readInt()
      val updatedAt = parcel.readString()
      val widget = `Widget$$Parcelable`.read(parcel, identityMap)
      val title = parcel.readString()
      val description = parcel.readString()
      val balancesResponse = BalancesResponse(pageSlug,
        position,
        sectionSlug,
        isArchived,
        updatedAt,
        widget,
        title,
        description)
      // Register the built instance under the reserved id and the id read from the parcel
      identityMap.put(callbackId, balancesResponse)

      identityMap.put(existingId, balancesResponse)
      return balancesResponse
    }

    @JvmStatic
    fun write(balancesResponse: BalancesResponse?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      // A result of -1 means this instance has not yet been written to this parcel.
      val existingId = identityMap.getKey(balancesResponse)
      if (existingId != -1) {
        // For a repeat instance only its id is written, and read returns the earlier object for
        // that id.
        parcel.writeInt(existingId)
      } else {
        parcel.writeInt(identityMap.put(balancesResponse))
        // Fields are read reflectively by name, so these strings must match the property names of
        // BalancesResponse.
        parcel.writeString(InjectionUtil.getField(String::class.java, BalancesResponse::class.java, balancesResponse, "pageSlug"))
        val position = InjectionUtil.getField(Int::class.javaObjectType, BalancesResponse::class.java, balancesResponse, "position")
        if (position == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(position)
        }
        parcel.writeString(InjectionUtil.getField(String::class.java, BalancesResponse::class.java, balancesResponse, "sectionSlug"))
        val isArchived = InjectionUtil.getField(Int::class.javaObjectType, BalancesResponse::class.java, balancesResponse, "isArchived")
        if (isArchived == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(isArchived)
        }
        parcel.writeString(InjectionUtil.getField(String::class.java, BalancesResponse::class.java, balancesResponse, "updatedAt"))
        `Widget$$Parcelable`.write(InjectionUtil.getField(Widget::class.java, BalancesResponse::class.java, balancesResponse, "widget"), parcel, flags, identityMap)
        parcel.writeString(InjectionUtil.getField(String::class.java, BalancesResponse::class.java, balancesResponse, "title"))
        parcel.writeString(InjectionUtil.getField(String::class.java, BalancesResponse::class.java, balancesResponse, "description"))
      }
    }
  }

  init {
    this.balancesResponse = balancesResponse
  }
}
