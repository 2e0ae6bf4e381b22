package com.fenrimex.android.network.models.response.my401k

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Carries one PlanInfo through an Android Parcel, with read and write mirroring each other field
 * for field.
 */
class `PlanInfo$$Parcelable` @JvmOverloads constructor(
  private val planInfo: PlanInfo
) : Parcelable, f_2<PlanInfo> {

  override fun writeToParcel(dest: Parcel, flags: Int) = write(planInfo, dest, flags, a_2())

  override fun describeContents(): Int = 0

  override fun getParcel(): PlanInfo = planInfo

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`PlanInfo$$Parcelable`> = object
        : Parcelable.Creator<`PlanInfo$$Parcelable`> {
      override fun createFromParcel(source: Parcel): `PlanInfo$$Parcelable`
          = `PlanInfo$$Parcelable`(read(source, a_2()))
      override fun newArray(size: Int): Array<`PlanInfo$$Parcelable`?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: a_2): PlanInfo {
      	val parcelId = parcel.readInt()
		// Already known id: return the earlier instance, or fail if it is still being built
		if (identityMap.a(parcelId)) {
			 if (identityMap.d(parcelId)) {
				throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
			}
			return identityMap.b(parcelId) as PlanInfo
		}
		val holderId = identityMap.g()
		val clientFacingName = parcel.readString()
		val planInfo = PlanInfo(
          clientFacingName
        )
		identityMap.f(holderId, planInfo)
		identityMap.f(parcelId, planInfo)
		return planInfo
    }

    @JvmStatic
    fun write(planInfo: PlanInfo, dest: Parcel, flags: Int, identityMap: a_2) {
      val id = identityMap.c(planInfo)
      // Already written: only its id goes into the parcel
      if (id != -1) {
		dest.writeInt(id)
		return
	  }
	  // The id is written before the string, matching the order in which read consumes them.
	  dest.writeInt(identityMap.e(planInfo))
	  dest.writeString(b_2.b(String::class.java, PlanInfo::class.java, planInfo, "clientFacingName"))
    }
  }
}
