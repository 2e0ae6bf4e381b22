/*
 * Wraps an OTPRequest so Android can pass it through a Parcel, flattening it to an int identity
 * followed by the otp and token strings. writeToParcel and CREATOR are the Android entry points,
 * and both delegate to the static write and read with a fresh IdentityCollection. That collection
 * maps ids to instances during one pass, so an instance met twice is stored once and later written
 * as its id alone. read must consume values in exactly the order write produced them.
 */
package com.fenrimex.android.network.models.request.otp

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Holds the wrapped request; getParcel returns it unchanged.
 */
class `OTPRequest$$Parcelable`(private val parcel: OTPRequest) :
    Parcelable,
    ParcelWrapper<OTPRequest?> {
    override fun getParcel(): OTPRequest {
        return parcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(this.parcel, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`OTPRequest$$Parcelable`?> = object : Parcelable.Creator<`OTPRequest$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `OTPRequest$$Parcelable` {
                return `OTPRequest$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`OTPRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): OTPRequest {
            val identity: Int = parcel.readInt()
            // A known identity refers to an instance already read or still being built
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as OTPRequest
            }
            // Reserved until the instance is built; a reserved id met above raises
            // ParcelerRuntimeException.
            val key: Int = identityMap.reserve()
            // Read order mirrors write, with otp first and then token; a null string fails on the
            // !! below with NullPointerException.
            var buffer_otp: String? = parcel.readString()
            var buffer_token: String? = parcel.readString()
            val parcel_ = OTPRequest(
                otp = buffer_otp!!, token = buffer_token!!
            )
            // Both the reserved key and the identity from the stream now map to the built request,
            // so later references to that identity resolve to it.
            identityMap.put(key, parcel_)
            identityMap.put(identity, parcel_)
            return parcel_
        }

        @JvmStatic
        fun write(`object`: OTPRequest, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            var id_Parcel_object_: Int = identityMap.getKey(`object`)
            // An instance written before is written as its id only
            if (id_Parcel_object_ != -1) {
                parcel.writeInt(id_Parcel_object_)
            } else {
                id_Parcel_object_ = identityMap.put(`object`)
                parcel.writeInt(id_Parcel_object_)
                // The name string must match the property in OTPRequest, because InjectionUtil
                // looks the field up by that name; for OTPRequest("1234", "abc") the parcel holds
                // the id, then "1234", then "abc".
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        OTPRequest::class.java,
                        `object`,
                        "otp"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        OTPRequest::class.java,
                        `object`,
                        "token"
                    )
                )
            }
        }
    }
}
