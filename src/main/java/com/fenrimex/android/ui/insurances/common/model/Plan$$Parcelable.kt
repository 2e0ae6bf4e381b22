/*
 * Converts a Plan to and from an Android Parcel one field at a time. write reads each property by
 * name through InjectionUtil and writes it in a fixed order. read takes the same values in the
 * same order and passes them to the Plan constructor, so any change to one side must be made on
 * the other too. Nested lists and objects go to the LabelValueItem, PlanInfo and PrimaryInfo
 * wrappers with the same IdentityCollection, which gives each instance an integer id.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Plan$$Parcelable`(
    private val parcel: Plan?
) : Parcelable, ParcelWrapper<Plan> {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`Plan$$Parcelable`> {
            override fun newArray(size: Int) = arrayOfNulls<`Plan$$Parcelable`>(size)

            override fun createFromParcel(source: Parcel) = `Plan$$Parcelable`(
                read(source, IdentityCollection())
            )
        }

        @JvmStatic
        fun read(input: Parcel, identityMap: IdentityCollection): Plan? {
            // flags holds the instance id that write puts first. It has nothing to do with the
            // flags parameter of write.
            val flags = input.readInt()
            // An id seen before refers to an instance that was already read
            if (identityMap.containsKey(flags)) {
                // An id stays reserved from reserve() until the finished Plan is stored. Meeting
                // it again means a nested field points back to a Plan that is still being built,
                // and the constructor cannot accept that.
                if (identityMap.isReserved(flags)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization " +
                            "cannot continue.  This error is most likely due to using " +
                            "@ParcelConstructor or @ParcelFactory."
                    )
                } else {
                    return identityMap.get(flags) as Plan?
                }
            } else {
                val itemId = identityMap.reserve()
                val input_size = input.readInt()
                // Nullable Booleans are sent as a marker int and then a value. A -1 on its own
                // means null, 1 then 0 reads as false, and 1 then 1 reads as true.
                val input_size1 = if (input_size < 0) null else input.readInt() == 1
                val input_size2 = input.readString()
                val input_size3 = input.readString()
                val input_size4 = if (input.readInt() < 0) null else input.readInt() == 1
                val input_size5 = if (input.readInt() < 0) null else input.readInt() == 1
                val input_size6 = input.readString()
                val input_size7 = input.readInt()
                // A negative count means links was null. Otherwise exactly that many items follow,
                // and each is read through the shared identityMap, so a count of 2 reads two
                // LabelValueItem records and a count of 0 gives an empty list, not null. The !!
                // makes a null element fail here.
                val input_size8 =
                    if (input_size7 < 0) null else ArrayList<LabelValueItem>(input_size7).apply {
                        for (i in 0 until input_size7) {
                            this.add(`LabelValueItem$$Parcelable`.read(input, identityMap)!!)
                        }
                    }
                val input_size9 = `PlanInfo$$Parcelable`.read(input, identityMap)
                val input_size10 = `PrimaryInfo$$Parcelable`.read(input, identityMap)
                // Arguments are evaluated left to right, so the last readInt, for isBookmarked,
                // runs after primaryInfo has been read. This matches the last value that write
                // puts out.
                val item = Plan(
                    input_size1,
                    input_size2,
                    input_size3,
                    input_size4,
                    input_size5,
                    input_size6,
                    input_size8,
                    input_size9,
                    input_size10,
                    input.readInt() == 1
                )
                // Storing under the reserved id ends the reservation. Storing under the stream id
                // lets later references to that id return this same instance.
                identityMap.put(itemId, item)
                identityMap.put(flags, item)
                return item
            }
        }

        @JvmStatic
        fun write(output: Plan?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val itemId = identityMap.getKey(output)
            // An instance written before is written as its id only
            if (itemId != -1) {
                dest.writeInt(itemId)
            } else {
                // put records output under a new id, so a later reference to the same object in
                // this parcel is written as that id only.
                dest.writeInt(identityMap.put(output))
                // These name strings must match the Plan property names, because fields are read
                // by name.
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        Plan::class.java,
                        output,
                        "myPlan"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                Plan::class.java,
                                output,
                                "myPlan"
                            )!!
                        ) 1 else 0
                    )
                }
                // Strings need no marker, because Parcel.writeString and readString carry null on
                // their own.
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        Plan::class.java,
                        output,
                        "sfdcCpQuoteId"
                    )
                )
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        Plan::class.java,
                        output,
                        "sfdcCarrierPlanId"
                    )
                )
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        Plan::class.java,
                        output,
                        "disableSwitcher"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                Plan::class.java,
                                output,
                                "disableSwitcher"
                            )!!
                        ) 1 else 0
                    )
                }
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        Plan::class.java,
                        output,
                        "hasPlanDetails"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        if (InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                Plan::class.java,
                                output,
                                "hasPlanDetails"
                            )!!
                        ) 1 else 0
                    )
                }
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        Plan::class.java,
                        output,
                        "rateTier"
                    )
                )
                // A list is written as its size followed by each item, or as -1 alone when it is
                // null.
                if (InjectionUtil.getField(
                        InjectionUtil.GenericType<List<LabelValueItem>>(),
                        Plan::class.java,
                        output,
                        "links"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<LabelValueItem>>(),
                            Plan::class.java,
                            output,
                            "links"
                        ).size
                    )
                    for (item: LabelValueItem in InjectionUtil.getField(
                        InjectionUtil.GenericType<List<LabelValueItem>>(),
                        Plan::class.java,
                        output,
                        "links"
                    ))
                        `LabelValueItem$$Parcelable`.write(item, dest, flags, identityMap)
                }
                `PlanInfo$$Parcelable`.write(
                    InjectionUtil.getField(
                        PlanInfo::class.java,
                        Plan::class.java,
                        output,
                        "planInfo"
                    ), dest, flags, identityMap
                )
                `PrimaryInfo$$Parcelable`.write(
                    InjectionUtil.getField(
                        PrimaryInfo::class.java,
                        Plan::class.java,
                        output,
                        "primaryInfo"
                    ), dest, flags, identityMap
                )
                // isBookmarked cannot be null, so it is written as a plain 1 or 0, without the -1
                // marker that the other Booleans use.
                dest.writeInt(
                    if (InjectionUtil.getField(
                            Boolean::class.javaPrimitiveType!!,
                            Plan::class.java,
                            output,
                            "isBookmarked"
                        )
                    ) 1 else 0
                )
            }
        }
    }

    /**
     * Each top-level write starts a new IdentityCollection, so id sharing covers only the objects
     * reachable from this one Plan.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = write(parcel, dest, flags, IdentityCollection())

    override fun describeContents(): Int = 0

    override fun getParcel(): Plan? = parcel
}
