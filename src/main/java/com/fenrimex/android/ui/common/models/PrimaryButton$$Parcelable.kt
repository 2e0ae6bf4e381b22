/*
 * Parcels a PrimaryButton made of three colour strings and an optional border radius.
 * writeToParcel and CREATOR delegate to the companion's write and read with a new
 * IdentityCollection, which gives each instance an int id per parcel. The radius is a nullable
 * Int, so write puts a presence flag before it and read checks that flag before reading it. The
 * read order matches the constructor's arguments.
 */
package com.fenrimex.android.ui.common.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for PrimaryButton; write and read handle the properties in declared order.
 */
class `PrimaryButton$$Parcelable`(private val primaryButton: PrimaryButton?) : Parcelable, ParcelWrapper<PrimaryButton> {

    override fun getParcel(): PrimaryButton? = primaryButton

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(primaryButton, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`PrimaryButton$$Parcelable`> =
            object : Parcelable.Creator<`PrimaryButton$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `PrimaryButton$$Parcelable` =
                    `PrimaryButton$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`PrimaryButton$$Parcelable`?> = arrayOfNulls(size)
            }

        @JvmStatic
        fun write(primaryButton: PrimaryButton?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An instance already written in this parcel is written as its id alone.
            val identity = identityMap.getKey(primaryButton)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // The new id goes first, so read knows whether the colours and radius follow.
            parcel.writeInt(identityMap.put(primaryButton))
            if (primaryButton == null) return
            parcel.writeString(primaryButton.backgroundColor)
            parcel.writeString(primaryButton.borderColor)
            parcel.writeString(primaryButton.textColor)
            // Kept in a local so that, after the null check, it can be passed to writeInt as an
            // Int.
            val borderRadius = primaryButton.borderRadius
            // For a radius of 8 the parcel gets 1 and then 8; for null it gets -1 and nothing
            // more.
            if (borderRadius == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(borderRadius)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PrimaryButton? {
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<PrimaryButton?>(identity)
            }
            val reservation = identityMap.reserve()
            val backgroundColor = parcel.readString()
            val borderColor = parcel.readString()
            val textColor = parcel.readString()
            // The flag is read first. A negative flag gives null with no second read; otherwise
            // the next int is the radius, so 1 followed by 8 yields 8.
            val borderRadius: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
            val instance = PrimaryButton(backgroundColor, borderColor, textColor, borderRadius)
            identityMap.put(reservation, instance)
            // Also stored under the parcel's id, for later back-references.
            identityMap.put(identity, instance)
            return instance
        }
    }
}
