/*
 * Writes a ModalInfo into an Android Parcel and rebuilds it. writeToParcel and CREATOR each start
 * a new IdentityCollection and call the companion's write and read. Those methods pass the same
 * collection on to the Choice calls, so one map covers the whole parcel. The stream order is
 * heading, subHeading and description, then the list size and its items, and read must follow that
 * order exactly.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ModalInfo$$Parcelable` : Parcelable, ParcelWrapper<ModalInfo> {
    override fun describeContents(): Int {
        return 0
    }

    private var modalInfo: ModalInfo? = null

    constructor(modalInfo: ModalInfo?) {
        this.modalInfo = modalInfo
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `ModalInfo$$Parcelable`.write(modalInfo, dest, flags, IdentityCollection())
    }

    override fun getParcel(): ModalInfo? {
        return modalInfo
    }

    companion object {
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): ModalInfo? {
            val objectId: Int = parcel.readInt()
            // Instance already read: return it, unless it is still being built (reference cycle)
            if (identityMap.containsKey(objectId)) {
                if (identityMap.isReserved(objectId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(objectId) as ModalInfo?
            }
            // The reservation stays in place while the strings and all of the choices are read.
            // The instance is therefore registered only once it is fully built, and a nested
            // lookup of its id in between throws above.
            val id: Int = identityMap.reserve()
            // These are read into locals in stream order before the list, matching write's three
            // writeString calls.
            val heading: String? = parcel.readString()
            val subHeading: String? = parcel.readString()
            val description: String? = parcel.readString()
            // A negative size marks a null list
            val size: Int = parcel.readInt()
            val choices: ArrayList<Choice>?
            if (size < 0) {
                choices = null
            } else {
                // The capacity comes from the written size. A size of 0 yields an empty list
                // rather than null, so empty and null lists come back as distinct values.
                choices = ArrayList(size)
                for (i in 0 until size) {
                    // Each Choice is read with the same identityMap, so its id lookups span the
                    // whole parcel.
                    choices.add(`Choice$$Parcelable`.read(parcel, identityMap))
                }
            }
            val entity: ModalInfo = ModalInfo(
                heading,
                subHeading,
                description,
                choices)
            // The entity is stored under the reserved id and the parcel's id, so references to
            // objectId return this instance.
            identityMap.put(id, entity)
            identityMap.put(objectId, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: ModalInfo?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val entityId: Int = identityMap.getKey(entity)
            // Instance already written: only its id is stored
            if (entityId != -1) {
                parcel.writeInt(entityId)
            } else {
                parcel.writeInt(identityMap.put(entity))
                parcel.writeString(InjectionUtil.getField(String::class.java, ModalInfo::class.java, entity, "heading"))
                parcel.writeString(InjectionUtil.getField(String::class.java, ModalInfo::class.java, entity, "subHeading"))
                parcel.writeString(InjectionUtil.getField(String::class.java, ModalInfo::class.java, entity, "description"))
                // For example, two choices write 2 and then each Choice record, an empty list
                // writes 0 and nothing more, and null writes -1.
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<Choice>>(), ModalInfo::class.java, entity, "choices") == null) parcel.writeInt(-1) else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<Choice>>(), ModalInfo::class.java, entity, "choices")!!.size)
                    for (item: Choice? in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<Choice>>(), ModalInfo::class.java, entity, "choices")!!) {
                        `Choice$$Parcelable`.write(item, parcel, flags, identityMap)
                    }
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`ModalInfo$$Parcelable`> = object : Parcelable.Creator<`ModalInfo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ModalInfo$$Parcelable` {
                return `ModalInfo$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ModalInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
