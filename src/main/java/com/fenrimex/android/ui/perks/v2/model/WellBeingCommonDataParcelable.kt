/*
 * Writes a WellBeingCommonData into an Android Parcel and rebuilds it, so it can travel as a
 * Parcelable. writeToParcel and createFromParcel each begin a new IdentityCollection and delegate
 * to the companion's write and read. Those two functions take the collection as a parameter, so a
 * caller parceling a larger object graph can pass in its own. The record is stored as an identity
 * key and then, on its first appearance only, its ten strings in declaration order and the flag as
 * an int. read consumes these in the same order and passes them by position to the constructor, so
 * field order must stay aligned across write, read and the data class.
 */
package com.fenrimex.android.ui.perks.v2.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `WellBeingCommonData$$Parcelable`(
     private val wellBeingCommonData: WellBeingCommonData
) : Parcelable, ParcelWrapper<WellBeingCommonData> {

    override fun getParcel(): WellBeingCommonData {
        return wellBeingCommonData
    }

    /**
     * Reports 0: nothing here needs special content handling such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
         parcel: Parcel,
         flags: Int
    ) {
        write(wellBeingCommonData, parcel, flags, IdentityCollection())
    }

    /**
     * Android finds this creator by the CREATOR name; every call reads with its own fresh identity
     * map.
     */
    companion object CREATOR:Parcelable.Creator<`WellBeingCommonData$$Parcelable`> {

        override fun createFromParcel(parcel: Parcel): `WellBeingCommonData$$Parcelable` {
            return `WellBeingCommonData$$Parcelable`(
                read(
                    parcel,
                    IdentityCollection()
                )
            )
        }

        override fun newArray(size: Int): Array<`WellBeingCommonData$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): WellBeingCommonData {
            // The first int is the key the writer assigned to this record.
            val identity: Int  = parcel.readInt()
            return if (identityMap.containsKey(identity)) {
                // A reserved but unfilled key means this record is still under construction higher
                // up, so deserialization stops.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Key already read: return the same instance rather than reading fields again.
                identityMap.get(identity) as WellBeingCommonData
            } else {
                // Reserve a slot before reading, so the map's numbering stays in step with the
                // writer's put calls.
                val id  = identityMap.reserve()
                // Arguments map by position, so the ten readString calls must follow write's order
                // from type through website, and !! throws if a null string was written; for the
                // flag, only 1 reads as true, and any other int gives false.
                val wellBeingCommonData = WellBeingCommonData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() == 1
                )
                // Fill the reserved slot and also map the writer's key, so a later reference with
                // that key returns this instance.
                identityMap.put(id, wellBeingCommonData)
                identityMap.put(identity, wellBeingCommonData)
                wellBeingCommonData
            }
        }

        @JvmStatic
        fun write(
             wellBeingCommonData: WellBeingCommonData?,
             parcel: Parcel,
             flags: Int,
             identityMap: IdentityCollection
        ) {
            // getKey yields -1 when this record is not yet in the map.
            val identity  = identityMap.getKey(wellBeingCommonData)
            if (identity != -1) {
                // Repeat reference: only the key is written, and read resolves it to the instance
                // it already built.
                parcel.writeInt(identity)
            } else {
                // put registers the record and returns its new key, written first so read can
                // cache the rebuilt object under it.
                parcel.writeInt(identityMap.put(wellBeingCommonData))
                // Values are looked up by field name, so renaming a property requires updating its
                // string here.
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "type"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "id"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "sfdcId"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "vendorName"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "vendorLogoUrl"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "searchTags"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "category"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "categoryName"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "description"
                    )
                )
                // Example: a record with isCustomProgram true ends with website's string and then
                // the int 1, which read turns back into true.
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        WellBeingCommonData::class.java,
                        wellBeingCommonData,
                        "website"
                    )
                )
                // Booleans are stored as 1 or 0
                parcel.writeInt(
                    if (InjectionUtil.getField<Boolean>(
                            Boolean::class.javaPrimitiveType,
                            WellBeingCommonData::class.java,
                            wellBeingCommonData,
                            "isCustomProgram"
                        ) as Boolean
                    ) 1 else 0
                )
            }
        }
    }
}
