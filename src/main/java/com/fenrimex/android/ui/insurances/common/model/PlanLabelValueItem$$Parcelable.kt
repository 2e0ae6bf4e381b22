/*
 * Wraps a PlanLabelValueItem as an Android Parcelable and turns it into Parcel data and back.
 * Writing runs writeToParcel → write, which puts down an int key and then key, label, value and
 * dependentDetail. Reading runs CREATOR.createFromParcel → read, which takes the same sequence in
 * the same order. Nested values go through NetworkValueItem's and DependentDetail's own wrappers.
 * One IdentityCollection is passed down every nested call, so an instance met twice in one parcel
 * is written once and comes back as the same object.
 */
package com.fenrimex.android.ui.insurances.common.model

import com.fenrimex.android.network.models.response.dental.DependentDetail
import com.fenrimex.android.network.models.response.dental.`DependentDetail$$Parcelable`
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * getParcel returns the held item to callers that unwrap the Parcelable.
 */
class `PlanLabelValueItem$$Parcelable`(private val planLabelValueItem: PlanLabelValueItem?) : android.os.Parcelable,
    ParcelWrapper<PlanLabelValueItem?> {
    override fun describeContents(): Int = 0

    /**
     * Each top-level write starts a fresh IdentityCollection, so shared instances are only
     * detected within this one parcel.
     */
    override fun writeToParcel(parcel: android.os.Parcel?, flags: Int) =
        write(planLabelValueItem, parcel, flags, IdentityCollection())

    override fun getParcel(): PlanLabelValueItem? = planLabelValueItem

    companion object {
        @JvmField
        val CREATOR =
            object : android.os.Parcelable.Creator<`PlanLabelValueItem$$Parcelable`> {
                // Reading also starts a fresh IdentityCollection, matching the one writeToParcel
                // used.
                override fun createFromParcel(parcel: android.os.Parcel) =
                    `PlanLabelValueItem$$Parcelable`(
                        read(
                            parcel,
                            IdentityCollection()
                        )
                    )

                override fun newArray(size: Int): Array<`PlanLabelValueItem$$Parcelable`?> = arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): PlanLabelValueItem? {
            // The first int is the instance key that write puts down before any fields.
            val id: Int = parcel.readInt()
            // An id that was already seen refers to a shared instance
            if (identityMap.containsKey(id)) {
                // A reserved slot belongs to a read that has started but has not built its object
                // yet. Seeing it again means an object refers back to one still under
                // construction, and the constructor needs every field first, so reading stops
                // here.
                if (identityMap.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(id) as PlanLabelValueItem?
            }
            // The slot is claimed before the fields are read, so nested reads that lead back here
            // reach the reserved check above.
            val reservedId = identityMap.reserve()
            // Fields are read in exactly the order write puts them down: key, label, value,
            // dependentDetail. Changing one side alone misaligns every later read.
            val key = parcel.readString()
            val label = parcel.readString()
            val value = `NetworkValueItem$$Parcelable`.read(parcel, identityMap)
            val dependentDetail = `DependentDetail$$Parcelable`.read(parcel, identityMap)


            val _planLabelValueItem = PlanLabelValueItem(
                key,
                label, value,
                dependentDetail
            )
            // The finished item goes under both the reserved slot and the key from the stream, so
            // later references through either resolve to this instance.
            identityMap.put(reservedId, _planLabelValueItem)
            identityMap.put(id, _planLabelValueItem)
            return _planLabelValueItem
        }

        @JvmStatic
        fun write(
            _planLabelValueItem: PlanLabelValueItem?,
            parcel: android.os.Parcel?,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // -1 means this collection has not seen the instance. Any other value means it was
            // already written, so only its key goes out. For example, if the same item appears
            // twice, the second time writes one int and read returns the first copy.
            val id = identityMap.getKey(_planLabelValueItem)
            if (id != -1) {
                parcel!!.writeInt(id)
                return
            }
            // Registers the item and writes the key it gets back, ahead of the fields, as read
            // expects.
            parcel!!.writeInt(identityMap.put(_planLabelValueItem))
            // Field values are read reflectively by name
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PlanLabelValueItem::class.java,
                    _planLabelValueItem,
                    "key"
                ) as String?
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    PlanLabelValueItem::class.java,
                    _planLabelValueItem,
                    "label"
                ) as String?
            )
            // Passing the same identityMap to nested wrappers tracks sharing across the whole
            // object graph, not just this item.
            `NetworkValueItem$$Parcelable`.write(
                InjectionUtil.getField(
                    NetworkValueItem::class.java,
                    PlanLabelValueItem::class.java,
                    _planLabelValueItem,
                    "value"
                ) as NetworkValueItem?, parcel, flags, identityMap
            )
            `DependentDetail$$Parcelable`.write(
                InjectionUtil.getField(
                    DependentDetail::class.java,
                    PlanLabelValueItem::class.java,
                    _planLabelValueItem,
                    "dependentDetail"
                ) as DependentDetail?, parcel, flags, identityMap
            )
        }
    }
}
