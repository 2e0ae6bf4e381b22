/*
 * Converts a VendorContact to and from an Android Parcel, wrapping it so it can travel as a
 * Parcelable. write and read share a per-pass IdentityCollection. An instance seen for the first
 * time is written as a new id followed by six strings, and a repeat is written as its id alone.
 * read resolves a known id to the object it already built, so each string must be read in the
 * exact order write emits it.
 */
package com.fenrimex.android.ui.perks.v2.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel returns the wrapped contact, and writeToParcel starts a new identity table on every
 * call.
 */
class `VendorContact$$Parcelable`(private var vendorContact: VendorContact?) : Parcelable, ParcelWrapper<VendorContact?> {
    override fun getParcel(): VendorContact? {
        return vendorContact
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
        write(vendorContact, parcel, parcelFlags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`VendorContact$$Parcelable`?> =
            object : Parcelable.Creator<`VendorContact$$Parcelable`?> {
                override fun createFromParcel(parcel: Parcel): `VendorContact$$Parcelable`? {
                    // A fresh identity table per unparcel means ids are meaningful only inside
                    // that one parcel.
                    return `VendorContact$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`VendorContact$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): VendorContact? {
            var vendorContact: VendorContact? = null
            val thisParcelId = parcel.readInt()
            // A known id returns the instance already built in this pass. If the id is still only
            // reserved, the object refers back to itself while being built, and reading stops with
            // an exception.
            val parcelableId = identity.containsKey(thisParcelId)
            return if (parcelableId) {
                if (identity.isReserved(thisParcelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identity.get<VendorContact>(thisParcelId)
            } else {
                // The reserved slot marks this object as under construction until both puts below
                // fill it. The second put stores it under the id read from the parcel.
                var currentId = identity.reserve()
                val recordType = parcel.readString()
                val label = parcel.readString()
                val type = parcel.readString()
                val specialty = parcel.readString()
                val value = parcel.readString()
                val description = parcel.readString()
                // Every field is asserted non-null, so a null string anywhere in the parcel throws
                // instead of producing a contact.
                vendorContact = VendorContact(
                    recordType!!,
                    label!!,
                    type!!,
                    specialty!!,
                    value!!,
                    description!!
                )
                identity.put(currentId, vendorContact)
                currentId = thisParcelId
                identity.put(currentId, vendorContact)
                vendorContact
            }
        }

        @JvmStatic
        fun write(
            vendorContact: VendorContact?,
            parcel: Parcel,
            parcelFlags: Int,
            identity: IdentityCollection,
        ) {
            // -1 means this contact has not been written in the current pass. For example, a
            // second reference to the same contact writes only its id.
            val id = identity.getKey(vendorContact)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identity.put(vendorContact))
                // Fields are read by name through reflection, in the order recordType, label,
                // type, specialty, value, description, which read must follow.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        VendorContact::class.java,
                        vendorContact,
                        "recordType"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java, VendorContact::class.java, vendorContact, "label"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java, VendorContact::class.java, vendorContact, "type"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        VendorContact::class.java,
                        vendorContact,
                        "specialty"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java, VendorContact::class.java, vendorContact, "value"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        VendorContact::class.java,
                        vendorContact,
                        "description"
                    )
                )
            }
        }
    }
}
