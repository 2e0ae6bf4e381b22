/*
 * Writes and reads a LabelValueItem in an Android Parcel as an int id followed by four strings, in
 * the order key, label, value, type. writeToParcel and CREATOR each begin with a new
 * IdentityCollection, so a repeated item within one parcel is written once and later only as its
 * id. Parcel.writeString accepts null and readString returns it, so each of the four nullable
 * fields survives the round trip.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler wrapper that writes and reads a LabelValueItem through an Android Parcel
class `LabelValueItem$$Parcelable`(private var labelValueItem: LabelValueItem?) : ParcelWrapper<LabelValueItem>, Parcelable {

    override fun getParcel() : LabelValueItem? {
        return labelValueItem
    }

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(labelValueItem, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<`LabelValueItem$$Parcelable`> = object : Parcelable.Creator<`LabelValueItem$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel) : `LabelValueItem$$Parcelable` {
                return `LabelValueItem$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int) : Array<`LabelValueItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, alreadyDeserialized: IdentityCollection) : LabelValueItem? {
            // A known id marks a reference back to an item already read, and that item is returned
            // without reading any strings.
            val id = parcel.readInt()
            if (alreadyDeserialized.containsKey(id)) {
                // An id that was reserved but never filled cannot be resolved, because the item's
                // constructor needs all four strings first.
                if (alreadyDeserialized.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return alreadyDeserialized.get<LabelValueItem?>(id)
            }

            // Reserving before the string reads keeps the id count in step with the writer's put
            // at the top of write.
            val id0 = alreadyDeserialized.reserve()
            // The strings are read in the order write wrote them; swapping any two would put, for
            // example, the label text into key.
            val key = parcel.readString()
            val label = parcel.readString()
            val value = parcel.readString()
            val type = parcel.readString()
            val result = LabelValueItem(key, label, value, type)
            alreadyDeserialized.put(id0, result)
            alreadyDeserialized.put(id, result)
            return result
        }

        @JvmStatic
        fun write(labelValueItem: LabelValueItem?, parcel: Parcel, flags: Int, alreadySerialized: IdentityCollection) {
            val id : Int = alreadySerialized.getKey(labelValueItem)
            // -1 means this item has not been written to this parcel yet; otherwise only its id is
            // written.
            if (id != -1) parcel.writeInt(id)
            else {
                parcel.writeInt(alreadySerialized.put(labelValueItem))
                // InjectionUtil reads each field by its name, so these names must match the
                // properties of LabelValueItem.
                parcel.writeString(InjectionUtil.getField(String::class.java, LabelValueItem::class.java, labelValueItem, "key"))
                parcel.writeString(InjectionUtil.getField(String::class.java, LabelValueItem::class.java, labelValueItem, "label"))
                parcel.writeString(InjectionUtil.getField(String::class.java, LabelValueItem::class.java, labelValueItem, "value"))
                parcel.writeString(InjectionUtil.getField(String::class.java, LabelValueItem::class.java, labelValueItem, "type"))
            }
        }
    }
}
