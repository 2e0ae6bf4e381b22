/*
 * Moves a LoginRequest through an Android Parcel as its email and password strings. writeToParcel
 * and createFromParcel each start a new IdentityCollection and defer to the static write and read.
 * Those static methods hold the logic and can take a shared collection when nested in other
 * parcels. A new instance is written as an id, then email, then password, and read follows that
 * order. Because LoginRequest takes non-null strings, read requires both values to be present in
 * the parcel.
 */
package com.fenrimex.android.v2Sequoia.data.request

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `LoginRequest$$Parcelable`(private var loginRequest: LoginRequest?) : Parcelable, ParcelWrapper<LoginRequest> {
    override public fun getParcel(): LoginRequest? = loginRequest

    override public fun writeToParcel(dest: Parcel, flags: Int): Unit = write(loginRequest, dest,
            flags, IdentityCollection()
    )

    override public fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<`LoginRequest$$Parcelable`> {
        override public fun createFromParcel(parcel: Parcel): `LoginRequest$$Parcelable` {
            val identityMap = IdentityCollection()
            // Kept so the parcel can be rewound after the id is peeked.
            val start = parcel.dataPosition()
            val id = parcel.readInt()
            // A fresh collection holds only the null entry, so that id means the wrapped value was null
            if (identityMap.containsKey(id) && identityMap.get<LoginRequest?>(id) == null) {
                return `LoginRequest$$Parcelable`(null)
            }
            // read must see the id again, so the position goes back to where it was.
            parcel.setDataPosition(start)
            return `LoginRequest$$Parcelable`(read(parcel, identityMap))
        }

        override public fun newArray(size: Int): Array<`LoginRequest$$Parcelable`?> = arrayOfNulls(size)

        @JvmStatic
        public fun read(parcel: Parcel, identityMap: IdentityCollection): LoginRequest {
            val id = parcel.readInt()
            // An id seen before refers to an instance already read from this parcel
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as LoginRequest
                }
            } else {
                // Reserved first, so a reference to this instance during construction is caught by
                // isReserved above.
                val reservedId = identityMap.reserve()
                val email = parcel.readString()
                val password = parcel.readString()
                val loginRequest =
                        LoginRequest(email = email!!, password = password!!)
                identityMap.put(reservedId, loginRequest)
                identityMap.put(id, loginRequest)
                return loginRequest
            }
        }

        @JvmStatic
        public fun write(
                loginRequest: LoginRequest?,
                dest: Parcel,
                flags: Int,
                identityMap: IdentityCollection,
        ) {
            // A result other than -1 means this instance was already written with the same
            // collection.
            val id = identityMap.getKey(loginRequest)
            // An instance written before is stored only as its id
            if (id != -1) {
                dest.writeInt(id)
            } else {
                val reservedId = identityMap.put(loginRequest)
                dest.writeInt(reservedId)
                // Values are fetched by property name, so these strings must match the property
                // names in LoginRequest.
                dest.writeString(InjectionUtil.getField(String::class.java, LoginRequest::class.java,
                        loginRequest, "email"))
                dest.writeString(InjectionUtil.getField(String::class.java, LoginRequest::class.java,
                        loginRequest, "password"))
            }
        }
    }
}
