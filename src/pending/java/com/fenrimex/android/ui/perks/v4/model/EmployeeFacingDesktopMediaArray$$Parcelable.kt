package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.f_2
import hb.g_2

/**
 * Parcelable wrapper for a possibly null EmployeeFacingDesktopMediaArray; getParcel hands back the
 * same reference.
 */
@Suppress("SpellCheckingInspection")
class `EmployeeFacingDesktopMediaArray$$Parcelable`(private val employeeFacingDesktopMediaArray: EmployeeFacingDesktopMediaArray?): Parcelable, f_2<EmployeeFacingDesktopMediaArray> {

    override fun getParcel(): EmployeeFacingDesktopMediaArray? {
        return employeeFacingDesktopMediaArray
    }

    /**
     * Zero says the written contents hold no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `EmployeeFacingDesktopMediaArray$$Parcelable`.write(employeeFacingDesktopMediaArray, dest, flags, a_2())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`EmployeeFacingDesktopMediaArray$$Parcelable`> = object: Parcelable.Creator<`EmployeeFacingDesktopMediaArray$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `EmployeeFacingDesktopMediaArray$$Parcelable` {
                // Each unparcel starts with a new a_2, as writeToParcel also builds a new one for
                // each write.
                return `EmployeeFacingDesktopMediaArray$$Parcelable`(`EmployeeFacingDesktopMediaArray$$Parcelable`.read(parcel, a_2()))
            }

            override fun newArray(size: Int): Array<`EmployeeFacingDesktopMediaArray$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): EmployeeFacingDesktopMediaArray? {
            // Every record opens with one int; type and url follow only when identityMap.a returns
            // false for it.
            val integer = parcel.readInt()
            if (identityMap.a(integer)) {
                if (identityMap.d(integer)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.b(integer) as EmployeeFacingDesktopMediaArray?
                }
            } else {
                // Reserve an id first so that nested references to this instance can be detected
                val id = identityMap.g()
                // type must be read before url, as write puts them. Both are strings, so swapping
                // the order raises no error and silently exchanges the values.
                val type_ = parcel.readString()
                val url_ = parcel.readString()
                val array = EmployeeFacingDesktopMediaArray(type_, url_)
                identityMap.f(id, array)
                identityMap.f(integer, array)
                return array
            }
        }

        @JvmStatic
        fun write(employeeFacingDesktopMediaArray: EmployeeFacingDesktopMediaArray?, parcel: Parcel, flags: Int, identityMap: a_2) {
            val integer = identityMap.c(employeeFacingDesktopMediaArray)
            // Any result other than -1 is written alone, with no fields after it.
            if (integer != -1) {
                parcel.writeInt(integer)
            } else {
                parcel.writeInt(identityMap.e(employeeFacingDesktopMediaArray))
                val type = employeeFacingDesktopMediaArray!!.type
                parcel.writeString(type)
                val url = employeeFacingDesktopMediaArray.url
                parcel.writeString(url)
            }
        }
    }
}
