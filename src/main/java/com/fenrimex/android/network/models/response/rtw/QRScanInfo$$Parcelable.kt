package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Adapts QRScanInfo to Parcelable: write sends an int key and, for an instance not yet written in
 * the pass, its single date string. read takes the key, returns the recorded instance on a repeat,
 * or builds a new one from the date. Both directions share one IdentityCollection per pass,
 * started by writeToParcel or CREATOR.
 */
class `QRScanInfo$$Parcelable`(private val qRScanInfo: QRScanInfo?): Parcelable, ParcelWrapper<QRScanInfo> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(qRScanInfo, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): QRScanInfo? {
            // The key comes first in the stream, before any field data.
            val h = parcel.readInt()

            return if (identityMap.containsKey(h)) {
                // Hitting a reserved key during a read means an object refers back to one still
                // being built, so reading stops with an exception.
                if (identityMap.isReserved(h)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " +
                            "deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(h) as QRScanInfo?
            } else {
                // Reserved before the date is read so that a nested self-reference is detected.
                val h2 = identityMap.reserve()
                val x = QRScanInfo(parcel.readString())
                identityMap.put(h2, x)
                // Later reads of the same key return this instance instead of reading new data.
                identityMap.put(h, x)
                x
            }
        }

        @JvmStatic
        fun write(info: QRScanInfo?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val h = identityMap.getKey(info)
            // A known instance is written as its key alone.
            if (h != -1) {
                parcel.writeInt(h)
            } else {
                parcel.writeInt(identityMap.put(info))
                // The date string follows the key only on an instance's first write.
                parcel.writeString(InjectionUtil.getField(String::class.java, QRScanInfo::class.java, info, "date"))

            }
        }
        @JvmField
        val CREATOR: Parcelable.Creator<`QRScanInfo$$Parcelable`> = object :
            Parcelable.Creator<`QRScanInfo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `QRScanInfo$$Parcelable` {
                return `QRScanInfo$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`QRScanInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): QRScanInfo? {
        return qRScanInfo
    }
}
