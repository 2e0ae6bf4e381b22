package com.fenrimex.android.network.models.response.settings

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.f_2
import hb.g_2

/**
 * Wraps an EmailStatusRequest. Its single Boolean is non-nullable, so it is written without the
 * -1/1 null flag.
 */
class `EmailStatusRequest$$Parcelable`(private var emailStatusRequest: EmailStatusRequest?) : Parcelable, f_2<EmailStatusRequest> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(emailStatusRequest, parcel, i, a_2())
    }

    override fun getParcel(): EmailStatusRequest? {
        return emailStatusRequest
    }

    companion object {

        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<`EmailStatusRequest$$Parcelable`> = object : Parcelable.Creator<`EmailStatusRequest$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `EmailStatusRequest$$Parcelable` {
                return `EmailStatusRequest$$Parcelable`(read(parcel, a_2()))
            }

            override fun newArray(size: Int): Array<`EmailStatusRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): EmailStatusRequest? {
            // The leading int is the id that write emits before the flag.
            val placeHolder = parcel.readInt()
            // Instance already known: return it, unless it is still being built
            if (identityMap.a(placeHolder)) {
                if (identityMap.d(placeHolder)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.b(placeHolder) as EmailStatusRequest?
            }
            // Reserve an id while the instance is being built
            val trackingId = identityMap.g()

            // Any value other than 1 reads as false, and write only ever emits 1 or 0.
            val sendEmailStatus = parcel.readInt() == 1
            val instance = EmailStatusRequest(sendEmailStatus)
            identityMap.f(trackingId, instance)
            identityMap.f(placeHolder, instance)
            return instance
        }

        @JvmStatic
        fun write(emailStatusRequest: EmailStatusRequest?, parcel: Parcel, flags: Int, identityMap: a_2?) {
            // An instance written before is only referenced by its id
            val identity = identityMap!!.c(emailStatusRequest)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            parcel.writeInt(identityMap.e(emailStatusRequest))
            // The wrapped request must be non-null once it reaches this point.
            parcel.writeInt(if (emailStatusRequest!!.sendEmailStatus) 1 else 0)
        }
    }

}
