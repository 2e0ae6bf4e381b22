/*
 * Serializes a SpecialityResponse into an Android Parcel and rebuilds it, using the same
 * id-then-fields scheme as the SpecialityData wrapper it calls for each list entry. write emits
 * the instance id, then the data list (size -1 for null, otherwise the size followed by each
 * SpecialityData record), then message and two flags as 0 or 1 ints, and read consumes them in
 * that order. writeToParcel and CREATOR each start a fresh IdentityCollection, and that map is
 * passed down so nested SpecialityData and Speciality records share ids within one parcel.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `SpecialityResponse$$Parcelable`(
    private val specialityResponse: SpecialityResponse?
) : Parcelable, ParcelWrapper<SpecialityResponse> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(specialityResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): SpecialityResponse? {
        return specialityResponse
    }

    companion object {
        @JvmStatic
        fun write(
            target: SpecialityResponse?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // Already written instances are only referenced by their id
            val id: Int = identityMap.getKey(target)
            // A key other than -1 means this response was already written to this parcel, so only
            // its id is emitted.
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // The id is recorded before the list is written, so nested writes see this response as
            // already present.
            val nextId: Int = identityMap.put(target)
            dest.writeInt(nextId)
            // Because data is nullable here, the -1 marker round-trips to a null list in read,
            // while an empty list writes 0 and reads back empty.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<SpecialityData>>(),
                    SpecialityResponse::class.java,
                    target,
                    "data"
                ) == null
            ) {
                dest.writeInt(-1)
            } else {
                val data: List<SpecialityData> = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<SpecialityData>>(),
                    SpecialityResponse::class.java,
                    target,
                    "data"
                )
                // Example: three entries write 3 followed by three SpecialityData records, each
                // starting with its own id.
                dest.writeInt(data.size)
                data.forEach {
                    `SpecialityData$$Parcelable`.write(
                        it,
                        dest,
                        flags,
                        identityMap
                    )
                }
            }
            // message may be null; Parcel.writeString accepts null and readString returns it as
            // null, which the String? cast in read allows.
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    SpecialityResponse::class.java,
                    target,
                    "message"
                )
            )
            // success and then categorySelectOnly follow as 1 for true and 0 for false.
            dest.writeInt(
                if (InjectionUtil.getField(
                        Boolean::class.javaPrimitiveType,
                        SpecialityResponse::class.java,
                        target,
                        "success"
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
                        SpecialityResponse::class.java,
                        target,
                        "categorySelectOnly"
                    )
                ) {
                    1
                } else {
                    0
                }
            )
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): SpecialityResponse? {
            val sourceId: Int = source.readInt()
            if (identityMap.containsKey(sourceId)) {
                if (identityMap.isReserved(sourceId)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and " +
                            "deseralization cannot continue.  This error is most likely due to " +
                            "using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(sourceId)
            }
            // Reserving marks the id as in progress while the nested SpecialityData records are
            // read.
            val id: Int = identityMap.reserve()
            val newInstance: SpecialityResponse = (SpecialityResponse(
                data = source.readInt().let { size ->
                    if (size < 0) null else (mutableListOf<SpecialityData?>()
                        .also { list ->
                            for (i in 0 until size) {
                                // Each entry is read with the shared identity map, so a
                                // SpecialityData written twice comes back as one object.
                                list.add(
                                    `SpecialityData$$Parcelable`.read(
                                        source,
                                        identityMap
                                    )
                                )
                            }
                        }
                        as List<SpecialityData>)
                },
                message = source.readString()
                    as String?,
                success = if (source.readInt() == 1) true else false,
                categorySelectOnly = if (source.readInt() == 1) true else false
            )
                as SpecialityResponse)
            // Mapping both ids to the finished instance lets later references in the parcel
            // resolve to it.
            identityMap.put(id, newInstance)
            identityMap.put(sourceId, newInstance)
            return newInstance
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`SpecialityResponse$$Parcelable`> = object : Parcelable.Creator<`SpecialityResponse$$Parcelable`> {
            // Each parcel is decoded with its own empty identity map, so ids from different
            // parcels never mix.
            override fun createFromParcel(source: Parcel?): `SpecialityResponse$$Parcelable` {
                return `SpecialityResponse$$Parcelable`(
                    read(source!!, IdentityCollection())
                )
            }

            override fun newArray(size: Int): Array<`SpecialityResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
