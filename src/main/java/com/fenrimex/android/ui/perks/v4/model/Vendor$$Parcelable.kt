/*
 * Wraps a Vendor so it can travel through an Android Parcel by writing its fields in one fixed
 * order and reading them back in that order. Before any fields, write emits an identity id. A
 * Vendor already seen in the same IdentityCollection is written as that id alone. Otherwise the id
 * is followed by every field, and the contact, market info and social entries go through their own
 * wrappers using the same collection. read mirrors this: a known id returns the stored instance,
 * and a new one is rebuilt and registered. If write and read ever disagree on field order, every
 * later value is misread.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `Vendor$$Parcelable`(
    private val parcel: Vendor?
) : Parcelable,
    ParcelWrapper<Vendor> {

    override fun getParcel(): Vendor? = parcel

    override fun describeContents() = 0

    /**
     * Each top-level write starts with an empty IdentityCollection, so shared references are only
     * detected within a single writeToParcel call.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        write(parcel, dest, flags, IdentityCollection())

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Vendor$$Parcelable`> =
            object : Parcelable.Creator<`Vendor$$Parcelable`> {
                // Starts with an empty collection to match the write side, so ids seen here line
                // up with those assigned during writing.
                override fun createFromParcel(parcel: Parcel) =
                    `Vendor$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int) = arrayOfNulls<`Vendor$$Parcelable`?>(size)
            }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Vendor? {
            val id: Int = parcel.readInt()
            // A known id means this Vendor was already read earlier in this parcel or is still
            // being built higher up the call stack.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    // A reserved id belongs to a Vendor whose constructor arguments are still
                    // being read, so there is no instance yet to hand back to the nested
                    // reference.
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(id) as Vendor?
            }
            // Reserve a slot so that nested reads can detect a reference back to this instance
            val defaultIndex: Int = identityMap.reserve()
            
            // Arguments are read in exactly the order write emits the fields, and that order also
            // matches the parameter order of Vendor's constructor.
            val vendor = Vendor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                `VendorContact$$Parcelable`.read(parcel, identityMap),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                run { val __parcel_property_BooleanVal = parcel.readInt(); if (__parcel_property_BooleanVal < 0) null else parcel.readInt() == 1 },
                run { val __parcel_property_BooleanVal = parcel.readInt(); if (__parcel_property_BooleanVal < 0) null else parcel.readInt() == 1 },
                parcel.readString(),
                parcel.readString(),
                `MarketInfo$$Parcelable`.read(parcel, identityMap),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                run { val __parcel_property_BooleanVal = parcel.readInt(); if (__parcel_property_BooleanVal < 0) null else parcel.readInt() == 1 },
                parcel.readString(),
                parcel.readString(),
                run {
                    // A count of -1 yields a null list and 0 yields an empty list; a count of 2
                    // reads two VendorSocial entries in sequence.
                    val __parcel_property_Collection: Int = parcel.readInt()
                    var __parcel_property_MutableList: MutableList<VendorSocial>? = null
                    if (__parcel_property_Collection >= 0) {
                        __parcel_property_MutableList = ArrayList(__parcel_property_Collection)
                        for (i in 0 until __parcel_property_Collection) {
                            __parcel_property_MutableList.add(
                                `VendorSocial$$Parcelable`.read(
                                    parcel,
                                    identityMap
                                )
                            )
                        }
                    }
                    __parcel_property_MutableList
                },
                parcel.readString()
            )
            
            // Replaces the reservation with the finished instance, then maps the written id to it
            // so later references in the parcel resolve to this same object.
            identityMap.put(defaultIndex, vendor)
            identityMap.put(id, vendor)
            return vendor
        }
        
        @JvmStatic
        fun write(vendor: Vendor?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means this vendor has not been written yet in this collection.
            val id: Int = identityMap.getKey(vendor)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // Registers the vendor before its fields are written, so a nested reference back
                // to it is written as an id only.
                dest.writeInt(identityMap.put(vendor))
                dest.writeString(vendor!!._cdm_id)
                dest.writeString(vendor.carrierId)
                dest.writeString(vendor.category)
                `VendorContact$$Parcelable`.write(vendor.contact, dest, flags, identityMap)
                dest.writeString(vendor.contentfulEntryId)
                dest.writeString(vendor.createdAt)
                dest.writeString(vendor.createdBy)
                val `__carrier_$flag` =
                    vendor.carrier
                // A nullable Boolean takes two ints: -1 alone for null, otherwise 1 then the
                // value, so false becomes 1,0 and is read back as false.
                if (`__carrier_$flag` == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (`__carrier_$flag`) 1 else 0)
                }
                val `__offersOnlyWellbeing_$flag` =
                    vendor.offersOnlyWellbeing
                if (`__offersOnlyWellbeing_$flag` == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (`__offersOnlyWellbeing_$flag`) 1 else 0)
                }
                dest.writeString(vendor.lastUpdatedAt)
                dest.writeString(vendor.lastUpdatedBy)
                `MarketInfo$$Parcelable`.write(vendor.marketInfo, dest, flags, identityMap)
                dest.writeString(vendor.name)
                dest.writeString(vendor.planId)
                dest.writeString(vendor.searchTags)
                dest.writeString(vendor.sourceId)
                dest.writeString(vendor.subCategory)
                dest.writeString(vendor.titleTagLine)
                val `__useVendorDescForAllPrograms_$flag` =
                    vendor.useVendorDescForAllPrograms
                if (`__useVendorDescForAllPrograms_$flag` == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (`__useVendorDescForAllPrograms_$flag`) 1 else 0)
                }
                dest.writeString(vendor.vendorIcon)
                dest.writeString(vendor.vendorLogo)
                val `__vendorSocial_$field`: List<VendorSocial>? =
                    vendor.vendorSocial
                // A null list is written as -1 and otherwise as its size followed by each element,
                // which matches the count check on the read side.
                if (`__vendorSocial_$field` == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(`__vendorSocial_$field`.size)
                    for (vendorSocial in `__vendorSocial_$field`) {
                        `VendorSocial$$Parcelable`.write(
                            vendorSocial,
                            dest,
                            flags,
                            identityMap
                        )
                    }
                }
                // wsId is written last, matching the final constructor argument on the read side.
                dest.writeString(vendor.wsId)
            }
        }
    }
}
