package com.fenrimex.android.network.models.response.announcements

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.InjectionUtil.GenericType
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Parcelable wrapper of model class
 */
class `AnnouncementsData$$Parcelable`(
    private val announcementsData: AnnouncementsData
) : Parcelable,
    ParcelWrapper<AnnouncementsData> {
    override fun getParcel(): AnnouncementsData {
        return announcementsData
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(announcementsData, dest, flags, IdentityCollection())
    }

    companion object {
        /**
         * Generated object to tell Android how to create this wrapper
         * through the Parcelable interface
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`AnnouncementsData$$Parcelable`> =
            object : Parcelable.Creator<`AnnouncementsData$$Parcelable`> {
                // Each top-level parcel starts with a fresh identity map.
                override fun createFromParcel(news: Parcel): `AnnouncementsData$$Parcelable` {
                    return `AnnouncementsData$$Parcelable`(read(news, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`AnnouncementsData$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Generated method to give the logic for how to create the parent object
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): AnnouncementsData {
            // This is either a back-reference id seen earlier in this parcel or a new id followed
            // by the fields.
            val id = parcel.readInt()
            if (identityMap.containsKey(
                    id
                )
            ) {
                // An unfinished object referenced again cannot be built, so reading stops here.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityMap.get(id)
            }
            // Start of the model object
            val instanceId: Int = identityMap.reserve()
            // Start of reading field: "announcements"
            val temp0 = parcel.readInt()
            // A negative size means a null list, and zero gives an empty list. For example, a size
            // of 3 is followed by three AnnouncementData records.
            val obj0 = if (temp0 < 0) null else {
                val list = ArrayList<AnnouncementData>(temp0)
                for (index in 0 until temp0) {
                    // The elements share this identity map, so an announcement repeated in the
                    // list is read back as one instance.
                    list.add(
                        `AnnouncementData$$Parcelable`.read(
                            parcel,
                            identityMap
                        )
                    )
                }
                list
            }
            // End of reading field: "announcements"
            val obj1 = parcel.readString()
            // Start of reading field: "count"
            val obj2 = `CountData$$Parcelable`.read(
                parcel,
                identityMap
            )
            // End of reading field: "count"
            val model: AnnouncementsData = AnnouncementsData(
                obj0,
                obj1,
                obj2
            )
            // End of the model object

            identityMap.put(
                instanceId,
                model
            )
            // Registering under the parcel id lets later back-references resolve to this model.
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
            container: AnnouncementsData,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // A container already written in this parcel is written as its id only.
            val id = identityMap.getKey(container)
            // -1 means the object has not been written yet
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // Initial write of the model object
            dest.writeInt(identityMap.put(container))
            // Start of writing field: "announcements"
            val obj0 =
                InjectionUtil.getField(
                    GenericType<List<AnnouncementData>>(),
                    AnnouncementsData::class.java,
                    container,
                    "announcements"
                )
            // A null list is written as size -1, which the reader treats as null.
            if (obj0 == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(obj0.size)
                for (element in obj0) {
                    // Elements use the same identity map, so a repeated announcement is written in
                    // full once and then only as its id.
                    `AnnouncementData$$Parcelable`.write(
                        element,
                        dest,
                        flags,
                        identityMap
                    )
                }
            }
            // End of writing field: "announcements"
            val obj1 =
                InjectionUtil.getField(String::class.java, AnnouncementsData::class.java, container, "nextUrl")
            // nextUrl must come before count to match the read order of list, nextUrl, count.
            dest.writeString(obj1)
            // Start of writing field: "count"
            `CountData$$Parcelable`.write(
                InjectionUtil.getField(
                    CountData::class.java,
                    AnnouncementsData::class.java,
                    container,
                    "count"
                ),
                dest,
                flags,
                identityMap
            )
            // End of writing field: "count"
            // End of the model object
        }
    }
}
