/*
 * Parcels an AvailableTimeSlot, whose only parcelled value is start_time. writeToParcel and
 * CREATOR call the companion's write and read with a new IdentityCollection each time, and that
 * collection gives each instance an int id within one parcel. A first write puts the id and then
 * the string. read returns the known instance for a repeated id, or builds a new one from the
 * string through the constructor.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for AvailableTimeSlot; write and read handle the properties in declared order.
 */
class `AvailableTimeSlot$$Parcelable`(private val availableTimeSlot: AvailableTimeSlot?) : Parcelable, ParcelWrapper<AvailableTimeSlot> {

    /**
     * Returns the wrapped instance, which may be null.
     */
    override fun getParcel(): AvailableTimeSlot? = availableTimeSlot

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(availableTimeSlot, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`AvailableTimeSlot$$Parcelable`> =
            object : Parcelable.Creator<`AvailableTimeSlot$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `AvailableTimeSlot$$Parcelable` =
                    `AvailableTimeSlot$$Parcelable`(read(parcel, IdentityCollection()))

                // newArray is part of the Parcelable.Creator contract and returns an array of
                // nulls of the requested size.
                override fun newArray(size: Int): Array<`AvailableTimeSlot$$Parcelable`?> = arrayOfNulls(size)
            }

        @JvmStatic
        fun write(availableTimeSlot: AvailableTimeSlot?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An instance already written in this parcel is written as its id alone.
            val identity = identityMap.getKey(availableTimeSlot)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            parcel.writeInt(identityMap.put(availableTimeSlot))
            // A null slot gets an id but no start_time.
            if (availableTimeSlot == null) return
            parcel.writeString(availableTimeSlot.start_time)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): AvailableTimeSlot {
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<AvailableTimeSlot>(identity)
            }
            val reservation = identityMap.reserve()
            // start_time is read before the instance exists, since the constructor takes it.
            val start_time = parcel.readString()
            val instance = AvailableTimeSlot(start_time)
            identityMap.put(reservation, instance)
            // Also keyed by the parcel's id, so a repeated id in this parcel returns this same
            // slot.
            identityMap.put(identity, instance)
            return instance
        }
    }
}
