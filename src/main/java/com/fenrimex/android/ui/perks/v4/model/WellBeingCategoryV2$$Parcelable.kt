/*
 * Serializes a possibly null WellBeingCategoryV2 as an int id followed by two length-prefixed
 * lists of WellbeingPlanV2, myPrograms first and carrierPrograms second. Each list element is
 * handed to the read and write helpers of `WellbeingPlanV2$$Parcelable` along with the category's
 * own IdentityCollection. Reading builds both lists before the category exists; Kotlin evaluates
 * constructor arguments left to right, so the first list is read first, matching the write order.
 * Writing looks the lists up by field name through InjectionUtil.getField, so the strings
 * "myPrograms" and "carrierPrograms" must match the property names in WellBeingCategoryV2.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps a WellBeingCategoryV2 that may be null. The plans of both lists go through the same IdentityCollection as
 * the category.
 */
class `WellBeingCategoryV2$$Parcelable`(private val wellBeingCategoryV2: WellBeingCategoryV2?) : Parcelable, ParcelWrapper<WellBeingCategoryV2?> {

    /**
     * Returns 0 since only ints, strings and nested wrapper data are written, with no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new collection per top-level write means ids are numbered from scratch for each parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(wellBeingCategoryV2, dest, flags, IdentityCollection())
    }

    override fun getParcel(): WellBeingCategoryV2? {
        return wellBeingCategoryV2
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`WellBeingCategoryV2$$Parcelable`?> = object : Parcelable.Creator<`WellBeingCategoryV2$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `WellBeingCategoryV2$$Parcelable`? {
                // Calling read through Companion is the same as calling read directly; the reader
                // gets its own fresh collection.
                return `WellBeingCategoryV2$$Parcelable`(`WellBeingCategoryV2$$Parcelable`.Companion.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`WellBeingCategoryV2$$Parcelable`?> {
                return arrayOfNulls<`WellBeingCategoryV2$$Parcelable`>(size)
            }
        }

        //********************************** Helper methods ****************************************//
        @JvmStatic
        fun read(parcel: Parcel, identityMapping: IdentityCollection): WellBeingCategoryV2 {
            val id = parcel.readInt()
            // An id that is already known refers to an instance read earlier in this parcel.
            if (identityMapping.containsKey(id)) {
                if (identityMapping.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMapping.get<Any?>(id) as WellBeingCategoryV2
            }
            // The slot is reserved before the nested plan reads, which draw on the same
            // collection, and is filled only after the category is built from both lists.
            val tempId = identityMapping.reserve()
            // A negative size marks a null list.
            val instance = WellBeingCategoryV2(
                    parcel.readInt().let { n ->
                        if (n < 0) null else ArrayList<WellbeingPlanV2>(n).apply {
                            for (i in 0 until n) {
                                add(`WellbeingPlanV2$$Parcelable`.read(parcel, identityMapping))
                            }
                        }
                    },
                    parcel.readInt().let { n ->
                        if (n < 0) null else ArrayList<WellbeingPlanV2>(n).apply {
                            for (i in 0 until n) {
                                add(`WellbeingPlanV2$$Parcelable`.read(parcel, identityMapping))
                            }
                        }
                    }
            )
            identityMapping.put(tempId, instance)
            identityMapping.put(id, instance)
            return instance
        }

        @JvmStatic
        fun write(instance: WellBeingCategoryV2?, parcel: Parcel, flags: Int, identityMapping: IdentityCollection) {
            // If this category is already in the collection, only its id is written and neither
            // list is repeated.
            val existingId = identityMapping.getKey(instance)
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = identityMapping.put(instance)
                parcel.writeInt(id)
                run {
                    // The list is fetched with a generic type token so getField can return a typed
                    // List<WellbeingPlanV2> by field name.
                    val list = InjectionUtil.getField(InjectionUtil.GenericType<List<WellbeingPlanV2>>(), WellBeingCategoryV2::class.java, instance, "myPrograms")
                    if (list == null) {
                        // -1 marks null; read turns any negative count back into null.
                        parcel.writeInt(-1)
                    } else {
                        parcel.writeInt(list.size)
                        for (`object` in list) {
                            // Passing the same flags and collection lets the plan writer share ids
                            // with this category within the parcel.
                            `WellbeingPlanV2$$Parcelable`.write(`object`, parcel, flags, identityMapping)
                        }
                    }
                }
                run {
                    // carrierPrograms is written second to match the second constructor argument
                    // in read.
                    val list = InjectionUtil.getField(InjectionUtil.GenericType<List<WellbeingPlanV2>>(), WellBeingCategoryV2::class.java, instance, "carrierPrograms")
                    if (list == null) {
                        parcel.writeInt(-1)
                    } else {
                        parcel.writeInt(list.size)
                        for (`object` in list) {
                            `WellbeingPlanV2$$Parcelable`.write(`object`, parcel, flags, identityMapping)
                        }
                    }
                }
            }
        }
    }
}
