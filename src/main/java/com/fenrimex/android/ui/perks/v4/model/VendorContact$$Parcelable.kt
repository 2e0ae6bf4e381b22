package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.f_2
import hb.g_2

/**
 * Wraps a VendorContact that may be null. getParcel returns the same reference given to the
 * constructor.
 */
class `VendorContact$$Parcelable`(private val vendorContact: VendorContact?) : Parcelable, f_2<VendorContact?> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new a_2 is built for each top-level write, so ids are shared only within this one
        // parcel.
        write(vendorContact, dest, flags, a_2())
    }

    override fun getParcel(): VendorContact? {
        return vendorContact
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`VendorContact$$Parcelable`?> = object : Parcelable.Creator<`VendorContact$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `VendorContact$$Parcelable`? {
                // read never returns null, so a wrapper built here always holds an instance.
                return `VendorContact$$Parcelable`(read(parcel, a_2()))
            }

            override fun newArray(size: Int): Array<`VendorContact$$Parcelable`?> {
                return arrayOfNulls<`VendorContact$$Parcelable`>(size)
            }
        }

        //********************************** Helper methods ****************************************//
        @JvmStatic
        fun read(parcel: Parcel, identityMapping: a_2): VendorContact {
            val id = parcel.readInt()
            // An id that is already known refers to an instance read earlier in this parcel.
            if (identityMapping.a(id)) {
                if (identityMapping.d(id)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMapping.b(id) as VendorContact
            }
            // tempId is taken before any field is read. The finished instance is then bound under
            // both tempId and the parcel id.
            val tempId = identityMapping.g()
            // Four strings, in the same order write emits them. Moving one on either side shifts
            // every later field.
            val instance = VendorContact(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
            identityMapping.f(tempId, instance)
            identityMapping.f(id, instance)
            return instance
        }

        @JvmStatic
        fun write(instance: VendorContact?, parcel: Parcel, flags: Int, identityMapping: a_2) {
            val existingId = identityMapping.c(instance)
            // With -1, the full record follows: a fresh id, then the fields. Otherwise only the
            // earlier id is written, and read resolves it to the instance already built.
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = identityMapping.e(instance)
                parcel.writeInt(id)
                // instance must be non-null on this path, or the !! throws after the id is already
                // written.
                parcel.writeString(instance!!.addressLine)
                parcel.writeString(instance!!.phone)
                parcel.writeString(instance!!.email)
                parcel.writeString(instance!!.website)
            }
        }
    }
}
