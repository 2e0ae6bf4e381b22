package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcels an RTWConsentData as an int key followed, for an instance not yet written in this pass,
 * by its message and status strings. read mirrors that order, returning the stored instance when
 * the key repeats. The IdentityCollection created by writeToParcel or CREATOR spans only one pass.
 */
class `RTWConsentData$$Parcelable`(private val rTWConsentData: RTWConsentData?): Parcelable, ParcelWrapper<RTWConsentData> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(rTWConsentData, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RTWConsentData? {
            // The stream key identifies the instance within this pass.
            val h = parcel.readInt()

            return if (identityMap.containsKey(h)) {
                // A reserved key means construction of that instance is still in progress, so
                // reading it again would loop.
                if (identityMap.isReserved(h)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " +
                            "deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(h) as RTWConsentData?
            } else {
                // Reserving marks the instance as being built before its strings are read.
                val h2 = identityMap.reserve()
                // Strings are read as message, then status, the order write used.
                val x = RTWConsentData(parcel.readString(), parcel.readString())
                identityMap.put(h2, x)
                // Recording under the stream key lets a repeat of that key resolve to this object.
                identityMap.put(h, x)
                x
            }
        }

        @JvmStatic
        fun write(data: RTWConsentData?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val h = identityMap.getKey(data)
            // An instance already written in this pass is sent as its key alone.
            if (h != -1) {
                parcel.writeInt(h)
            } else {
                parcel.writeInt(identityMap.put(data))
                // message goes out before status, and read expects that order.
                parcel.writeString(InjectionUtil.getField(String::class.java, RTWConsentData::class.java, data, "message"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RTWConsentData::class.java, data, "status"))

            }
        }
        @JvmField
        val CREATOR: Parcelable.Creator<`RTWConsentData$$Parcelable`> = object :
            Parcelable.Creator<`RTWConsentData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RTWConsentData$$Parcelable` {
                // A fresh collection per read keeps keys from spanning separate parcels.
                return `RTWConsentData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RTWConsentData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RTWConsentData? {
        return rTWConsentData
    }
}
