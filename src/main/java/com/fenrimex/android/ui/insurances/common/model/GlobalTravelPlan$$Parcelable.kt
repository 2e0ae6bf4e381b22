/*
 * Wraps a GlobalTravelPlan as a Parcelable and flattens it, together with its label lists and
 * primary info, into a Parcel. The static write emits an id and then each property in a fixed
 * order. It hands the same IdentityCollection to LabelValueItem$$Parcelable and
 * GlobalTravelPrimaryInfo$$Parcelable, so nested objects share one id space. read consumes the
 * stream in exactly that order and builds the plan through its constructor once every part is
 * ready. CREATOR and writeToParcel are the entry points, and each starts a new collection.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GlobalTravelPlan$$Parcelable`(
    private var globalTravelPlan : GlobalTravelPlan?) : Parcelable, ParcelWrapper<GlobalTravelPlan> {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`GlobalTravelPlan$$Parcelable`> = object : Parcelable.Creator<`GlobalTravelPlan$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `GlobalTravelPlan$$Parcelable` {
                // Each unparcel gets a new map, so ids recorded in some other parcel mean nothing
                // here.
                val map = IdentityCollection()
                return `GlobalTravelPlan$$Parcelable`(read(source, map))
            }

            override fun newArray(size: Int): Array<`GlobalTravelPlan$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns the cached plan for a repeated id. Otherwise it reads every field, nested
         * objects included, before the constructor can run.
         */
        @JvmStatic
        fun read(`in`: Parcel, map: IdentityCollection): GlobalTravelPlan? {
            val id = `in`.readInt()
            return if (map.containsKey(id)) {
                // A reserved id seen again means the object refers back to itself while still being built
                if (map.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    map.get(id) as GlobalTravelPlan?
                }
            } else {
                // The reserved id stays marked until the plan is stored below, so a nested read
                // that reaches this id in the meantime throws instead of recursing.
                val tempId = map.reserve()

                // i is the null marker for myPlan, and the flag itself was written as 1 or 0.
                // Example: false is stored as 1, 0 and read back as false; null is stored as -1
                // alone.
                val i = `in`.readInt()
                val myPlan = if (i < 0) null else `in`.readInt() == 1
                val sfdcCpQuoteId = `in`.readString()
                val sfdcCarrierPlanId = `in`.readString()
                // Lists are prefixed by their size, negative for null
                val size = `in`.readInt()
                // A negative size yields null and reads no elements, while size 0 yields an empty
                // list. Each element is read with the shared map.
                val links = if (size < 0) null else ArrayList<LabelValueItem>(size)
                if (links != null) {
                    for (i in 0 until size) {
                        links.add(`LabelValueItem$$Parcelable`.read(`in`, map)!!)
                    }
                }
                val size2 = `in`.readInt()
                val planInfo = if (size2 < 0) null else ArrayList<LabelValueItem>(size2)
                if (planInfo != null) {
                    for (i in 0 until size2) {
                        planInfo.add(`LabelValueItem$$Parcelable`.read(`in`, map)!!)
                    }
                }
                // Primary info sits between planInfo and subCategoryId in the stream, and its
                // reader consumes its own id and fields from this point.
                val primaryInfo = `GlobalTravelPrimaryInfo$$Parcelable`.read(`in`, map)
                // Uses the same marker scheme as myPlan, but the value is read as a 64-bit long.
                val subCategoryId = if (`in`.readInt() < 0) null else `in`.readLong()
                val title = `in`.readString()
                val globalTravelPlan = GlobalTravelPlan(myPlan, sfdcCpQuoteId, sfdcCarrierPlanId, links, planInfo, primaryInfo, subCategoryId, title)

                // Storing the plan under the reserved slot and the stream id lets later references
                // to it in this parcel resolve to the finished instance.
                map.put(tempId, globalTravelPlan)
                map.put(id, globalTravelPlan)

                globalTravelPlan
            }
        }

        /**
         * If the plan already has an id in this map, only that id is written. Otherwise the plan
         * is registered and every property is written after its new id.
         */
        @JvmStatic
        fun write(globalTravelPlan: GlobalTravelPlan?, dest: Parcel, flags: Int, map: IdentityCollection) {
            val id = map.getKey(globalTravelPlan)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(map.put(globalTravelPlan))
                // The Boolean goes out as ints: -1 for null, otherwise 1 followed by 1 for true or
                // 0 for false.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, GlobalTravelPlan::class.java, globalTravelPlan, "myPlan") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if ((InjectionUtil.getField(Boolean::class.javaObjectType, GlobalTravelPlan::class.java, globalTravelPlan, "myPlan") as Boolean?)!!) 1 else 0)
                }
                dest.writeString(InjectionUtil.getField(String::class.java, GlobalTravelPlan::class.java, globalTravelPlan, "sfdcCpQuoteId"))
                dest.writeString(InjectionUtil.getField(String::class.java, GlobalTravelPlan::class.java, globalTravelPlan, "sfdcCarrierPlanId"))
                // A null list writes -1. Otherwise the list's size is written, then each item
                // through LabelValueItem$$Parcelable with the shared map; for example, two links
                // write 2 followed by two item records.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<LabelValueItem>>(), GlobalTravelPlan::class.java, globalTravelPlan, "links") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<LabelValueItem>>(), GlobalTravelPlan::class.java, globalTravelPlan, "links").size)
                    for (labelValueItem in InjectionUtil.getField(InjectionUtil.GenericType<List<LabelValueItem>>(), GlobalTravelPlan::class.java, globalTravelPlan, "links")) {
                        `LabelValueItem$$Parcelable`.write(labelValueItem, dest, flags, map)
                    }
                }
                // planInfo follows links with the same layout. Swapping the two blocks here or in
                // read would exchange the lists.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<LabelValueItem>>(), GlobalTravelPlan::class.java, globalTravelPlan, "planInfo") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<LabelValueItem>>(), GlobalTravelPlan::class.java, globalTravelPlan, "planInfo").size)
                    for (labelValueItem in InjectionUtil.getField(InjectionUtil.GenericType<List<LabelValueItem>>(), GlobalTravelPlan::class.java, globalTravelPlan, "planInfo")) {
                        `LabelValueItem$$Parcelable`.write(labelValueItem, dest, flags, map)
                    }
                }
                // Primary info is written at the position read expects, and the map is passed so
                // its id is shared with any other reference to it in this parcel.
                `GlobalTravelPrimaryInfo$$Parcelable`.write(InjectionUtil.getField(GlobalTravelPrimaryInfo::class.java, GlobalTravelPlan::class.java, globalTravelPlan, "primaryInfo"), dest, flags, map)
                // -1 marks a null id; otherwise 1 is followed by the eight-byte long.
                if (InjectionUtil.getField(Long::class.javaObjectType, GlobalTravelPlan::class.java, globalTravelPlan, "subCategoryId") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong((InjectionUtil.getField(Long::class.javaObjectType, GlobalTravelPlan::class.java, globalTravelPlan, "subCategoryId") as Long?)!!)
                }
                // Title is written last, and read takes it just before building the plan.
                dest.writeString(InjectionUtil.getField(String::class.java, GlobalTravelPlan::class.java, globalTravelPlan, "title"))
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each call begins a new map, so ids are shared only within this one write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val map = IdentityCollection()
        write(globalTravelPlan, dest, flags, map)
    }

    override fun getParcel(): GlobalTravelPlan? {
        return globalTravelPlan
    }

}
