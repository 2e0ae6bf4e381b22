/*
 * Wraps an OrgIdResponse as an Android Parcelable, writing and reading its one string field
 * through the companion. Each parcel write and each CREATOR read starts its own
 * IdentityCollection, so identity keys never carry over between parcels. On the wire there is an
 * identity int, then orgId, read back in that same order.
 */
package com.fenrimex.android.network.models.response.payroll

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `OrgIdResponse$$Parcelable` : Parcelable, ParcelWrapper<OrgIdResponse> {
    private val orgIdResponse: OrgIdResponse

    constructor(orgIdResponse: OrgIdResponse) : super() {
        this.orgIdResponse = orgIdResponse
    }

    override fun getParcel(): OrgIdResponse {
        return orgIdResponse
    }

    /**
     * Returns 0, as the written data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: android.os.Parcel,
        flags: Int
    ) {
        write(orgIdResponse, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`OrgIdResponse$$Parcelable`> {
            override fun createFromParcel(
                parcel: android.os.Parcel
            ): `OrgIdResponse$$Parcelable` {
                return `OrgIdResponse$$Parcelable`(
                    read(parcel, IdentityCollection())
                )
            }

            override fun newArray(size: Int): Array<`OrgIdResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * An identity already known to identityMap returns the stored instance. One that is only
         * reserved means a construction loop and throws a ParcelerRuntimeException.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): OrgIdResponse {
            val identity = parcel.readInt()
            // An instance already seen in this parcel is reused instead of being read again
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as OrgIdResponse
            }
            // Reserving first makes any reference back to this object during reading count as a
            // loop.
            val reservation = identityMap.reserve()
            val orgId = parcel.readString()
            val response = OrgIdResponse(orgId)
            // Mapping both the reservation and the parcel identity to the response lets later
            // references reuse it.
            identityMap.put(reservation, response)
            identityMap.put(identity, response)
            return response
        }

        /**
         * When getKey returns -1, the response is new: put assigns its key, which is written ahead
         * of orgId. Otherwise only the existing key is written.
         */
        @JvmStatic
        fun write(response: OrgIdResponse, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(response)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(response))
                parcel.writeString(InjectionUtil.getField(String::class.java, OrgIdResponse::class.java, response, "orgId"))
            }
        }
    }
}
