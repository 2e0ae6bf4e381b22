/*
 * Converts HealthcareBalancesResponse to and from an Android Parcel for Parceler. Each top-level
 * write or read starts a fresh IdentityCollection and puts an identity int first, then the fields.
 * The seven properties go out in a fixed order: networkTypes, dependantsMap,
 * employeeAndDependantsCategory, useEmpVariableAsVal, balancesCategory, fields, categoryId. read
 * must consume them in that same order. Nested DependantsMapItem and FieldItem entries are handed
 * to their own Parcelable helpers and share the outer identity map. So one instance listed twice
 * is written in full once and afterwards only as its id.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds one response, possibly null; getParcel returns that same reference.
 */
open class `HealthcareBalancesResponse$$Parcelable` : Parcelable, ParcelWrapper<HealthcareBalancesResponse> {
    private val healthcareBalancesResponse: HealthcareBalancesResponse?

    constructor(healthcareBalancesResponse: HealthcareBalancesResponse?) {
        this.healthcareBalancesResponse = healthcareBalancesResponse
    }

    /**
     * Zero declares no file descriptors or other special objects in the written data.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A new identity map per call keeps ids scoped to this one parcel.
        write(healthcareBalancesResponse, out, flags, IdentityCollection())
    }

    override fun getParcel(): HealthcareBalancesResponse? {
        return healthcareBalancesResponse
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`HealthcareBalancesResponse$$Parcelable`> =
            object : Parcelable.Creator<`HealthcareBalancesResponse$$Parcelable`> {
                public override fun createFromParcel(`in`: Parcel): `HealthcareBalancesResponse$$Parcelable` {
                    // The fresh map here mirrors writeToParcel, so ids only resolve against
                    // instances read earlier from the same parcel.
                    return `HealthcareBalancesResponse$$Parcelable`(read(`in`, IdentityCollection()))
                }

                public override fun newArray(size: Int): Array<`HealthcareBalancesResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Mirrors write step for step: id, then each property in write's order, so a field added
         * or moved on one side must be added or moved on the other.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun read(`in`: Parcel, identityMap: IdentityCollection): HealthcareBalancesResponse? {
            val _generatedId: Int = `in`.readInt()
            // An instance already seen in this parcel is returned by its identity
            if (identityMap.containsKey(_generatedId)) {
                // A reserved slot has no finished instance yet, so its id here means a reference
                // loops back into an object still being read; this throws instead of returning it.
                if (identityMap.isReserved(_generatedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(_generatedId) as HealthcareBalancesResponse?
            } else {
                // Reserving before any field is read marks this instance as under construction for
                // the loop check above.
                val `_generatedId2`: Int = identityMap.reserve()
                // A negative size or presence flag stands for a null value
                val `_generated_networkTypes_size`: Int = `in`.readInt()
                var `_generated_networkTypes`: ArrayList<String?>? = null
                // A size of 0 builds an empty list, unlike -1 which leaves it null; for example
                // ["A","B"] arrives as 2 followed by two strings.
                if (`_generated_networkTypes_size` >= 0) {
                    `_generated_networkTypes` = ArrayList(`_generated_networkTypes_size`)
                    for (`_generated_networkTypes_index` in 0..<`_generated_networkTypes_size`) {
                        `_generated_networkTypes`.add(`in`.readString())
                    }
                }
                val `_generated_dependantsMap_size`: Int = `in`.readInt()
                var `_generated_dependantsMap`: ArrayList<DependantsMapItem?>? = null
                if (`_generated_dependantsMap_size` >= 0) {
                    `_generated_dependantsMap` = ArrayList(`_generated_dependantsMap_size`)
                    for (`_generated_dependantsMap_index` in 0..<`_generated_dependantsMap_size`) {
                        // Each entry is read with the same identityMap, so an entry that was
                        // written as a bare id resolves to the instance already read earlier in
                        // this parcel.
                        `_generated_dependantsMap`.add(
                            `DependantsMapItem$$Parcelable`.read(
                                `in`,
                                identityMap
                            )
                        )
                    }
                }
                val `_generated_employeeAndDependantsCategory_size`: Int = `in`.readInt()
                var `_generated_employeeAndDependantsCategory`: ArrayList<String?>? = null
                if (`_generated_employeeAndDependantsCategory_size` >= 0) {
                    `_generated_employeeAndDependantsCategory` =
                        ArrayList(`_generated_employeeAndDependantsCategory_size`)
                    for (`_generated_employeeAndDependantsCategory_index` in 0..<`_generated_employeeAndDependantsCategory_size`) {
                        `_generated_employeeAndDependantsCategory`.add(`in`.readString())
                    }
                }
                val `_generated_useEmpVariableAsVal_presence`: Int = `in`.readInt()
                var `_generated_useEmpVariableAsVal`: Boolean? =
                    null
                // write sends 1 as the flag, but any non-negative flag is taken to mean an int
                // value follows.
                if (`_generated_useEmpVariableAsVal_presence` >= 0) {
                    val `temp_useEmpVariableAsVal`: Int = `in`.readInt()
                    // Only 1 maps to true; 0 or any other int maps to false.
                    `_generated_useEmpVariableAsVal` = `temp_useEmpVariableAsVal` == 1
                }
                val `_generated_balancesCategory_size`: Int = `in`.readInt()
                var `_generated_balancesCategory`: ArrayList<String?>? = null
                if (`_generated_balancesCategory_size` >= 0) {
                    `_generated_balancesCategory` = ArrayList(`_generated_balancesCategory_size`)
                    for (`_generated_balancesCategory_index` in 0..<`_generated_balancesCategory_size`) {
                        `_generated_balancesCategory`.add(`in`.readString())
                    }
                }
                val `_generated_fields_size`: Int = `in`.readInt()
                var `_generated_fields`: ArrayList<FieldItem?>? = null
                if (`_generated_fields_size` >= 0) {
                    `_generated_fields` = ArrayList(`_generated_fields_size`)
                    for (`_generated_fields_index` in 0..<`_generated_fields_size`) {
                        // FieldItem entries share the identityMap for the same reason as the
                        // dependantsMap entries above.
                        `_generated_fields`.add(`FieldItem$$Parcelable`.read(`in`, identityMap))
                    }
                }
                val `_generated_categoryId_presence`: Int = `in`.readInt()
                var `_generated_categoryId`: Long? = null
                // The long is read only after a present flag, matching write, which skips
                // writeLong when categoryId is null.
                if (`_generated_categoryId_presence` >= 0) {
                    `_generated_categoryId` = `in`.readLong()
                }
                // The casts to the property types check only the list object, not its elements,
                // because element types are erased at runtime; they are what the @Suppress on read
                // covers.
                val healthcareBalancesResponse: HealthcareBalancesResponse = HealthcareBalancesResponse(
                    `_generated_networkTypes` as List<String>?,
                    `_generated_dependantsMap` as List<DependantsMapItem>?,
                    `_generated_employeeAndDependantsCategory` as List<String>?,
                    `_generated_useEmpVariableAsVal`,
                    `_generated_balancesCategory` as List<String>?,
                    `_generated_fields` as List<FieldItem>?,
                    `_generated_categoryId`
                )
                // The instance fills the reserved slot and is also stored under the id from the
                // stream, so later references to that id find it.
                identityMap.put(`_generatedId2`, healthcareBalancesResponse)
                identityMap.put(_generatedId, healthcareBalancesResponse)
                return healthcareBalancesResponse
            }
        }

        /**
         * Writes the id, then each property fetched by its field name through InjectionUtil.
         * Renaming a property in HealthcareBalancesResponse needs the matching string here changed
         * as well.
         */
        @JvmStatic
        fun write(
            healthcareBalancesResponse: HealthcareBalancesResponse?,
            out: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey yields -1 for an instance not yet in this map; any other value means it was
            // already written, so only that id goes out.
            var `_generatedId`: Int = identityMap.getKey(healthcareBalancesResponse)
            if (`_generatedId` != -1) {
                out.writeInt(`_generatedId`)
            } else {
                // put registers the instance and returns its new id, written ahead of the fields
                // as read expects.
                out.writeInt(identityMap.put(healthcareBalancesResponse))
                val `_generated_networkTypes`: List<String?>? = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<String?>>(),
                    HealthcareBalancesResponse::class.java,
                    healthcareBalancesResponse,
                    "networkTypes"
                )
                // A null list is sent as -1 with no items, while an empty list is sent as 0; read
                // keeps that difference.
                if (`_generated_networkTypes` == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(`_generated_networkTypes`.size)
                    for (item: String? in `_generated_networkTypes`) {
                        out.writeString(item)
                    }
                }
                val `_generated_dependantsMap`: List<DependantsMapItem?>? = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<DependantsMapItem?>>(),
                    HealthcareBalancesResponse::class.java,
                    healthcareBalancesResponse,
                    "dependantsMap"
                )
                if (`_generated_dependantsMap` == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(`_generated_dependantsMap`.size)
                    for (item: DependantsMapItem? in `_generated_dependantsMap`) {
                        // Each item goes through its own helper with the shared identityMap and
                        // flags; an item already in the map is written as its id only.
                        `DependantsMapItem$$Parcelable`.write(item, out, flags, identityMap)
                    }
                }
                val `_generated_employeeAndDependantsCategory`: List<String?>? = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<String?>>(),
                    HealthcareBalancesResponse::class.java,
                    healthcareBalancesResponse,
                    "employeeAndDependantsCategory"
                )
                if (`_generated_employeeAndDependantsCategory` == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(`_generated_employeeAndDependantsCategory`.size)
                    for (item: String? in `_generated_employeeAndDependantsCategory`) {
                        out.writeString(item)
                    }
                }
                // Fetching through the boxed Boolean class lets a null value come back as null
                // rather than being unboxed.
                val `_generated_useEmpVariableAsVal`: Boolean? = InjectionUtil.getField(
                    Boolean::class.javaObjectType,
                    HealthcareBalancesResponse::class.java,
                    healthcareBalancesResponse,
                    "useEmpVariableAsVal"
                )
                // Two ints carry the Boolean unless it is null: -1 alone for null, otherwise 1
                // then 1 for true or 0 for false, so false becomes 1, 0.
                if (`_generated_useEmpVariableAsVal` == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(1)
                    out.writeInt(if (`_generated_useEmpVariableAsVal`) 1 else 0)
                }
                val `_generated_balancesCategory`: List<String?>? = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<String?>>(),
                    HealthcareBalancesResponse::class.java,
                    healthcareBalancesResponse,
                    "balancesCategory"
                )
                if (`_generated_balancesCategory` == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(`_generated_balancesCategory`.size)
                    for (item: String? in `_generated_balancesCategory`) {
                        out.writeString(item)
                    }
                }
                val `_generated_fields`: List<FieldItem?>? = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<FieldItem?>>(),
                    HealthcareBalancesResponse::class.java,
                    healthcareBalancesResponse,
                    "fields"
                )
                if (`_generated_fields` == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(`_generated_fields`.size)
                    for (item: FieldItem? in `_generated_fields`) {
                        // FieldItem entries are written like the dependantsMap entries, sharing
                        // this parcel's identityMap.
                        `FieldItem$$Parcelable`.write(item, out, flags, identityMap)
                    }
                }
                // The boxed Long class keeps a null categoryId from being unboxed.
                val `_generated_categoryId`: Long? = InjectionUtil.getField(
                    Long::class.javaObjectType,
                    HealthcareBalancesResponse::class.java,
                    healthcareBalancesResponse,
                    "categoryId"
                )
                // null writes only -1; a value of 42 writes 1 and then the long 42, which read
                // takes in that order.
                if (`_generated_categoryId` == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(1)
                    out.writeLong(`_generated_categoryId`)
                }
            }
        }
    }
}
