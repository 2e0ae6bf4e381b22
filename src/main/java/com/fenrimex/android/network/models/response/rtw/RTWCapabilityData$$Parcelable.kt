package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcels an RTWCapabilityData by emitting its key and then passing the config and stats values to
 * the Config and Stats wrappers. The same IdentityCollection is passed down, so the whole object
 * graph shares one set of keys for the pass. read must call the nested readers in the order write
 * used, config before stats, or the stream misaligns.
 */
class `RTWCapabilityData$$Parcelable`(private val rTWCapabilityData: RTWCapabilityData?): Parcelable, ParcelWrapper<RTWCapabilityData> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(rTWCapabilityData, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RTWCapabilityData? {
            // First int is this object's key, before any nested data.
            val h = parcel.readInt()

            return if (identityMap.containsKey(h)) {
                // A reserved key is an object whose construction has not finished, so returning it
                // would form a loop.
                if (identityMap.isReserved(h)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " +
                            "deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(h) as RTWCapabilityData?
            } else {
                // Reserved first, so that a nested object referring back to this one is detected
                // as a loop instead of being read again.
                val h2 = identityMap.reserve()
                // Config is read before Stats because write emits them in that order, and both
                // share identityMap.
                val x = RTWCapabilityData(`Config$$Parcelable`.read(parcel, identityMap), `Stats$$Parcelable`.read(parcel, identityMap))
                identityMap.put(h2, x)
                identityMap.put(h, x)
                x
            }
        }

        @JvmStatic
        fun write(data: RTWCapabilityData?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val h = identityMap.getKey(data)
            // An object written earlier in the same pass is sent as its key only, with no nested
            // data.
            if (h != -1) {
                parcel.writeInt(h)
            } else {
                parcel.writeInt(identityMap.put(data))
                // Passing identityMap down lets an instance that recurs inside config or stats be
                // written once.
                `Config$$Parcelable`.write(InjectionUtil.getField(Config::class.java, RTWCapabilityData::class.java, data, "config"), parcel, flags, identityMap)
                `Stats$$Parcelable`.write(InjectionUtil.getField(Stats::class.java, RTWCapabilityData::class.java, data, "stats"), parcel, flags, identityMap)

            }
        }
        @JvmField
        val CREATOR: Parcelable.Creator<`RTWCapabilityData$$Parcelable`> = object :
            Parcelable.Creator<`RTWCapabilityData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RTWCapabilityData$$Parcelable` {
                // Each top-level read gets a new collection, matching the new one writeToParcel
                // creates.
                return `RTWCapabilityData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RTWCapabilityData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RTWCapabilityData? {
        return rTWCapabilityData
    }
}
