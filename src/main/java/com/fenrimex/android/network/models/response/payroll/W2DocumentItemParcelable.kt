/*
 * Moves a W2DocumentItem through Android Parcels by wrapping it and delegating to the companion's
 * write and read. writeToParcel and CREATOR each use a fresh IdentityCollection. The shared layout
 * is an identity int, then a presence int for year followed by the year only when it is non-null,
 * then pdfLink and documentTitle as strings. read takes values in exactly this order, so field
 * changes must be mirrored on both sides.
 */
package com.fenrimex.android.network.models.response.payroll

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `W2DocumentItem$$Parcelable` : Parcelable, ParcelWrapper<W2DocumentItem> {
    private val w2DocumentItem: W2DocumentItem

    constructor(w2DocumentItem: W2DocumentItem) : super() {
        this.w2DocumentItem = w2DocumentItem
    }

    override fun getParcel(): W2DocumentItem {
        return w2DocumentItem
    }

    /**
     * Returns 0 because no file descriptors are part of the written data.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        write(w2DocumentItem, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`W2DocumentItem$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `W2DocumentItem$$Parcelable` {
                return `W2DocumentItem$$Parcelable`(
                    read(parcel, IdentityCollection())
                )
            }

            override fun newArray(size: Int): Array<`W2DocumentItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Begins with the identity int. An identity already present returns the item built
         * earlier. A reserved identity, meaning the item is still being built, throws a
         * ParcelerRuntimeException.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): W2DocumentItem {
            val identity = parcel.readInt()
            // An instance already seen in this parcel is reused instead of being read again
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as W2DocumentItem
            }
            // Reserved before reading the fields, so a reference back to this item during reading
            // is rejected as a loop.
            val reservation = identityMap.reserve()
            // A negative marker stands for a null year
            val year = if (parcel.readInt() < 0) null else parcel.readInt()
            // Both strings are read after the year value, or after only the marker when year is
            // null.
            val pdfLink = parcel.readString()
            val documentTitle = parcel.readString()
            val item = W2DocumentItem(year, pdfLink, documentTitle)
            // The item is stored under the reservation and the parcel identity, so later
            // references to that identity return it.
            identityMap.put(reservation, item)
            identityMap.put(identity, item)
            return item
        }

        /**
         * A non -1 key from getKey means the item was already written, so only its key goes out.
         * Otherwise put assigns a key, written before the fields.
         */
        @JvmStatic
        fun write(item: W2DocumentItem, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(item)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(item))
                // A null year writes -1 alone, and a non-null year writes 1 then the year. So a
                // null year takes one int and a present one takes two, which matches the marker
                // check in read.
                if (InjectionUtil.getField(Int::class.javaObjectType, W2DocumentItem::class.java, item, "year") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, W2DocumentItem::class.java, item, "year"))
                }
                // pdfLink then documentTitle, in the order read calls readString.
                parcel.writeString(InjectionUtil.getField(String::class.java, W2DocumentItem::class.java, item, "pdfLink"))
                parcel.writeString(InjectionUtil.getField(String::class.java, W2DocumentItem::class.java, item, "documentTitle"))
            }
        }
    }
}
