package com.fenrimex.android.ui.insurances.common.model

import parcels.FieldReflector
import parcels.ParcelIdentityMap
import parcels.ParcelLoopException
import parcels.ParcelWrapper

/**
 * Parcelable wrapper for PxSettings, which holds a single string field.
 */
class `PxSettings$$Parcelable`(private val pxSettings: PxSettings?) : android.os.Parcelable, ParcelWrapper<PxSettings?> {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel?, flags: Int) =
        write(pxSettings, parcel, flags, ParcelIdentityMap())

    override fun getParcel(): PxSettings? = pxSettings
    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`PxSettings$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel) =
                `PxSettings$$Parcelable`(read(parcel, ParcelIdentityMap()))

            override fun newArray(size: Int): Array<`PxSettings$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: ParcelIdentityMap): PxSettings? {
            val id: Int = parcel.readInt()
            // An id that was already seen refers to a shared instance
            if (identityMap.containsId(id)) {
                // The instance exists only after its field is read, so a nested reference back to
                // it cannot be resolved.
                if (identityMap.isBeingBuilt(id)) throw ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.getObject(id) as PxSettings?
            }
            // An id is reserved even though there are no nested objects, which keeps the id
            // sequence aligned with register() on write.
            val reservedId = identityMap.nextId()

            val contributionFrequency = parcel.readString()


            val _pxSettings = PxSettings(
                contributionFrequency
            )
            // Both ids resolve to this instance for later references.
            identityMap.put(reservedId, _pxSettings)
            identityMap.put(id, _pxSettings)
            return _pxSettings
        }

        @JvmStatic
        fun write(_pxSettings: PxSettings?, parcel: android.os.Parcel?, flags: Int, identityMap: ParcelIdentityMap) {
            // -1 means this instance has not been written yet. A repeat writes only its id.
            val id = identityMap.getId(_pxSettings)
            if (id != -1) {
                parcel!!.writeInt(id)
                return
            }
            parcel!!.writeInt(identityMap.register(_pxSettings))
            // Field values are read reflectively by name
            parcel.writeString(
                FieldReflector.getField(
                    String::class.java,
                    PxSettings::class.java,
                    _pxSettings,
                    "contributionFrequency"
                ) as String?
            )
        }
    }
}
