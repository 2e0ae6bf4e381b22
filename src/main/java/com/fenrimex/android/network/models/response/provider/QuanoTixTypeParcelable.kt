/*
 * Copies a QuanoTixType into an Android Parcel and back through the static write and read.
 * QuanoTixTypeResponse's wrapper calls these with its shared IdentityCollection, while
 * writeToParcel and createFromParcel each start a fresh one. Strings use writeString, booleans are
 * written as int 1 or 0, and categoryId is written as a long. A repeated instance is written as
 * its id alone and is read back as the object already built.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for QuanoTixType. write and read must keep the same field order: moduleSlug,
 * enabled, actionType, path, providerSearch, link, categoryId.
 */
class `QuanoTixType$$Parcelable`(private val quanoTixType: QuanoTixType) : Parcelable, ParcelWrapper<QuanoTixType> {
    override fun getParcel(): QuanoTixType {
        return quanoTixType
    }

    companion object CREATOR : Parcelable.Creator<`QuanoTixType$$Parcelable`> {
        @JvmStatic
        fun write(instance: QuanoTixType?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val itemId = identityMap.getKey(instance)
            // -1 means the instance has not been written yet
            if (itemId != -1) {
                dest.writeInt(itemId)
            } else {
                // The id goes ahead of the fields so read can register the rebuilt object under
                // the same number.
                val mapId = identityMap.put(instance)
                dest.writeInt(mapId)
                dest.writeString(InjectionUtil.getField(String::class.java, QuanoTixType::class.java, instance, "moduleSlug"))
                // Comparing with true writes 1 only for true, and anything else, including null,
                // writes 0.
                dest.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, QuanoTixType::class.java, instance, "enabled") == true) 1 else 0))
                dest.writeString(InjectionUtil.getField(String::class.java, QuanoTixType::class.java, instance, "actionType"))
                dest.writeString(InjectionUtil.getField(String::class.java, QuanoTixType::class.java, instance, "path"))
                dest.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, QuanoTixType::class.java, instance, "providerSearch") == true) 1 else 0))
                dest.writeString(InjectionUtil.getField(String::class.java, QuanoTixType::class.java, instance, "link"))

                dest.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType, QuanoTixType::class.java, instance, "categoryId"))
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): QuanoTixType {
            val itemId = source.readInt()
            // An id already in the map refers to an object read earlier in this parcel.
            if (identityMap.containsKey(itemId)) {
                // A reserved id means the object is still under construction, so it cannot be
                // returned and reading stops.
                if (identityMap.isReserved(itemId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(itemId)
                }
            } else {
                // The slot is reserved before the fields are read, which keeps read-side ids
                // aligned with the ids put on the write side.
                val tmpMType = identityMap.reserve()
                val tmpMModuleSlug = source.readString()
                // Only exactly 1 reads as true. 0 or any other int, such as 2, gives false.
                val tmpMEnabled = source.readInt() == 1
                val tmpMActionType = source.readString()
                val tmpMPath = source.readString()
                val tmpMProviderSearch = source.readInt() == 1
                val tmpMLink = source.readString()
                val tmpMCategoryId = source.readLong()

                // The !! checks each string read back for null, because the constructor parameters
                // are non-null.
                val instance: QuanoTixType = QuanoTixType(
                    moduleSlug = tmpMModuleSlug!!,
                    enabled = tmpMEnabled,
                    actionType = tmpMActionType!!,
                    path = tmpMPath!!,
                    providerSearch = tmpMProviderSearch,
                    link = tmpMLink!!,
                    categoryId = tmpMCategoryId,
                )
                // The reservation is replaced by the built instance under both ids, so later
                // references resolve to it.
                identityMap.put(tmpMType, instance)
                identityMap.put(itemId, instance)
                return instance
            }
        }

        /**
         * A new identity map per parcel keeps ids local to that parcel.
         */
        override fun createFromParcel(parcel: Parcel): `QuanoTixType$$Parcelable`? {
            val identityMap = IdentityCollection()
            val quanoTixType = read(parcel, identityMap)
            return `QuanoTixType$$Parcelable`(quanoTixType = quanoTixType)
        }

        override fun newArray(size: Int): Array<`QuanoTixType$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Inside the class, the unqualified write resolves to the companion's static write.
        write(quanoTixType, dest, flags, IdentityCollection())
    }
}
