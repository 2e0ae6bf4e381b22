/*
 * Turns an AzureApiRequest into Parcel data and back, field by field. writeToParcel and
 * createFromParcel are the Android entry points, and each makes a new IdentityCollection before
 * handing off to the static write and read. Those static methods can also be called with a
 * collection shared across a larger parcel. write puts an int id, then userObjectID, then orgID,
 * and read takes them back in that same order. The collection ties ids to instances, so an
 * instance seen twice is written once and read back as one object.
 */
package com.fenrimex.android.v2Sequoia.data.request

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `AzureApiRequest$$Parcelable`(private var azureApiRequest: AzureApiRequest?) : Parcelable, ParcelWrapper<AzureApiRequest> {
    override public fun getParcel(): AzureApiRequest? = azureApiRequest

    override public fun writeToParcel(dest: Parcel, flags: Int): Unit = write(azureApiRequest, dest,
            flags, IdentityCollection()
    )

    override public fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<`AzureApiRequest$$Parcelable`> {
        override public fun createFromParcel(parcel: Parcel): `AzureApiRequest$$Parcelable` {
            val identityMap = IdentityCollection()
            // The id is only peeked here, and its position is kept so it can be rewound.
            val start = parcel.dataPosition()
            val id = parcel.readInt()
            // A fresh map knows only the null reference, so a known id here means a null request
            if (identityMap.containsKey(id) && identityMap.get<AzureApiRequest?>(id) == null) {
                return `AzureApiRequest$$Parcelable`(null)
            }
            // Rewind so that read takes the id itself; without this, read would treat the bytes
            // after the id as the id.
            parcel.setDataPosition(start)
            return `AzureApiRequest$$Parcelable`(read(parcel, identityMap))
        }

        override public fun newArray(size: Int): Array<`AzureApiRequest$$Parcelable`?> = arrayOfNulls(size)

        @JvmStatic
        public fun read(parcel: Parcel, identityMap: IdentityCollection): AzureApiRequest {
            val id = parcel.readInt()
            // An id seen before refers to an instance already read from this parcel
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as AzureApiRequest
                }
            } else {
                // Reserving the slot before the strings are read marks this instance as under
                // construction, so a reference back to it during the build is caught by isReserved
                // and throws.
                val reservedId = identityMap.reserve()
                val userObjectID = parcel.readString()
                val orgID = parcel.readString()
                val azureApiRequest =
                        AzureApiRequest(userObjectID,
                                orgID,
                        )
                identityMap.put(reservedId, azureApiRequest)
                // Both the reserved id and the parcel's id now resolve to this one instance.
                identityMap.put(id, azureApiRequest)
                return azureApiRequest
            }
        }

        @JvmStatic
        public fun write(
                azureApiRequest: AzureApiRequest?,
                dest: Parcel,
                flags: Int,
                identityMap: IdentityCollection,
        ) {
            val id = identityMap.getKey(azureApiRequest)
            // An instance written before is stored only as its id
            if (id != -1) {
                dest.writeInt(id)
            } else {
                val reservedId = identityMap.put(azureApiRequest)
                dest.writeInt(reservedId)
                // Properties are read by name through reflection, so these strings must change
                // with any rename.
                dest.writeString(InjectionUtil.getField(String::class.java,
                        AzureApiRequest::class.java, azureApiRequest, "userObjectID"))
                dest.writeString(InjectionUtil.getField(String::class.java,
                        AzureApiRequest::class.java, azureApiRequest, "orgID"))
            }
        }
    }
}
