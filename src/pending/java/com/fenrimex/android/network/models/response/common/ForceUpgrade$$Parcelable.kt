package com.fenrimex.android.network.models.response.common

import android.os.Parcel
import android.os.Parcelable
import parcelruntime.FieldReflector
import parcelruntime.ParcelIdentityMap
import parcelruntime.ParcelLoopException
import parcelruntime.ParcelWrapper

/**
 * Carries a ForceUpgrade, which may be null, through a Parcel. Its only payload after the identity
 * is the nested ForceUpgradeResponse record.
 */
class `ForceUpgrade$$Parcelable`(forceUpgrade : ForceUpgrade?) : Parcelable, ParcelWrapper<ForceUpgrade> {

    private val `forceUpgrade$$0` : ForceUpgrade?

    init {
        this.`forceUpgrade$$0` = forceUpgrade
    }

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        write(`forceUpgrade$$0`, parcel, flags, ParcelIdentityMap())
    }

    override fun getParcel() : ForceUpgrade? {
        return `forceUpgrade$$0`
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`ForceUpgrade$$Parcelable`> = object : Parcelable.Creator<`ForceUpgrade$$Parcelable`> {

            override fun createFromParcel(parcel : Parcel) : `ForceUpgrade$$Parcelable` {
                return `ForceUpgrade$$Parcelable`(read(parcel, ParcelIdentityMap()))
            }

            override fun newArray(size : Int) : Array<`ForceUpgrade$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap : ParcelIdentityMap) : ForceUpgrade? {
            // A known identity means a back-reference, and no nested record follows it.
            val identity : Int = parcel.readInt()
            var result : ForceUpgrade?
            if (identityMap.has(identity)) {
                if (identityMap.isInProgress(identity)) {
                    throw ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                result = identityMap.get(identity) as ForceUpgrade?
            } else {
                // Reserve an id first so a nested read that refers back to this instance is detected as a loop
                val reservedId : Int = identityMap.nextId()
                var forceUpgrade : ForceUpgrade
                // data cannot hold null, so a nested record that reads back as null throws here
                // instead of building a ForceUpgrade.
                var forceUpgradeResponse : ForceUpgradeResponse = `ForceUpgradeResponse$$Parcelable`.read(parcel, identityMap)!!
                forceUpgrade = ForceUpgrade(forceUpgradeResponse)
                identityMap.put(reservedId, forceUpgrade)
                identityMap.put(identity, forceUpgrade)
                result = forceUpgrade
            }
            return result
        }

        @JvmStatic
        fun write(forceUpgrade : ForceUpgrade?, parcel: Parcel, flags : Int, identityMap : ParcelIdentityMap) {
            // -1 means the instance is not yet written in this parcel. Otherwise only its identity
            // is sent.
            val identity : Int = identityMap.idOf(forceUpgrade)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.assign(forceUpgrade))
                // The nested record shares the identity map, so a repeated response is sent as a
                // back-reference.
                `ForceUpgradeResponse$$Parcelable`.write(FieldReflector.get(ForceUpgradeResponse::class.java, ForceUpgrade::class.java, forceUpgrade, "data"), parcel, flags, identityMap)
            }
        }
    }
}
