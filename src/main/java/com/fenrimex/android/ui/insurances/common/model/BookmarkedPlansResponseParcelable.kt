/*
 * Writes a BookmarkedPlansResponse and its nested list into an Android Parcel and reads it back.
 * The layout is an identity int, then a list size, then each plan as laid out by the
 * BookmarkedPlan writer. Both sides pass one IdentityCollection down to every element, so a plan
 * repeated in the list is written once and later referenced by id. A null list and an empty list
 * stay distinct: size -1 versus size 0. CREATOR and writeToParcel start that shared map fresh on
 * each call.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the nullable response that writeToParcel writes and getParcel returns unchanged.
 */
class `BookmarkedPlansResponse$$Parcelable`(
    private var bookmarkedPlansResponse: BookmarkedPlansResponse?
) : Parcelable, ParcelWrapper<BookmarkedPlansResponse> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BookmarkedPlansResponse$$Parcelable`> = object : Parcelable.Creator<`BookmarkedPlansResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `BookmarkedPlansResponse$$Parcelable` {
                return `BookmarkedPlansResponse$$Parcelable`(`BookmarkedPlansResponse$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BookmarkedPlansResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(bookmarkedPlansResponse: BookmarkedPlansResponse?, parcel: Parcel, parcelableFlags: Int, identityMap: IdentityCollection) {
            // An instance written before is only referenced by its id
            val idFor = identityMap.getKey(bookmarkedPlansResponse)
            // getKey answers -1 when this response has not been written into this map yet.
            if (idFor != -1) {
                parcel.writeInt(idFor)
                return
            }
            // The id goes out before the list so read can reserve and cache against it.
            parcel.writeInt(identityMap.put(bookmarkedPlansResponse))
            // A null list is written as size -1
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<BookmarkedPlan>>(), BookmarkedPlansResponse::class.java, bookmarkedPlansResponse, "bookmarkedPlansList") == null) {
                parcel.writeInt(-1)
            } else {
                // The size is written before the elements so read knows how many to pull back.
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<BookmarkedPlan>>(), BookmarkedPlansResponse::class.java, bookmarkedPlansResponse, "bookmarkedPlansList").size)
                for (bookmarkedPlan in InjectionUtil.getField(InjectionUtil.GenericType<List<BookmarkedPlan>>(), BookmarkedPlansResponse::class.java, bookmarkedPlansResponse, "bookmarkedPlansList")) {
                    // Passing the same identityMap shares ids across elements; for list [A, B, A],
                    // A is written in full, then B, then only A's id.
                    `BookmarkedPlan$$Parcelable`.write(bookmarkedPlan, parcel, parcelableFlags, identityMap)
                }
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun read(parcel: Parcel, identityMap: IdentityCollection): BookmarkedPlansResponse? {
            val readInt = parcel.readInt()
            if (identityMap.containsKey(readInt)) {
                if (!identityMap.isReserved(readInt)) {
                    // Returning the cached object keeps one instance per id across the parcel.
                    return identityMap.get(readInt) as BookmarkedPlansResponse?
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // The reservation stays in place while all elements are read, so a nested reference
            // back to this response throws above.
            val reserveId = identityMap.reserve()
            val readInt2 = parcel.readInt()
            val arrayList: ArrayList<BookmarkedPlan?>?
            if (readInt2 < 0) {
                arrayList = null
            } else {
                // readInt2 is used as the starting capacity, so the list does not grow while
                // filling.
                arrayList = ArrayList(readInt2)
                for (i in 0 until readInt2) {
                    // Elements go through the shared identityMap, so [A, B, A] reads back as three
                    // entries whose first and third are the same object.
                    arrayList.add(`BookmarkedPlan$$Parcelable`.read(parcel, identityMap))
                }
            }
            val bookmarkedPlansResponse = BookmarkedPlansResponse(arrayList as List<BookmarkedPlan>?)
            identityMap.put(reserveId, bookmarkedPlansResponse)
            // Stored under the parcel id after the elements exist, so any later reference gets the
            // finished response.
            identityMap.put(readInt, bookmarkedPlansResponse)
            return bookmarkedPlansResponse
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `BookmarkedPlansResponse$$Parcelable`.write(bookmarkedPlansResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BookmarkedPlansResponse? {
        return bookmarkedPlansResponse
    }
}
