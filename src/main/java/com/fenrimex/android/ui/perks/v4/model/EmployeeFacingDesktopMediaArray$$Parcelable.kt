/*
 * Lets an EmployeeFacingDesktopMediaArray travel inside an Android Parcel through the companion's
 * write and read, which writeToParcel and CREATOR call with a fresh IdentityCollection. The wire
 * form is an int key and then, only on an instance's first appearance, its type and url strings.
 * When read meets a key it already holds, it returns that earlier object, so shared references
 * stay shared. A key that is still only reserved aborts the read.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("SpellCheckingInspection")
class `EmployeeFacingDesktopMediaArray$$Parcelable`(private val employeeFacingDesktopMediaArray: EmployeeFacingDesktopMediaArray?): Parcelable, ParcelWrapper<EmployeeFacingDesktopMediaArray> {

    override fun getParcel(): EmployeeFacingDesktopMediaArray? {
        return employeeFacingDesktopMediaArray
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `EmployeeFacingDesktopMediaArray$$Parcelable`.write(employeeFacingDesktopMediaArray, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`EmployeeFacingDesktopMediaArray$$Parcelable`> = object: Parcelable.Creator<`EmployeeFacingDesktopMediaArray$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `EmployeeFacingDesktopMediaArray$$Parcelable` {
                // Each unparcel starts with a new IdentityCollection, as writeToParcel also builds a new one for
                // each write.
                return `EmployeeFacingDesktopMediaArray$$Parcelable`(`EmployeeFacingDesktopMediaArray$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`EmployeeFacingDesktopMediaArray$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): EmployeeFacingDesktopMediaArray? {
            // This matches the key write emitted first; a known key means no type or url strings
            // follow for this instance.
            val integer = parcel.readInt()
            if (identityMap.containsKey(integer)) {
                if (identityMap.isReserved(integer)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any?>(integer) as EmployeeFacingDesktopMediaArray?
                }
            } else {
                // Reserve an id first so that nested references to this instance can be detected
                val id = identityMap.reserve()
                // The reads go type then url, the same order write uses; changing the order on one
                // side only would put the url value into type.
                val type_ = parcel.readString()
                val url_ = parcel.readString()
                val array = EmployeeFacingDesktopMediaArray(type_, url_)
                // Mapping both the reserved id and the wire key to the new object makes later
                // occurrences of that key resolve to it.
                identityMap.put(id, array)
                identityMap.put(integer, array)
                return array
            }
        }

        @JvmStatic
        fun write(employeeFacingDesktopMediaArray: EmployeeFacingDesktopMediaArray?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means the instance has not been written into this collection, so it
            // is written in full below.
            val integer = identityMap.getKey(employeeFacingDesktopMediaArray)
            if (integer != -1) {
                parcel.writeInt(integer)
            } else {
                // put assigns and returns the key that read will later see as its first int.
                parcel.writeInt(identityMap.put(employeeFacingDesktopMediaArray))
                val type = employeeFacingDesktopMediaArray!!.type
                parcel.writeString(type)
                val url = employeeFacingDesktopMediaArray.url
                parcel.writeString(url)
            }
        }
    }
}
