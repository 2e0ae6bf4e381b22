/*
 * Provides a static read and write for a Section. It has no Parcelable wrapper or CREATOR of its
 * own, so the caller supplies the Parcel and the IdentityCollection.
 */
package com.fenrimex.android.network.models.response.profile

import android.os.Parcel
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelerRuntimeException

/**
 * Parcels a profile Section (its slug) inside ProfileCapabilityResponse$$Parcelable, with the same
 * identity scheme: a full write on first sight, only the id on a repeat.
 */
class `Section$$Parcelable` {
    companion object {
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Section? {
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get<Any>(id) as Section?
            }
            val newId = identityMap.reserve()
            // Section is built from its slug in one step, so the string is read before the object
            // exists.
            val section = Section(parcel.readString())
            identityMap.put(newId, section)
            // Also keyed by the id from the parcel, so a back-reference with that id returns this
            // object.
            identityMap.put(id, section)
            return section
        }

        @JvmStatic
        fun write(section: Section?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(section)
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            parcel.writeInt(identityMap.put(section))
            // The slug is fetched by field name through InjectionUtil.getField, using reflection
            // rather than a getter, so renaming the field breaks this line at runtime.
            parcel.writeString(InjectionUtil.getField(String::class.java, Section::class.java, section, "slug"))
        }
    }
}
