/*
 * Turns a ProfileData into Parcel data for Android and back again, using the Parceler runtime.
 * write first emits an identity id. For an instance not yet seen, it then emits all 19 fields in a
 * fixed order. read consumes the same sequence in the same order and passes the values to the
 * ProfileData constructor. Both sides share an IdentityCollection, so an instance that appears
 * twice in one parcel is written once and afterwards only by its id. CREATOR and writeToParcel are
 * the Android entry points, and each starts its side with a new collection.
 */
package com.fenrimex.android.network.models.response.profile

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one ProfileData so Android can parcel it; the wrapped value is what gets written and what
 * getParcel hands back.
 */
class `ProfileData$$Parcelable`(private val profileData: ProfileData) : Parcelable, ParcelWrapper<ProfileData> {
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ProfileData$$Parcelable`> =
            object : Parcelable.Creator<`ProfileData$$Parcelable`> {
                // Each top-level unparcel starts with a new IdentityCollection, so instances are shared only
                // within one parcel.
                override fun createFromParcel(parcel: Parcel) = `ProfileData$$Parcelable`(read(parcel, IdentityCollection()))
                override fun newArray(size: Int) = arrayOfNulls<`ProfileData$$Parcelable`>(size)
            }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): ProfileData {
            // The first int is the writer's identity id for this instance; whether any fields
            // follow depends on whether that id is already known.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id means that instance is still being constructed further up this
                // same read, so returning it would need an object that does not exist yet; reading
                // stops.
                if (identityMap.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                // An already-built instance is a back-reference, so no further fields are read and
                // the same object is shared.
                return identityMap.get(id) as ProfileData
            }
            // Reserve a slot before reading fields so that nested reads see this instance as still
            // in progress.
            val generatedId = identityMap.reserve()
            // Fields are read in exactly the order write emits them; adding, removing or
            // reordering a field on one side only shifts every later value onto the wrong field.
            val displayName: String? = parcel.readString()
            val imageUrl: String? = parcel.readString()
            val aboutMe: String? = parcel.readString()
            val title: String? = parcel.readString()
            val dob: String? = parcel.readString()
            val userRole: String? = parcel.readString()
            // Nullable Long: a negative int flag means null with no long after it, otherwise the
            // long follows. Example: -1 gives null, while 1 followed by 42 gives 42.
            val userId: Long? = if (parcel.readInt() < 0) null else parcel.readLong()
            val sfdcContactId: String? = parcel.readString()
            val sfdcAccountId: String? = parcel.readString()
            val firstName: String? = parcel.readString()
            val lastName: String? = parcel.readString()
            val email: String? = parcel.readString()
            val marketTeam: String? = parcel.readString()
            val lob: String? = parcel.readString()
            val accountName: String? = parcel.readString()
            // Same flag-then-long encoding as userId.
            val companyId: Long? = if (parcel.readInt() < 0) null else parcel.readLong()
            val pxRole: String? = parcel.readString()
            val orgId: String? = parcel.readString()
            val employeeId: String? = parcel.readString()
            val propertyValue =
                ProfileData(
                    displayName,
                    imageUrl,
                    aboutMe,
                    title,
                    dob,
                    userRole,
                    userId,
                    sfdcContactId,
                    sfdcAccountId,
                    firstName,
                    lastName,
                    email,
                    marketTeam,
                    lob,
                    accountName,
                    companyId,
                    pxRole,
                    orgId,
                    employeeId
                )
            // Register the finished instance under both the reserved key and the written id, so
            // later back-references in this parcel resolve to it.
            identityMap.put(generatedId, propertyValue)
            identityMap.put(id, propertyValue)
            return propertyValue
        }
        
        @JvmStatic
        fun write(propertyValue: ProfileData, out: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an instance not yet written in this parcel.
            val id = identityMap.getKey(propertyValue)
            if (id != -1) {
                // Seen before: only the id is written, which matches the early return in read.
                out.writeInt(id)
            } else {
                // put assigns the new id and records the instance before its fields are written.
                out.writeInt(identityMap.put(propertyValue))
                // getField reads the property through reflection by its field name, so each name
                // string has to follow any rename of a ProfileData property.
                val _displayName = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "displayName")
                out.writeString(_displayName)
                val _imageUrl = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "imageUrl")
                out.writeString(_imageUrl)
                val _aboutMe = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "aboutMe")
                out.writeString(_aboutMe)
                val _title = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "title")
                out.writeString(_title)
                val _dob = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "dob")
                out.writeString(_dob)
                val _userRole = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "userRole")
                out.writeString(_userRole)
                // Read as java.lang.Long so that null stays null. Null writes the -1 flag alone; a
                // value writes 1 and then the long, as read expects.
                val userId = InjectionUtil.getField(java.lang.Long::class.java, ProfileData::class.java, propertyValue, "userId")
                if (userId == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(1)
                    out.writeLong(userId.toLong())
                }
                val _sfdcContactId = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "sfdcContactId")
                out.writeString(_sfdcContactId)
                val _sfdcAccountId = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "sfdcAccountId")
                out.writeString(_sfdcAccountId)
                val _firstName = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "firstName")
                out.writeString(_firstName)
                val _lastName = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "lastName")
                out.writeString(_lastName)
                val _email = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "email")
                out.writeString(_email)
                val _marketTeam = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "marketTeam")
                out.writeString(_marketTeam)
                val _lob = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "lob")
                out.writeString(_lob)
                val _accountName = InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "accountName")
                out.writeString(_accountName)
                // Encoded the same way as userId.
                val companyId = InjectionUtil.getField(java.lang.Long::class.java, ProfileData::class.java, propertyValue, "companyId")
                if (companyId == null) {
                    out.writeInt(-1)
                } else {
                    out.writeInt(1)
                    out.writeLong(companyId.toLong())
                }
                val _pxRole =  InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "pxRole")
                out.writeString(_pxRole)
                val _orgId =  InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "orgId")
                out.writeString(_orgId)
                val _employeeId =  InjectionUtil.getField(String::class.java, ProfileData::class.java, propertyValue, "employeeId")
                out.writeString(_employeeId)
            }
        }
    }
    
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        // This uses a new IdentityCollection per top-level write, matching the new one in CREATOR.
        write(profileData, out, flags, IdentityCollection())
    }
    
    /**
     * Returns the wrapped ProfileData, whether it was passed to the constructor or rebuilt by
     * CREATOR.
     */
    override fun getParcel() = profileData
}
