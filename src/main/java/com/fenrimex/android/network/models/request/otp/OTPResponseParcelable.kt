/*
 * Carries an OTPResponse across a Parcel as an int identity, the msg string and the code int, in
 * that order. Android enters through writeToParcel and CREATOR, which call the static write and
 * read with a fresh IdentityCollection per call. The collection ties ids to instances, so a
 * repeated object is emitted once and then referenced by id. Unlike the request wrappers, msg is
 * nullable and passes through without a null check.
 */
package com.fenrimex.android.network.models.request.otp

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `OTPResponse$$Parcelable`(private val parcel: OTPResponse) :
    Parcelable,
    ParcelWrapper<OTPResponse?> {
    override fun getParcel(): OTPResponse {
        return parcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means ids are shared only within this one write.
        write(this.parcel, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`OTPResponse$$Parcelable`?> = object : Parcelable.Creator<`OTPResponse$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `OTPResponse$$Parcelable` {
                return `OTPResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`OTPResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): OTPResponse {
            val identity: Int = parcel.readInt()
            // A known identity refers to an instance already read or still being built
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as OTPResponse
            }
            // Reserved until the instance is built; a reserved id met above raises
            // ParcelerRuntimeException.
            val key: Int = identityMap.reserve()
            // Read order must match write, with the msg string first and then the code int; a null
            // msg stays null, so a response written as (id, null, 404) reads back with msg null
            // and code 404.
            var buffer_msg: String? = parcel.readString()
            var buffer_code: Int = parcel.readInt()
            val parcel_ = OTPResponse(
                msg = buffer_msg, code = buffer_code
            )
            // Storing under both the reserved key and the stream identity lets later references to
            // this identity return this response.
            identityMap.put(key, parcel_)
            identityMap.put(identity, parcel_)
            return parcel_
        }

        @JvmStatic
        fun write(`object`: OTPResponse, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            var id_Parcel_object_: Int = identityMap.getKey(`object`)
            // An instance written before is written as its id only
            if (id_Parcel_object_ != -1) {
                parcel.writeInt(id_Parcel_object_)
            } else {
                id_Parcel_object_ = identityMap.put(`object`)
                parcel.writeInt(id_Parcel_object_)
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        OTPResponse::class.java,
                        `object`,
                        "msg"
                    )
                )
                // code is written as a primitive int, so it needs no null handling on either side.
                parcel.writeInt(
                    InjectionUtil.getField(
                        Int::class.javaPrimitiveType,
                        OTPResponse::class.java,
                        `object`,
                        "code"
                    )
                )
            }
        }
    }
}
