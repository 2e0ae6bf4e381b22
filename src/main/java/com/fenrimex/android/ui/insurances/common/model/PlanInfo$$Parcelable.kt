/*
 * Converts a PlanInfo to and from an Android Parcel. write puts out an instance id and, for a
 * first occurrence, the in_network and non_network lists. read takes the same values in the same
 * order and calls the PlanInfo constructor. The IdentityCollection it receives is passed on to the
 * LabelValueItem wrapper and may come from a caller such as the Plan wrapper, so an instance seen
 * twice in one parcel is written once and read back as the same object.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one PlanInfo, which may be null, so it can be handed to Android as a Parcelable.
 */
class `PlanInfo$$Parcelable`(
    private val parcel: PlanInfo?
) : Parcelable, ParcelWrapper<PlanInfo> {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`PlanInfo$$Parcelable`> {
            override fun newArray(size: Int) = arrayOfNulls<`PlanInfo$$Parcelable`>(size)

            override fun createFromParcel(source: Parcel) = `PlanInfo$$Parcelable`(
                read(source, IdentityCollection())
            )
        }

        @JvmStatic
        fun read(input: Parcel, identityMap: IdentityCollection): PlanInfo? {
            // flags holds the instance id that write puts first. It is not the flags parameter of
            // write.
            val flags = input.readInt()
            // An id seen before refers to an instance that was already read
            if (identityMap.containsKey(flags)) {
                // A reserved id belongs to a PlanInfo whose lists are still being read. Reaching
                // it again means a cycle that the constructor cannot resolve.
                if (identityMap.isReserved(flags)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization " +
                            "cannot continue.  This error is most likely due to using " +
                            "@ParcelConstructor or @ParcelFactory."
                    )
                } else {
                    return identityMap.get(flags) as PlanInfo?
                }
            } else {
                val itemId = identityMap.reserve()
                // Each list comes as a count followed by that many LabelValueItem records, and a
                // negative count means null. A count of 0 gives an empty list, not null.
                // in_network is read before non_network, the same order write uses, and the !!
                // makes a null element fail.
                val input_size = input.readInt()
                val input_size1: ArrayList<LabelValueItem>? =
                    if (input_size < 0) null else ArrayList<LabelValueItem>(input_size).apply {
                        for (i in 0 until input_size) {
                            this.add(`LabelValueItem$$Parcelable`.read(input, identityMap)!!)
                        }
                    }
                val input_size2 = input.readInt()
                val input_size3: ArrayList<LabelValueItem>? =
                    if (input_size2 < 0) null else ArrayList<LabelValueItem>(input_size2).apply {
                        for (i in 0 until input_size2) {
                            this.add(`LabelValueItem$$Parcelable`.read(input, identityMap)!!)
                        }
                    }
                val item = PlanInfo(input_size1, input_size3)
                // Storing under the reserved id ends the reservation. Storing under the stream id
                // lets later occurrences return this same object.
                identityMap.put(itemId, item)
                identityMap.put(flags, item)
                return item
            }
        }

        @JvmStatic
        fun write(output: PlanInfo?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val itemId = identityMap.getKey(output)
            // An instance written before is written as its id only
            if (itemId != -1) {
                dest.writeInt(itemId)
            } else {
                dest.writeInt(identityMap.put(output))
                // The field names given to InjectionUtil must match the PlanInfo property names. A
                // null list is written as -1 alone.
                if (InjectionUtil.getField(
                        InjectionUtil.GenericType<List<LabelValueItem>>(),
                        PlanInfo::class.java,
                        output,
                        "in_network"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<LabelValueItem>>(),
                            PlanInfo::class.java,
                            output,
                            "in_network"
                        ).size
                    )
                    for (item: LabelValueItem in InjectionUtil.getField(
                        InjectionUtil.GenericType<List<LabelValueItem>>(),
                        PlanInfo::class.java,
                        output,
                        "in_network"
                    ))
                        `LabelValueItem$$Parcelable`.write(item, dest, flags, identityMap)
                }
                if (InjectionUtil.getField(
                        InjectionUtil.GenericType<List<LabelValueItem>>(),
                        PlanInfo::class.java,
                        output,
                        "non_network"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<LabelValueItem>>(),
                            PlanInfo::class.java,
                            output,
                            "non_network"
                        ).size
                    )
                    for (item: LabelValueItem in InjectionUtil.getField(
                        InjectionUtil.GenericType<List<LabelValueItem>>(),
                        PlanInfo::class.java,
                        output,
                        "non_network"
                    ))
                        `LabelValueItem$$Parcelable`.write(item, dest, flags, identityMap)
                }
            }
        }
    }

    /**
     * A new IdentityCollection for each top-level write keeps ids local to this one PlanInfo.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = write(parcel, dest, flags, IdentityCollection())

    override fun describeContents(): Int = 0

    override fun getParcel(): PlanInfo? = parcel
}
