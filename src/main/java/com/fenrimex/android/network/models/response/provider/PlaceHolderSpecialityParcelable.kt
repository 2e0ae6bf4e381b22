/*
 * Wraps a PlaceHolderSpeciality for writing to and rebuilding from an Android Parcel.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and delegate to the static write
 * and read. Their layout is an instance id followed by the en string. An instance already written
 * with the same collection goes out as its id alone, and read returns the object it already built
 * for that id.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PlaceHolderSpeciality$$Parcelable` : Parcelable, ParcelWrapper<PlaceHolderSpeciality> {
    private var placeHolderSpeciality: PlaceHolderSpeciality

    constructor(placeHolderSpeciality: PlaceHolderSpeciality) {
        this.placeHolderSpeciality = placeHolderSpeciality
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write uses its own IdentityCollection, so back-references only link
        // objects written within this call.
        write(this.placeHolderSpeciality, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): PlaceHolderSpeciality {
        return this.placeHolderSpeciality
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PlaceHolderSpeciality$$Parcelable`> =
            object : Parcelable.Creator<`PlaceHolderSpeciality$$Parcelable`> {
                // Rebuilds through read with a fresh IdentityCollection, matching the fresh one
                // used on the write side.
                override fun createFromParcel(parcel: Parcel): `PlaceHolderSpeciality$$Parcelable` {
                    return `PlaceHolderSpeciality$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`PlaceHolderSpeciality$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PlaceHolderSpeciality {
            val id = parcel.readInt()
            // An id seen before refers to an instance already read from this parcel
            return if (identityMap.containsKey(id)) {
                // A reserved id marks an instance still under construction, so reaching it again
                // means a cycle, and reading stops with an exception.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get(id) as PlaceHolderSpeciality
                }
            } else {
                // The slot is reserved before en is read, so a cycle back to this instance is
                // detected rather than recursed into.
                val wrappedId = identityMap.reserve()
                // en may be null; a null written by write comes back as null here.
                val en = parcel.readString()
                val wrappedItem = PlaceHolderSpeciality(en)
                identityMap.put(wrappedId, wrappedItem)
                identityMap.put(id, wrappedItem)
                wrappedItem
            }
        }

        @JvmStatic
        fun write(
            placeholderSpeciality: PlaceHolderSpeciality,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection,
        ) {
            // -1 means this instance is not yet in identityMap.
            val id = identityMap.getKey(placeholderSpeciality)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // The id from put goes first so read can map what it builds to the same id.
                parcel.writeInt(identityMap.put(placeholderSpeciality))
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        PlaceHolderSpeciality::class.java,
                        placeholderSpeciality,
                        "en"
                    )
                )
            }
        }
    }
}
