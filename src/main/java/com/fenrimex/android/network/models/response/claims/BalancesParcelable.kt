/*
 * Wraps a Balances so it can travel in an Android Parcel and be rebuilt from one. writeToParcel
 * and CREATOR each start a fresh IdentityCollection and hand off to write and read, which must
 * produce and consume fields in exactly the same order. Nullable numbers and the Boolean go as a
 * marker int and then the value, strings go directly, and lists go as a size or -1 followed by
 * each element through the nested BalancesServiceType and DataItem converters. The shared
 * IdentityCollection lets an instance met twice be written once and then referred to by its key.
 */
package com.fenrimex.android.network.models.response.claims

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Balances$$Parcelable`(private val balances: Balances) : Parcelable, ParcelWrapper<Balances> {

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): Balances {
        return balances
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts with a new IdentityCollection, and createFromParcel likewise starts a new
        // one for the matching read.
        write(balances, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Balances$$Parcelable`> = object : Parcelable.Creator<`Balances$$Parcelable`> {
            // Rebuilds the Balances from the parcel and wraps it, so the Android framework can
            // recreate the wrapper from a Parcel.
            override fun createFromParcel(parcel: Parcel): `Balances$$Parcelable` {
                return `Balances$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`Balances$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        /**
         * Consumes exactly what write produced, in the same order; a mismatch in field order,
         * count or marker shifts every later read and yields wrong values or a failed read.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Balances {
            // The first int is either a new key or a back-reference to an instance already read
            // from this parcel.
            val id = parcel.readInt()
            // An instance already read under this id is reused
            if (identityMap.containsKey(id)) {
                // A reserved key belongs to an instance whose constructor arguments are still
                // being read, so no object exists yet to return; reaching it means a nested
                // element points back at a Balances still being built.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as Balances
                }
            } else {
                // Reserving a key before any field is read marks this instance as in progress
                // while the nested reads below run.
                val theId = identityMap.reserve()
                // A negative marker stands for a null value
                val benefitId: Long?
                if (parcel.readInt() < 0) {
                    benefitId = null
                } else {
                    benefitId = java.lang.Long.valueOf(parcel.readLong())
                }
                val planTypeId: Int?
                if (parcel.readInt() < 0) {
                    planTypeId = null
                } else {
                    planTypeId = Integer.valueOf(parcel.readInt())
                }
                val category = parcel.readString()
                val subCategory = parcel.readString()
                val startDate = parcel.readString()
                val endDate = parcel.readString()
                val secondaryInsurance: Boolean?
                if (parcel.readInt() < 0) {
                    secondaryInsurance = null
                } else {
                    // Only an int of exactly 1 maps to true; 0, or any other value, maps to false.
                    secondaryInsurance = parcel.readInt() == 1
                }
                val currentBalance: Double?
                if (parcel.readInt() < 0) {
                    currentBalance = null
                } else {
                    currentBalance = java.lang.Double.valueOf(parcel.readDouble())
                }
                val carryoverAmount: Double?
                if (parcel.readInt() < 0) {
                    carryoverAmount = null
                } else {
                    carryoverAmount = java.lang.Double.valueOf(parcel.readDouble())
                }
                val rolloverBalance: Double?
                if (parcel.readInt() < 0) {
                    rolloverBalance = null
                } else {
                    rolloverBalance = java.lang.Double.valueOf(parcel.readDouble())
                }
                val claimDeadline = parcel.readString()
                val serviceTypes: java.util.ArrayList<BalancesServiceType>?

                val serviceTypesSize = parcel.readInt()
                if (serviceTypesSize < 0) {
                    serviceTypes = null
                } else {
                    serviceTypes = ArrayList(serviceTypesSize)
                    for (i in 0 until serviceTypesSize) {
                        serviceTypes.add(`BalancesServiceType$$Parcelable`.read(parcel, identityMap)!!)
                    }
                }
                val provider = parcel.readString()
                val benefitName = parcel.readString()
                val title = parcel.readString()
                val data: java.util.ArrayList<DataItem>?

                val dataSize = parcel.readInt()
                if (dataSize < 0) {
                    data = null
                } else {
                    data = ArrayList(dataSize)
                    for (i in 0 until dataSize) {
                        data.add(`DataItem$$Parcelable`.read(parcel, identityMap)!!)
                    }
                }
                // Arguments are positional, so they follow the declaration order of Balances,
                // which is also the order in which the fields were read.
                val instance = Balances(benefitId, planTypeId, category, subCategory, startDate, endDate, secondaryInsurance, currentBalance, carryoverAmount, rolloverBalance, claimDeadline, serviceTypes, provider, benefitName, title, data)
                // The reserved key gets the finished instance, and the parcel's key is mapped to
                // it too, so later back-references to that key return this same object.
                identityMap.put(theId, instance)
                identityMap.put(id, instance)
                return instance
            }
        }

        /**
         * Emits a Balances in the layout read expects; an instance already in identityMap is
         * written only as its key, so shared references survive the round trip.
         */
        @JvmStatic
        fun write(balances: Balances?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 when this instance has not yet been written under the current
            // identity map.
            val id = identityMap.getKey(balances)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // put registers the instance and returns its new key, which goes out before any
                // field.
                dest.writeInt(identityMap.put(balances))
                // Fields are read reflectively by name through InjectionUtil, so renaming a
                // Balances property means changing these strings with it.
                if (InjectionUtil.getField(Long::class.javaObjectType, Balances::class.java, balances, "benefitId") == null) {
                    dest.writeInt(-1)
                } else {
                    // Any non-negative marker means present; 1 is written here, and read only
                    // tests for less than zero.
                    dest.writeInt(1)
                    dest.writeLong(InjectionUtil.getField(Long::class.javaObjectType, Balances::class.java, balances, "benefitId"))
                }
                if (InjectionUtil.getField(Int::class.javaObjectType, Balances::class.java, balances, "planTypeId") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(InjectionUtil.getField(Int::class.javaObjectType, Balances::class.java, balances, "planTypeId"))
                }
                // writeString carries null on its own, so strings need no marker.
                dest.writeString(InjectionUtil.getField(String::class.java, Balances::class.java, balances, "category"))
                dest.writeString(InjectionUtil.getField(String::class.java, Balances::class.java, balances, "subCategory"))
                dest.writeString(InjectionUtil.getField(String::class.java, Balances::class.java, balances, "startDate"))
                dest.writeString(InjectionUtil.getField(String::class.java, Balances::class.java, balances, "endDate"))
                if (InjectionUtil.getField(Boolean::class.javaObjectType, Balances::class.java, balances, "secondaryInsurance") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    // true is stored as 1 and false as 0, matching the == 1 test in read.
                    dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, Balances::class.java, balances, "secondaryInsurance")) 1 else 0)
                }
                if (InjectionUtil.getField(Double::class.javaObjectType, Balances::class.java, balances, "currentBalance") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, Balances::class.java, balances, "currentBalance"))
                }
                if (InjectionUtil.getField(Double::class.javaObjectType, Balances::class.java, balances, "carryoverAmount") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, Balances::class.java, balances, "carryoverAmount"))
                }
                if (InjectionUtil.getField(Double::class.javaObjectType, Balances::class.java, balances, "rolloverBalance") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, Balances::class.java, balances, "rolloverBalance"))
                }
                dest.writeString(InjectionUtil.getField(String::class.java, Balances::class.java, balances, "claimDeadline"))
                val serviceTypes = InjectionUtil.getField(InjectionUtil.GenericType<List<BalancesServiceType>>(), Balances::class.java, balances, "serviceTypes")
                if (serviceTypes == null) {
                    dest.writeInt(-1)
                } else {
                    // The size doubles as the null marker: -1 for null, otherwise the count of
                    // elements that follow.
                    dest.writeInt(serviceTypes.size)
                    for (type in serviceTypes) {
                        `BalancesServiceType$$Parcelable`.write(type, dest, flags, identityMap)
                    }
                }
                dest.writeString(InjectionUtil.getField(String::class.java, Balances::class.java, balances, "provider"))
                dest.writeString(InjectionUtil.getField(String::class.java, Balances::class.java, balances, "benefitName"))
                dest.writeString(InjectionUtil.getField(String::class.java, Balances::class.java, balances, "title"))
                val data = InjectionUtil.getField(InjectionUtil.GenericType<List<DataItem>>(), Balances::class.java, balances, "data")
                if (data == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(data.size)
                    // Each item goes through the DataItem writer with the same identity map and
                    // flags, so its layout must match the DataItem reader.
                    for (item in data) {
                        `DataItem$$Parcelable`.write(item, dest, flags, identityMap)
                    }
                }
            }
        }
    }
}
