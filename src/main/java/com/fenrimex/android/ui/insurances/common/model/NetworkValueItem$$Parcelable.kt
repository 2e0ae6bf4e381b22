/*
 * Parcels a NetworkValueItem as an id followed by its network and outOfNetwork strings, and wraps
 * it in a Parcelable whose CREATOR rebuilds it. An IdentityCollection shared across one parcel
 * maps instances to ids, so a repeated instance is written only as its id and read back as the
 * same object.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `NetworkValueItem$$Parcelable`(private val networkValueItem: NetworkValueItem) : Parcelable,
    ParcelWrapper<NetworkValueItem> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per top-level write limits id reuse to this one parcel.
        write(networkValueItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): NetworkValueItem {
        return networkValueItem
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`NetworkValueItem$$Parcelable`> =
            object : Parcelable.Creator<`NetworkValueItem$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `NetworkValueItem$$Parcelable` {
                    return `NetworkValueItem$$Parcelable`(
                        read(
                            parcel,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`NetworkValueItem$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identitymap: IdentityCollection): NetworkValueItem {
            val existingId: Int = parcel.readInt()
            // A known id means only the id was written; a reserved one means that object is still
            // being built, which is reported as an instance loop.
            if (identitymap.containsKey(existingId)) {
                if (identitymap.isReserved(existingId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identitymap.get(existingId) as NetworkValueItem
            }
            val slot: Int = identitymap.reserve()
            // Strings are read in the order write emits them: network, then outOfNetwork.
            val network: String? = parcel.readString()
            val outOfNetwork: String? = parcel.readString()
            val result =
                NetworkValueItem(network, outOfNetwork)
            // Registering under both the slot and the written id lets later references to either
            // id return this instance.
            identitymap.put(slot, result)
            identitymap.put(existingId, result)
            return result
        }

        @JvmStatic
        fun write(
            input: NetworkValueItem?,
            parcel: Parcel,
            flags: Int,
            identitymap: IdentityCollection
        ) {
            // A value of -1 means this instance is new; otherwise only its existing id is written.
            val existingId: Int = identitymap.getKey(input)
            if (existingId != -1) {
                parcel.writeInt(existingId)
                return
            }
            parcel.writeInt(identitymap.put(input))
            // The fields are read reflectively by name, so these strings must match the property
            // names of NetworkValueItem.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    NetworkValueItem::class.java,
                    input,
                    "network"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    NetworkValueItem::class.java,
                    input,
                    "outOfNetwork"
                )
            )
        }
    }
}
