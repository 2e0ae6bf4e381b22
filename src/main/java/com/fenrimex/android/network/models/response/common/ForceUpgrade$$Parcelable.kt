/*
 * Parcels a ForceUpgrade, whose only content is a ForceUpgradeResponse, by wrapping it as a
 * Parcelable. The record is the int id followed by the nested response record, which
 * ForceUpgradeResponse$$Parcelable writes and reads with the same identity map. writeToParcel and
 * CREATOR each start a new map, and read must consume what write produced in the same order.
 */
package com.fenrimex.android.network.models.response.common

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `ForceUpgrade$$Parcelable`(forceUpgrade : ForceUpgrade?) : Parcelable, ParcelWrapper<ForceUpgrade> {

    private val `forceUpgrade$$0` : ForceUpgrade?

    init {
        this.`forceUpgrade$$0` = forceUpgrade
    }

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        write(`forceUpgrade$$0`, parcel, flags, IdentityCollection())
    }

    override fun getParcel() : ForceUpgrade? {
        return `forceUpgrade$$0`
    }

    companion object {

        /**
         * Android requires this static CREATOR field to rebuild the wrapper.
         */
        @JvmField val CREATOR: Parcelable.Creator<`ForceUpgrade$$Parcelable`> = object : Parcelable.Creator<`ForceUpgrade$$Parcelable`> {

            override fun createFromParcel(parcel : Parcel) : `ForceUpgrade$$Parcelable` {
                return `ForceUpgrade$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size : Int) : Array<`ForceUpgrade$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap : IdentityCollection) : ForceUpgrade? {
            val identity : Int = parcel.readInt()
            var result : ForceUpgrade?
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Repeated ids return the instance already built in this parcel.
                result = identityMap.get(identity) as ForceUpgrade?
            } else {
                // Reserve an id first so a nested read that refers back to this instance is detected as a loop
                val reservedId : Int = identityMap.reserve()
                var forceUpgrade : ForceUpgrade
                // The !! matches the non-null data property; if the nested read returns null this
                // throws NullPointerException before ForceUpgrade is built.
                var forceUpgradeResponse : ForceUpgradeResponse = `ForceUpgradeResponse$$Parcelable`.read(parcel, identityMap)!!
                forceUpgrade = ForceUpgrade(forceUpgradeResponse)
                identityMap.put(reservedId, forceUpgrade)
                // Mapping the parcel id lets later references to the same ForceUpgrade reuse this
                // object.
                identityMap.put(identity, forceUpgrade)
                result = forceUpgrade
            }
            return result
        }

        @JvmStatic
        fun write(forceUpgrade : ForceUpgrade?, parcel: Parcel, flags : Int, identityMap : IdentityCollection) {
            val identity : Int = identityMap.getKey(forceUpgrade)
            // An instance already written appears again as just its id.
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(forceUpgrade))
                // The property is looked up by the name "data", which must match ForceUpgrade's
                // field.
                `ForceUpgradeResponse$$Parcelable`.write(InjectionUtil.getField(ForceUpgradeResponse::class.java, ForceUpgrade::class.java, forceUpgrade, "data"), parcel, flags, identityMap)
            }
        }
    }
}
