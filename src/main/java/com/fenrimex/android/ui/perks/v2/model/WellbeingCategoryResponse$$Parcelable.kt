/*
 * Writes a WellbeingCategoryResponse into an Android Parcel and rebuilds it from one, as a
 * Parceler wrapper that the platform can carry in an Intent or Bundle. writeToParcel and the
 * CREATOR both hand off to the static write and read methods. These share an IdentityCollection,
 * so an object already handled in the same pass is written only as its id and read back as the
 * same instance. The categories list is stored as a size followed by each item, using the
 * WellBeingCategoryVo wrapper and the same identity map, so read must consume values in exactly
 * the order write produced them.
 */
package com.fenrimex.android.ui.perks.v2.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.db.greendao.models.WellBeingCategoryVo
import com.fenrimex.android.db.greendao.models.`WellBeingCategoryVo$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wrapper for the Parcelable of WellbeingCategoryResponse
 */
class `WellbeingCategoryResponse$$Parcelable` : Parcelable, ParcelWrapper<WellbeingCategoryResponse> {
    /**
     * The unwrapped parcel.
     */
    private var wellbeingCategoryResponse: WellbeingCategoryResponse?

    /**
     * Constructs the Parcelable wrapper.
     */
    constructor(wellbeingCategoryResponse: WellbeingCategoryResponse?) {
        this.wellbeingCategoryResponse = wellbeingCategoryResponse
    }

    /**
     * Returns the contents of this wrapped parcelable.
     */
    override fun getParcel(): WellbeingCategoryResponse? {
        return wellbeingCategoryResponse
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection is used for each top-level write, and the CREATOR likewise
        // reads with a new one, so the ids match from both sides.
        write(wellbeingCategoryResponse, parcel, flags, IdentityCollection())
    }

    companion object {
        /**
         * [Parcelable.Creator] of this wrapper.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`WellbeingCategoryResponse$$Parcelable`> =
            object : Parcelable.Creator<`WellbeingCategoryResponse$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `WellbeingCategoryResponse$$Parcelable` {
                    return `WellbeingCategoryResponse$$Parcelable`(
                        `WellbeingCategoryResponse$$Parcelable`.read(parcel, IdentityCollection())
                    )
                }

                override fun newArray(size: Int): Array<`WellbeingCategoryResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): WellbeingCategoryResponse {
            // The leading int is either the id of an instance already built during this read, or a
            // new id whose body follows.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id belongs to an object still being built higher up the call stack,
                // so the loop cannot be resolved and reading stops with an exception.
                return if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get<WellbeingCategoryResponse>(id)
                }
            }

            // The reservation has to be taken before the nested items are read
            val reservation = identityMap.reserve()
            // The constructor needs the whole list, so the nested items are read first and the
            // instance exists only afterwards.
            val inst = WellbeingCategoryResponse(getCategories(parcel, identityMap))
            // Both the reservation and the id are filled, so later references through either one
            // resolve to this instance.
            identityMap.put(reservation, inst)
            identityMap.put(id, inst)

            return inst
        }

        @JvmStatic
        fun write(response: WellbeingCategoryResponse?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 when this response has not yet been written in this pass; otherwise
            // only its id is written and the body is skipped.
            val id = identityMap.getKey(response)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.put(response))
                // The field is read by name through reflection, so renaming categories in
                // WellbeingCategoryResponse breaks this at run time rather than at compile time.
                val categories = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<WellBeingCategoryVo>>(),
                    WellbeingCategoryResponse::class.java,
                    response,
                    "categories"
                )
                if (categories == null) {
                    // -1 marks a null list so that read restores null; an empty list writes 0 and
                    // reads back as an empty list.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(categories.size)
                    for (categoryVo in categories) {
                        `WellBeingCategoryVo$$Parcelable`.write(categoryVo, parcel, flags, identityMap)
                    }
                }
            }
        }

        private fun getCategories(parcel: Parcel, identityMap: IdentityCollection): List<WellBeingCategoryVo>? {
            val categoriesSize = parcel.readInt()
            val categories: ArrayList<WellBeingCategoryVo>?
            if (categoriesSize < 0) {
                categories = null
            } else {
                categories = ArrayList(categoriesSize)
                // Example: a size of 3 reads three items in order, while a size of 0 gives an
                // empty list and reads nothing further.
                for (i in 0..categoriesSize - 1) {
                    categories.add(
                        `WellBeingCategoryVo$$Parcelable`.read(parcel, identityMap)
                    )
                }
            }
            return categories
        }
    }
}
