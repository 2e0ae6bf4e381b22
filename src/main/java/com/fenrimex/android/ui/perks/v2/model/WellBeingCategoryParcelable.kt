/*
 * Converts a WellBeingCategory to and from an Android Parcel, wrapping it so it can be passed as a
 * Parcelable. writeToParcel and createFromParcel each start a fresh IdentityCollection and hand
 * off to the companion's write and read. Those call the plan wrappers' write and read for each
 * list element, passing the same collection. Each object is written as an integer key followed, on
 * first sight only, by its fields, so a repeated reference costs only its key. read must consume
 * values in exactly the order write emits them: key, default list, custom list.
 */
package com.fenrimex.android.ui.perks.v2.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper
import java.util.ArrayList

class `WellBeingCategory$$Parcelable`(
     private val wellBeingCategory: WellBeingCategory
) : Parcelable, ParcelWrapper<WellBeingCategory> {

    override fun getParcel(): WellBeingCategory {
        return wellBeingCategory
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
         parcel: Parcel,
         flags: Int
    ) {
        write(wellBeingCategory, parcel, flags, IdentityCollection())
    }

    /**
     * Android looks this creator up by the CREATOR name; each top-level read gets a new identity
     * map, so instances are shared only within one parcel.
     */
    companion object CREATOR:Parcelable.Creator<`WellBeingCategory$$Parcelable`> {

        override fun createFromParcel(parcel: Parcel): `WellBeingCategory$$Parcelable` {
            return `WellBeingCategory$$Parcelable`(read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`WellBeingCategory$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): WellBeingCategory {
            // The first int is the writer's identity key for this object.
            val identity: Int = parcel.readInt()
            return if (identityMap.containsKey(identity)) {
                // A key that is reserved but not yet filled means this object is still being built
                // further up the call stack, so no finished instance can be returned.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Key already read: return the cached instance instead of reading the fields
                // again.
                identityMap.get(identity) as WellBeingCategory
            } else {
                // Reserve a slot before the nested plan reads, which use the same map.
                val id: Int = identityMap.reserve()
                val defaultList: ArrayList<WellBeingDefaultPlan>?
                val defaultSize: Int = parcel.readInt()
                // A negative size marks a null list
                if (defaultSize < 0) {
                    defaultList = null
                } else {
                    // Example: size 2 reads two plans in turn, and size 0 gives an empty, non-null
                    // list.
                    defaultList = ArrayList<WellBeingDefaultPlan>(defaultSize)
                    for (i in 0 until defaultSize) {
                        defaultList.add(
                            `WellBeingDefaultPlan$$Parcelable`.read(
                                parcel,
                                identityMap
                            )
                        )
                    }
                }
                val customList: ArrayList<WellBeingCustomPlan>?
                val customSize: Int = parcel.readInt()
                if (customSize < 0) {
                    customList = null
                } else {
                    customList = ArrayList<WellBeingCustomPlan>(customSize)
                    for (i2 in 0 until customSize) {
                        // Each custom plan read must return non-null; !! throws otherwise.
                        customList.add(`WellBeingCustomPlan$$Parcelable`.read(parcel, identityMap)!!)
                    }
                }
                // Built only after both lists are read, because the constructor takes them
                // directly.
                val wellBeingCategory = WellBeingCategory(
                    defaultList,
                    customList
                )
                // Fill the reserved slot and also map the writer's key, so later occurrences of
                // that key resolve to this same instance.
                identityMap.put(id, wellBeingCategory)
                identityMap.put(identity, wellBeingCategory)
                wellBeingCategory
            }
        }

        @JvmStatic
        fun write(
             wellBeingCategory: WellBeingCategory?,
             parcel: Parcel, flags: Int,
             identityMap: IdentityCollection
        ) {
            // getKey gives -1 for an object not yet in this map, else its existing key.
            val identity: Int = identityMap.getKey(wellBeingCategory)
            if (identity != -1) {
                // Seen before: write only the key, which read maps back to the instance it already
                // built.
                parcel.writeInt(identity)
            } else {
                // put registers the object and returns its new key, which is written first so read
                // can cache against it.
                parcel.writeInt(identityMap.put(wellBeingCategory))
                // -1 marks a null list
                if (InjectionUtil.getField(
                        InjectionUtil.GenericType<List<WellBeingDefaultPlan>>(),
                        WellBeingCategory::class.java,
                        wellBeingCategory,
                        "defaultList"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    // Field values are fetched by property name, so renaming defaultList or custom
                    // means changing these strings too.
                    parcel.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<WellBeingDefaultPlan>>(),
                            WellBeingCategory::class.java,
                            wellBeingCategory,
                            "defaultList"
                        ).size
                    )
                    // Each plan goes after the size with the same flags and identity map, matching
                    // the read loop one for one.
                    for (plan in InjectionUtil.getField(
                        InjectionUtil.GenericType<List<WellBeingDefaultPlan>>(),
                        WellBeingCategory::class.java,
                        wellBeingCategory,
                        "defaultList"
                    )) {
                        `WellBeingDefaultPlan$$Parcelable`.write(plan, parcel, flags, identityMap)
                    }
                }
                // The custom list follows the default list; example: two default plans and a null
                // custom list give key, 2, plan, plan, -1.
                if (InjectionUtil.getField(
                        InjectionUtil.GenericType<List<WellBeingCustomPlan>>(),
                        WellBeingCategory::class.java,
                        wellBeingCategory,
                        "custom"
                    ) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<WellBeingCustomPlan>>(),
                            WellBeingCategory::class.java,
                            wellBeingCategory,
                            "custom"
                        ).size
                    )
                    for (plan in InjectionUtil.getField(
                        InjectionUtil.GenericType<List<WellBeingCustomPlan>>(),
                        WellBeingCategory::class.java,
                        wellBeingCategory,
                        "custom"
                    )) {
                        `WellBeingCustomPlan$$Parcelable`.write(plan, parcel, flags, identityMap)
                    }
                }
            }
        }
    }
}
