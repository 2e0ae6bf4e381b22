/*
 * Lets an Address cross Android Parcels as a Parcelable by writing its three strings after an
 * identity id. writeToParcel and CREATOR each start a fresh IdentityCollection and then call write
 * or read. write emits only the id for an instance already recorded; otherwise it emits a new id
 * followed by address, distance and phone. read consumes the same sequence and returns the stored
 * instance for an id it has seen.
 */
package com.fenrimex.android.ui.quanotix.v3.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

open class `Address$$Parcelable`(private val address: Address?) : ParcelWrapper<Address>, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `Address$$Parcelable`.write(address, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Address? = address

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<`Address$$Parcelable`> = object : Parcelable.Creator<`Address$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `Address$$Parcelable`(`Address$$Parcelable`.read(source, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`Address$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(source: Parcel, parcelIdentityMap: IdentityCollection): Address? {
            val parcelId = source.readInt()

            // An id seen before is either a finished instance or one still being built (a loop)
            if(parcelIdentityMap.containsKey(parcelId)) {
                if(parcelIdentityMap.isReserved(parcelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return parcelIdentityMap.get(parcelId) as Address?
                }
            } else {
                // Reserving an id first marks the Address as under construction, so a read that
                // meets a reserved id throws instead of returning a half-built object.
                val instanceId = parcelIdentityMap.reserve()
                // The strings must be read in the order write emits them: address, distance,
                // phone.
                val address: String? = source.readString()
                val distance: String? = source.readString()
                val phone: String? = source.readString()
                val instance = Address(address, distance, phone)

                // The instance is stored under both the reserved slot and the parcel's id, so a
                // later read of the same id returns this object without reading fields.
                parcelIdentityMap.put(instanceId, instance)
                parcelIdentityMap.put(parcelId, instance)

                return instance
            }
        }

        @JvmStatic
        fun write(instance: Address?, dest: Parcel, flags: Int, parcelIdentityMap: IdentityCollection) {
            // write treats -1 as an instance not yet recorded; put then assigns the id that
            // precedes the fields.
            val parcelId = parcelIdentityMap.getKey(instance)

            if(parcelId != -1) {
                dest.writeInt(parcelId)
            } else {
                dest.writeInt(parcelIdentityMap.put(instance))
                // Fields are fetched by name through InjectionUtil.getField, so these strings must
                // match the Address property names.
                dest.writeString(InjectionUtil.getField(String::class.java, Address::class.java, instance, "address"))
                dest.writeString(InjectionUtil.getField(String::class.java, Address::class.java, instance, "distance"))
                dest.writeString(InjectionUtil.getField(String::class.java, Address::class.java, instance, "phone"))
            }
        }
    }
}
