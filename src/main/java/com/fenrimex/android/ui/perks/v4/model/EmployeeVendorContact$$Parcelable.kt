/*
 * Carries an EmployeeVendorContact through an Android Parcel; writeToParcel and CREATOR delegate
 * to the companion's write and read, each starting a fresh IdentityCollection. write puts an int
 * key and, on an instance's first appearance, six strings: category, serviceType, speciality,
 * type, value, description. read turns a known key back into the instance it already built and
 * rejects a key that is still only reserved. Otherwise it reads the six strings in that same order
 * into a new object.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("SpellCheckingInspection")
class `EmployeeVendorContact$$Parcelable`(private val employeeVendorContact: EmployeeVendorContact?): Parcelable, ParcelWrapper<EmployeeVendorContact> {

    override fun getParcel(): EmployeeVendorContact? {
        return employeeVendorContact
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `EmployeeVendorContact$$Parcelable`.write(employeeVendorContact, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`EmployeeVendorContact$$Parcelable`> = object: Parcelable.Creator<`EmployeeVendorContact$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `EmployeeVendorContact$$Parcelable` {
                // Each unparcel starts with a new IdentityCollection, as writeToParcel also builds a new one for
                // each write.
                return `EmployeeVendorContact$$Parcelable`(`EmployeeVendorContact$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`EmployeeVendorContact$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): EmployeeVendorContact? {
            // A key present in the map points at an instance decoded earlier in this pass, whose
            // six strings were consumed then.
            val integer = parcel.readInt()
            if (identityMap.containsKey(integer)) {
                // This branch is reached when a key is reserved but its object is not yet stored,
                // which means decoding looped back into an unfinished instance.
                if (identityMap.isReserved(integer)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any?>(integer) as EmployeeVendorContact?
                }
            } else {
                // Reserve an id first so that nested references to this instance can be detected
                val id = identityMap.reserve()
                // The six reads mirror write's order exactly; since every field is a String?, a
                // mismatch would not fail but would shift values into the wrong properties, for
                // example serviceType landing in category.
                val category_ = parcel.readString()
                val serviceType_ = parcel.readString()
                val speciality_ = parcel.readString()
                val type_ = parcel.readString()
                val value_ = parcel.readString()
                val description_ = parcel.readString()
                val contact = EmployeeVendorContact(category_, serviceType_, speciality_, type_, value_, description_)
                // Both keys end up pointing at the finished object, so a second reference to it
                // decodes to the same instance.
                identityMap.put(id, contact)
                identityMap.put(integer, contact)
                return contact
            }
        }

        @JvmStatic
        fun write(employeeVendorContact: EmployeeVendorContact?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means not yet written through this collection; any other value is
            // sent alone as a back-reference.
            val integer = identityMap.getKey(employeeVendorContact)
            if (integer != -1) {
                parcel.writeInt(integer)
            } else {
                // The key that put returns is the int that read later looks up.
                parcel.writeInt(identityMap.put(employeeVendorContact))
                val category = employeeVendorContact!!.category
                parcel.writeString(category)
                val serviceType = employeeVendorContact.serviceType
                parcel.writeString(serviceType)
                val speciality = employeeVendorContact.speciality
                parcel.writeString(speciality)
                val type = employeeVendorContact.type
                parcel.writeString(type)
                val value = employeeVendorContact.value
                parcel.writeString(value)
                val description = employeeVendorContact.description
                parcel.writeString(description)
            }
        }
    }
}
