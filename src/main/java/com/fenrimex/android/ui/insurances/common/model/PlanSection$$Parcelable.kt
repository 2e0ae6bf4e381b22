/*
 * Wraps a PlanSection as an Android Parcelable, writing and reading its key, label and nested
 * SectionInfo in one fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and hand it to write or read. Those pass it on to SectionInfo's wrapper, so an instance that
 * appears twice in one parcel is written once and read back as the same object.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `PlanSection$$Parcelable`(private val planSection: PlanSection?) : android.os.Parcelable, ParcelWrapper<PlanSection?> {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel?, flags: Int) =
        write(planSection, parcel, flags, IdentityCollection())

    override fun getParcel(): PlanSection? = planSection

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`PlanSection$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel) =
                `PlanSection$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`PlanSection$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): PlanSection? {
            val id: Int = parcel.readInt()
            // An id that was already seen refers to a shared instance
            if (identityMap.containsKey(id)) {
                // A reserved id belongs to a PlanSection whose read has begun but whose
                // constructor has not run, so a reference back to it cannot be met.
                if (identityMap.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(id) as PlanSection?
            }
            // Claims the slot before the fields, so the check above catches loops through
            // sectionInfo.
            val reservedId = identityMap.reserve()

            // The read order of key, label, then sectionInfo must mirror the write calls below.
            val key = parcel.readString()
            val label = parcel.readString()
            val sectionInfo = `SectionInfo$$Parcelable`.read(parcel, identityMap)


            val _planSection =
                PlanSection(key, label, sectionInfo)
            // Both keys map to the new instance, so later references through either resolve to it.
            identityMap.put(reservedId, _planSection)
            identityMap.put(id, _planSection)
            return _planSection
        }

        @JvmStatic
        fun write(
            _planSection: PlanSection?,
            parcel: android.os.Parcel?,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // -1 means this section has not been written yet. Otherwise only its existing key is
            // written and the fields are skipped.
            val id = identityMap.getKey(_planSection)
            if (id != -1) {
                parcel!!.writeInt(id)
                return
            }
            parcel!!.writeInt(identityMap.put(_planSection))
            // Field values are read reflectively by name
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PlanSection::class.java,
                    _planSection,
                    "key"
                ) as String?
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PlanSection::class.java,
                    _planSection,
                    "label"
                ) as String?
            )
            // The nested SectionInfo shares this identityMap, so a section info used twice is
            // written only once.
            `SectionInfo$$Parcelable`.write(
                InjectionUtil.getField(
                    SectionInfo::class.java,
                    PlanSection::class.java,
                    _planSection,
                    "sectionInfo"
                ) as SectionInfo?, parcel, flags, identityMap
            )
        }
    }
}
