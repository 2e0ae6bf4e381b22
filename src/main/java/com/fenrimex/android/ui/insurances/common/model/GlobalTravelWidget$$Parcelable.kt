/*
 * Writes a GlobalTravelWidget to a Parcel and reads it back, using the same identity-id scheme as
 * the section codec: an id first, then the type string and the plan list. Each plan is handled by
 * GlobalTravelPlan$$Parcelable with the shared identity map. The section codec calls write and
 * read directly for nested widgets, while writeToParcel and CREATOR serve a widget sent on its
 * own.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("NAME_SHADOWING", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class `GlobalTravelWidget$$Parcelable` : Parcelable, ParcelWrapper<GlobalTravelWidget> {
    private val globalTravelWidget : GlobalTravelWidget

    override fun getParcel(): GlobalTravelWidget {
        return globalTravelWidget
    }

    constructor(globalTravelWidget: GlobalTravelWidget) {
        this.globalTravelWidget = globalTravelWidget
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(globalTravelWidget, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`GlobalTravelWidget$$Parcelable`> = object : Parcelable.Creator<`GlobalTravelWidget$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GlobalTravelWidget$$Parcelable` {
                // read is typed as nullable, but its result is asserted non-null here because the
                // wrapper's constructor takes a non-null widget.
                return `GlobalTravelWidget$$Parcelable`(read(parcel, IdentityCollection())!!)
            }

            override fun newArray(size: Int): Array<`GlobalTravelWidget$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Follows the same id and reservation scheme as the section reader: a known id returns the
         * cached widget, and a reserved one means an instance loop.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): GlobalTravelWidget? {
            val identityMapId = parcel.readInt()
            return if (identityMap.containsKey(identityMapId)) {
                if (identityMap.isReserved(identityMapId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(identityMapId) as GlobalTravelWidget?
            } else {
                val reservation = identityMap.reserve()
                val type: String? = parcel.readString()
                // A negative length marks a null list
                val length: Int = parcel.readInt()
                // A length of 0 gives an empty list rather than null, so the difference between
                // null and empty survives the round trip.
                val data: List<GlobalTravelPlan>?
                if (length < 0) {
                    data = null
                } else {
                    data = ArrayList(length)
                    // The loop must read exactly length plans because plan records have no
                    // terminator; for example, a length of 2 reads two records in order, and
                    // 0..length-1 is an empty range when length is 0.
                    for (numberNumber in 0..length - 1) {
                        data.add(`GlobalTravelPlan$$Parcelable`.read(parcel, identityMap)!!)
                    }
                }
                val result = GlobalTravelWidget(type, data)
                identityMap.put(reservation, result)
                identityMap.put(identityMapId, result)
                result
            }
        }

        /**
         * Writes the widget's id, then its type and plans, in the order read consumes them.
         */
        @JvmStatic
        fun write(globalTravelWidget: GlobalTravelWidget?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identityMapId = identityMap.getKey(globalTravelWidget)
            if (identityMapId != -1) {
                parcel.writeInt(identityMapId)
            } else {
                parcel.writeInt(identityMap.put(globalTravelWidget))
                parcel.writeString(InjectionUtil.getField(String::class.java, GlobalTravelWidget::class.java, globalTravelWidget, "type"))
                // data is fetched by name through InjectionUtil with a GenericType so the list's
                // element type is kept; a null list writes -1 and no items.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<GlobalTravelPlan>>(), GlobalTravelWidget::class.java, globalTravelWidget, "data") == null) {
                    parcel.writeInt(-1)
                } else {
                    // The size goes out before the items, so three plans write 3 followed by three
                    // plan records, and any plan already written in this parcel appears only as
                    // its id.
                    parcel.writeInt((InjectionUtil.getField(InjectionUtil.GenericType<List<GlobalTravelPlan>>(), GlobalTravelWidget::class.java, globalTravelWidget, "data")).size)
                    for (collectionItem: GlobalTravelPlan in (InjectionUtil.getField(InjectionUtil.GenericType<List<GlobalTravelPlan>>(), GlobalTravelWidget::class.java, globalTravelWidget, "data"))) {
                        `GlobalTravelPlan$$Parcelable`.write(collectionItem, parcel, flags, identityMap)
                    }
                }
            }
        }
    }
}
