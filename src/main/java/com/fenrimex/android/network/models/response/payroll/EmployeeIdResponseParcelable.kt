/*
 * Wraps an EmployeeIdResponse as an Android Parcelable and passes its single string field through
 * the companion's write and read. writeToParcel sends the wrapped object to write with a new
 * IdentityCollection, and CREATOR builds a wrapper from read with another new one. The wire layout
 * is an identity int followed by employeeId, and read must follow that order.
 */
package com.fenrimex.android.network.models.response.payroll

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `EmployeeIdResponse$$Parcelable` : Parcelable, ParcelWrapper<EmployeeIdResponse> {
    private val employeeIdResponse: EmployeeIdResponse

    constructor(employeeIdResponse: EmployeeIdResponse) : super() {
        this.employeeIdResponse = employeeIdResponse
    }

    override fun getParcel(): EmployeeIdResponse {
        return employeeIdResponse
    }

    /**
     * Returns 0 because nothing special such as a file descriptor is written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: android.os.Parcel,
        flags: Int
    ) {
        write(employeeIdResponse, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`EmployeeIdResponse$$Parcelable`> {
            override fun createFromParcel(
                parcel: android.os.Parcel
            ): `EmployeeIdResponse$$Parcelable` {
                return `EmployeeIdResponse$$Parcelable`(
                    read(parcel, IdentityCollection())
                )
            }

            override fun newArray(size: Int): Array<`EmployeeIdResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The identity int comes first. A known identity returns the instance already built for
         * it. A reserved identity throws a ParcelerRuntimeException, because that object is still
         * under construction.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): EmployeeIdResponse {
            val identity = parcel.readInt()
            // An instance already seen in this parcel is reused instead of being read again
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as EmployeeIdResponse
            }
            // The reservation marks this object as in progress before employeeId is read.
            val reservation = identityMap.reserve()
            val employeeId = parcel.readString()
            val response = EmployeeIdResponse(employeeId)
            // Both the reservation and the identity from the parcel map to the new response, so
            // repeated references resolve to one instance.
            identityMap.put(reservation, response)
            identityMap.put(identity, response)
            return response
        }

        /**
         * A response whose key is already in identityMap (anything but -1) is written as that key
         * only. A new one gets a key from put, written before employeeId.
         */
        @JvmStatic
        fun write(response: EmployeeIdResponse, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(response)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(response))
                parcel.writeString(InjectionUtil.getField(String::class.java, EmployeeIdResponse::class.java, response, "employeeId"))
            }
        }
    }
}
