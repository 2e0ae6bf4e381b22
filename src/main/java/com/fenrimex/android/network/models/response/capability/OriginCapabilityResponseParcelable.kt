/*
 * Converts an OriginCapabilityResponse and its item list to and from a Parcel. The response is
 * framed with the same identity scheme as the item wrapper. The list is then encoded as a size int
 * followed by each item's record. Every item is delegated to
 * OriginCapabilityResponseItem$$Parcelable with the same IdentityCollection, so the two wrappers
 * share one map within a single write or read.
 */
package com.fenrimex.android.network.models.response.capability

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `OriginCapabilityResponse$$Parcelable` : Parcelable, ParcelWrapper<OriginCapabilityResponse> {

    private var originCapabilityResponse: OriginCapabilityResponse?

    constructor(originCapabilityResponse: OriginCapabilityResponse?) {
        this.originCapabilityResponse = originCapabilityResponse
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        write(originCapabilityResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): OriginCapabilityResponse? {
        return originCapabilityResponse
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`OriginCapabilityResponse$$Parcelable`> = object : Parcelable.Creator<`OriginCapabilityResponse$$Parcelable`> {

            override fun createFromParcel(parcel: android.os.Parcel): `OriginCapabilityResponse$$Parcelable` {
                return `OriginCapabilityResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`OriginCapabilityResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): OriginCapabilityResponse {
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException ("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as OriginCapabilityResponse
            }

            // Reserved before the items are read, so a nested read that reaches this identity
            // throws instead of returning a half-built response.
            val reservation = identityMap.reserve()
            // a negative size marks a null list
            val size = parcel.readInt()

            val list: ArrayList<OriginCapabilityResponseItem>?

            if(size >= 0) {
                // Writing -1 reads back as null and writing 0 reads back as an empty ArrayList, so
                // null and empty stay distinct.
                list = ArrayList<OriginCapabilityResponseItem>(size)
                for (i in 0 until size) {
                    // Items share identityMap with the response, so an item instance written twice
                    // is rebuilt once and appears twice as the same object.
                    list.add(`OriginCapabilityResponseItem$$Parcelable`.read(parcel, identityMap))
                }
            } else {
                list = null
            }

            val originCapabilityResponse = OriginCapabilityResponse(list)
            // Both the reservation and the parcel identity map to the finished response.
            identityMap.put(reservation, originCapabilityResponse)
            identityMap.put(identity, originCapabilityResponse)
            return originCapabilityResponse
        }

        @JvmStatic
        fun write(originCapabilityResponse: OriginCapabilityResponse?, parcel: android.os.Parcel, parcelFlags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(originCapabilityResponse)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(originCapabilityResponse))
                // A null list is encoded as -1, which read turns back into null.
                if(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<OriginCapabilityResponseItem>>(), OriginCapabilityResponse::class.java, originCapabilityResponse, "list") == null) {
                    parcel.writeInt(-1) 
                } else {
                    // The count goes first so read knows how many item records follow.
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<OriginCapabilityResponseItem>>(), OriginCapabilityResponse::class.java, originCapabilityResponse, "list").size) 
                    for( item in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<OriginCapabilityResponseItem>>(), OriginCapabilityResponse::class.java, originCapabilityResponse, "list")) {
                        // Passing the same identityMap lets a repeated item be written as its
                        // identity alone.
                        `OriginCapabilityResponseItem$$Parcelable`.write(item, parcel, parcelFlags, identityMap) 
                    }
                }
            }
        }
    }
}
