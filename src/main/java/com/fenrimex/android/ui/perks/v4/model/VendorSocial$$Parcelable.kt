/*
 * Wraps a possibly null VendorSocial for an Android Parcel, writing an int id and then its
 * socialKey and url strings. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and delegate to write and read. read must consume the two strings in the same
 * order write emits them. The collection maps ids to instances, so a repeat of the same instance
 * within one parcel costs only its id and comes back as the same object.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `VendorSocial$$Parcelable`(private val vendorSocial: VendorSocial?) : Parcelable, ParcelWrapper<VendorSocial?> {

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection is built per top-level write, so ids only repeat within this parcel.
        write(vendorSocial, dest, flags, IdentityCollection())
    }

    override fun getParcel(): VendorSocial? {
        return vendorSocial
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`VendorSocial$$Parcelable`?> = object : Parcelable.Creator<`VendorSocial$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `VendorSocial$$Parcelable`? {
                // A fresh collection per parcel keeps ids from one parcel out of another.
                return `VendorSocial$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`VendorSocial$$Parcelable`?> {
                // Provides an array of nulls of the requested size for the platform to fill.
                return arrayOfNulls<`VendorSocial$$Parcelable`>(size)
            }
        }

        //********************************** Helper methods ****************************************//
        @JvmStatic
        fun read(parcel: Parcel, identityMapping: IdentityCollection): VendorSocial {
            val id = parcel.readInt()
            // An id that is already known refers to an instance read earlier in this parcel.
            if (identityMapping.containsKey(id)) {
                if (identityMapping.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMapping.get(id) as VendorSocial
            }
            // The slot is reserved before reading and filled after construction; an id still
            // reserved at lookup triggers the loop exception above.
            val tempId = identityMapping.reserve()
            val instance = VendorSocial(
                    parcel.readString(),
                    parcel.readString()
            )
            identityMapping.put(tempId, instance)
            // Registering the parcel's id lets later references in this parcel resolve to this
            // instance.
            identityMapping.put(id, instance)
            return instance
        }

        @JvmStatic
        fun write(instance: VendorSocial?, parcel: Parcel, flags: Int, identityMapping: IdentityCollection) {
            // -1 means not yet written: the first write emits id, socialKey and url, a second
            // write of the same instance emits only the id.
            val existingId = identityMapping.getKey(instance)
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = identityMapping.put(instance)
                parcel.writeInt(id)
                // socialKey first, then url, matching the constructor argument order in read.
                parcel.writeString(instance!!.socialKey)
                parcel.writeString(instance!!.url)
            }
        }
    }
}
