/*
 * Writes a MetaData into a Parcel and rebuilds it, using the same identity scheme as the other
 * hand-written wrappers: an instance is sent once per IdentityCollection and afterwards only as
 * its id. Its AdditionalInfo goes through that type's own static read and write with the shared
 * collection. After it come the disclaimer string and then the nullable Boolean as one or two
 * ints.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MetaData$$Parcelable`(private val metaData: MetaData?) : Parcelable, ParcelWrapper<MetaData> {

    override fun getParcel(): MetaData? = metaData


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(metaData, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`MetaData$$Parcelable`> = object : Parcelable.Creator<`MetaData$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `MetaData$$Parcelable` {
                return `MetaData$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`MetaData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(input: Parcel, identityMap: IdentityCollection): MetaData? {
            val input__Id: Int = input.readInt()
            var input__Output: MetaData
            if (identityMap.containsKey(input__Id)) {
                if (identityMap.isReserved(input__Id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(input__Id) as MetaData?
            }
            // Reserved before reading AdditionalInfo, so a reference back to this MetaData from
            // inside it is caught by the reserved check as a loop.
            val key = identityMap.reserve()

            // Arguments run in source order, matching write: AdditionalInfo, string, then the
            // flag. The flag reads one int and, only when it is not negative, a second one: -1
            // gives null, 1 then 1 gives true, and 1 then 0 gives false.
            input__Output = MetaData(
                    disclaimerAdditionalInfo = `AdditionalInfo$$Parcelable`.read(input, identityMap),
                    defaultDisclaimer = input.readString(),
                    providersCoveredInPlan = if (input.readInt() < 0) null else input.readInt() == 1
            )
            identityMap.put(key, input__Output)
            identityMap.put(input__Id, input__Output)

            return input__Output
        }

        @JvmStatic
        fun write(metaData: MetaData?, output: Parcel, flags: Int, identityMap: IdentityCollection) {
            // An id other than -1 means this collection already wrote the object, so only the id
            // goes out and read returns the earlier instance.
            val output_location_Id = identityMap.getKey(metaData)
            if (output_location_Id != -1) {
                output.writeInt(output_location_Id)
            } else {
                output.writeInt(identityMap.put(metaData))
                `AdditionalInfo$$Parcelable`.write(metaData!!.disclaimerAdditionalInfo, output, flags, identityMap)
                output.writeString(metaData.defaultDisclaimer)
                // A marker int comes before the Boolean so that null survives the round trip: null
                // writes -1, true writes 1 then 1, and false writes 1 then 0.
                if (metaData.providersCoveredInPlan == null) {
                    output.writeInt(-1)
                } else {
                    output.writeInt(1)
                    output.writeInt(if (metaData.providersCoveredInPlan!!) 1 else 0)
                }
            }
        }
    }
}
