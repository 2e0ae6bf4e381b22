/*
 * Turns a SecondaryButton into parcel data and back. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to write or read; callers can also pass a shared collection, so
 * an instance reached twice is written once. write and read must stay mirror images: id,
 * borderColor, textColor, then the borderRadius flag and value.
 */
package com.fenrimex.android.ui.common.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for SecondaryButton; write and read handle the properties in declared order.
 */
class `SecondaryButton$$Parcelable`(private val secondaryButton: SecondaryButton?) : Parcelable, ParcelWrapper<SecondaryButton> {

    override fun getParcel(): SecondaryButton? = secondaryButton

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(secondaryButton, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`SecondaryButton$$Parcelable`> =
            object : Parcelable.Creator<`SecondaryButton$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `SecondaryButton$$Parcelable` =
                    `SecondaryButton$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`SecondaryButton$$Parcelable`?> = arrayOfNulls(size)
            }

        @JvmStatic
        fun write(secondaryButton: SecondaryButton?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An instance already written in this parcel is written as its id alone.
            val identity = identityMap.getKey(secondaryButton)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // put gives a new id, which is written before the fields; a null button also takes an
            // id, and nothing follows it.
            parcel.writeInt(identityMap.put(secondaryButton))
            if (secondaryButton == null) return
            parcel.writeString(secondaryButton.borderColor)
            parcel.writeString(secondaryButton.textColor)
            // The nullable Int goes out as a flag and then the value: 12 is written as 1, 12, and
            // null as -1 alone.
            val borderRadius = secondaryButton.borderRadius
            if (borderRadius == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(borderRadius)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): SecondaryButton? {
            // A known id means this instance was already read from the parcel, so it is returned
            // as is; a reserved id is still being built, which only a reference loop can cause.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<SecondaryButton?>(identity)
            }
            // The reservation marks this instance as under construction until its fields are read.
            val reservation = identityMap.reserve()
            val borderColor = parcel.readString()
            val textColor = parcel.readString()
            // The first readInt is the flag; only a non-negative flag is followed by the value.
            val borderRadius: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
            val instance = SecondaryButton(borderColor, textColor, borderRadius)
            // Storing it under both the reservation and the written id makes later references to
            // that id resolve to this object.
            identityMap.put(reservation, instance)
            identityMap.put(identity, instance)
            return instance
        }
    }
}
