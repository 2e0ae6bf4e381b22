package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Wraps a WellbeingInitData that may be null. getParcel returns the same reference given to the
 * constructor.
 */
class `WellbeingInitData$$Parcelable`(private val wellbeingInitData: WellbeingInitData?) : Parcelable, f_2<WellbeingInitData?> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(wellbeingInitData, dest, flags, a_2())
    }

    override fun getParcel(): WellbeingInitData? {
        return wellbeingInitData
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`WellbeingInitData$$Parcelable`?> = object : Parcelable.Creator<`WellbeingInitData$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `WellbeingInitData$$Parcelable`? {
                // read never returns null, so a wrapper built here always holds an instance.
                return `WellbeingInitData$$Parcelable`(read(parcel, a_2()))
            }

            override fun newArray(size: Int): Array<`WellbeingInitData$$Parcelable`?> {
                return arrayOfNulls<`WellbeingInitData$$Parcelable`>(size)
            }
        }

        //********************************** Helper methods ****************************************//
        @JvmStatic
        fun read(parcel: Parcel, identityMapping: a_2): WellbeingInitData {
            val id = parcel.readInt()
            // An id that is already known refers to an instance read earlier in this parcel.
            if (identityMapping.a(id)) {
                if (identityMapping.d(id)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMapping.b(id) as WellbeingInitData
            }
            val tempId = identityMapping.g()
            // This single string must line up with the single string that write emits.
            val instance = WellbeingInitData(
                    parcel.readString()
            )
            identityMapping.f(tempId, instance)
            identityMapping.f(id, instance)
            return instance
        }

        @JvmStatic
        fun write(instance: WellbeingInitData?, parcel: Parcel, flags: Int, identityMapping: a_2) {
            val existingId = identityMapping.c(instance)
            // With -1, the id and the string follow. Otherwise only the earlier id is written.
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = identityMapping.e(instance)
                parcel.writeInt(id)
                // The field is named by a string here. Renaming benefitsPlanLatestDate means
                // updating this literal as well.
                parcel.writeString(b_2.b(String::class.java, WellbeingInitData::class.java, instance, "benefitsPlanLatestDate"))
            }
        }
    }
}
