package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.f_2
import hb.g_2

/**
 * Parcelable wrapper for a possibly null InternationalPepmCost; getParcel hands back the same
 * reference.
 */
@Suppress("SpellCheckingInspection")
class `InternationalPepmCost$$Parcelable`(private val internationalPepmCost: InternationalPepmCost?): Parcelable, f_2<InternationalPepmCost> {

    override fun getParcel(): InternationalPepmCost? {
        return internationalPepmCost
    }

    /**
     * Zero says the written contents hold no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `InternationalPepmCost$$Parcelable`.write(internationalPepmCost, dest, flags, a_2())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`InternationalPepmCost$$Parcelable`> = object: Parcelable.Creator<`InternationalPepmCost$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `InternationalPepmCost$$Parcelable` {
                // Each unparcel starts with a new a_2, as writeToParcel also builds a new one for
                // each write.
                return `InternationalPepmCost$$Parcelable`(`InternationalPepmCost$$Parcelable`.read(parcel, a_2()))
            }

            override fun newArray(size: Int): Array<`InternationalPepmCost$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): InternationalPepmCost? {
            // Every record opens with one int; the fields follow only when identityMap.a returns
            // false for it.
            val integer = parcel.readInt()
            if (identityMap.a(integer)) {
                if (identityMap.d(integer)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.b(integer) as InternationalPepmCost?
                }
            } else {
                // Reserve an id first so that nested references to this instance can be detected
                val id = identityMap.g()
                // A negative marker means the nullable value was written as null
                val amount_ = if (parcel.readInt() < 0) null else parcel.readDouble()
                // Each marker int is read before the double, and the double is read only when the
                // marker is not negative. Reading a double after a null marker would consume the
                // next field's bytes.
                val amountInBase_ = if (parcel.readInt() < 0) null else parcel.readDouble()
                val amountInUSD_ = if (parcel.readInt() < 0) null else parcel.readDouble()
                // currency comes last, after all three marker and value pairs.
                val currency_ = parcel.readString()
                val cost = InternationalPepmCost(amount_, amountInBase_, amountInUSD_, currency_)
                identityMap.f(id, cost)
                identityMap.f(integer, cost)
                return cost
            }
        }

        @JvmStatic
        fun write(internationalPepmCost: InternationalPepmCost?, parcel: Parcel, flags: Int, identityMap: a_2) {
            val integer = identityMap.c(internationalPepmCost)
            // Any result other than -1 is written alone, with no fields after it.
            if (integer != -1) {
                parcel.writeInt(integer)
            } else {
                parcel.writeInt(identityMap.e(internationalPepmCost))
                val amount = internationalPepmCost!!.amount
                // Example: amount 12.5 writes 1, then 12.5; a null amount writes only -1 and no
                // double. read checks only the sign, so the value 1 itself is never kept.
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
                val amountInUSD = internationalPepmCost.amountInUSD
                if (amountInUSD == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(amountInUSD)
                }
                // Strings need no marker, since readString gives back null for a null written
                // here.
                val currency = internationalPepmCost.currency
                parcel.writeString(currency)
            }
        }
    }
}
