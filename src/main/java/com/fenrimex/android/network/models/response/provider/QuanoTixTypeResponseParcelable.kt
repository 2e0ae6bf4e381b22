/*
 * Turns a QuanoTixTypeResponse into a Parcel and back. The stream holds an id, the isSearchAllowed
 * flag as 1 or 0, and then careTypes as a count followed by each QuanoTixType through its own
 * wrapper. write and read pass one IdentityCollection through the whole tree, so a care type
 * listed twice is rebuilt as a single object that appears twice. Each entry point creates its own
 * collection, so ids do not carry from one parcel to another.
 */
package com.fenrimex.android.network.models.response.provider

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `QuanoTixTypeResponse$$Parcelable`(private val quanoTixTypeResponse: QuanoTixTypeResponse) : Parcelable,
    ParcelWrapper<QuanoTixTypeResponse> {
    override fun getParcel(): QuanoTixTypeResponse {
        return quanoTixTypeResponse
    }

    companion object CREATOR : Parcelable.Creator<`QuanoTixTypeResponse$$Parcelable`> {
        @JvmStatic
        fun write(instance: QuanoTixTypeResponse?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an unseen instance. Any other value is the id it was given
            // earlier, and only that id is written.
            val itemId = identityMap.getKey(instance)
            if (itemId != -1) {
                dest.writeInt(itemId)
            } else {
                // put assigns the next id, and read will store the rebuilt response under that
                // same id.
                val mapId = identityMap.put(instance)
                dest.writeInt(mapId)
                // The flag is written before the list, and read takes it first.
                dest.writeInt((if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, QuanoTixTypeResponse::class.java, instance, "isSearchAllowed") == true) 1 else 0))
                // a null list is written as length -1
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<QuanoTixType>>(), QuanoTixTypeResponse::class.java, instance, "careTypes") == null) {
                    dest.writeInt(-1)
                } else {
                    // For example, two care types give length 2 followed by two QuanoTixType
                    // records. If the same instance appears twice, its second entry is written as
                    // its id only.
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<QuanoTixType>>(), QuanoTixTypeResponse::class.java, instance, "careTypes").size)
                    val tmpmCareTypes = InjectionUtil.getField(InjectionUtil.GenericType<List<QuanoTixType>>(), QuanoTixTypeResponse::class.java, instance, "careTypes").iterator()
                    while (tmpmCareTypes.hasNext()) {
                        // Each entry shares this identityMap, which is what lets a duplicate entry
                        // shrink to its id.
                        `QuanoTixType$$Parcelable`.write(tmpmCareTypes.next(), dest, flags, identityMap)
                    }
                }
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): QuanoTixTypeResponse {
            val itemId = source.readInt()
            if (identityMap.containsKey(itemId)) {
                // A reserved id points at an object still being built, so the nesting loops back
                // on itself and reading stops.
                if (identityMap.isReserved(itemId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(itemId)
                }
            } else {
                // Reserving before the nested reads keeps ids in step with the order in which
                // write called put.
                val tmpMType = identityMap.reserve()
                // Only exactly 1 reads as true.
                val tmpMIsSearchAllowed = source.readInt() == 1
                val length = source.readInt()
                // A negative length gives null. Otherwise length entries are read, so a count of 2
                // reads two QuanoTixType records.
                val tmpMCareTypes = if (length < 0) null else ArrayList<QuanoTixType>(length).apply {
                    var i = 0
                    while (i < length) {
                        add(`QuanoTixType$$Parcelable`.read(source, identityMap))
                        i++
                    }
                }

                // careTypes is non-null in the constructor, so the list read here is asserted with
                // !!.
                val instance: QuanoTixTypeResponse = QuanoTixTypeResponse(
                    isSearchAllowed = tmpMIsSearchAllowed,
                    careTypes = tmpMCareTypes!!
                )
                // Both the reserved slot and the written id now refer to the finished instance.
                identityMap.put(tmpMType, instance)
                identityMap.put(itemId, instance)
                return instance
            }
        }

        /**
         * A fresh identity map per parcel keeps ids local to that parcel.
         */
        override fun createFromParcel(parcel: Parcel): `QuanoTixTypeResponse$$Parcelable`? {
            val identityMap = IdentityCollection()
            val quanoTixTypeResponse = read(parcel, identityMap)
            return `QuanoTixTypeResponse$$Parcelable`(quanoTixTypeResponse = quanoTixTypeResponse)
        }

        override fun newArray(size: Int): Array<`QuanoTixTypeResponse$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `QuanoTixTypeResponse$$Parcelable`.write(quanoTixTypeResponse, dest, flags, IdentityCollection())
    }
}
