/*
 * Wraps a PriorityInfo so Android can parcel it with Parceler's identity scheme. write emits an
 * int key for the instance and, the first time that instance is seen in a pass, its text and then
 * its type string. read takes the key and either returns the instance already built under it or
 * reads both strings in the same order. An IdentityCollection holds the keys for one pass, and
 * writeToParcel and CREATOR each start a new one, so shared instances are only recognised within a
 * single parcel.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PriorityInfo$$Parcelable`(private val priorityInfo: PriorityInfo?): Parcelable, ParcelWrapper<PriorityInfo> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(priorityInfo, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PriorityInfo? {
            // Key that write emitted for this instance.
            val h = parcel.readInt()

            return if (identityMap.containsKey(h)) {
                // A reserved key belongs to an instance still under construction, so meeting it
                // again means a reference loop.
                if (identityMap.isReserved(h)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " +
                            "deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(h) as PriorityInfo?
            } else {
                // Reserving before building marks this instance as in progress, which is what the
                // reserved check above relies on.
                val h2 = identityMap.reserve()
                // Read order must match write: text first, then type.
                val x = PriorityInfo(parcel.readString(), parcel.readString())
                identityMap.put(h2, x)
                // Storing under the stream key lets a later repeat of this key return this same
                // object.
                identityMap.put(h, x)
                x
            }
        }

        @JvmStatic
        fun write(info: PriorityInfo?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val h = identityMap.getKey(info)
            // -1 means the instance has not been written in this pass, so a repeat costs only its
            // key.
            if (h != -1) {
                parcel.writeInt(h)
            } else {
                parcel.writeInt(identityMap.put(info))
                parcel.writeString(InjectionUtil.getField(String::class.java, PriorityInfo::class.java, info, "text"))
                parcel.writeString(InjectionUtil.getField(String::class.java, PriorityInfo::class.java, info, "type"))

            }
        }
        @JvmField
        val CREATOR: Parcelable.Creator<`PriorityInfo$$Parcelable`> = object :
            Parcelable.Creator<`PriorityInfo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `PriorityInfo$$Parcelable` {
                // A new collection per call means keys from another parcel never apply here.
                return `PriorityInfo$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PriorityInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): PriorityInfo? {
        return priorityInfo
    }
}
