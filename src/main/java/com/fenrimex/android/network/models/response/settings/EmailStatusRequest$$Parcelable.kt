/*
 * Lets an EmailStatusRequest travel in an Android Parcel by writing its one boolean as an int.
 * writeToParcel and CREATOR each start a new IdentityCollection and pass it to the companion's
 * write and read. write puts down an identity id and then the value. An object already in the
 * collection is written as its id alone, and read returns the stored instance for such an id.
 */
package com.fenrimex.android.network.models.response.settings

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `EmailStatusRequest$$Parcelable`(private var emailStatusRequest: EmailStatusRequest?) : Parcelable, ParcelWrapper<EmailStatusRequest> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Each write starts from an empty collection, so ids only link objects within this one
        // write.
        write(emailStatusRequest, parcel, i, IdentityCollection())
    }

    override fun getParcel(): EmailStatusRequest? {
        return emailStatusRequest
    }

    companion object {

        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<`EmailStatusRequest$$Parcelable`> = object : Parcelable.Creator<`EmailStatusRequest$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `EmailStatusRequest$$Parcelable` {
                return `EmailStatusRequest$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`EmailStatusRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): EmailStatusRequest? {
            // The first int is the identity id that write put down before the value.
            val placeHolder = parcel.readInt()
            // Instance already known: return it, unless it is still being built
            if (identityMap.containsKey(placeHolder)) {
                if (identityMap.isReserved(placeHolder)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(placeHolder) as EmailStatusRequest?
            }
            // Reserve an id while the instance is being built
            val trackingId = identityMap.reserve()

            // There is no null flag, because sendEmailStatus is a non-null Boolean stored as 1 for
            // true and 0 for false. Any other int reads as false.
            val sendEmailStatus = parcel.readInt() == 1
            val instance = EmailStatusRequest(sendEmailStatus)
            // Registering under both ids lifts the reservation, so later references to either id
            // resolve to this instance.
            identityMap.put(trackingId, instance)
            identityMap.put(placeHolder, instance)
            return instance
        }

        @JvmStatic
        fun write(emailStatusRequest: EmailStatusRequest?, parcel: Parcel, flags: Int, identityMap: IdentityCollection?) {
            // An instance written before is only referenced by its id
            val identity = identityMap!!.getKey(emailStatusRequest)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            parcel.writeInt(identityMap.put(emailStatusRequest))
            // The value follows the id directly. For example, a new object with true becomes the
            // ints id, 1.
            parcel.writeInt(if (emailStatusRequest!!.sendEmailStatus) 1 else 0)
        }
    }

}
