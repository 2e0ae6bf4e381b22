/*
 * Turns a FindProviderResponse into an Android Parcel and back. writeToParcel and createFromParcel
 * each start a fresh IdentityCollection and pass it to the static write and read. Those pass it on
 * to the FindProvider, NextPage and AdditionalInfo wrappers, so an object met twice is written in
 * full once and then by id only. The stream holds an id, the data list as a count and its entries,
 * nextPage, additionalInfo and then the disclaimer, and read must take them in that order.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FindProviderResponse$$Parcelable`(private val findProviderResponse: FindProviderResponse) : Parcelable,
    ParcelWrapper<FindProviderResponse> {
    override fun getParcel(): FindProviderResponse {
        return findProviderResponse
    }

    companion object CREATOR : Parcelable.Creator<`FindProviderResponse$$Parcelable`> {
        @JvmStatic
        fun write(instance: FindProviderResponse?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet in this collection. Any other value means it
            // was already written, so only its id goes out.
            val itemId = identityMap.getKey(instance)
            if (itemId != -1) {
                dest.writeInt(itemId)
            } else {
                // put registers the instance and returns a new id, and read later stores the
                // rebuilt object under that same id.
                val mapId = identityMap.put(instance)
                dest.writeInt(mapId)
                // a null list is written as length -1
                if (InjectionUtil.getField(InjectionUtil.GenericType<MutableList<FindProvider>>(), FindProviderResponse::class.java, instance, "data") == null) {
                    dest.writeInt(-1)
                } else {
                    // The size goes first so read knows how many entries to loop over. For
                    // example, three providers give 3 and then three FindProvider records.
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<MutableList<FindProvider>>(), FindProviderResponse::class.java, instance, "data").size)
                    val tmpmData = InjectionUtil.getField(InjectionUtil.GenericType<MutableList<FindProvider>>(), FindProviderResponse::class.java, instance, "data").iterator()
                    while (tmpmData.hasNext()) {
                        `FindProvider$$Parcelable`.write(tmpmData.next(), dest, flags, identityMap)
                    }
                }

                // Nested objects use the same identityMap, so an object shared anywhere in the
                // tree keeps one id.
                `NextPage$$Parcelable`.write(InjectionUtil.getField(NextPage::class.java, FindProviderResponse::class.java, instance, "nextPage") as NextPage?, dest, flags, identityMap)

                `AdditionalInfo$$Parcelable`.write(InjectionUtil.getField(AdditionalInfo::class.java, FindProviderResponse::class.java, instance, "additionalInfo") as AdditionalInfo?, dest, flags, identityMap)

                dest.writeString(InjectionUtil.getField(String::class.java, FindProviderResponse::class.java, instance, "defaultDisclaimer"))
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): FindProviderResponse {
            val itemId = source.readInt()
            if (identityMap.containsKey(itemId)) {
                // A reserved id belongs to an object that is still being built, which means a
                // child refers back to its own parent. The constructor cannot hand that parent out
                // before it exists, so reading stops.
                if (identityMap.isReserved(itemId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(itemId)
                }
            } else {
                // The slot is reserved before the children are read, so ids handed out during
                // nested reads stay in step with the ids assigned on the write side.
                val tmpMType = identityMap.reserve()
                val length = source.readInt()
                // A negative length gives back a null list. Otherwise exactly length entries are
                // read into an ArrayList of that capacity.
                val tmpMData = if (length < 0) null else ArrayList<FindProvider>(length).apply {
                    var i = 0
                    while (i < length) {
                        add(`FindProvider$$Parcelable`.read(source, identityMap))
                        i++
                    }
                }

                val tmpMNextPage = `NextPage$$Parcelable`.read(source, identityMap)

                val tmpMAdditionalInfo = `AdditionalInfo$$Parcelable`.read(source, identityMap)

                val tmpMDefaultDisclaimer = source.readString()

                val instance: FindProviderResponse = FindProviderResponse(
                    data = tmpMData,
                    nextPage = tmpMNextPage,
                    additionalInfo = tmpMAdditionalInfo,
                    defaultDisclaimer = tmpMDefaultDisclaimer,
                )
                // The reserved slot and the written id now both point to the finished instance, so
                // later references to either id return it.
                identityMap.put(tmpMType, instance)
                identityMap.put(itemId, instance)
                return instance
            }
        }

        /**
         * Each parcel gets its own identity map, so ids only have meaning inside one parcel.
         */
        override fun createFromParcel(parcel: Parcel): `FindProviderResponse$$Parcelable`? {
            val identityMap = IdentityCollection()
            val findProviderResponse = read(parcel, identityMap)
            return `FindProviderResponse$$Parcelable`(findProviderResponse = findProviderResponse)
        }

        override fun newArray(size: Int): Array<`FindProviderResponse$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `FindProviderResponse$$Parcelable`.write(findProviderResponse, dest, flags, IdentityCollection())
    }
}
