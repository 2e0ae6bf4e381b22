/*
 * Wraps a PrimaryInfo as an Android Parcelable and converts it to and from a Parcel. write puts
 * down an int identity key, then five strings (plan name, logo, icon and app icon URLs, enrolled
 * percent), then the Contribution through its own wrapper. read consumes the same sequence in the
 * same order and builds the object through its constructor. A single IdentityCollection per
 * parcel, created in writeToParcel or createFromParcel, is threaded through both directions so
 * repeated instances are stored once.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PrimaryInfo$$Parcelable`(private val primaryInfo: PrimaryInfo?) : android.os.Parcelable, ParcelWrapper<PrimaryInfo?> {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel?, flags: Int) =
        write(primaryInfo, parcel, flags, IdentityCollection())

    override fun getParcel(): PrimaryInfo? = primaryInfo

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`PrimaryInfo$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel) =
                `PrimaryInfo$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`PrimaryInfo$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): PrimaryInfo? {
            val id: Int = parcel.readInt()
            // An id that was already seen refers to a shared instance
            if (identityMap.containsKey(id)) {
                // A reserved id means a PrimaryInfo is still being read. Since the constructor
                // needs the contribution first, a loop back to it cannot be resolved.
                if (identityMap.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(id) as PrimaryInfo?
            }
            // The slot is reserved before the nested Contribution read, so a reference back to
            // this object is caught by the check above.
            val reservedId = identityMap.reserve()

            // Five strings are read, then the Contribution, in the order write emits them. The
            // fifth string fills the enrolled_percent parameter by position.
            val planName = parcel.readString()
            val logoUrl = parcel.readString()
            val iconUrl = parcel.readString()
            val appIconUrl = parcel.readString()
            val enrolledPercent = parcel.readString()
            val contribution = `Contribution$$Parcelable`.read(parcel, identityMap)


            val _primaryInfo = PrimaryInfo(
                planName,
                logoUrl,
                iconUrl, appIconUrl, enrolledPercent,
                contribution
            )
            // Storing under both keys lets later references, by stream id or reserved slot, return
            // this same instance.
            identityMap.put(reservedId, _primaryInfo)
            identityMap.put(id, _primaryInfo)
            return _primaryInfo
        }

        @JvmStatic
        fun write(
            _primaryInfo: PrimaryInfo?,
            parcel: android.os.Parcel?,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // A key other than -1 means this instance was already written, so only that key is
            // emitted and read returns the earlier copy.
            val id = identityMap.getKey(_primaryInfo)
            if (id != -1) {
                parcel!!.writeInt(id)
                return
            }
            // Registers the instance and writes its new key before the fields.
            parcel!!.writeInt(identityMap.put(_primaryInfo))
            // Field values are read reflectively by name
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PrimaryInfo::class.java,
                    _primaryInfo,
                    "planName"
                ) as String?
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PrimaryInfo::class.java,
                    _primaryInfo,
                    "logoUrl"
                ) as String?
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PrimaryInfo::class.java,
                    _primaryInfo,
                    "iconUrl"
                ) as String?
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PrimaryInfo::class.java,
                    _primaryInfo,
                    "appIconUrl"
                ) as String?
            )
            // The name must match the property exactly, so it is enrolled_percent here, unlike the
            // camel-case local in read. getField looks up the field on PrimaryInfo by this string.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PrimaryInfo::class.java,
                    _primaryInfo,
                    "enrolled_percent"
                ) as String?
            )
            // The Contribution goes through its own wrapper with the shared identityMap, keeping
            // identity tracking across nested objects.
            `Contribution$$Parcelable`.write(
                InjectionUtil.getField(
                    Contribution::class.java,
                    PrimaryInfo::class.java,
                    _primaryInfo,
                    "contribution"
                ) as Contribution?, parcel, flags, identityMap
            )
        }
    }
}
