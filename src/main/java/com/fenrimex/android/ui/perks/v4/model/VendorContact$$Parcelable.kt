/*
 * Wraps a possibly null VendorContact so it can be passed through an Android Parcel as an int id
 * followed by its four strings. writeToParcel hands the wrapped value to write, and
 * CREATOR.createFromParcel hands the parcel to read, each with its own fresh IdentityCollection.
 * read must take values off the parcel in exactly the order write puts them on, since a Parcel has
 * no field names. The IdentityCollection maps ids to instances, so an instance met again within
 * the same parcel is written as its id alone and read back as the object already built.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `VendorContact$$Parcelable`(private val vendorContact: VendorContact?) : Parcelable, ParcelWrapper<VendorContact?> {

    /**
     * Returns 0 because no special objects such as file descriptors are written, only ints and
     * strings.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection is built for each top-level write, so ids are shared only within this one
        // parcel.
        write(vendorContact, dest, flags, IdentityCollection())
    }

    override fun getParcel(): VendorContact? {
        return vendorContact
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`VendorContact$$Parcelable`?> = object : Parcelable.Creator<`VendorContact$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `VendorContact$$Parcelable`? {
                // A fresh collection means ids in this parcel never resolve against instances from
                // another parcel.
                return `VendorContact$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`VendorContact$$Parcelable`?> {
                // Gives the platform an array of nulls of the requested size to fill.
                return arrayOfNulls<`VendorContact$$Parcelable`>(size)
            }
        }

        //********************************** Helper methods ****************************************//
        @JvmStatic
        fun read(parcel: Parcel, identityMapping: IdentityCollection): VendorContact? {
            val id = parcel.readInt()
            // An id that is already known refers to an instance read earlier in this parcel.
            if (identityMapping.containsKey(id)) {
                if (identityMapping.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMapping.get(id) as VendorContact?
            }
            // A slot is reserved before the strings are read and is filled only once the object
            // exists, so a lookup that lands on a still-reserved id is rejected by the loop check
            // above instead of returning a half-built value.
            val tempId = identityMapping.reserve()
            val instance = VendorContact(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
            identityMapping.put(tempId, instance)
            // Storing under the parcel's id as well lets later references in this parcel return
            // this same object.
            identityMapping.put(id, instance)
            return instance
        }

        @JvmStatic
        fun write(instance: VendorContact?, parcel: Parcel, flags: Int, identityMapping: IdentityCollection) {
            // A result of -1 means the instance has not been written yet. For example, writing one
            // contact twice gives id plus four strings the first time and only the id the second
            // time.
            val existingId = identityMapping.getKey(instance)
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = identityMapping.put(instance)
                parcel.writeInt(id)
                // The order addressLine, phone, email, website must match the constructor
                // arguments in read, or values land in the wrong properties.
                parcel.writeString(instance!!.addressLine)
                parcel.writeString(instance!!.phone)
                parcel.writeString(instance!!.email)
                parcel.writeString(instance!!.website)
            }
        }
    }
}
