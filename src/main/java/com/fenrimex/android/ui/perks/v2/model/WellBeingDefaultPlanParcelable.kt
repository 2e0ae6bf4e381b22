/*
 * Writes a WellBeingDefaultPlan into an Android Parcel and rebuilds it, and wraps the plan so it
 * can be passed as a Parcelable. writeToParcel and CREATOR hand off to the static write and read,
 * which share one IdentityCollection per parcel: the first time an instance is seen, its id and
 * all its fields are written, and later times only the id. write fetches each field by name
 * through InjectionUtil, and read consumes the same values in the same order and passes them to
 * the constructor, so the two sequences must stay in step. Nullable booleans, ints and lists carry
 * an int marker ahead of their value.
 */
package com.fenrimex.android.ui.perks.v2.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.network.models.response.provider.Ratings
import com.fenrimex.android.network.models.response.provider.`Ratings$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Covers the unchecked cast of the rebuilt ArrayList<String?> to List<String>? when constructing
 * the plan.
 */
@Suppress("UNCHECKED_CAST")
class `WellBeingDefaultPlan$$Parcelable`(
    private var wellBeingDefaultPlan: WellBeingDefaultPlan
): Parcelable, ParcelWrapper<WellBeingDefaultPlan> {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Each top-level write starts with a new IdentityCollection, so ids are numbered per parcel.
        `WellBeingDefaultPlan$$Parcelable`.write(wellBeingDefaultPlan, parcel, i, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`WellBeingDefaultPlan$$Parcelable`> = object :
            Parcelable.Creator<`WellBeingDefaultPlan$$Parcelable`> {
            // A fresh IdentityCollection here mirrors the one writeToParcel starts with, so ids
            // read back match the ids written.
            override fun createFromParcel(parcel: Parcel) =
                `WellBeingDefaultPlan$$Parcelable`(read(parcel, IdentityCollection()))

            // Required by Parcelable.Creator; the slots start as null.
            override fun newArray(size: Int): Array<`WellBeingDefaultPlan$$Parcelable`?> =
                arrayOfNulls(size)
        }

        /**
         * Reads one plan, or a back-reference to one already read from this parcel. The first int
         * is always the identity id written by write, and field reads follow only when that id is
         * new.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun read(parcel: Parcel, identityMap: IdentityCollection): WellBeingDefaultPlan {
            val id = parcel.readInt()
            // A repeated id returns the instance from identityMap.b, or throws ParcelerRuntimeException when
            // identityMap.d holds for that id.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as WellBeingDefaultPlan
                }
            }
            // The reserved slot marks this plan as under construction while nested reads such as
            // Ratings run. Because the object exists only after every field is read, a reference
            // back to it cannot be satisfied and trips the loop check above.
            val instanceId = identityMap.reserve()
            // These seven strings are non-null properties, so a null read here fails at once with
            // a NullPointerException.
            val this_vendorId = parcel.readString()!!
            val this_sfdcCarrierPlanId = parcel.readString()!!
            val this_vendorName = parcel.readString()!!
            val this_titleTagline = parcel.readString()!!
            val this_programCategories = parcel.readString()!!
            val this_searchTags = parcel.readString()!!
            val this_vendorLogoUrl = parcel.readString()!!
            // Shares identityMap, so Ratings ids come from the same numbering as the plan's ids.
            val this_planRating = `Ratings$$Parcelable`.read(parcel, identityMap)
            // The first int is only a presence marker, -1 for null and 1 for present, and a second
            // int carries the value. For example true arrives as 1,1, false as 1,0 and null as
            // just -1.
            val this_isPromoted = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            // Because the marker is a separate int, a negative position such as -3 arrives as 1,-3
            // and still reads back as -3 rather than null.
            val this_position = if (parcel.readInt() < 0) null else parcel.readInt()
            val this_cardImage = parcel.readString()
            // Here the marker is the size itself. For example ["a","b"] arrives as 2,"a","b", an
            // empty list as 0 (read back as an empty list, not null), and null as -1.
            val collectionSize_categoryIds = parcel.readInt()
            val this_categoryIds = if (collectionSize_categoryIds < 0) null else ArrayList<String?>(collectionSize_categoryIds).apply {
                for (i1 in 0 until collectionSize_categoryIds) add(parcel.readString())
            }
            val this_iconUrl = parcel.readString()
            val this_isSSOEnabled = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            val this_ssoUrl = parcel.readString()

            return WellBeingDefaultPlan(
                this_vendorId,
                this_sfdcCarrierPlanId,
                this_vendorName,
                this_titleTagline,
                this_programCategories,
                this_searchTags,
                this_vendorLogoUrl,
                this_planRating,
                this_isPromoted,
                this_position,
                this_cardImage,
                this_categoryIds as List<String>?,
                this_iconUrl,
                this_isSSOEnabled,
                this_ssoUrl
            ).also {
                // Storing under both keys replaces the reservation, so a later occurrence of id in
                // this parcel returns this same instance.
                identityMap.put(instanceId, it)
                identityMap.put(id, it)
            }

        }

        /**
         * Writes the plan's identity id, then its fields in exactly the order read consumes them.
         * Adding, removing or reordering a field here needs the same change in read.
         */
        @JvmStatic
        fun write(
            itemVar: WellBeingDefaultPlan,
            parcel: Parcel,
            i: Int,
            identityMap: IdentityCollection
        ) {
            // getKey gives -1 for an instance not yet written to this parcel. Otherwise only its
            // id is written, and read resolves that id to the earlier instance.
            val id = identityMap.getKey(itemVar)
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            // put assigns the new id, and the same value is written as the leading int.
            parcel.writeInt(identityMap.put(itemVar))

            // getField reads the property's backing field by its string name. Renaming a
            // WellBeingDefaultPlan property breaks these lookups at run time, not at compile time.
            parcel.writeString(
                InjectionUtil.getField<String>(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "vendorId"
                )
            )
            parcel.writeString(
                InjectionUtil.getField<String>(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "sfdcCarrierPlanId"
                )
            )
            parcel.writeString(
                InjectionUtil.getField<String>(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "vendorName"
                )
            )
            parcel.writeString(
                InjectionUtil.getField<String>(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "titleTagline"
                )
            )
            parcel.writeString(
                InjectionUtil.getField<String>(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "programCategories"
                )
            )
            parcel.writeString(
                InjectionUtil.getField<String>(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "searchTags"
                )
            )
            parcel.writeString(
                InjectionUtil.getField<String>(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "vendorLogoUrl"
                )
            )

            // Ratings is written through the same identityMap, so one Ratings instance reached
            // twice is serialized once.
            `Ratings$$Parcelable`.write(
                InjectionUtil.getField(
                    Ratings::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "planRating",
                ),
                parcel,
                i,
                identityMap
            )

            // The field is read as a boxed Boolean so that null can be told apart. Null writes
            // only -1, and otherwise a 1 marker precedes 1 for true or 0 for false.
            if (InjectionUtil.getField(
                    Boolean::class.javaObjectType,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "isPromoted"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    if (InjectionUtil.getField(
                            Boolean::class.javaObjectType,
                            WellBeingDefaultPlan::class.java,
                            itemVar,
                            "isPromoted"
                        ) as Boolean
                    ) 1 else 0
                )
            }

            // Same marker scheme as isPromoted, with the int value written as is after the 1.
            if (InjectionUtil.getField(
                    Int::class.javaObjectType,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "position"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    InjectionUtil.getField(
                        Int::class.javaObjectType,
                        WellBeingDefaultPlan::class.java,
                        itemVar,
                        "position"
                    ) as Int
                )
            }

            // writeString accepts null, and readString on the other side returns it as null, so no
            // marker is needed.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "cardImage"
                )
            )

            // Null is written as -1 in place of a size. Otherwise the size is followed by each
            // element as a string, matching the loop in read.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<String>>(),
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "categoryIds"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<String>>(),
                        WellBeingDefaultPlan::class.java,
                        itemVar,
                        "categoryIds"
                    ).size
                )
                for (element in InjectionUtil.getField(
                    InjectionUtil.GenericType<List<String>>(),
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "categoryIds"
                )) {
                    parcel.writeString(element)
                }
            }

            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "iconUrl"
                )
            )

            // Same boolean marker scheme as isPromoted.
            if (InjectionUtil.getField(
                    Boolean::class.javaObjectType,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "isSSOEnabled"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    if (InjectionUtil.getField(
                            Boolean::class.javaObjectType,
                            WellBeingDefaultPlan::class.java,
                            itemVar,
                            "isSSOEnabled"
                        ) as Boolean
                    ) 1 else 0
                )
            }

            // Last field written; it must remain the last one read.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    WellBeingDefaultPlan::class.java,
                    itemVar,
                    "ssoUrl"
                )
            )
        }
    }

    /**
     * Lets Parceler unwrap the plan held by this wrapper.
     */
    override fun getParcel() = wellBeingDefaultPlan
}
