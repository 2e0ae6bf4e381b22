/*
 * Moves an ItemCustomPageSection through an Android Parcel one field at a time in a fixed order.
 * Strings go through writeString and readString, which carry null themselves. Each boxed Long, Int
 * or Boolean is preceded by a flag int: -1 for null and 1 for present. read rebuilds the object
 * through its constructor only after every field is read, so its order must match write field for
 * field or every later value shifts. The IdentityCollection makes a section seen twice in one pass
 * come back as the same object.
 */
package com.fenrimex.android.ui.finances.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ItemCustomPageSection$$Parcelable`(private val itemCustomPageSection: ItemCustomPageSection) : Parcelable, ParcelWrapper<ItemCustomPageSection> {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh collection per top-level write means identity sharing never spans two separate
        // parcels.
        `ItemCustomPageSection$$Parcelable`.write(itemCustomPageSection, dest, flags, IdentityCollection())
    }

    override fun getParcel(): ItemCustomPageSection = itemCustomPageSection

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ItemCustomPageSection$$Parcelable`> = object : Parcelable.Creator<`ItemCustomPageSection$$Parcelable`> {
            override fun newArray(size: Int): Array<`ItemCustomPageSection$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `ItemCustomPageSection$$Parcelable` {
                return `ItemCustomPageSection$$Parcelable`(`ItemCustomPageSection$$Parcelable`.read(parcel, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, repo: IdentityCollection): ItemCustomPageSection {
            val identity = parcel.readInt()

            if (repo.containsKey(identity)) {
                // A reserved key found here means this section is still being assembled, which is
                // a self-reference the constructor call below cannot satisfy.
                if (repo.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return repo.get<Any?>(identity) as ItemCustomPageSection
                }
            }

            val realIdentity = repo.reserve()

            var id: Long? = null
            // The flag is tested with >= 0, so any non-negative value, not only the 1 that write
            // emits, means a long follows.
            var notNull = parcel.readInt()

            if (notNull >= 0) {
                id = parcel.readLong()
            }

            val sectionId: String? = parcel.readString()

            val pageId: String? = parcel.readString()

            var companyId: Long? = null
            notNull = parcel.readInt()

            if (notNull >= 0) {
                companyId = parcel.readLong()
            }

            val countryCode: String? = parcel.readString()

            val sectionSlug: String? = parcel.readString()

            val title: String? = parcel.readString()

            val description: String? = parcel.readString()

            var position: Int? = null
            notNull = parcel.readInt()

            if (notNull >= 0) {
                position = parcel.readInt()
            }

            val createdAt: String? = parcel.readString()

            val updatedAt: String? = parcel.readString()

            var updatedBy: Long? = null
            notNull = parcel.readInt()

            if (notNull >= 0) {
                updatedBy = parcel.readLong()
            }

            var isEditable: Boolean? = null
            notNull = parcel.readInt()

            if (notNull >= 0) {
                // Any stored int other than 1 becomes false; write emits 1 for true and 0 for
                // false.
                isEditable = (parcel.readInt() == 1)
            }

            // All thirteen values are passed by position, so reordering the data class parameters
            // would silently swap same-typed values here.
            val instance = ItemCustomPageSection(id, sectionId, pageId, companyId, countryCode, sectionSlug, title, description, position, createdAt, updatedAt, updatedBy, isEditable)

            // Registered under both keys so that a later reference to this section in the same
            // pass returns this instance.
            repo.put(realIdentity, instance)

            repo.put(identity, instance)

            return instance
        }

        @JvmStatic
        fun write(instance: ItemCustomPageSection?, dest: Parcel, flags: Int, repo: IdentityCollection) {

            // -1 means this section has not been seen in this pass; a repeat write emits only the
            // earlier key.
            val identity = repo.getKey(instance)

            if (identity != -1) {
                dest.writeInt(identity)

                return
            }

            dest.writeInt(repo.put(instance))

            // Example: id = 42 writes the int 1 then the long 42, while a null id writes only -1
            // and no long, matching the branch in read.
            if (InjectionUtil.getField(Long::class.javaObjectType, ItemCustomPageSection::class.java, instance, "id") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeLong(InjectionUtil.getField(Long::class.javaObjectType, ItemCustomPageSection::class.java, instance, "id"))
            }

            // The field name literals must match the data class properties, since getField looks
            // each one up by name.
            dest.writeString(InjectionUtil.getField(String::class.java, ItemCustomPageSection::class.java, instance, "sectionId"))

            dest.writeString(InjectionUtil.getField(String::class.java, ItemCustomPageSection::class.java, instance, "pageId"))

            if (InjectionUtil.getField(Long::class.javaObjectType, ItemCustomPageSection::class.java, instance, "companyId") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeLong(InjectionUtil.getField(Long::class.javaObjectType, ItemCustomPageSection::class.java, instance, "companyId"))
            }

            dest.writeString(InjectionUtil.getField(String::class.java, ItemCustomPageSection::class.java, instance, "countryCode"))

            dest.writeString(InjectionUtil.getField(String::class.java, ItemCustomPageSection::class.java, instance, "sectionSlug"))

            dest.writeString(InjectionUtil.getField(String::class.java, ItemCustomPageSection::class.java, instance, "title"))

            dest.writeString(InjectionUtil.getField(String::class.java, ItemCustomPageSection::class.java, instance, "description"))

            // position uses the same flag scheme, but its value is written as an int, and read
            // takes it with readInt.
            if (InjectionUtil.getField(Int::class.javaObjectType, ItemCustomPageSection::class.java, instance, "position") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(InjectionUtil.getField(Int::class.javaObjectType, ItemCustomPageSection::class.java, instance, "position"))
            }

            dest.writeString(InjectionUtil.getField(String::class.java, ItemCustomPageSection::class.java, instance, "createdAt"))

            dest.writeString(InjectionUtil.getField(String::class.java, ItemCustomPageSection::class.java, instance, "updatedAt"))

            if (InjectionUtil.getField(Long::class.javaObjectType, ItemCustomPageSection::class.java, instance, "updatedBy") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeLong(InjectionUtil.getField(Long::class.javaObjectType, ItemCustomPageSection::class.java, instance, "updatedBy"))
            }

            // Example: isEditable = false writes 1 then 0; null writes only -1 and reads back as
            // null.
            if (InjectionUtil.getField(Boolean::class.javaObjectType, ItemCustomPageSection::class.java, instance, "isEditable") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, ItemCustomPageSection::class.java, instance, "isEditable")) 1 else 0)
            }


        }

    }


}
