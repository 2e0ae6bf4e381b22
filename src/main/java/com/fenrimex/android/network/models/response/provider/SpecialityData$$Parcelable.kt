/*
 * Serializes a SpecialityData into an Android Parcel and rebuilds it, wrapping the value so it can
 * go wherever a Parcelable is accepted. writeToParcel hands off to the companion write with a
 * fresh IdentityCollection, and CREATOR does the same for read, so instance ids only mean
 * something within one parcel operation. write emits an id followed by the fields in a fixed
 * order, recursing into the Speciality, IconSpeciality and PlaceHolderSpeciality wrappers with the
 * same identity map, and read consumes exactly that order. A change to the field order in one
 * method must be mirrored in the other, or every later value is misread.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Holds the possibly null SpecialityData being wrapped; the wrapper keeps no other state.
 */
class `SpecialityData$$Parcelable`(
    private val specialityData: SpecialityData?
) : Parcelable, ParcelWrapper<SpecialityData> {
    /**
     * Returning 0 declares that the parcel contents hold no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(specialityData, dest, flags, IdentityCollection())
    }

    /**
     * Returns the wrapped value unchanged, which is null when the wrapper was built around null.
     */
    override fun getParcel(): SpecialityData? {
        return specialityData
    }

    companion object {
        /**
         * Writes target as an int id and, the first time this identity map sees it, its fields;
         * passing the same identityMap into nested writes lets a Speciality shared by two lists be
         * written once and referenced by id the second time.
         */
        @JvmStatic
        fun write(
            target: SpecialityData?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // Already written instances are only referenced by their id
            val id: Int = identityMap.getKey(target)
            // getKey gives -1 for an unseen instance; any other key means read will find that id
            // already mapped and return the object it built earlier.
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // The instance is registered before its fields are written, so a nested reference back
            // to this same object is emitted as a bare id instead of recursing again.
            val nextId: Int = identityMap.put(target)
            dest.writeInt(nextId)
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    SpecialityData::class.java,
                    target,
                    "code"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    SpecialityData::class.java,
                    target,
                    "searchCategorySlug"
                )
            )
            // A null list is marked by size -1 so read can tell it apart from an empty list, which
            // writes size 0 and no items.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<Speciality>>(),
                    SpecialityData::class.java,
                    target,
                    "speciality"
                ) == null
            ) {
                dest.writeInt(-1)
            } else {
                val speciality: List<Speciality> = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<Speciality>>(),
                    SpecialityData::class.java,
                    target,
                    "speciality"
                )
                // Example: two specialities write 2, then two Speciality records in list order,
                // and read loops exactly that many times.
                dest.writeInt(speciality.size)
                speciality.forEach {
                    `Speciality$$Parcelable`.write(
                        it,
                        dest,
                        flags,
                        identityMap
                    )
                }
            }
            // Booleans travel as ints, true as 1 and false as 0; read treats only 1 as true.
            dest.writeInt(
                if (InjectionUtil.getField(
                        Boolean::class.javaPrimitiveType,
                        SpecialityData::class.java,
                        target,
                        "categorySelectOnly"
                    )
                ) {
                    1
                } else {
                    0
                }
            )
            // Icon and placeholder are handed whole to their own wrappers, which write their own
            // id and fields at this position, so the space they take in the parcel varies.
            `IconSpeciality$$Parcelable`.write(
                InjectionUtil.getField(
                    IconSpeciality::class.java,
                    SpecialityData::class.java,
                    target,
                    "icon"
                ),
                dest,
                flags,
                identityMap
            )
            `PlaceHolderSpeciality$$Parcelable`.write(
                InjectionUtil.getField(
                    PlaceHolderSpeciality::class.java,
                    SpecialityData::class.java,
                    target,
                    "placeholderText"
                ),
                dest,
                flags,
                identityMap
            )
            // The six flags from here on are written in this exact sequence, matching the last six
            // named arguments in read.
            dest.writeInt(
                if (InjectionUtil.getField(
                        Boolean::class.javaPrimitiveType,
                        SpecialityData::class.java,
                        target,
                        "allowRatings"
                    )
                ) {
                    1
                } else {
                    0
                }
            )
            dest.writeInt(
                if (InjectionUtil.getField(
                        Boolean::class.javaPrimitiveType,
                        SpecialityData::class.java,
                        target,
                        "allowBookmark"
                    )
                ) {
                    1
                } else {
                    0
                }
            )
            dest.writeInt(
                if (InjectionUtil.getField(
                        Boolean::class.javaPrimitiveType,
                        SpecialityData::class.java,
                        target,
                        "allowRecommendation"
                    )
                ) {
                    1
                } else {
                    0
                }
            )
            dest.writeInt(
                if (InjectionUtil.getField(
                        Boolean::class.javaPrimitiveType,
                        SpecialityData::class.java,
                        target,
                        "showEmployeesPickFilter"
                    )
                ) {
                    1
                } else {
                    0
                }
            )
            dest.writeInt(
                if (InjectionUtil.getField(
                        Boolean::class.javaPrimitiveType,
                        SpecialityData::class.java,
                        target,
                        "specialtySelectionAllowed"
                    )
                ) {
                    1
                } else {
                    0
                }
            )
            dest.writeInt(
                if (InjectionUtil.getField(
                        Boolean::class.javaPrimitiveType,
                        SpecialityData::class.java,
                        target,
                        "customSpecialtyTypingAllowed"
                    )
                ) {
                    1
                } else {
                    0
                }
            )
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): SpecialityData? {
            val sourceId: Int = source.readInt()
            if (identityMap.containsKey(sourceId)) {
                // A reserved id means this object is still being built higher up in the same read,
                // so there is no instance to return yet and the exception stops the cycle.
                if (identityMap.isReserved(sourceId)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and " +
                            "deseralization cannot continue.  This error is most likely due to " +
                            "using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(sourceId)
            }
            val id: Int = identityMap.reserve()
            // Arguments are evaluated in the order they appear in this call, which must stay
            // identical to the order write emitted the fields.
            val newInstance: SpecialityData = (SpecialityData(
                code = source.readString()
                    as String,
                searchCategorySlug = source.readString()
                    as String,
                speciality = (source.readInt().let { size ->
                    if (size < 0) null else (mutableListOf<Speciality>()
                        .also { list ->
                            for (i in 0 until size) {
                                // Each item is read with the shared identityMap, so a Speciality
                                // already seen earlier in the parcel comes back as the same
                                // object.
                                list.add(
                                    `Speciality$$Parcelable`.read(
                                        source,
                                        identityMap
                                    )
                                )
                            }
                        })
                }
                    as List<Speciality>),
                categorySelectOnly = if (source.readInt() == 1) true else false,
                icon = `IconSpeciality$$Parcelable`.read(
                    source,
                    identityMap
                )
                    as IconSpeciality?,
                placeholderText = `PlaceHolderSpeciality$$Parcelable`.read(
                    source,
                    identityMap
                )
                    as PlaceHolderSpeciality?,
                allowRatings = if (source.readInt() == 1) true else false,
                allowBookmark = if (source.readInt() == 1) true else false,
                allowRecommendation = if (source.readInt() == 1) true else false,
                showEmployeesPickFilter = if (source.readInt() == 1) true else false,
                specialtySelectionAllowed = if (source.readInt() == 1) true else false,
                customSpecialtyTypingAllowed = if (source.readInt() == 1) true else false
            )
                as SpecialityData)
            // The finished instance is stored under both the reserved id and the id from the
            // parcel, replacing the reservation so later references to sourceId resolve to it.
            identityMap.put(id, newInstance)
            identityMap.put(sourceId, newInstance)
            return newInstance
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`SpecialityData$$Parcelable`> = object : Parcelable.Creator<`SpecialityData$$Parcelable`> {
            // Each parcel read starts with an empty identity map, matching the fresh map that
            // writeToParcel uses.
            override fun createFromParcel(source: Parcel?): `SpecialityData$$Parcelable` {
                return `SpecialityData$$Parcelable`(
                    read(source!!, IdentityCollection())
                )
            }

            override fun newArray(size: Int): Array<`SpecialityData$$Parcelable`?> {
                // Provides an array of the requested size with every slot null.
                return arrayOfNulls(size)
            }
        }
    }
}
