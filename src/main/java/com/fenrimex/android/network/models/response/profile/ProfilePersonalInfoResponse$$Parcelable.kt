/*
 * Parcels a ProfilePersonalInfoResponse and rebuilds it, using the same identity-id scheme as
 * ProfileData$$Parcelable. After the id, write emits the personal item through
 * PersonalInfoItem$$Parcelable. It then emits the dependents list as a count followed by each
 * item. read consumes these in the same order and constructs the response. One IdentityCollection
 * is passed down to the nested item calls for the whole parcel, and CREATOR and writeToParcel each
 * start a new one.
 */
package com.fenrimex.android.network.models.response.profile

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ProfilePersonalInfoResponse$$Parcelable`(private val profilePersonalInfoResponse: ProfilePersonalInfoResponse) : Parcelable, ParcelWrapper<ProfilePersonalInfoResponse> {
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ProfilePersonalInfoResponse$$Parcelable`> =
            object : Parcelable.Creator<`ProfilePersonalInfoResponse$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel) = `ProfilePersonalInfoResponse$$Parcelable`(read(parcel, IdentityCollection()))
                // Each top-level unparcel starts with a new IdentityCollection.
                override fun newArray(size: Int) = arrayOfNulls<`ProfilePersonalInfoResponse$$Parcelable`>(size)
            }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): ProfilePersonalInfoResponse {
            val id = parcel.readInt()
            // A known id is either an instance still under construction, which stops the read, or
            // a back-reference that is returned without reading more.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(id) as ProfilePersonalInfoResponse
            }
            // Reserving before the nested reads marks this response as in progress while its items
            // are being read.
            val generatedId = identityMap.reserve()
            // Nested items get the same IdentityCollection as this object. The order, personal and then
            // dependents, must match write.
            val personal: PersonalInfoItem? = `PersonalInfoItem$$Parcelable`.read(parcel, identityMap)
            // A negative count marks a null list
            val dependentCount = parcel.readInt()
            // A count of 2 reads two items. A count of 0 gives an empty list rather than null, so
            // null and empty survive the round trip as distinct values.
            val dependents = if (dependentCount < 0) null else ArrayList<PersonalInfoItem>(dependentCount).apply {
                for (i in 0 until dependentCount) {
                    // !! makes a null item throw, so every dependent has to read back non-null.
                    add(`PersonalInfoItem$$Parcelable`.read(parcel, identityMap)!!)
                }
            }
            val propertyValue = ProfilePersonalInfoResponse(personal, dependents)
            // Stored under both keys so that later references to this id get this same object.
            identityMap.put(generatedId, propertyValue)
            identityMap.put(id, propertyValue)
            return propertyValue
        }
        
        @JvmStatic
        fun write(propertyValue: ProfilePersonalInfoResponse, out: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(propertyValue)
            if (id != -1) {
                out.writeInt(id)
            } else {
                // New instance: its id comes from put, and the fields follow.
                out.writeInt(identityMap.put(propertyValue))
                val _personal = InjectionUtil.getField(PersonalInfoItem::class.java, ProfilePersonalInfoResponse::class.java, propertyValue, "personal")
                `PersonalInfoItem$$Parcelable`.write(_personal, out, flags, identityMap)
                // GenericType keeps the List<PersonalInfoItem> element type for the reflective
                // read of the dependents field.
                val _dependents = InjectionUtil.getField(InjectionUtil.GenericType<List<PersonalInfoItem>>(), ProfilePersonalInfoResponse::class.java, propertyValue, "dependents")
                if (_dependents == null) {
                    out.writeInt(-1)
                } else {
                    // The size goes first so read knows how many items follow. Example: two
                    // dependents write 2 and then two items, while an empty list writes 0 and
                    // nothing else.
                    out.writeInt(_dependents.size)
                    for (personalInfoItem in _dependents) {
                        `PersonalInfoItem$$Parcelable`.write(personalInfoItem, out, flags, identityMap)
                    }
                }
            }
        }
    }
    
    /**
     * 0 means no file descriptors in the parcel.
     */
    override fun describeContents() = 0
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        // This uses a new IdentityCollection for each top-level write.
        write(profilePersonalInfoResponse, out, flags, IdentityCollection())
    }
    
    override fun getParcel() = profilePersonalInfoResponse
}
