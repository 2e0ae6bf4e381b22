/*
 * Writes an AzureSSOApiRequest into a Parcel and rebuilds it from one. The Parcelable methods
 * create a new IdentityCollection for each call and pass it to the static write and read. Those
 * static methods do the work and can share one collection with other wrappers. A new instance is
 * laid out as an int id followed by userObjectID and orgID, and read must take the strings in that
 * same order or the two values swap. An id already in the collection stands for an instance
 * handled earlier in the same parcel.
 */
package com.fenrimex.android.v2Sequoia.data.request

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `AzureSSOApiRequest$$Parcelable`(private var azureSSOApiRequest: AzureSSOApiRequest?) : Parcelable, ParcelWrapper<AzureSSOApiRequest> {
    override public fun getParcel(): AzureSSOApiRequest? = azureSSOApiRequest

    override public fun writeToParcel(dest: Parcel, flags: Int): Unit = write(azureSSOApiRequest, dest,
            flags, IdentityCollection()
    )

    override public fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<`AzureSSOApiRequest$$Parcelable`> {
        override public fun createFromParcel(parcel: Parcel): `AzureSSOApiRequest$$Parcelable` {
            val identityMap = IdentityCollection()
            // Saved so the id read next can be given back to read.
            val position = parcel.dataPosition()
            val id = parcel.readInt()
            // Only the null entry can be present in this new collection, so a match returns an
            // empty wrapper without reading any fields.
            if (identityMap.containsKey(id) && identityMap.get<AzureSSOApiRequest?>(id) == null) {
                return `AzureSSOApiRequest$$Parcelable`(null)
            }
            parcel.setDataPosition(position)
            return `AzureSSOApiRequest$$Parcelable`(read(parcel, identityMap))
        }

        override public fun newArray(size: Int): Array<`AzureSSOApiRequest$$Parcelable`?> = arrayOfNulls(size)

        @JvmStatic
        public fun read(parcel: Parcel, identityMap: IdentityCollection): AzureSSOApiRequest {
            val id = parcel.readInt()
            // An id seen before refers to an instance already read from this parcel
            if (identityMap.containsKey(id)) {
                // A reserved id means the instance is still being built, so it cannot be handed
                // out yet.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as AzureSSOApiRequest
                }
            } else {
                val reservedId = identityMap.reserve()
                val userObjectID = parcel.readString()
                val orgID = parcel.readString()
                val azureSSOApiRequest =
                        AzureSSOApiRequest(userObjectID,
                                orgID,
                        )
                // Storing it under both ids lets later references by either one resolve to this
                // object.
                identityMap.put(reservedId, azureSSOApiRequest)
                identityMap.put(id, azureSSOApiRequest)
                return azureSSOApiRequest
            }
        }

        @JvmStatic
        public fun write(
                azureSSOApiRequest: AzureSSOApiRequest?,
                dest: Parcel,
                flags: Int,
                identityMap: IdentityCollection,
        ) {
            // getKey returns -1 when the instance has not yet been written with this collection.
            val id = identityMap.getKey(azureSSOApiRequest)
            // An instance written before is stored only as its id
            if (id != -1) {
                dest.writeInt(id)
            } else {
                val reservedId = identityMap.put(azureSSOApiRequest)
                dest.writeInt(reservedId)
                // getField reads the property by its name, so a renamed property needs this string
                // updated too.
                dest.writeString(InjectionUtil.getField(String::class.java,
                        AzureSSOApiRequest::class.java, azureSSOApiRequest, "userObjectID"))
                dest.writeString(InjectionUtil.getField(String::class.java,
                        AzureSSOApiRequest::class.java, azureSSOApiRequest, "orgID"))
            }
        }
    }
}
