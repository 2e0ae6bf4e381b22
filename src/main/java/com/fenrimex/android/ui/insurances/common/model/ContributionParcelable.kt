/*
 * Writes a Contribution into an Android Parcel and restores it. The static write emits an identity
 * int followed by label and value as nullable strings, and read takes them back in that order. An
 * IdentityCollection threaded through both calls records each instance, so a repeated object costs
 * only its id and comes back shared. The CREATOR and writeToParcel entry points each create a
 * fresh map and delegate to these two methods.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Holds the nullable Contribution to write; getParcel hands it back unchanged.
 */
class `Contribution$$Parcelable`(
    private var contribution: Contribution?
) : Parcelable, ParcelWrapper<Contribution> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Contribution$$Parcelable`> = object : Parcelable.Creator<`Contribution$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Contribution$$Parcelable` {
                return `Contribution$$Parcelable`(`Contribution$$Parcelable`.read(parcel, IdentityCollection()))
            }

            // Returns a size-length array of nulls for the Parcelable framework to fill.
            override fun newArray(size: Int): Array<`Contribution$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(contribution: Contribution?, parcel: Parcel, parcelableFlags: Int, identityMap: IdentityCollection) {
            // An instance written before is only referenced by its id
            val idFor = identityMap.getKey(contribution)
            // -1 marks an instance new to this map; any other key is its earlier id.
            if (idFor != -1) {
                parcel.writeInt(idFor)
                return
            }
            // Registers the instance and writes its new id ahead of the strings that read expects
            // next.
            parcel.writeInt(identityMap.put(contribution))
            // Properties are read by name, so these strings must match the declared property
            // names.
            parcel.writeString(InjectionUtil.getField(String::class.java, Contribution::class.java, contribution, "label"))
            parcel.writeString(InjectionUtil.getField(String::class.java, Contribution::class.java, contribution, "value"))
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Contribution? {
            val readInt = parcel.readInt()
            if (identityMap.containsKey(readInt)) {
                // A non-reserved known id already has a finished object to return.
                if (!identityMap.isReserved(readInt)) {
                    return identityMap.get(readInt) as Contribution?
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // Reserving first lets a self-referencing id be detected as a loop instead of
            // recursing.
            val reserveId = identityMap.reserve()
            // The left-to-right argument order maps the first string to label and the second to
            // value, as written.
            val contribution = Contribution(parcel.readString(), parcel.readString())
            identityMap.put(reserveId, contribution)
            // Later occurrences of this id in the same parcel resolve to this instance.
            identityMap.put(readInt, contribution)
            return contribution
        }
    }

    override fun describeContents(): Int {
        // 0 tells Android the parcel holds no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `Contribution$$Parcelable`.write(contribution, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Contribution? {
        return contribution
    }
}
