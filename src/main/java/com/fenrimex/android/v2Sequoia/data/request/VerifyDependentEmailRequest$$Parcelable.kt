/*
 * Parcels a VerifyDependentEmailRequest, whose only field is email. The instance methods give each
 * call its own IdentityCollection and forward to the static write and read. Those static methods
 * do the encoding and can share a collection with enclosing wrappers. The layout for a new
 * instance is an int id followed by the email string. Here createFromParcel tests only whether the
 * peeked id is known before returning an empty wrapper, and does not look at the stored value.
 */
package com.fenrimex.android.v2Sequoia.data.request

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `VerifyDependentEmailRequest$$Parcelable`(private var verifyDependentEmailRequest: VerifyDependentEmailRequest?) : Parcelable, ParcelWrapper<VerifyDependentEmailRequest> {
    override public fun getParcel(): VerifyDependentEmailRequest? = verifyDependentEmailRequest

    override public fun writeToParcel(dest: Parcel, flags: Int): Unit = write(verifyDependentEmailRequest, dest,
            flags, IdentityCollection()
    )

    override public fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<`VerifyDependentEmailRequest$$Parcelable`> {
        override public fun createFromParcel(parcel: Parcel): `VerifyDependentEmailRequest$$Parcelable` {
            val identityMap = IdentityCollection()
            // Position before the id, used to rewind once the id has been peeked.
            val start = parcel.dataPosition()
            // A fresh map knows only the null reference, so an id it already holds stands for a
            // null request
            if (identityMap.containsKey(parcel.readInt())) {
                return `VerifyDependentEmailRequest$$Parcelable`(null)
            }
            // Rewinding hands the id back to read, which expects to start with it.
            parcel.setDataPosition(start)
            return `VerifyDependentEmailRequest$$Parcelable`(read(parcel, identityMap))
        }

        override public fun newArray(size: Int): Array<`VerifyDependentEmailRequest$$Parcelable`?> = arrayOfNulls(size)

        @JvmStatic
        public fun read(parcel: Parcel, identityMap: IdentityCollection): VerifyDependentEmailRequest {
            val id = parcel.readInt()
            // An id seen before refers to an instance already read from this parcel
            if (identityMap.containsKey(id)) {
                // An id that is still reserved belongs to an instance whose construction has not
                // finished, so read stops with an exception.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as VerifyDependentEmailRequest
                }
            } else {
                val reservedId = identityMap.reserve()
                val email = parcel.readString()
                // !! throws when the parcel holds a null email, as the constructor needs a
                // non-null String.
                val verifyDependentEmailRequest = VerifyDependentEmailRequest(email = email!!)
                // Registered under both the reserved id and the parcel id, so repeat references
                // return this instance.
                identityMap.put(reservedId, verifyDependentEmailRequest)
                identityMap.put(id, verifyDependentEmailRequest)
                return verifyDependentEmailRequest
            }
        }

        @JvmStatic
        public fun write(
                verifyDependentEmailRequest: VerifyDependentEmailRequest?,
                dest: Parcel,
                flags: Int,
                identityMap: IdentityCollection,
        ) {
            // getKey gives -1 for an instance not yet recorded in this collection.
            val id = identityMap.getKey(verifyDependentEmailRequest)
            // An instance written before is stored only as its id
            if (id != -1) {
                dest.writeInt(id)
            } else {
                val reservedId = identityMap.put(verifyDependentEmailRequest)
                dest.writeInt(reservedId)
                // Only email is written, matching the single readString in read; the field is
                // looked up by its name string.
                dest.writeString(InjectionUtil.getField(String::class.java,
                        VerifyDependentEmailRequest::class.java, verifyDependentEmailRequest, "email"))
            }
        }
    }
}
