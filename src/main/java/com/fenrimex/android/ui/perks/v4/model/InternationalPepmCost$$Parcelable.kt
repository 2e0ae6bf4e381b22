/*
 * Carries an InternationalPepmCost through an Android Parcel; writeToParcel and CREATOR delegate
 * to the companion's write and read, each with a fresh IdentityCollection. After the instance's
 * int key, each of the three nullable Double fields is written as an int marker, -1 for null or 1
 * followed by the double, and currency follows as a string. read undoes this in the same order. It
 * returns an already-built instance for a known key and fails on a key that is still reserved.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("SpellCheckingInspection")
class `InternationalPepmCost$$Parcelable`(private val internationalPepmCost: InternationalPepmCost?): Parcelable, ParcelWrapper<InternationalPepmCost> {

    override fun getParcel(): InternationalPepmCost? {
        return internationalPepmCost
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `InternationalPepmCost$$Parcelable`.write(internationalPepmCost, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`InternationalPepmCost$$Parcelable`> = object: Parcelable.Creator<`InternationalPepmCost$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `InternationalPepmCost$$Parcelable` {
                // Each unparcel starts with a new IdentityCollection, as writeToParcel also builds a new one for
                // each write.
                return `InternationalPepmCost$$Parcelable`(`InternationalPepmCost$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`InternationalPepmCost$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): InternationalPepmCost? {
            // This is the instance key; a key already mapped means this object was decoded earlier
            // and no markers or values follow.
            val integer = parcel.readInt()
            if (identityMap.containsKey(integer)) {
                if (identityMap.isReserved(integer)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any?>(integer) as InternationalPepmCost?
                }
            } else {
                // Reserve an id first so that nested references to this instance can be detected
                val id = identityMap.reserve()
                // A negative marker means the nullable value was written as null
                val amount_ = if (parcel.readInt() < 0) null else parcel.readDouble()
                // Take amount null and amountInBase 2.5: write emitted -1, then 1 and 2.5. The
                // line above reads -1 and yields null without reading a double, and this line
                // reads 1 and then 2.5.
                val amountInBase_ = if (parcel.readInt() < 0) null else parcel.readDouble()
                val amountInUSD_ = if (parcel.readInt() < 0) null else parcel.readDouble()
                // currency has no marker of its own, since Parcel's writeString and readString
                // carry a null string directly.
                val currency_ = parcel.readString()
                val cost = InternationalPepmCost(amount_, amountInBase_, amountInUSD_, currency_)
                // Afterwards both the reserved id and the wire key resolve to this object, so
                // repeat references share it.
                identityMap.put(id, cost)
                identityMap.put(integer, cost)
                return cost
            }
        }

        @JvmStatic
        fun write(internationalPepmCost: InternationalPepmCost?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means the instance is new to this collection and its fields must
            // follow the key.
            val integer = identityMap.getKey(internationalPepmCost)
            if (integer != -1) {
                parcel.writeInt(integer)
            } else {
                parcel.writeInt(identityMap.put(internationalPepmCost))
                val amount = internationalPepmCost!!.amount
                // A primitive double cannot carry null, so the -1 or 1 marker records presence and
                // only a present value is written.
                if (amount == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(amount)
                }
                val amountInBase = internationalPepmCost.amountInBase
                if (amountInBase == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(amountInBase)
                }
                // This uses the same marker scheme as amount; the field order here must stay
                // identical to read's.
                val amountInUSD = internationalPepmCost.amountInUSD
                if (amountInUSD == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(amountInUSD)
                }
                val currency = internationalPepmCost.currency
                parcel.writeString(currency)
            }
        }
    }
}
