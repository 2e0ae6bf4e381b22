/*
 * Turns a FindProviderVoResponse into an Android Parcel and back by hand, meeting Parceler's
 * wrapper contract. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to
 * the static write and read. Those pass the same collection down to the FindProviderItem, NextPage
 * and MetaData helpers, so an instance met twice is written once and later only as its id. read
 * must consume values in exactly the order write emits them: id, list size and items, next page,
 * metadata, message.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

/**
 * Wraps a possibly null response so it can travel as a Parcelable; getParcel hands back the
 * wrapped instance.
 */
class `FindProviderVoResponse$$Parcelable`(private val findProviderVoResponse: FindProviderVoResponse?)
    : Parcelable, ParcelWrapper<FindProviderVoResponse> {

    override fun getParcel(): FindProviderVoResponse? = findProviderVoResponse

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(findProviderVoResponse, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`FindProviderVoResponse$$Parcelable`> = object : Parcelable.Creator<`FindProviderVoResponse$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `FindProviderVoResponse$$Parcelable` {
                return `FindProviderVoResponse$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`FindProviderVoResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(input: Parcel, identityMap: IdentityCollection): FindProviderVoResponse? {
            val input__Id: Int = input.readInt()
            var input__Output: FindProviderVoResponse
            // An id already in the map means the object was read earlier in this parcel, so that
            // same instance is returned rather than a copy. A reserved id means its own read has
            // not finished yet, which is a reference cycle.
            if (identityMap.containsKey(input__Id)) {
                if (identityMap.isReserved(input__Id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(input__Id) as FindProviderVoResponse?
            }
            // Reserving a slot before reading children lets a child that points back at this
            // object hit the reserved check above instead of recursing.
            val key = identityMap.reserve()
            val input_nextPage_collectionSize = input.readInt()
            // A size of -1 stands for a null list. For example, 2 gives a list filled with two
            // items, while -1 gives null and repeat runs zero times.
            val input_nextPage_collection = if (input_nextPage_collectionSize >= 0) ArrayList<FindProviderItem>(input_nextPage_collectionSize) else null

            repeat(input_nextPage_collectionSize) {
                input_nextPage_collection?.add(`FindProviderItem$$Parcelable`.read(input, identityMap)!!)
            }

            // Named arguments are evaluated in source order, so nextPage, metaData and message are
            // read in the same order write emits them.
            input__Output = FindProviderVoResponse(
                    data = input_nextPage_collection,
                    nextPage = `NextPage$$Parcelable`.read(input, identityMap),
                    metaData = `MetaData$$Parcelable`.read(input, identityMap),
                    message = input.readString()
            )
            // Fills the reserved slot and maps the id read from the parcel to the finished
            // instance, so later references to that id resolve to it.
            identityMap.put(key, input__Output)
            identityMap.put(input__Id, input__Output)

            return input__Output
        }

        @JvmStatic
        fun write(findProviderVoResponse: FindProviderVoResponse?, output: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an object this collection has not written yet; any other value
            // is written alone as a back-reference, matching the early return in read.
            val output_data_Id = identityMap.getKey(findProviderVoResponse)
            if (output_data_Id != -1) {
                output.writeInt(output_data_Id)
            } else {
                output.writeInt(identityMap.put(findProviderVoResponse))
                // A null list is written as size -1 so read can tell it apart from an empty one,
                // which writes 0.
                if (findProviderVoResponse!!.data == null) {
                    output.writeInt(-1)
                } else {
                    output.writeInt(findProviderVoResponse.data!!.size)
                    findProviderVoResponse.data!!.forEach {
                        `FindProviderItem$$Parcelable`.write(it, output, flags, identityMap)
                    }
                }
                `NextPage$$Parcelable`.write(findProviderVoResponse.nextPage, output, flags, identityMap)
                `MetaData$$Parcelable`.write(findProviderVoResponse.metaData, output, flags, identityMap)
                output.writeString(findProviderVoResponse.message)
            }
        }
    }
}
