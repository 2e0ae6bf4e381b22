package com.fenrimex.android.network.models.response.profile

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

class `ProfilePersonalInfoResponse$$Parcelable`(private val profilePersonalInfoResponse: ProfilePersonalInfoResponse) : Parcelable, f_2<ProfilePersonalInfoResponse> {
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ProfilePersonalInfoResponse$$Parcelable`> =
            object : Parcelable.Creator<`ProfilePersonalInfoResponse$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel) = `ProfilePersonalInfoResponse$$Parcelable`(read(parcel, a_2()))
                // Each top-level unparcel starts with a new a_2.
                override fun newArray(size: Int) = arrayOfNulls<`ProfilePersonalInfoResponse$$Parcelable`>(size)
            }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): ProfilePersonalInfoResponse {
            val id = parcel.readInt()
            if (identityMap.a(id)) {
                if (identityMap.d(id)) throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.b(id) as ProfilePersonalInfoResponse
            }
            val generatedId = identityMap.g()
            // Nested items get the same a_2 as this object. The order, personal and then
            // dependents, must match write.
            val personal: PersonalInfoItem? = `PersonalInfoItem$$Parcelable`.read(parcel, identityMap)
            // A negative count marks a null list
            val dependentCount = parcel.readInt()
            // Zero gives an empty list, not null. For example, a count of 2 reads exactly two
            // items in sequence.
            val dependents = if (dependentCount < 0) null else ArrayList<PersonalInfoItem>(dependentCount).apply {
                for (i in 0 until dependentCount) {
                    add(`PersonalInfoItem$$Parcelable`.read(parcel, identityMap))
                }
            }
            val propertyValue = ProfilePersonalInfoResponse(personal, dependents)
            identityMap.f(generatedId, propertyValue)
            identityMap.f(id, propertyValue)
            return propertyValue
        }
        
        @JvmStatic
        fun write(propertyValue: ProfilePersonalInfoResponse, out: Parcel, flags: Int, identityMap: a_2) {
            val id = identityMap.c(propertyValue)
            if (id != -1) {
                out.writeInt(id)
            } else {
                out.writeInt(identityMap.e(propertyValue))
                val _personal = b_2.b(PersonalInfoItem::class.java, ProfilePersonalInfoResponse::class.java, propertyValue, "personal")
                // personal is written before the dependents count, matching the read order.
                `PersonalInfoItem$$Parcelable`.write(_personal, out, flags, identityMap)
                val _dependents = b_2.a(b_2.c_2<List<PersonalInfoItem>>(), ProfilePersonalInfoResponse::class.java, propertyValue, "dependents")
                if (_dependents == null) {
                    out.writeInt(-1)
                } else {
                    // The size comes first so read knows how many items follow. Null is written as
                    // -1 instead.
                    out.writeInt(_dependents.size)
                    for (personalInfoItem in _dependents) {
                        `PersonalInfoItem$$Parcelable`.write(personalInfoItem, out, flags, identityMap)
                    }
                }
            }
        }
    }
    
    override fun describeContents() = 0
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        // This uses a new a_2 for each top-level write.
        write(profilePersonalInfoResponse, out, flags, a_2())
    }
    
    override fun getParcel() = profilePersonalInfoResponse
}
