/*
 * Turns a WellBeingCustomPlan into an Android Parcelable and back, using Parceler's identity
 * tracking. writeToParcel and CREATOR hand off to the companion write and read, and each starts a
 * new IdentityCollection. That collection maps integer indices to objects already handled, so a
 * repeated instance is written once and later appears only as its index. write emits every field
 * in a fixed order, and read must consume them in exactly that order, sharing the same map with
 * the nested Ratings wrapper.
 */
package com.fenrimex.android.ui.perks.v2.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.network.models.response.provider.Ratings
import com.fenrimex.android.network.models.response.provider.`Ratings$$Parcelable`
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper
import java.util.ArrayList

/**
 * Holds the plan to flatten; getParcel hands back that same instance, while CREATOR builds a fresh
 * wrapper around a newly read plan.
 */
public class `WellBeingCustomPlan$$Parcelable`(private val plan: WellBeingCustomPlan?) : Parcelable, ParcelWrapper<WellBeingCustomPlan> {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new identity map per top-level write restarts index numbering for each parcel,
        // matching the fresh map created in createFromParcel.
        write(plan, dest, flags, IdentityCollection())
    }

    override fun getParcel(): WellBeingCustomPlan? {
        return plan
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`WellBeingCustomPlan$$Parcelable`>
                = object : Parcelable.Creator<`WellBeingCustomPlan$$Parcelable`> {

                    override fun createFromParcel(source: Parcel): `WellBeingCustomPlan$$Parcelable` {
                        return `WellBeingCustomPlan$$Parcelable`(`WellBeingCustomPlan$$Parcelable`.read(source, IdentityCollection()))
                    }

                    override fun newArray(size: Int): Array<`WellBeingCustomPlan$$Parcelable`?> {
                        return arrayOfNulls(size)
                    }

                }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): WellBeingCustomPlan? {
            // The leading int is the index that write emitted; if the map already holds it, this
            // plan was read earlier in the same parcel and the stored instance is returned without
            // reading any fields.
            val mapIndex = source.readInt()
            if (identityMap.containsKey(mapIndex)) {
                // A reserved index belongs to an object still being built, which the
                // constructor-based build below cannot hand out yet.
                if (identityMap.isReserved(mapIndex)) {
                    throw ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(mapIndex) as WellBeingCustomPlan?
            }

            // Reserving a slot before reading fields lets nested reads detect a reference back to
            // this plan while it is being built.
            val placeholderId = identityMap.reserve()

            val vendorId = source.readString()
            val carrierAccountId = source.readString()
            val vendorName = source.readString()
            val vendorCategory = source.readString()
            val vendorWebsite = source.readString()
            val vendorDescription = source.readString()
            val searchTags = source.readString()
            val vendorLogoUrl = source.readString()
            // The first int is the presence marker written by write; if it is non-negative, a
            // second int holds the value. For example, 1 then 0 gives false, while -1 gives null
            // and consumes only one int.
            val isPromoted = if (source.readInt() < 0) null else source.readInt() == 1
            val position = if (source.readInt() < 0) null else source.readInt()
            val hasExtraDetails = if (source.readInt() < 0) null else source.readInt() == 1
            val cardImage = source.readString()
            // A size of -1 means a null list; otherwise exactly that many strings follow. For
            // example, 2 followed by two strings yields a two-element list, and 0 yields an empty
            // list because the loop range is empty.
            val categoryIdsSize = source.readInt()
            val categoryIds = if (categoryIdsSize < 0) null else ArrayList<String>(categoryIdsSize)
            if (categoryIdsSize >= 0) {
                for (itemCategoryIds in 0..categoryIdsSize - 1) {
                    categoryIds!!.add(source.readString()!!)
                }
            }
            // Ratings uses the same identity map, so a Ratings instance seen earlier in this
            // parcel resolves to that same object.
            val planRating = `Ratings$$Parcelable`.read(source, identityMap)
            val iconUrl = source.readString()
            val isSSOEnabled = if (source.readInt() < 0) null else source.readInt() == 1
            val ssoUrl = source.readString()

            val wellBeingCustomPlan = WellBeingCustomPlan(
                    vendorId, carrierAccountId, vendorName, vendorCategory, vendorWebsite,
                    vendorDescription, searchTags, vendorLogoUrl, isPromoted, position,
                    hasExtraDetails, cardImage, categoryIds, planRating, iconUrl, isSSOEnabled, ssoUrl
            )
            // Both the reserved slot and the index read from the parcel point to the finished
            // plan, so a later lookup by either key returns it.
            identityMap.put(placeholderId, wellBeingCustomPlan)
            identityMap.put(mapIndex, wellBeingCustomPlan)
            return wellBeingCustomPlan
        }

        @JvmStatic
        fun write(plan: WellBeingCustomPlan?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 when this plan has not yet been written into the current parcel;
            // otherwise only its index is written, which read answers by returning its cached
            // instance.
            val mapIndex = identityMap.getKey(plan)
            if (mapIndex != -1) {
                dest.writeInt(mapIndex)
            } else {
                // put assigns the next index and records the plan before its fields are written,
                // so a nested reference back to it becomes a bare index.
                dest.writeInt(identityMap.put(plan))
                // Fields are fetched by name through InjectionUtil, so renaming a property in
                // WellBeingCustomPlan means updating these strings, and the write order must stay
                // identical to the read order.
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "vendorId"))
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "carrierAccountId"))
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "vendorName"))
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "vendorCategory"))
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "vendorWebsite"))
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "vendorDescription"))
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "searchTags"))
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "vendorLogoUrl"))
                // A nullable Boolean is written as -1 for null, or as 1 followed by 1 for true or
                // 0 for false, which is the two-int layout that read decodes.
                if (InjectionUtil.getField(
java.lang.Boolean::class.java, WellBeingCustomPlan::class.java, plan, "isPromoted") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt((if (InjectionUtil.getField(
java.lang.Boolean::class.java, WellBeingCustomPlan::class.java, plan, "isPromoted")!!.booleanValue()) 1 else 0))
                }

                // The nullable Int uses the same layout: -1 for null, or 1 followed by the number
                // itself.
                if (InjectionUtil.getField(
java.lang.Integer::class.java, WellBeingCustomPlan::class.java, plan, "position") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(InjectionUtil.getField(
java.lang.Integer::class.java, WellBeingCustomPlan::class.java, plan, "position")!!.toInt())
                }

                if (InjectionUtil.getField(
java.lang.Boolean::class.java, WellBeingCustomPlan::class.java, plan, "hasExtraDetails") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt((if (InjectionUtil.getField(
java.lang.Boolean::class.java, WellBeingCustomPlan::class.java, plan, "hasExtraDetails")!!.booleanValue()) 1 else 0))
                }
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "cardImage"))

                // The list is written as -1 when null, or as its size followed by each element in
                // iteration order.
                if (InjectionUtil.getField(
InjectionUtil.GenericType<List<String>>(), WellBeingCustomPlan::class.java, plan, "categoryIds") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt((InjectionUtil.getField(
InjectionUtil.GenericType<List<String>>(), WellBeingCustomPlan::class.java, plan, "categoryIds")!!.size))
                    for (itemFieldCategoryIds in InjectionUtil.getField(
InjectionUtil.GenericType<List<String>>(), WellBeingCustomPlan::class.java, plan, "categoryIds")!!) {
                        dest.writeString(itemFieldCategoryIds)
                    }
                }
                // Passing the same flags and identity map lets the nested wrapper share index
                // numbering with this plan.
                `Ratings$$Parcelable`.write(InjectionUtil.getField(
Ratings::class.java, WellBeingCustomPlan::class.java, plan, "planRating"), dest, flags, identityMap)
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "iconUrl"))
                if (InjectionUtil.getField(
java.lang.Boolean::class.java, WellBeingCustomPlan::class.java, plan, "isSSOEnabled") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt((if (InjectionUtil.getField(
java.lang.Boolean::class.java, WellBeingCustomPlan::class.java, plan, "isSSOEnabled")!!.booleanValue()) 1 else 0))
                }
                dest.writeString(InjectionUtil.getField(
String::class.java, WellBeingCustomPlan::class.java, plan, "ssoUrl"))
            }
        }
    }
}
