/*
 * Moves a BookmarkedProviderItem through Android Parcels and hands its nested ProviderData to
 * `ProviderData$$Parcelable` with the same IdentityCollection. Each top-level writeToParcel or
 * createFromParcel call starts a fresh collection. write emits an id and then id, providerId, the
 * nested ProviderData, createdAt and lastUpdatedAt, and read consumes the same sequence. Because
 * the collection is shared, an object met twice in one parcel is written once and read back as the
 * same instance.
 */
package com.fenrimex.android.ui.quanotix.v3.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

open class `BookmarkedProviderItem$$Parcelable`(private val bookmarkedProviderItem: BookmarkedProviderItem?) : ParcelWrapper<BookmarkedProviderItem>, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `BookmarkedProviderItem$$Parcelable`.write(bookmarkedProviderItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BookmarkedProviderItem? = bookmarkedProviderItem

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<`BookmarkedProviderItem$$Parcelable`> = object : Parcelable.Creator<`BookmarkedProviderItem$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `BookmarkedProviderItem$$Parcelable`(`BookmarkedProviderItem$$Parcelable`.read(source, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`BookmarkedProviderItem$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(source: Parcel, parcelIdentityMap: IdentityCollection): BookmarkedProviderItem? {
            // The first int is the identity id; for an id already in the map, no field data
            // follows it.
            val parcelId = source.readInt()

            // An id seen before is either a finished instance or one still being built (a loop)
            if(parcelIdentityMap.containsKey(parcelId)) {
                if(parcelIdentityMap.isReserved(parcelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return parcelIdentityMap.get(parcelId) as BookmarkedProviderItem?
                }
            } else {
                // Reserving an id before the nested ProviderData read marks this item as under
                // construction; a reserved id met during reading throws ParcelerRuntimeException.
                val instanceId = parcelIdentityMap.reserve()
                // The read order must match write exactly, with the ProviderData block between
                // providerId and createdAt, so an order change in one method must be made in the
                // other.
                val id: String? = source.readString()
                val providerId: String? = source.readString()
                // The nested read shares parcelIdentityMap, so a ProviderData already read earlier
                // in this parcel comes back as that same instance.
                val providerData: ProviderData? = `ProviderData$$Parcelable`.read(source, parcelIdentityMap)
                val createdAt: String? = source.readString()
                val lastUpdatedAt: String? = source.readString()
                val instance = BookmarkedProviderItem(id, providerId, providerData, createdAt, lastUpdatedAt)

                // Storing under both the reserved slot and parcelId lets later references to this
                // item resolve to this object.
                parcelIdentityMap.put(instanceId, instance)
                parcelIdentityMap.put(parcelId, instance)

                return instance
            }
        }

        @JvmStatic
        fun write(instance: BookmarkedProviderItem?, dest: Parcel, flags: Int, parcelIdentityMap: IdentityCollection) {
            // If the same item is written twice into one collection, the first write emits its id
            // and all fields, and the second finds its key and emits only the id.
            val parcelId = parcelIdentityMap.getKey(instance)

            if(parcelId != -1) {
                dest.writeInt(parcelId)
            } else {
                dest.writeInt(parcelIdentityMap.put(instance))
                dest.writeString(InjectionUtil.getField(String::class.java, BookmarkedProviderItem::class.java, instance, "id"))
                dest.writeString(InjectionUtil.getField(String::class.java, BookmarkedProviderItem::class.java, instance, "providerId"))
                // The nested ProviderData is written with the same parcelIdentityMap and flags, so
                // its ids continue this item's numbering; read expects its block at exactly this
                // point.
                `ProviderData$$Parcelable`.write(InjectionUtil.getField(ProviderData::class.java, BookmarkedProviderItem::class.java, instance, "providerData"), dest, flags, parcelIdentityMap)
                dest.writeString(InjectionUtil.getField(String::class.java, BookmarkedProviderItem::class.java, instance, "createdAt"))
                dest.writeString(InjectionUtil.getField(String::class.java, BookmarkedProviderItem::class.java, instance, "lastUpdatedAt"))
            }
        }
    }
}
