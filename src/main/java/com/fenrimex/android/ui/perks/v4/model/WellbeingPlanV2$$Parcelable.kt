/*
 * Flattens a WellbeingPlanV2 into an Android Parcel and rebuilds it, so the plan can go wherever a
 * Parcelable is required. The wrapper holds one plan, and writeToParcel and CREATOR each start a
 * fresh IdentityCollection before handing off to the companion write and read. Those two walk the
 * 24 properties in one fixed order, getting each value by field name through InjectionUtil. Nested
 * WellbeingPlanResource entries go through that type's own write and read with the same identity
 * map, so an instance met twice within one parcel is written once and later referenced by id. read
 * calls the constructor only after every field has been read.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The plan is held as given: getParcel returns this same reference, and writeToParcel serializes
 * it.
 */
class `WellbeingPlanV2$$Parcelable`(private val wellbeingPlan: WellbeingPlanV2) : ParcelWrapper<WellbeingPlanV2>, Parcelable {

    // region Parcelable Methods

    override fun getParcel(): WellbeingPlanV2 {
        return wellbeingPlan
    }

    /**
     * No special content flags, such as file descriptors, are reported for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new identity map for each top-level write numbers ids from scratch for this parcel, in
        // step with the new map that createFromParcel builds on the reading side.
        val identityMap = IdentityCollection()
        write(wellbeingPlan, dest, flags, identityMap)
    }

    // endregion

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`WellbeingPlanV2$$Parcelable`> = object : Parcelable.Creator<`WellbeingPlanV2$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `WellbeingPlanV2$$Parcelable` {
                val identityMap = IdentityCollection()
                // read consumes the parcel in exactly the order write produced it, and the result
                // is wrapped again so the receiver can call getParcel.
                return `WellbeingPlanV2$$Parcelable`(read(source, identityMap))
            }

            override fun newArray(size: Int): Array<`WellbeingPlanV2$$Parcelable`?> {
                // Array slots start out null and are filled by the caller.
                return arrayOfNulls(size)
            }
        }

        // Writes a back-reference id if the instance was already written, otherwise the full field set.
        @JvmStatic
        fun write(wellbeingPlan: WellbeingPlanV2, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet in this map, and any other value means this
            // same object was already written earlier in the parcel.
            val id = identityMap.getKey(wellbeingPlan)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // The id is registered before any field is written, so if this same plan is reached
            // again while its fields are being written, only its id is emitted.
            val assignedId = identityMap.put(wellbeingPlan)
            dest.writeInt(assignedId)
            // Each writeString emits the value or a null string. The sequence from here down must
            // match read exactly, one entry per constructor argument, or every later value is read
            // into the wrong field.
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "sourceId"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "contentfulEntryId"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "name"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "tagLine"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "category"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "searchTags"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "subCategory"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "programLogo"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "programIcon"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "carrierPlanId"))
            // A nullable Boolean uses a marker int: null writes -1 alone, and a value writes 1
            // followed by 1 for true or 0 for false, so isEligibleForGlobalEmployees = false
            // produces the ints 1, 0.
            if (InjectionUtil.getField(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "isEligibleForGlobalEmployees") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (InjectionUtil.getField<Boolean>(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "isEligibleForGlobalEmployees")) 1 else 0)
            }
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "vendorId"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "type"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "_cdm_id"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "coverageArea"))
            if (InjectionUtil.getField(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "isOffersOnlyWellbeing") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (InjectionUtil.getField<Boolean>(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "isOffersOnlyWellbeing")) 1 else 0)
            }
            if (InjectionUtil.getField(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "isCarrier") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (InjectionUtil.getField<Boolean>(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "isCarrier")) 1 else 0)
            }
            // A list writes its size and then each element, or -1 for null. For example, a list of
            // "a" and "b" writes 2, "a", "b", and an empty list writes only 0 and reads back as an
            // empty list, not null.
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), WellbeingPlanV2::class.java, wellbeingPlan, "programApplicableCountries") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(InjectionUtil.getField<List<String>>(InjectionUtil.GenericType<List<String>>(), WellbeingPlanV2::class.java, wellbeingPlan, "programApplicableCountries").size)
                for (tempstrings in InjectionUtil.getField<List<String>>(InjectionUtil.GenericType<List<String>>(), WellbeingPlanV2::class.java, wellbeingPlan, "programApplicableCountries")) {
                    dest.writeString(tempstrings)
                }
            }
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<WellbeingPlanResource>>(), WellbeingPlanV2::class.java, wellbeingPlan, "resources") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(InjectionUtil.getField<List<WellbeingPlanResource>>(InjectionUtil.GenericType<List<WellbeingPlanResource>>(), WellbeingPlanV2::class.java, wellbeingPlan, "resources").size)
                for (tempWellbeingPlanResource in InjectionUtil.getField<List<WellbeingPlanResource>>(InjectionUtil.GenericType<List<WellbeingPlanResource>>(), WellbeingPlanV2::class.java, wellbeingPlan, "resources")) {
                    // Resources share this identityMap, so their ids and the plan's ids come from
                    // one numbering.
                    `WellbeingPlanResource$$Parcelable`.write(tempWellbeingPlanResource, dest, flags, identityMap)
                }
            }
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "orgId"))
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "uploadedUserId"))
            if (InjectionUtil.getField(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "hasAdditionalDetails") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (InjectionUtil.getField<Boolean>(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "hasAdditionalDetails")) 1 else 0)
            }
            if (InjectionUtil.getField(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "hasProgramDetails") == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (InjectionUtil.getField<Boolean>(Boolean::class.javaObjectType, WellbeingPlanV2::class.java, wellbeingPlan, "hasProgramDetails")) 1 else 0)
            }
            // linkUrl is the last value written, and anything appended after it needs a matching
            // read at the same point in read.
            dest.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanV2::class.java, wellbeingPlan, "linkUrl"))
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): WellbeingPlanV2 {
            // The first int is either a back-reference to an instance already read or the id the
            // writer assigned to a fresh instance.
            val id = source.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id belongs to a read that is still in progress, so the instance it
                // names has not been built yet and the reference cannot be resolved; reading stops
                // with an exception.
                return if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get<WellbeingPlanV2>(id)
                }
            }
            // Reserving the id before reading nested fields keeps this map's numbering in step
            // with the ids the writer handed out, since resources read below claim ids of their
            // own.
            val tempParcelableId = identityMap.reserve()
            val _sourceId = source.readString()
            val _contentfulEntryId = source.readString()
            val _name = source.readString()
            val _tagLine = source.readString()
            val _category = source.readString()
            val _searchTags = source.readString()
            val _subCategory = source.readString()
            val _programLogo = source.readString()
            val _programIcon = source.readString()
            val _carrierPlanId = source.readString()
            val __isEligibleForGlobalEmployees: Boolean?
            if (source.readInt() < 0) {
                __isEligibleForGlobalEmployees = null
            } else {
                __isEligibleForGlobalEmployees = source.readInt() == 1
            }
            val _vendorId = source.readString()
            val _type = source.readString()
            val __cdm_id = source.readString()
            val _coverageArea = source.readString()
            val __isOffersOnlyWellbeing: Boolean?
            if (source.readInt() < 0) {
                __isOffersOnlyWellbeing = null
            } else {
                __isOffersOnlyWellbeing = source.readInt() == 1
            }
            val __isCarrier: Boolean?
            if (source.readInt() < 0) {
                __isCarrier = null
            } else {
                __isCarrier = source.readInt() == 1
            }
            // A negative count stands for a null list, and otherwise exactly that many strings
            // follow.
            val __programApplicableCountries = source.readInt()
            val _programApplicableCountries: List<String>?
            if (__programApplicableCountries < 0) {
                _programApplicableCountries = null
            } else {
                val __tempList = ArrayList<String?>(__programApplicableCountries)
                for (i in 0 until __programApplicableCountries) _tempTempstrings@ __tempList.add(source.readString())
                @Suppress("UNCHECKED_CAST")
                _programApplicableCountries = __tempList as List<String>
            }

            val __resources = source.readInt()
            val _resources: List<WellbeingPlanResource>?
            if (__resources < 0) {
                _resources = null
            } else {
                val __tempList = ArrayList<WellbeingPlanResource>(__resources)
                // Each element goes through the resource's own read with the shared map, which can
                // return an instance read earlier when the parcel holds a back-reference id.
                for (i in 0 until __resources) _tempTempWellbeingPlanResource@ __tempList.add(`WellbeingPlanResource$$Parcelable`.read(source, identityMap))
                _resources = __tempList
            }

            val _orgId = source.readString()
            val _uploadedUserId = source.readString()
            val __hasAdditionalDetails: Boolean?
            if (source.readInt() < 0) {
                __hasAdditionalDetails = null
            } else {
                __hasAdditionalDetails = source.readInt() == 1
            }
            val __hasProgramDetails: Boolean?
            if (source.readInt() < 0) {
                __hasProgramDetails = null
            } else {
                __hasProgramDetails = source.readInt() == 1
            }
            val _linkUrl = source.readString()
            // Arguments follow the data class's declaration order, which is also the order the
            // values were read. Because the properties are vals, the object can only be built
            // here, once every field is in hand.
            val wellbeingPlan = WellbeingPlanV2(
                _sourceId,
                _contentfulEntryId,
                _name,
                _tagLine,
                _category,
                _searchTags,
                _subCategory,
                _programLogo,
                _programIcon,
                _carrierPlanId,
                __isEligibleForGlobalEmployees,
                _vendorId,
                _type,
                __cdm_id,
                _coverageArea,
                __isOffersOnlyWellbeing,
                __isCarrier,
                _programApplicableCountries,
                _resources,
                _orgId,
                _uploadedUserId,
                __hasAdditionalDetails,
                __hasProgramDetails,
                _linkUrl
            )
            // Both keys map to the finished plan. The reserved slot is filled, and id, the key the
            // writer used, lets later back-references in the same parcel return this instance.
            identityMap.put(tempParcelableId, wellbeingPlan)
            identityMap.put(id, wellbeingPlan)
            return wellbeingPlan
        }

    }
}
