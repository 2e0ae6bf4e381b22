/*
 * Turns a BookmarkPlanRequest into an Android Parcel and rebuilds it, so it can be passed wherever
 * a Parcelable is expected. CREATOR and writeToParcel each start a fresh IdentityCollection and
 * hand off to the static read and write. Those two must handle values in the same order: an
 * identity int, then planTypeId, then sfdcCarrierPlanId. The identity map lets an instance seen
 * twice in one parcel be written once and rebuilt as a single object.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the nullable instance that writeToParcel writes and getParcel hands back unchanged.
 */
class `BookmarkPlanRequest$$Parcelable`(
    private var bookmarkPlanRequest: BookmarkPlanRequest?
) : Parcelable, ParcelWrapper<BookmarkPlanRequest> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BookmarkPlanRequest$$Parcelable`> = object : Parcelable.Creator<`BookmarkPlanRequest$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `BookmarkPlanRequest$$Parcelable` {
                return `BookmarkPlanRequest$$Parcelable`(`BookmarkPlanRequest$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BookmarkPlanRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(bookmarkPlanRequest: BookmarkPlanRequest?, parcel: Parcel, parcelableFlags: Int, identityMap: IdentityCollection) {
            // An instance written before is only referenced by its id
            val idFor = identityMap.getKey(bookmarkPlanRequest)
            // getKey gives -1 for an instance not yet in this identityMap, so any other value
            // takes the short path.
            if (idFor != -1) {
                parcel.writeInt(idFor)
                return
            }
            // put registers the instance and returns its new id, which read later uses as the
            // cache key for the rebuilt object.
            parcel.writeInt(identityMap.put(bookmarkPlanRequest))
            // Fields are fetched by name, so these strings must match the property names or
            // writing breaks.
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, BookmarkPlanRequest::class.java, bookmarkPlanRequest, "planTypeId"))
            parcel.writeString(InjectionUtil.getField(String::class.java, BookmarkPlanRequest::class.java, bookmarkPlanRequest, "sfdcCarrierPlanId"))
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): BookmarkPlanRequest? {
            val readInt = parcel.readInt()
            if (identityMap.containsKey(readInt)) {
                // A known id that is still reserved belongs to an object whose fields are being
                // read right now, so there is no finished instance to return.
                if (!identityMap.isReserved(readInt)) {
                    return identityMap.get(readInt) as BookmarkPlanRequest?
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // Reserving before the field reads is what lets the check above catch an object that
            // refers back to itself.
            val reserveId = identityMap.reserve()
            val readInt2 = parcel.readInt()
            val readString = parcel.readString()
            // Reads follow the write order: int first, then string; a null string read here makes
            // the !! throw NullPointerException.
            val bookmarkPlanRequest = BookmarkPlanRequest(readInt2, readString!!)
            identityMap.put(reserveId, bookmarkPlanRequest)
            // Storing under the id read from the parcel lets a later occurrence of that id return
            // this same instance.
            identityMap.put(readInt, bookmarkPlanRequest)
            return bookmarkPlanRequest
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh map per call means instances are shared only within this one write.
        `BookmarkPlanRequest$$Parcelable`.write(bookmarkPlanRequest, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BookmarkPlanRequest? {
        return bookmarkPlanRequest
    }
}
