/*
 * Converts a CaptainInfo to and from an Android Parcel so it can be passed wherever a Parcelable
 * is required. writeToParcel and CREATOR.createFromParcel hand off to the companion's write and
 * read. These share an IdentityCollection that maps stream keys to instances. A first-seen
 * instance is written as a new key, then captainEmail, a null-marked captainId and captainName,
 * and read mirrors that order.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper that writes and reads [CaptainInfo] field by field.
 */
class `CaptainInfo$$Parcelable`(private var captainInfo: CaptainInfo) : Parcelable, ParcelWrapper<CaptainInfo> {

    override fun getParcel(): CaptainInfo {

        return captainInfo

    }

    override fun describeContents(): Int {

        return 0

    }

    /**
     * Each top-level write gets its own new IdentityCollection, and createFromParcel reads with a new one too.
     */
    override fun writeToParcel(parcel: Parcel, s: Int) {

        `CaptainInfo$$Parcelable`.write(captainInfo, parcel, s, IdentityCollection())

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`CaptainInfo$$Parcelable`> = object : Parcelable.Creator<`CaptainInfo$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `CaptainInfo$$Parcelable` {

                return `CaptainInfo$$Parcelable`(`CaptainInfo$$Parcelable`.read(parcel, IdentityCollection()))

            }

            override fun newArray(size: Int): Array<`CaptainInfo$$Parcelable`?> {

                return arrayOfNulls(size)

            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcelIdentityMap: IdentityCollection): CaptainInfo {

            // The leading int is the key written by write; a key already present means the
            // instance was rebuilt earlier in this stream.
            val id = parcel.readInt()

            if (parcelIdentityMap.containsKey(id)) {

                // A reserved key with no instance yet means that object is still being built, so
                // it cannot be returned.
                if (parcelIdentityMap.isReserved(id)) {

                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")

                } else {

                    return parcelIdentityMap.get(id) as CaptainInfo

                }

            } else {

                // The slot is reserved before the fields are read and stays reserved until put
                // fills it below.
                val parcelableId = parcelIdentityMap.reserve()
                val CaptainInfo_captainEmail = parcel.readString()
                var CaptainInfo_captainId: Long? = null

                // Null marker for captainId: write emits 1 then the long for a value, or -1 alone
                // for null. For 7 this reads 1 then 7; for null it reads -1 and no long follows.
                if (parcel.readInt() >= 0) {

                    CaptainInfo_captainId = parcel.readLong()

                }

                val CaptainInfo_captainName = parcel.readString()

                val CaptainInfo_CaptainInfo = CaptainInfo(CaptainInfo_captainEmail, CaptainInfo_captainId, CaptainInfo_captainName)

                parcelIdentityMap.put(parcelableId, CaptainInfo_CaptainInfo)
                // Storing the instance under the stream key lets later repeats of that key return
                // this same object.
                parcelIdentityMap.put(id, CaptainInfo_CaptainInfo)

                return CaptainInfo_CaptainInfo

            }
        }

        @JvmStatic
        fun write(CaptainInfo_CaptainInfo: CaptainInfo, parcel: Parcel, flags: Int, parcelIdentityMap: IdentityCollection) {

            // getKey returns -1 for an instance this map has not seen.
            val key = parcelIdentityMap.getKey(CaptainInfo_CaptainInfo)

            if (key != -1) {

                parcel.writeInt(key)

            } else {

                // The new key from put goes ahead of the fields so read can register the instance
                // under it.
                parcel.writeInt(parcelIdentityMap.put(CaptainInfo_CaptainInfo))

                val CaptainInfo_captainEmail = InjectionUtil.getField(String::class.java, CaptainInfo::class.java, CaptainInfo_CaptainInfo, "captainEmail")

                parcel.writeString(CaptainInfo_captainEmail)

                // The field is fetched by the name string "captainId" through InjectionUtil, so
                // renaming the property requires changing this string as well.
                val CaptainInfo_captainId = InjectionUtil.getField(Long::class.javaObjectType, CaptainInfo::class.java, CaptainInfo_CaptainInfo, "captainId")

                if (CaptainInfo_captainId != null) {

                    parcel.writeInt(1)
                    parcel.writeLong(CaptainInfo_captainId)

                } else {

                    parcel.writeInt(-1)

                }

                val CaptainInfo_captainName = InjectionUtil.getField(String::class.java, CaptainInfo::class.java, CaptainInfo_CaptainInfo, "captainName")

                parcel.writeString(CaptainInfo_captainName)

            }
        }
    }

}
