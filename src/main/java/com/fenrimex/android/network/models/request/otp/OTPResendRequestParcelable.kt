/*
 * Makes an OTPResendRequest parcelable by writing an int identity and then its single token
 * string. Android calls writeToParcel and CREATOR.createFromParcel, which hand off to the static
 * write and read with a new IdentityCollection each time. Within one pass, the collection lets a
 * repeated instance be written as its id only and read back as the same object.
 */
package com.fenrimex.android.network.models.request.otp

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Wrapper around one resend request; getParcel hands back that same instance.
 */
class `OTPResendRequest$$Parcelable`(private val parcel: OTPResendRequest) :
    Parcelable,
    ParcelWrapper<OTPResendRequest?> {
    override fun getParcel(): OTPResendRequest {
        return parcel
    }

    /**
     * Zero tells Android that the written data contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(this.parcel, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`OTPResendRequest$$Parcelable`?> =
            object : Parcelable.Creator<`OTPResendRequest$$Parcelable`?> {
                override fun createFromParcel(parcel: Parcel): `OTPResendRequest$$Parcelable` {
                    return `OTPResendRequest$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`OTPResendRequest$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): OTPResendRequest {
            // The first int is either the id that write assigned to this request or the id of an
            // instance already written earlier in the same parcel.
            val identity: Int = parcel.readInt()
            // A known identity refers to an instance already read or still being built
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as OTPResendRequest
            }
            // Reserved until the instance is built; a reserved id met above raises
            // ParcelerRuntimeException.
            val key: Int = identityMap.reserve()
            // A null token string ends the read with NullPointerException at the !! below, since
            // token is non-null.
            var buffer_token: String? = parcel.readString()
            val parcel_ = OTPResendRequest(
                token = buffer_token!!
            )
            identityMap.put(key, parcel_)
            identityMap.put(identity, parcel_)
            return parcel_
        }

        @JvmStatic
        fun write(`object`: OTPResendRequest, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            var id_Parcel_object_: Int = identityMap.getKey(`object`)
            // An instance written before is written as its id only
            if (id_Parcel_object_ != -1) {
                parcel.writeInt(id_Parcel_object_)
            } else {
                // put records the instance and returns its new id; a second write of the same
                // object in this pass then takes the branch above.
                id_Parcel_object_ = identityMap.put(`object`)
                parcel.writeInt(id_Parcel_object_)
                // The literal "token" must match the property name, because the field is read by
                // name.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        OTPResendRequest::class.java,
                        `object`,
                        "token"
                    )
                )
            }
        }
    }
}
