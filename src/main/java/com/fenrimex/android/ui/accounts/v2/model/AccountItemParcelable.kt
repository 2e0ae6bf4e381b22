/*
 * Moves an AccountItem through an Android Parcel as a Parcelable wrapper. Both directions go
 * through the companion's write and read with a shared IdentityCollection. They must keep one
 * layout: an identity id, then item, then order.
 */
package com.fenrimex.android.ui.accounts.v2.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AccountItem$$Parcelable`: Parcelable, ParcelWrapper<AccountItem> {

    private lateinit var accountItem: AccountItem

    constructor(accountItem: AccountItem) {
        this.accountItem = accountItem
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(accountItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): AccountItem {
        return accountItem
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`AccountItem$$Parcelable`> = object : Parcelable.Creator<`AccountItem$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `AccountItem$$Parcelable` {
                return `AccountItem$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`AccountItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): AccountItem {
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap[id]
                }
            }

            // Reserving before reading the fields marks this instance as under construction.
            val realId = identityMap.reserve()

            // Fields are read in write's order; for example, item 3 and order 1 written after the
            // id come back as AccountItem(3, 1).
            val accountItem = AccountItem(
                item = parcel.readInt(),
                order = parcel.readInt()
            )

            // Filling realId ends the reservation; mapping id lets later back-references in this
            // parcel return the same object.
            identityMap.put(realId, accountItem)
            identityMap.put(id, accountItem)
            return accountItem
        }

        @JvmStatic
        fun write(accountItem: AccountItem, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an unseen instance; a known one is written as just its id.
            val realId = identityMap.getKey(accountItem)
            if (realId != -1) {
                dest.writeInt(realId)
                return
            }

            val id = identityMap.put(accountItem)
            dest.writeInt(id)
            dest.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, AccountItem::class.java, accountItem, "item"))
            dest.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, AccountItem::class.java, accountItem, "order"))
        }
    }
}
