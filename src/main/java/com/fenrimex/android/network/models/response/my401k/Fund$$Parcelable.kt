/*
 * Wraps a Fund so Android can pass it through a Parcel using Parceler's identity scheme.
 * writeToParcel and the CREATOR each start a new IdentityCollection and pass it to write or read.
 * Other wrappers call write and read directly and pass in their own shared collection. Each record
 * starts with an int id, and an object already in the collection is stored as that id alone. After
 * the id come the name and then the percentage, and read must consume them in exactly the order
 * write produces them.
 */
package com.fenrimex.android.network.models.response.my401k

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Fund$$Parcelable` @JvmOverloads constructor(
  private val fund: Fund
) : Parcelable, ParcelWrapper<Fund> {

  override fun writeToParcel(dest: Parcel, flags: Int) = write(fund, dest, flags, IdentityCollection())

  override fun describeContents(): Int = 0

  override fun getParcel(): Fund = fund

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`Fund$$Parcelable`> = object
        : Parcelable.Creator<`Fund$$Parcelable`> {
      override fun createFromParcel(source: Parcel): `Fund$$Parcelable`
          = `Fund$$Parcelable`(read(source, IdentityCollection()))
      override fun newArray(size: Int): Array<`Fund$$Parcelable`?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): Fund {
      	val parcelId = parcel.readInt()
		// Already known id: return the earlier instance, or fail if it is still being built
		if (identityMap.containsKey(parcelId)) {
			 if (identityMap.isReserved(parcelId)) {
				throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
			}
			return identityMap.get<Any?>(parcelId) as Fund
		}
		// The reserved slot marks this Fund as under construction until both puts below bind it to
		// the finished object.
		val holderId = identityMap.reserve()
		val fundName = parcel.readString()
		var percentage:Double? = null
		// The marker is -1 for null and 1 for a present value, so 12.5 is stored as 1 and then
		// 12.5.
		if (parcel.readInt() >= 0) {
			percentage = parcel.readDouble()
		}
		val fund = Fund(
          fundName,
          percentage
        )
		identityMap.put(holderId, fund)
		identityMap.put(parcelId, fund)
		return fund
    }

    @JvmStatic
    fun write(fund: Fund, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
      val id = identityMap.getKey(fund)
      // Already written: only its id goes into the parcel
      if (id != -1) {
		dest.writeInt(id)
		return
	  }
	  dest.writeInt(identityMap.put(fund))
	  // getField looks the field up by this name string, so renaming the property in Fund means
	  // changing the string too.
	  dest.writeString(InjectionUtil.getField(String::class.java, Fund::class.java, fund, "fundName"))
	  val percentage = InjectionUtil.getField(Double::class.javaObjectType, Fund::class.java, fund, "percentage")
	  if (percentage == null) {
		dest.writeInt(-1)
	} else {
		dest.writeInt(1)
		dest.writeDouble(percentage)
	}
    }
  }
}
