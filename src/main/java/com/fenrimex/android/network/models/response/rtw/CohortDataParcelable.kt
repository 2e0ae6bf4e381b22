/*
 * Moves a CohortData through an Android Parcel by writing an identity id, then the cohortInfos
 * list, then userCohortStatus, and reads them back in that order. Each CohortInfo element is
 * delegated to its own wrapper with the same identity map. An element that appears twice is
 * therefore written once and read back as one shared instance.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CohortData$$Parcelable`(private val cohortData: CohortData?) : Parcelable, ParcelWrapper<CohortData> {

    override fun getParcel(): CohortData? = cohortData

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(cohortData, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`CohortData$$Parcelable`> = object : Parcelable.Creator<`CohortData$$Parcelable`> {
    
            override fun createFromParcel(parcel: Parcel): `CohortData$$Parcelable` {
                // A fresh identity map per parcel means ids from one read never carry into
                // another.
                return `CohortData$$Parcelable`(read(parcel, IdentityCollection()))
            }
    
            override fun newArray(size: Int): Array<`CohortData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
    
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CohortData {
            var cohortData: CohortData
            val id = parcel.readInt()
            // A previously seen id returns the cached instance. A reserved one signals a reference
            // back into an object still under construction, and reading aborts.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                cohortData = identityMap.get<CohortData>(id)
            } else {
                // Reserving first keeps reader ids aligned with the order write assigned them,
                // since nested CohortInfo reads reserve ids too.
                val assignedId = identityMap.reserve()
                var cohortInfos: ArrayList<CohortInfo>?
                val cohortInfosNum = parcel.readInt()
                // -1 means the list was null and 0 gives an empty ArrayList. For 3, three
                // CohortInfo records are read in order and appended.
                if (cohortInfosNum < 0) {
                    cohortInfos = null
                } else {
                    cohortInfos = ArrayList(cohortInfosNum)
                    for (cohortInfosIndex in 0 until cohortInfosNum) {
                        var cohortInfosValue: CohortInfo?
                        cohortInfosValue = `CohortInfo$$Parcelable`.read(parcel, identityMap)
                        cohortInfos.add(cohortInfosValue!!)
                    }
                }
                var userCohortStatus: String?
                userCohortStatus = parcel.readString()
                cohortData = CohortData(
                    cohortInfos,
                    userCohortStatus)
                // Filling both the reserved slot and the parcel id ends the reservation, so later
                // back-references find this object.
                identityMap.put(assignedId, cohortData)
                identityMap.put(id, cohortData)
            }
            return cohortData
        }

        @JvmStatic
        fun write(cohortData: CohortData?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 from getKey means this object has not been written yet in this pass.
            val index = identityMap.getKey(cohortData)
            if (index != -1) {
                parcel.writeInt(index)
            } else {
                parcel.writeInt(
                    identityMap.put(cohortData))
                // The list is fetched by field name through InjectionUtil, so renaming the
                // property requires changing this string. Its size is written before its elements,
                // so read knows how many to consume.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<CohortInfo>>(), CohortData::class.java, cohortData, "cohortInfos") == null) {
                    parcel.writeInt(-1)
                } else {
                    val cohortInfosNum =
                        InjectionUtil.getField(InjectionUtil.GenericType<List<CohortInfo>>(), CohortData::class.java, cohortData, "cohortInfos").size
                    parcel.writeInt(cohortInfosNum)
                    for (cohortInfosValue in InjectionUtil.getField(InjectionUtil.GenericType<List<CohortInfo>>(), CohortData::class.java, cohortData, "cohortInfos")!!) {
                        `CohortInfo$$Parcelable`.write(cohortInfosValue, parcel, flags, identityMap)
                    }
                }
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CohortData::class.java, cohortData, "userCohortStatus"))
            }
        }

    }

}
