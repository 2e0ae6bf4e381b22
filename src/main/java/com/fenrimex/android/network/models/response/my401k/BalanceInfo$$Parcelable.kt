/*
 * Lets a BalanceInfo travel through an Android Parcel by writing its amount and currency in a
 * fixed order and reading them back the same way. writeToParcel and CREATOR each start a new
 * IdentityCollection and hand off to write and read. Those two first exchange a key, so a repeated
 * instance is sent once and then referred to by that key. read must consume exactly what write
 * produced, in the same order.
 */
package com.fenrimex.android.network.models.response.my401k

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

@Suppress("UNCHECKED_CAST")
class `BalanceInfo$$Parcelable`(
    private val balanceInfo: BalanceInfo
) : Parcelable,
    ParcelWrapper<BalanceInfo> {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(balanceInfo, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): BalanceInfo = balanceInfo

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<`BalanceInfo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `BalanceInfo$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`BalanceInfo$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): BalanceInfo {
            val hashCode = parcel.readInt()
            if (identityMap.containsKey(hashCode)) {
                // A reserved key belongs to an instance still being built higher up in this read,
                // so it cannot be returned yet.
                if (identityMap.isReserved(hashCode)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(hashCode) as BalanceInfo
            }

            val placeholderCode = identityMap.reserve()

            // A negative marker means a null amount with no double after it; an amount of 12.5 is
            // written as 1 then 12.5.
            val amount = if (parcel.readInt() < 0) null else parcel.readDouble()
            val currency = parcel.readString()

            val balanceInfo = BalanceInfo(amount, currency)

            // Mapping both codes to the new object lets later references to this key reuse it.
            identityMap.put(placeholderCode, balanceInfo)
            identityMap.put(hashCode, balanceInfo)

            return balanceInfo
        }

        @Suppress("NAME_SHADOWING")
        @JvmStatic
        fun write(balanceInfo: BalanceInfo, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            var amount: Double?
            var currency: String?
            var flags = flags

            // The flags variable now holds the instance's key; -1 means it has not been written
            // with this collection.
            flags = identityMap.getKey(balanceInfo)
            if (flags != -1) {
                parcel.writeInt(flags)
                return
            }
            parcel.writeInt(identityMap.put(balanceInfo))
            amount = InjectionUtil.getField(Double::class.javaObjectType, BalanceInfo::class.java, balanceInfo, "amount")

            if (amount == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(amount)
            }
            // Currency needs no marker because writeString itself records null.
            currency = InjectionUtil.getField(String::class.java, BalanceInfo::class.java, balanceInfo, "currency")
            parcel.writeString(currency)
        }
    }
}
