/*
 * Wraps an AccountInfo so Android can pass it through a Parcel, writing and reading its nine
 * fields in one fixed order. Writing starts at writeToParcel, which calls write with a new
 * IdentityCollection. Reading starts at CREATOR.createFromParcel, which calls read with its own
 * new collection. Both sides first exchange an integer key, so an instance already handled in the
 * same collection is written or returned by that key alone. Any change to field order or encoding
 * in write must be mirrored in read.
 */
package com.fenrimex.android.network.models.response.my401k

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

@Suppress("UNCHECKED_CAST")
class `AccountInfo$$Parcelable`(
    private val accountInfo: AccountInfo
) : Parcelable, ParcelWrapper<AccountInfo> {

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(accountInfo, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): AccountInfo {
        return accountInfo
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<`AccountInfo$$Parcelable`> {
            // Each call uses a fresh IdentityCollection, so repeated instances are only matched up
            // within one parcel.
            override fun createFromParcel(parcel: Parcel) = `AccountInfo$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`AccountInfo$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): AccountInfo {
            // The first int is the key written by write: either a new key or one already seen
            // earlier in this parcel.
            val hashCode = parcel.readInt()
            if (identityMap.containsKey(hashCode)) {
                // A reserved key means its object is still being built further up this same read,
                // so the reference cannot be resolved.
                if (identityMap.isReserved(hashCode)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(hashCode) as AccountInfo
            }

            // The reservation marks this instance as under construction until all its fields have
            // been read.
            val placeholderCode = identityMap.reserve()

            // Nullable ints use a marker int: a negative marker means null with no value after it,
            // otherwise the value follows. For 42 the parcel holds 1 then 42; for null it holds
            // only -1.
            val providerAccountId = if (parcel.readInt() < 0) null else parcel.readInt()
            val accountName = parcel.readString()
            val accountStatus = parcel.readString()
            val accountNumber = parcel.readString()
            val accountId = if (parcel.readInt() < 0) null else parcel.readInt()
            val providerId = parcel.readString()
            val providerName = parcel.readString()
            val accountType = parcel.readString()
            val siteId = parcel.readString()

            val accountInfo = AccountInfo(providerAccountId,
                accountName,
                accountStatus,
                accountNumber,
                accountId,
                providerId,
                providerName,
                accountType,
                siteId)

            // Both the placeholder and the written key now point to the finished instance, so
            // later reads of the same key return it.
            identityMap.put(placeholderCode, accountInfo)
            identityMap.put(hashCode, accountInfo)

            return accountInfo
        }

        @Suppress("NAME_SHADOWING")
        @JvmStatic
        fun write(accountInfo: AccountInfo, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            var providerAccountId: Int?
            var accountName: String?
            var accountStatus: String?
            var accountNumber: String?
            var accountId: Int?
            var providerId: String?
            var providerName: String?
            var accountType: String?
            var siteId: String?
            var flags = flags

            // The flags variable is reused to hold this instance's key in the collection; -1 means
            // it has not been written yet.
            flags = identityMap.getKey(accountInfo)
            if (flags != -1) {
                // An instance already written is emitted as its key alone, and read returns the
                // cached object for that key.
                parcel.writeInt(flags)
                return
            }
            parcel.writeInt(identityMap.put(accountInfo))
            // Fields are fetched by name through InjectionUtil rather than by property access.
            providerAccountId = InjectionUtil.getField(Int::class.javaObjectType, AccountInfo::class.java, accountInfo, "providerAccountId")

            if (providerAccountId == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(providerAccountId)
            }
            // Strings go straight to writeString, which records null itself, so they need no
            // marker.
            accountName = InjectionUtil.getField(String::class.java, AccountInfo::class.java, accountInfo, "accountName")
            parcel.writeString(accountName)
            accountStatus = InjectionUtil.getField(String::class.java, AccountInfo::class.java, accountInfo, "accountStatus")
            parcel.writeString(accountStatus)
            accountNumber = InjectionUtil.getField(String::class.java, AccountInfo::class.java, accountInfo, "accountNumber")
            parcel.writeString(accountNumber)
            accountId = InjectionUtil.getField(Int::class.javaObjectType, AccountInfo::class.java, accountInfo, "accountId")

            // Uses the same marker scheme as providerAccountId, keeping the fifth field in step
            // with read.
            if (accountId == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(accountId)
            }
            providerId = InjectionUtil.getField(String::class.java, AccountInfo::class.java, accountInfo, "providerId")
            parcel.writeString(providerId)
            providerName = InjectionUtil.getField(String::class.java, AccountInfo::class.java, accountInfo, "providerName")
            parcel.writeString(providerName)
            accountType = InjectionUtil.getField(String::class.java, AccountInfo::class.java, accountInfo, "accountType")
            parcel.writeString(accountType)
            siteId = InjectionUtil.getField(String::class.java, AccountInfo::class.java, accountInfo, "siteId")
            parcel.writeString(siteId)
        }
    }
}
