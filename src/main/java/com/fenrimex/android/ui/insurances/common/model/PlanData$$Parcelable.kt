/*
 * Converts a PlanData to and from an Android Parcel in Parceler's wrapper form. writeToParcel and
 * CREATOR hand off to the static write and read methods. Those two share an IdentityCollection, so
 * an object met twice in one parcel is stored once and later referenced by its integer id. write
 * reads each PlanData property reflectively by name and writes it in a fixed order. read takes the
 * values back in that same order as constructor arguments. Nested CoverageLevel, PlanSection,
 * AccountLinkedStatus, ProviderFinder and DependentDetail values go through their own wrappers
 * with the same identity map, so both methods must change together.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.network.models.response.dental.DependentDetail
import com.fenrimex.android.network.models.response.dental.`DependentDetail$$Parcelable`
import com.fenrimex.android.network.models.response.insurances.ProviderFinder
import com.fenrimex.android.network.models.response.insurances.`ProviderFinder$$Parcelable`
import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus
import com.fenrimex.android.network.models.response.my401k.`AccountLinkedStatus$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the PlanData being carried, and getParcel hands back that same instance whether it was
 * wrapped for writing or built by CREATOR.
 */
class `PlanData$$Parcelable`(private val planData: PlanData) : Parcelable, ParcelWrapper<PlanData> {

    override fun getParcel(): PlanData {
        return planData
    }

    /**
     * Returns 0, so no special contents flags are reported for this wrapper.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection is made for each top-level write, and that same instance is passed into every
        // nested write of this parcel.
        write(planData, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PlanData$$Parcelable`> = object : Parcelable.Creator<`PlanData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `PlanData$$Parcelable` {
                // Reading gets its own new IdentityCollection, mirroring writeToParcel.
                return `PlanData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            // Returns an array of nulls for the framework to fill, so a size of 3 gives three null
            // slots.
            override fun newArray(size: Int): Array<`PlanData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Rebuilds a PlanData starting at the parcel's current position and moves past its whole
         * record, so the caller can go on reading whatever was written after it.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PlanData {
            // The leading int is either a back-reference to an instance already read from this
            // parcel or the fresh id that write gave this object when it first met it.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved but unfilled id means this PlanData is still being built further up
                // the call stack, so there is no finished instance to return and reading stops
                // with an exception.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // A repeat of the same PlanData within one parcel returns the exact instance built
                // earlier, so shared references stay shared after reading.
                return identityMap.get(id) as PlanData
            }
            // Reserve an identity slot before nested objects are read
            val reservedId = identityMap.reserve()
            // Kotlin evaluates constructor arguments left to right, so these reads happen in
            // parameter order and must match the write order field for field. Nullable Boolean and
            // Long values use a leading int marker: -1 means null, otherwise the value follows.
            // Lists use -1 for null, or their size followed by that many elements; a two-item
            // coverageLevels reads 2, then two CoverageLevel records. The final !! expects
            // dependentDetailList to have been written with a size rather than -1, matching its
            // non-nullable type.
            return PlanData(
                parcel.readInt().takeIf { it >= 0 }?.let { parcel.readInt() == 1 },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                (parcel.readInt().takeIf { it >= 0 }?.let { size ->
                    (0 until size).mapTo(
                        ArrayList(
                            size
                        )
                    ) { `CoverageLevel$$Parcelable`.read(parcel, identityMap)!! }
                }),
                (parcel.readInt().takeIf { it >= 0 }?.let { size ->
                    (0 until size).mapTo(
                        ArrayList(
                            size
                        )
                    ) { `PlanSection$$Parcelable`.read(parcel, identityMap)!! }
                }),
                parcel.readString(),
                `AccountLinkedStatus$$Parcelable`.read(parcel, identityMap),
                parcel.readInt().takeIf { it >= 0 }?.let { parcel.readLong() },
                (parcel.readInt() == 1),
                (parcel.readInt() == 1),
                (parcel.readInt() == 1),
                (parcel.readInt() == 1),
                (parcel.readInt().takeIf { it >= 0 }?.let { size ->
                    (0 until size).mapTo(
                        ArrayList(
                            size
                        )
                    ) { `ProviderFinder$$Parcelable`.read(parcel, identityMap) }
                }),
                (parcel.readInt().takeIf { it >= 0 }?.let { size ->
                    (0 until size).mapTo(
                        ArrayList(
                            size
                        )
                    ) { `DependentDetail$$Parcelable`.read(parcel, identityMap) }
                })!!,
                parcel.readString(),
                parcel.readString()
            ).apply {
                // The reserved slot and the id read from the parcel are both mapped to the new
                // instance, so later back-references in the same parcel resolve to it.
                identityMap.put(reservedId, this)
                identityMap.put(id, this)
            }
        }

        /**
         * Writes either a back-reference id or the full record for data, and nested writes use the
         * caller's identityMap so ids stay consistent across the whole parcel.
         */
        @JvmStatic
        fun write(data: PlanData, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 when this exact object has not yet been written into this parcel.
            val id = identityMap.getKey(data)

            if (id != -1) {
                // For a repeat only the id is written, and read then returns its cached instance
                // without taking any field data.
                dest.writeInt(id)
            } else {
                // put registers the object and returns its new id, which is written first so read
                // can reserve the matching slot.
                dest.writeInt(identityMap.put(data))

                // InjectionUtil reads the backing field by its string name, so renaming a PlanData
                // property without updating the name here breaks writing. Nullable myPlan becomes
                // -1 for null, or 1 followed by 1 for true or 0 for false, so true is written as
                // 1, 1.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, PlanData::class.java, data, "myPlan")
                    == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        if (InjectionUtil.getField(Boolean::class.javaObjectType, PlanData::class.java, data, "myPlan"
                            )
                        ) 1 else 0
                    )
                }

                // Parcel.writeString accepts null, so the nullable strings need no separate marker
                // and readString gives the same null back.
                dest.writeString(
                    InjectionUtil.getField(String::class.java, PlanData::class.java, data, "enrolledPercentage"
                    )
                )

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data, "vendorLogo"))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data, "planName"))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data, "coverage"))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data,
                        "networkName"
                    ))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data, "tpaName"))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data,
                        "eligibility"
                    ))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data,
                        "planSubType"
                    ))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data,
                        "rateTier"
                    ))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data,
                        "contact"
                    ))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data,
                        "planSummaryUrl"
                    ))

                // Each list follows one pattern: -1 for null, otherwise the size and then each
                // element through its own wrapper with the shared identityMap. An empty list
                // writes 0 and no elements.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<CoverageLevel>>(), PlanData::class.java, data,
                        "coverageLevels"
                    ) == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<CoverageLevel>>(),
                        PlanData::class.java, data, "coverageLevels").size)
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<CoverageLevel>>(),
                        PlanData::class.java,
                        data,
                        "coverageLevels"
                    ).forEach {
                        `CoverageLevel$$Parcelable`.write(it, dest, flags, identityMap)
                    }
                }

                if (InjectionUtil.getField(
                        InjectionUtil.GenericType<List<PlanSection>>(),
                        PlanData::class.java,
                        data,
                        "sections"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<PlanSection>>(),
                            PlanData::class.java,
                            data,
                            "sections"
                        ).size
                    )

                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<PlanSection>>(),
                        PlanData::class.java,
                        data,
                        "sections"
                    ).forEach {
                        `PlanSection$$Parcelable`.write(it, dest, flags, identityMap)
                    }
                }

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data, "planId"))

                // AccountLinkedStatus goes to its own wrapper with the shared identityMap, and
                // that wrapper decides how a null value is encoded.
                `AccountLinkedStatus$$Parcelable`.write(InjectionUtil.getField(AccountLinkedStatus::class.java, PlanData::class.java, data, "accountLinkedStatus"),
                    dest, flags, identityMap)
                // categoryId uses the same marker as myPlan, -1 or 1 then the value, so read knows
                // whether a long follows; 42 is written as 1 then 42.
                if (InjectionUtil.getField(Long::class.javaObjectType, PlanData::class.java, data, "categoryId")
                    == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(InjectionUtil.getField(Long::class.javaObjectType, PlanData::class.java, data, "categoryId"
                        )
                    )
                }
                // These four Booleans are non-nullable primitives, read through Boolean.TYPE and
                // written as a bare 0 or 1 with no null marker, which read decodes as readInt() ==
                // 1.
                dest.writeInt(
                    if (InjectionUtil.getField(
                            java.lang.Boolean.TYPE,
                            PlanData::class.java,
                            data,
                            "isFamilyNetworkNotApplicableDeductible"
                        )
                    ) 1 else 0
                )
                dest.writeInt(
                    if (InjectionUtil.getField(
                            java.lang.Boolean.TYPE,
                            PlanData::class.java,
                            data,
                            "isFamilyNetworkNotApplicableOopMax"
                        )
                    ) 1 else 0
                )
                dest.writeInt(
                    if (InjectionUtil.getField(
                            java.lang.Boolean.TYPE,
                            PlanData::class.java,
                            data,
                            "isIndividualNetworkNotApplicableDeductible"
                        )
                    ) 1 else 0
                )
                dest.writeInt(
                    if (InjectionUtil.getField(
                            java.lang.Boolean.TYPE,
                            PlanData::class.java,
                            data,
                            "isIndividualNetworkNotApplicableOopMax"
                        )
                    ) 1 else 0
                )

                if (InjectionUtil.getField(
                        InjectionUtil.GenericType<List<ProviderFinder>>(),
                        PlanData::class.java,
                        data,
                        "providerFinderList"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<ProviderFinder>>(),
                            PlanData::class.java,
                            data,
                            "providerFinderList"
                        ).size
                    )
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<ProviderFinder>>(),
                        PlanData::class.java,
                        data,
                        "providerFinderList"
                    ).forEach {
                        `ProviderFinder$$Parcelable`.write(it, dest, flags, identityMap)
                    }
                }

                // dependentDetailList is non-nullable in PlanData, so for instances built through
                // the Kotlin constructor this check finds a list and writes its size, which read
                // then unwraps with !!.
                if (InjectionUtil.getField(
                        InjectionUtil.GenericType<List<DependentDetail>>(),
                        PlanData::class.java,
                        data,
                        "dependentDetailList"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<DependentDetail>>(),
                            PlanData::class.java,
                            data,
                            "dependentDetailList"
                        ).size
                    )
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<DependentDetail>>(),
                        PlanData::class.java,
                        data,
                        "dependentDetailList"
                    ).forEach {
                        `DependentDetail$$Parcelable`.write(it, dest, flags, identityMap)
                    }
                }

                // The two rx strings close the record and are the last two values the constructor
                // call reads, so a new field must be added at the same position in both methods.
                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data,
                        "rxPlanSummaryUrl"
                    ))

                dest.writeString(InjectionUtil.getField(String::class.java, PlanData::class.java, data,
                        "rxPlanName"
                    ))

            }
        }
    }
}
