package com.fenrimex.android.network.models.response.capability

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Parcelable converter for [PageObject].
 */
open class `PageObject$$Parcelable`(private val pageObject: PageObject) : Parcelable, ParcelWrapper<PageObject> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a fresh identity map, so ids are only meaningful within this
        // parcel.
        write(pageObject, dest, flags, IdentityCollection())
    }

    override fun getParcel(): PageObject {
        return pageObject
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PageObject$$Parcelable`> = object : Parcelable.Creator<`PageObject$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `PageObject$$Parcelable` {
                return `PageObject$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PageObject$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Deserializes [PageObject] from [Parcel].
         * @param source Source [Parcel].
         * @param identityMap A map of ids to objects used to detect cyclical graphs during deserialization.
         */
        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): PageObject {
            val id = source.readInt()

            // A repeated id means this object was already read from the parcel, so it is returned
            // without reading any fields.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id) as PageObject
            }

            val newId = identityMap.reserve()

            // Reads must match the write order: id, null flag, position if present, pageSlug, then
            // actions.
            return PageObject(
                    position = if (source.readInt() < 0) null else source.readInt(),
                    pageSlug = source.readString(),
                    actions = source.createStringArrayList()
            ).also {
                identityMap.put(newId, it)
                // Both ids map to the same instance, so later references to the written id resolve
                // to it.
                identityMap.put(id, it)
            }
        }

        /**
         * Serializes a [PageObject] to a [Parcel].
         *
         * @param pageObject The object to serialize.
         * @param dest The [Parcel] to serialize to.
         * @param flags Additional flags about how the object should be written.
         * @param identityMap A map for detecting cyclical object graphs during serialization.
         */
        @JvmStatic
        fun write(pageObject: PageObject, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(pageObject)
            // An object already written is referenced by its id only.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // An unseen object gets a fresh id, and its fields follow it.
                dest.writeInt(identityMap.put(pageObject))
                // A null position is written as flag -1. Otherwise flag 1 is followed by the
                // value, so 7 becomes 1 then 7.
                if (InjectionUtil.getField(Int::class.javaObjectType, PageObject::class.java, pageObject, "position") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(InjectionUtil.getField(Int::class.javaObjectType, PageObject::class.java, pageObject, "position"))
                }
                // Fields are looked up by name, so renaming a PageObject property breaks this
                // writer.
                dest.writeString(InjectionUtil.getField(String::class.java, PageObject::class.java, pageObject, "pageSlug"))
                dest.writeStringList(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), PageObject::class.java, pageObject, "actions"))
            }
        }
    }
}
