/*
 * Writes a BookmarkedPlan into an Android Parcel and reads it back. write and read share one
 * layout: an identity int, then planType, then sfdcCarrierPlanId, both as nullable strings. An
 * IdentityCollection passed through both calls makes a repeat of the same instance cost only its
 * id and come back as the same object. The static write and read are also called by the list code
 * for BookmarkedPlansResponse, which passes in its own shared map.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the instance to write; it may be null, and getParcel returns it as is.
 */
class `BookmarkedPlan$$Parcelable`(
    private var bookmarkedPlan: BookmarkedPlan?
) : Parcelable, ParcelWrapper<BookmarkedPlan> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BookmarkedPlan$$Parcelable`> = object : Parcelable.Creator<`BookmarkedPlan$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `BookmarkedPlan$$Parcelable` {
                return `BookmarkedPlan$$Parcelable`(`BookmarkedPlan$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BookmarkedPlan$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(bookmarkedPlan: BookmarkedPlan?, parcel: Parcel, parcelableFlags: Int, identityMap: IdentityCollection) {
            // An instance written before is only referenced by its id
            val idFor = identityMap.getKey(bookmarkedPlan)
            // -1 from getKey means the instance is new to this map; any other value is its earlier
            // id.
            if (idFor != -1) {
                parcel.writeInt(idFor)
                return
            }
            // The id returned by put is written first so read can cache the result under it.
            parcel.writeInt(identityMap.put(bookmarkedPlan))
            parcel.writeString(InjectionUtil.getField(String::class.java, BookmarkedPlan::class.java, bookmarkedPlan, "planType"))
            parcel.writeString(InjectionUtil.getField(String::class.java, BookmarkedPlan::class.java, bookmarkedPlan, "sfdcCarrierPlanId"))
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): BookmarkedPlan? {
            val readInt = parcel.readInt()
            if (identityMap.containsKey(readInt)) {
                // Reserved but still present means construction of this id has not finished, a
                // loop, so read throws.
                if (!identityMap.isReserved(readInt)) {
                    return identityMap.get(readInt) as BookmarkedPlan?
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // Marks this object as under construction before its strings are read.
            val reserveId = identityMap.reserve()
            // Arguments run left to right, so the first string becomes planType and the second
            // sfdcCarrierPlanId, matching the write order; either may be null.
            val bookmarkedPlan = BookmarkedPlan(parcel.readString(), parcel.readString())
            identityMap.put(reserveId, bookmarkedPlan)
            // Caching under the parcel id makes later references to the same id resolve to this
            // object.
            identityMap.put(readInt, bookmarkedPlan)
            return bookmarkedPlan
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each call builds a new IdentityCollection, so sharing covers only what this one write
        // reaches.
        `BookmarkedPlan$$Parcelable`.write(bookmarkedPlan, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BookmarkedPlan? {
        return bookmarkedPlan
    }
}
