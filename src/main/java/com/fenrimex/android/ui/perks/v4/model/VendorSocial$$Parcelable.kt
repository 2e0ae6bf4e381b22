package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.f_2
import hb.g_2

/**
 * Wraps a VendorSocial that may be null. getParcel returns the same reference given to the
 * constructor.
 */
class `VendorSocial$$Parcelable`(private val vendorSocial: VendorSocial?) : Parcelable, f_2<VendorSocial?> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new a_2 is built per top-level write, so ids only repeat within this parcel.
        write(vendorSocial, dest, flags, a_2())
    }

    override fun getParcel(): VendorSocial? {
        return vendorSocial
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`VendorSocial$$Parcelable`?> = object : Parcelable.Creator<`VendorSocial$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `VendorSocial$$Parcelable`? {
                // read never returns null, so a wrapper built here always holds an instance.
                return `VendorSocial$$Parcelable`(read(parcel, a_2()))
            }

            override fun newArray(size: Int): Array<`VendorSocial$$Parcelable`?> {
                return arrayOfNulls<`VendorSocial$$Parcelable`>(size)
            }
        }

        //********************************** Helper methods ****************************************//
        @JvmStatic
        fun read(parcel: Parcel, identityMapping: a_2): VendorSocial {
            val id = parcel.readInt()
            // An id that is already known refers to an instance read earlier in this parcel.
            if (identityMapping.a(id)) {
                if (identityMapping.d(id)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMapping.b(id) as VendorSocial
            }
            val tempId = identityMapping.g()
            // socialKey is read first, then url, which is the order write emits them. Swapping
            // either side swaps the values.
            val instance = VendorSocial(
                    parcel.readString(),
                    parcel.readString()
            )
            identityMapping.f(tempId, instance)
            identityMapping.f(id, instance)
            return instance
        }

        @JvmStatic
        fun write(instance: VendorSocial?, parcel: Parcel, flags: Int, identityMapping: a_2) {
            val existingId = identityMapping.c(instance)
            // With -1, the id and both strings follow. Otherwise only the earlier id is written.
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = identityMapping.e(instance)
                parcel.writeInt(id)
                // instance must be non-null here, or the !! throws.
                parcel.writeString(instance!!.socialKey)
                parcel.writeString(instance!!.url)
            }
        }
    }
}
