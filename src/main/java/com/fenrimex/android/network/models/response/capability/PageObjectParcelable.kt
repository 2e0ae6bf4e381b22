package com.fenrimex.android.network.models.response.capability

import android.os.Parcel
import android.os.Parcelable
import parcelsupport.FieldReflector
import parcelsupport.ParcelIdentityMap
import parcelsupport.ParcelLoopException
import parcelsupport.ParcelWrapper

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
        write(pageObject, dest, flags, ParcelIdentityMap())
    }

    override fun getParcel(): PageObject {
        return pageObject
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PageObject$$Parcelable`> = object : Parcelable.Creator<`PageObject$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `PageObject$$Parcelable` {
                return `PageObject$$Parcelable`(read(source, ParcelIdentityMap()))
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
        fun read(source: Parcel, identityMap: ParcelIdentityMap): PageObject {
            val id = source.readInt()

            // A repeated id means this object was already read from the parcel, so it is returned
            // without reading any fields.
            if (identityMap.containsId(id)) {
                if (identityMap.isInProgress(id)) {
                    throw ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.getObject(id) as PageObject
            }

            val newId = identityMap.nextId()

            // Reads must match the write order: id, null flag, position if present, pageSlug, then
            // actions.
            return PageObject(
                    position = if (source.readInt() < 0) null else source.readInt(),
                    pageSlug = source.readString(),
                    actions = source.createStringArrayList()
            ).also {
                identityMap.putObject(newId, it)
                // Both ids map to the same instance, so later references to the written id resolve
                // to it.
                identityMap.putObject(id, it)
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
        fun write(pageObject: PageObject, dest: Parcel, flags: Int, identityMap: ParcelIdentityMap) {
            val id = identityMap.getId(pageObject)
            // An object already written is referenced by its id only.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // An unseen object gets a fresh id, and its fields follow it.
                dest.writeInt(identityMap.assignId(pageObject))
                // A null position is written as flag -1. Otherwise flag 1 is followed by the
                // value, so 7 becomes 1 then 7.
                if (FieldReflector.getField(Int::class.javaObjectType, PageObject::class.java, pageObject, "position") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(FieldReflector.getField(Int::class.javaObjectType, PageObject::class.java, pageObject, "position"))
                }
                // Fields are looked up by name, so renaming a PageObject property breaks this
                // writer.
                dest.writeString(FieldReflector.getField(String::class.java, PageObject::class.java, pageObject, "pageSlug"))
                dest.writeStringList(FieldReflector.getGenericField(FieldReflector.CollectionTypeToken<List<String>>(), PageObject::class.java, pageObject, "actions"))
            }
        }
    }
}
