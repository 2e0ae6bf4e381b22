/*
 * Carries a WellbeingPlanResource through an Android Parcel by writing its five string properties
 * in a fixed order and reading them back into a new instance. write and read share an
 * IdentityCollection: each object gets an int id, and an object met again is written as that id
 * alone, which read resolves to the same instance. CREATOR is how Android rebuilds the wrapper
 * from a Parcel, and writeToParcel starts the write side.
 */
package com.fenrimex.android.ui.perks.v4.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel hands back the wrapped object unchanged.
 */
class `WellbeingPlanResource$$Parcelable`(private val wellbeingPlanResource: WellbeingPlanResource) : Parcelable, ParcelWrapper<WellbeingPlanResource> {
    override fun getParcel(): WellbeingPlanResource {
        return wellbeingPlanResource
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A fresh IdentityCollection is used for each top-level write, so instance ids start over
        // for each parcel.
        write(wellbeingPlanResource, out, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`WellbeingPlanResource$$Parcelable`> =
            object : Parcelable.Creator<`WellbeingPlanResource$$Parcelable`> {
                override fun createFromParcel(`in`: Parcel): `WellbeingPlanResource$$Parcelable` {
                    // The read side also starts a fresh IdentityCollection, matching the one used
                    // in writeToParcel.
                    val identityMap = IdentityCollection()
                    return `WellbeingPlanResource$$Parcelable`(
                        read(`in`, identityMap)
                    )
                }

                override fun newArray(size: Int): Array<`WellbeingPlanResource$$Parcelable`?> {
                    return arrayOfNulls<`WellbeingPlanResource$$Parcelable`>(size)
                }
            }

        @JvmStatic
        fun read(
            `in`: Parcel,
            mapper: IdentityCollection
        ): WellbeingPlanResource {
            // The first int is always the instance id written by write, whether or not the full
            // fields follow it.
            val instanceId: Int = `in`.readInt()

            // Return existing instance if one has already been read
            if (mapper.containsKey(instanceId)) {
                // An id that is reserved but not yet filled is still being built further up this
                // read, so a reference back to it cannot be resolved.
                if (mapper.isReserved(instanceId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return mapper.get<Any?>(instanceId) as WellbeingPlanResource
            }
            // Reserving before the fields are read marks this instance as in progress for the
            // check above.
            val realInstanceId: Int = mapper.reserve()
            val title = `in`.readString()
            val url = `in`.readString()
            val visibility = `in`.readString()
            val createdDate = `in`.readString()
            val updatedDate = `in`.readString()
            val wellbeingPlanResource = WellbeingPlanResource(
                title,
                url,
                visibility,
                createdDate,
                updatedDate
            )
            // The instance is filed under both the reserved id and the id from the parcel, so
            // later back-references to either one resolve to this same object.
            mapper.put(realInstanceId, wellbeingPlanResource)
            mapper.put(instanceId, wellbeingPlanResource)
            return wellbeingPlanResource
        }

        @JvmStatic
        fun write(
            wellbeingPlanResource: WellbeingPlanResource,
            out: Parcel,
            flags: Int,
            mapper: IdentityCollection
        ) {
            // getKey gives -1 for an object not yet written; an object already written is sent as
            // its id alone.
            val instanceId: Int = mapper.getKey(wellbeingPlanResource)
            if (instanceId != -1) {
                out.writeInt(instanceId)
                return
            }
            out.writeInt(mapper.put(wellbeingPlanResource))
            // Fields are looked up by name, so these strings must match the property names, and
            // the write order must match the readString calls in read. Null values are written and
            // read back as null.
            out.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanResource::class.java, wellbeingPlanResource, "title"))
            out.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanResource::class.java, wellbeingPlanResource, "url"))
            out.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanResource::class.java, wellbeingPlanResource, "visibility"))
            out.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanResource::class.java, wellbeingPlanResource, "createdDate"))
            out.writeString(InjectionUtil.getField(String::class.java, WellbeingPlanResource::class.java, wellbeingPlanResource, "updatedDate"))
        }
    }
}
