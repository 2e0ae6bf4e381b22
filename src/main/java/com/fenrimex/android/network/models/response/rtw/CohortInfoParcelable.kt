/*
 * Moves a CohortInfo into and out of an Android Parcel. writeToParcel and CREATOR each start with
 * a new IdentityCollection and hand off to the companion's write and read. That collection is
 * passed on to the nested CaptainInfo calls and gives each instance an id, so a repeated reference
 * is stored as that id alone. Read must consume the fields in exactly the order that write emits
 * them.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CohortInfo$$Parcelable` : Parcelable, ParcelWrapper<CohortInfo> {
    override fun describeContents(): Int {
        return 0
    }

    private var cohortInfo: CohortInfo? = null

    constructor(cohortInfo: CohortInfo?) {
        this.cohortInfo = cohortInfo
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `CohortInfo$$Parcelable`.write(cohortInfo, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CohortInfo? {
        return cohortInfo
    }

    companion object {
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CohortInfo? {
            val objectId: Int = parcel.readInt()
            // Instance already read: return it, unless it is still being built (reference cycle)
            if (identityMap.containsKey(objectId)) {
                if (identityMap.isReserved(objectId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(objectId) as CohortInfo?
            }
            // The id is reserved before any field is read, which keeps this instance marked as in
            // progress while CaptainInfo is read; that mark is what the isReserved check above
            // detects.
            val id: Int = identityMap.reserve()
            // Constructor arguments are evaluated left to right, so the reads follow write's
            // order. A marker below zero means null and no value follows it. Otherwise the value
            // comes next, and for isCohortActive a stored 1 reads as true and 0 as false.
            val entity: CohortInfo = CohortInfo(
                `CaptainInfo$$Parcelable`.read(parcel, identityMap),
                if (parcel.readInt() < 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() < 0) null else parcel.readInt() == 1,
                parcel.readString())
            // Storing the entity under both the reserved id and the parcel's id replaces the
            // reservation, so later references to objectId return this instance.
            identityMap.put(id, entity)
            identityMap.put(objectId, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: CohortInfo?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val entityId: Int = identityMap.getKey(entity)
            // Instance already written: only its id is stored
            if (entityId != -1) {
                parcel.writeInt(entityId)
            } else {
                parcel.writeInt(identityMap.put(entity))
                // Each field is fetched by its name string, so renaming a property without
                // changing the string breaks writing.
                `CaptainInfo$$Parcelable`.write(InjectionUtil.getField(CaptainInfo::class.java, CohortInfo::class.java, entity, "captainInfo"), parcel, flags, identityMap)
                // A nullable Long is written with a marker: null writes -1 alone, and 42 writes 1
                // and then 42L.
                if (InjectionUtil.getField(Long::class.javaObjectType, CohortInfo::class.java, entity, "cohortId") == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, CohortInfo::class.java, entity, "cohortId")!!)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, CohortInfo::class.java, entity, "cohortName"))
                if (InjectionUtil.getField(Boolean::class.javaObjectType, CohortInfo::class.java, entity, "isCohortActive") == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    // After the 1 marker, true is stored as 1 and false as 0, which matches read's
                    // == 1 test.
                    parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, CohortInfo::class.java, entity, "isCohortActive") as Boolean) 1 else 0))
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, CohortInfo::class.java, entity, "userRole"))
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`CohortInfo$$Parcelable`> = object : Parcelable.Creator<`CohortInfo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CohortInfo$$Parcelable` {
                return `CohortInfo$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CohortInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
