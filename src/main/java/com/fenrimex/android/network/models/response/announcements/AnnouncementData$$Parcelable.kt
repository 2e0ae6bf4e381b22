/*
 * Moves an AnnouncementData through an Android Parcel using Parceler's identity tracking.
 * writeToParcel starts a fresh IdentityCollection and calls write, which emits an identity key and
 * then, on a first sighting, the ten fields fetched reflectively. CREATOR.createFromParcel mirrors
 * this through read with its own fresh collection. The Parcel carries no field names, so read must
 * consume fields in exactly the order write emits them. read and write are static so a wrapper
 * such as AnnouncementsData$$Parcelable can share one IdentityCollection, writing a repeated
 * instance once and restoring it as the same object.
 */
package com.fenrimex.android.network.models.response.announcements

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Parcelable wrapper of model class
 */
class `AnnouncementData$$Parcelable`(
    private val announcementData: AnnouncementData
) : Parcelable,
    ParcelWrapper<AnnouncementData> {
    override fun getParcel(): AnnouncementData {
        return announcementData
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(announcementData, dest, flags, IdentityCollection())
    }

    companion object {
        /**
         * Generated object to tell Android how to create this wrapper
         * through the Parcelable interface
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`AnnouncementData$$Parcelable`> =
            object : Parcelable.Creator<`AnnouncementData$$Parcelable`> {
                // Each unparcel starts a new identity map, so keys resolve only within this one
                // parcel.
                override fun createFromParcel(news: Parcel): `AnnouncementData$$Parcelable` {
                    return `AnnouncementData$$Parcelable`(read(news, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`AnnouncementData$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Generated method to give the logic for how to create the parent object
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): AnnouncementData {
            // The leading int is the key write emitted; if the map already holds it, this instance
            // was restored earlier in the same read.
            val id = parcel.readInt()
            if (identityMap.containsKey(
                    id
                )
            ) {
                // A key that is reserved but not yet filled points back to an object still being
                // built, which cannot be returned, so reading stops.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityMap.get(id)
            }
            // Start of the model object
            val instanceId: Int = identityMap.reserve()
            // Nullable Long: a negative marker means null, otherwise the long follows, matching
            // the -1/1 marker written by write.
            val obj0 = if (parcel.readInt() < 0) null else parcel.readLong()
            val obj1 = parcel.readString()
            val obj2 = parcel.readString()
            val obj3 = parcel.readString()
            val obj4 = parcel.readString()
            val obj5 = parcel.readString()
            val obj6 = parcel.readString()
            val obj7 = parcel.readString()
            val obj8 = parcel.readString()
            val obj9 = parcel.readString()
            // Argument order must equal the write order: id, announcementId, title, description,
            // scope, priority, status, updatedAt, parsedTitle, parsedDescription.
            val model: AnnouncementData = AnnouncementData(
                obj0,
                obj1,
                obj2,
                obj3,
                obj4,
                obj5,
                obj6,
                obj7,
                obj8,
                obj9
            )
            // End of the model object

            identityMap.put(
                instanceId,
                model
            )
            // Mapping the parcel key to the model lets later occurrences of that key return this
            // same instance.
            identityMap.put(
                id,
                model
            )

            return model
        }

        /**
         * Generated method to give the logic for how to write the parent object
         */
        @JvmStatic
        fun write(
            container: AnnouncementData,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey checks whether this exact instance was already written through the same
            // identity map.
            val id = identityMap.getKey(container)
            // -1 means the object has not been written yet
            if (id != -1) {
                // A repeat occurrence writes only its key; read then returns the stored instance
                // without reading fields.
                dest.writeInt(id)
                return
            }
            // Initial write of the model object
            dest.writeInt(identityMap.put(container))
            // Fields are looked up reflectively by string, so these names must match
            // AnnouncementData's property names.
            val obj0 =
                InjectionUtil.getField(
                    Long::class.javaObjectType,
                    AnnouncementData::class.java,
                    container,
                    "id"
                )
            // Example: a null id writes -1 alone; id 42 writes 1 then 42L, and read turns these
            // back into null or 42.
            if (obj0 == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeLong(obj0)
            }
            // writeString accepts null, so each nullable String needs no marker; read pulls them
            // back with readString in this order.
            val obj1 =
                InjectionUtil.getField(String::class.java, AnnouncementData::class.java, container, "announcementId")
            dest.writeString(obj1)
            val obj2 =
                InjectionUtil.getField(String::class.java, AnnouncementData::class.java, container, "title")
            dest.writeString(obj2)
            val obj3 =
                InjectionUtil.getField(String::class.java, AnnouncementData::class.java, container, "description")
            dest.writeString(obj3)
            val obj4 =
                InjectionUtil.getField(String::class.java, AnnouncementData::class.java, container, "scope")
            dest.writeString(obj4)
            val obj5 =
                InjectionUtil.getField(String::class.java, AnnouncementData::class.java, container, "priority")
            dest.writeString(obj5)
            val obj6 =
                InjectionUtil.getField(String::class.java, AnnouncementData::class.java, container, "status")
            dest.writeString(obj6)
            val obj7 =
                InjectionUtil.getField(String::class.java, AnnouncementData::class.java, container, "updatedAt")
            dest.writeString(obj7)
            val obj8 =
                InjectionUtil.getField(
                    String::class.java,
                    AnnouncementData::class.java,
                    container,
                    "parsedTitle"
                )
            dest.writeString(obj8)
            val obj9 =
                InjectionUtil.getField(
                    String::class.java,
                    AnnouncementData::class.java,
                    container,
                    "parsedDescription"
                )
            // Last field written; a new field must be appended here and read at the same position
            // in read.
            dest.writeString(obj9)
            // End of the model object
        }
    }
}
