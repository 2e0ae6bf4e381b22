/*
 * Wraps a FieldItem as a Parcelable so it can be written to and rebuilt from an Android Parcel.
 * CREATOR and writeToParcel each start a fresh IdentityCollection and pass it to the static read
 * and write. Those two walk the nine properties in one fixed order, and the orders must stay
 * identical or every later value is misread. The collection gives each written object an id, so an
 * object met again in the same parcel is written as its id alone and read back as the same
 * instance.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FieldItem$$Parcelable`(
    private var fieldItem: FieldItem?) : Parcelable, ParcelWrapper<FieldItem> {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`FieldItem$$Parcelable`> = object : Parcelable.Creator<`FieldItem$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `FieldItem$$Parcelable` {
                // Each top-level unparcel starts with an empty map, so ids only match other ids
                // from this one parcel.
                val map = IdentityCollection()
                return `FieldItem$$Parcelable`(read(source, map))
            }

            override fun newArray(size: Int): Array<`FieldItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the leading id first. A known id returns the instance already built; otherwise the
         * fields follow in the same order that write emits them.
         */
        @JvmStatic
        fun read(`in`: Parcel, map: IdentityCollection): FieldItem? {
            val id = `in`.readInt()
            return if (map.containsKey(id)) {
                // A reserved id seen again means the object refers back to itself while still being built
                if (map.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    map.get(id) as FieldItem?
                }
            } else {
                // Reserving a slot marks this object as under construction until it is stored
                // below.
                val tempId = map.reserve()

                // Nullable boxed values are preceded by a marker: negative for null
                val networkTypeVal = `in`.readString()
                val employeeDependantCategoryVal = `in`.readString()
                // Example: a null id was written as -1 alone, so only the marker is consumed. An
                // id of 7 was written as 1 then 7, and the second readInt returns 7.
                val employeeDependantCategoryId = if (`in`.readInt() < 0) null else `in`.readInt()
                val balancesCategoryVal = `in`.readString()
                val maxAmount = if (`in`.readInt() < 0) null else `in`.readDouble()
                val remainingAmount = if (`in`.readInt() < 0) null else `in`.readDouble()
                val spentAmount = if (`in`.readInt() < 0) null else `in`.readDouble()
                val currency = `in`.readString()
                val provider = `in`.readString()
                val fieldItem = FieldItem(networkTypeVal, employeeDependantCategoryVal, employeeDependantCategoryId, balancesCategoryVal, maxAmount, remainingAmount, spentAmount, currency, provider)

                // The finished instance is stored under both the reserved slot and the stream id,
                // so later back-references in the same parcel resolve to it.
                map.put(tempId, fieldItem)
                map.put(id, fieldItem)

                fieldItem
            }
        }

        /**
         * map.getKey gives -1 for an object not yet written in this parcel. In that case the
         * object is registered and its new id is written, followed by every property; a known
         * object gets only its id.
         */
        @JvmStatic
        fun write(fieldItem: FieldItem?, dest: Parcel, flags: Int, map: IdentityCollection) {
            val id = map.getKey(fieldItem)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(map.put(fieldItem))
                // Properties are fetched by name through InjectionUtil, so each string must match
                // the property name in FieldItem.
                dest.writeString(InjectionUtil.getField(String::class.java, FieldItem::class.java, fieldItem, "networkTypeVal"))
                dest.writeString(InjectionUtil.getField(String::class.java, FieldItem::class.java, fieldItem, "employeeDependantCategoryVal"))
                if (InjectionUtil.getField(Int::class.javaObjectType, FieldItem::class.java, fieldItem, "employeeDependantCategoryId") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt((InjectionUtil.getField(Int::class.javaObjectType, FieldItem::class.java, fieldItem, "employeeDependantCategoryId") as Int?)!!)
                }
                dest.writeString(InjectionUtil.getField(String::class.java, FieldItem::class.java, fieldItem, "balancesCategoryVal"))
                // Example: maxAmount 12.5 is written as 1 then 12.5, and a null maxAmount as -1
                // with no value after it. read checks the marker before deciding whether to read
                // the double.
                if (InjectionUtil.getField(Double::class.javaObjectType, FieldItem::class.java, fieldItem, "maxAmount") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble((InjectionUtil.getField(Double::class.javaObjectType, FieldItem::class.java, fieldItem, "maxAmount") as Double?)!!)
                }
                if (InjectionUtil.getField(Double::class.javaObjectType, FieldItem::class.java, fieldItem, "remainingAmount") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble((InjectionUtil.getField(Double::class.javaObjectType, FieldItem::class.java, fieldItem, "remainingAmount") as Double?)!!)
                }
                if (InjectionUtil.getField(Double::class.javaObjectType, FieldItem::class.java, fieldItem, "spentAmount") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble((InjectionUtil.getField(Double::class.javaObjectType, FieldItem::class.java, fieldItem, "spentAmount") as Double?)!!)
                }
                dest.writeString(InjectionUtil.getField(String::class.java, FieldItem::class.java, fieldItem, "currency"))
                dest.writeString(InjectionUtil.getField(String::class.java, FieldItem::class.java, fieldItem, "provider"))
            }
        }
    }

    /**
     * No file descriptors are written, so the contents flags are zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new map per call means identity sharing reaches only within this single write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val map = IdentityCollection()
        write(fieldItem, dest, flags, map)
    }

    /**
     * Returns the wrapped object, either as given to the constructor or as rebuilt by CREATOR.
     */
    override fun getParcel(): FieldItem? {
        return fieldItem
    }

}
