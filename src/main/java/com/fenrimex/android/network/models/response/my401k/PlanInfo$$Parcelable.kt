/*
 * Wraps a PlanInfo for passing through a Parcel, using the same id-then-fields layout as the other
 * wrappers in this package. A record is the id from the IdentityCollection followed by the name
 * string. If the same instance appears again under one shared collection, write stores only its id
 * and read returns the object it already built. read must mirror write field for field, so adding
 * a property to PlanInfo means extending both methods in the same order.
 */
package com.fenrimex.android.network.models.response.my401k

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PlanInfo$$Parcelable` @JvmOverloads constructor(
  private val planInfo: PlanInfo
) : Parcelable, ParcelWrapper<PlanInfo> {

  override fun writeToParcel(dest: Parcel, flags: Int) = write(planInfo, dest, flags, IdentityCollection())

  override fun describeContents(): Int = 0

  override fun getParcel(): PlanInfo = planInfo

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`PlanInfo$$Parcelable`> = object
        : Parcelable.Creator<`PlanInfo$$Parcelable`> {
      override fun createFromParcel(source: Parcel): `PlanInfo$$Parcelable`
          = `PlanInfo$$Parcelable`(read(source, IdentityCollection()))
      override fun newArray(size: Int): Array<`PlanInfo$$Parcelable`?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): PlanInfo {
      	val parcelId = parcel.readInt()
		// Already known id: return the earlier instance, or fail if it is still being built
		if (identityMap.containsKey(parcelId)) {
			 if (identityMap.isReserved(parcelId)) {
				throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
			}
			return identityMap.get<Any?>(parcelId) as PlanInfo
		}
		// The slot is reserved before the fields are read so that the object counts as under
		// construction. It is filled only after PlanInfo is built.
		val holderId = identityMap.reserve()
		val clientFacingName = parcel.readString()
		val planInfo = PlanInfo(
          clientFacingName
        )
		identityMap.put(holderId, planInfo)
		identityMap.put(parcelId, planInfo)
		return planInfo
    }

    @JvmStatic
    fun write(planInfo: PlanInfo, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
      val id = identityMap.getKey(planInfo)
      // Already written: only its id goes into the parcel
      if (id != -1) {
		dest.writeInt(id)
		return
	  }
	  dest.writeInt(identityMap.put(planInfo))
	  // writeString also accepts null, so a missing name needs no separate marker. The field is
	  // looked up by its name string.
	  dest.writeString(InjectionUtil.getField(String::class.java, PlanInfo::class.java, planInfo, "clientFacingName"))
    }
  }
}
