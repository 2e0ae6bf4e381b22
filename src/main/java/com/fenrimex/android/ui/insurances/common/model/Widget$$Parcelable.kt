/*
 * Writes a Widget to a parcel and rebuilds it. It shares one IdentityCollection with each Plan it
 * contains, so a Plan referenced twice is written once and restored as one object. identityMap is
 * nullable in type but must be non-null, because both methods dereference it at once.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcel wrapper for Widget (written from its caller, Section$$Parcelable): the id, then type and
 * the plans list (-1 for null, else its size and each Plan).
 */
class `Widget$$Parcelable`(private val widget: Widget?) : Parcelable, ParcelWrapper<Widget> {

    override fun getParcel(): Widget? = widget

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = write(widget, dest, flags, IdentityCollection())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`Widget$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `Widget$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`Widget$$Parcelable`>(size)
        }

        @JvmStatic
        fun write(widget: Widget?, dest: Parcel, flags: Int, identityMap: IdentityCollection?) {
            val id = identityMap!!.getKey(widget)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            dest.writeInt(identityMap.put(widget))
            dest.writeString(widget?.type)
            val data = widget?.data
            // Writing the size before the elements lets read know how many Plans follow: two plans
            // give 2 and then each Plan, while a null list gives -1 and nothing after.
            dest.writeInt(data?.size ?: -1)
            data?.forEach { `Plan$$Parcelable`.write(it, dest, flags, identityMap) }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection?): Widget? {
            val id = source.readInt()
            if (identityMap!!.containsKey(id)) {
                if (identityMap.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.")
                return identityMap.get(id) as Widget?
            }
            val reservedId = identityMap.reserve()
            val type = source.readString()
            val size = source.readInt()
            // A negative size restores null rather than an empty list, which keeps the two cases
            // apart.
            val data = if (size < 0) null else (0 until size).map { `Plan$$Parcelable`.read(source, identityMap)!! }
            // Registering under both ids ends the reservation, so later references to this widget
            // in the same parcel resolve to it.
            return Widget(type, data).also { identityMap.put(reservedId, it); identityMap.put(id, it) }
        }
    }
}
