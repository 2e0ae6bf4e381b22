/*
 * Carries a PrimaryInfo through an Android Parcel inside a Parcelable wrapper whose companion does
 * the encoding. writeToParcel and CREATOR each start a fresh IdentityCollection and call write and
 * read, which other wrappers can also call with a shared map. The record is an int id, then
 * planName, then carrierName, and read must consume them in that order.
 */
package com.fenrimex.android.network.models.response.claims

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `PrimaryInfo$$Parcelable`(primaryInfo : PrimaryInfo?) : Parcelable, ParcelWrapper<PrimaryInfo> {

    private val `primaryInfo$$0` : PrimaryInfo?

    init {
        this.`primaryInfo$$0` = primaryInfo
    }

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        write(`primaryInfo$$0`, parcel, flags, IdentityCollection())
    }

    override fun getParcel() : PrimaryInfo? {
        return `primaryInfo$$0`
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`PrimaryInfo$$Parcelable`> = object : Parcelable.Creator<`PrimaryInfo$$Parcelable`> {

            override fun createFromParcel(parcel : Parcel) : `PrimaryInfo$$Parcelable` {
                return `PrimaryInfo$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size : Int) : Array<`PrimaryInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap : IdentityCollection) : PrimaryInfo? {
            val identity : Int = parcel.readInt()
            var result : PrimaryInfo?
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // An id seen earlier in this parcel returns the already built instance, so a
                // shared reference stays shared after reading.
                result = identityMap.get(identity) as PrimaryInfo?
            } else {
                // Reserve an id first so a nested read that refers back to this instance is detected as a loop
                val reservedId : Int = identityMap.reserve()
                var primaryInfo : PrimaryInfo
                var planName : String? = parcel.readString()
                var carrierName : String? = parcel.readString()
                primaryInfo = PrimaryInfo(
                        planName,
                        carrierName)
                identityMap.put(reservedId, primaryInfo)
                // Mapping the parcel id lets later back-references resolve to this object instead
                // of reading its fields again.
                identityMap.put(identity, primaryInfo)
                result = primaryInfo
            }
            return result
        }

        @JvmStatic
        fun write(primaryInfo : PrimaryInfo?, parcel: Parcel, flags : Int, identityMap : IdentityCollection) {
            // getKey returns -1 for an instance not yet in the map; otherwise only its id is
            // written and the fields are skipped.
            val identity : Int = identityMap.getKey(primaryInfo)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(primaryInfo))
                // Fields are read by name, so renaming planName or carrierName in PrimaryInfo must
                // be matched in these strings.
                parcel.writeString(InjectionUtil.getField(String::class.java, PrimaryInfo::class.java, primaryInfo, "planName"))
                parcel.writeString(InjectionUtil.getField(String::class.java, PrimaryInfo::class.java, primaryInfo, "carrierName"))
            }
        }
    }
}
