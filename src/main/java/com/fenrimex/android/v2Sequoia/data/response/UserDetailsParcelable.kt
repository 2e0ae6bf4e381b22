/*
 * Converts a UserDetails to an Android Parcel and back. writeToParcel and CREATOR.createFromParcel
 * each start a fresh IdentityCollection and pass it to the companion's write and read. Those two
 * methods share one format: an identity int, then, for an instance not seen before, every property
 * in declaration order. Strings go through writeString and readString, while nullable Booleans and
 * the company list use an int marker where -1 means null. read must consume exactly what write
 * produced, in the same order, or every later field is misaligned.
 */
package com.fenrimex.android.v2Sequoia.data.response

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/*
 * Parcelable wrapper for UserDetails; fields are written and read in constructor order,
 * with an identity map to resolve repeated instances.
 */

class `UserDetails$$Parcelable`(details: UserDetails) : Parcelable,
    ParcelWrapper<UserDetails> {

    private val userDetails: UserDetails = details

    override fun getParcel(): UserDetails {
        return userDetails
    }

    /**
     * Returns 0 because nothing written here is a file descriptor or other special object that the
     * Parcelable contract flags.
     */
    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call limits identity ids to this one parcel write.
        Companion.write(userDetails, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`UserDetails$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel) : `UserDetails$$Parcelable` {
                // Starts from an empty IdentityCollection, as writeToParcel did, so the ids read
                // back match the ids assigned during writing.
                return `UserDetails$$Parcelable`(Companion.read(parcel, IdentityCollection()))
            }

            override fun newArray(size : Int) : Array<`UserDetails$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection) : UserDetails {
            val identity = parcel.readInt()
            if(identityMap.containsKey(identity)) {
                    // A reserved id that has not yet been filled means this instance is requested
                    // again while its own fields are still being read, so there is no object to
                    // return.
                    if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }else {
                    // The instance was already finished in this parcel, so the same object is
                    // returned and shared references stay shared.
                    return identityMap.get(identity) as UserDetails
                }
            }else {
                // Reserving first marks this instance as under construction, which is the state
                // the reserved check above detects.
                val reservedId = identityMap.reserve()
                val email = parcel.readString()
                val userId = parcel.readString()
                val contactId = parcel.readString()
                val apiToken = parcel.readString()
                val firstName = parcel.readString()
                val middleName = parcel.readString()
                val lastName = parcel.readString()
                val oktaId = parcel.readString()
                val oktaSessionToken = parcel.readString()
                val oktaSessionId = parcel.readString()
                val oktaStatus = parcel.readString()
                val status = parcel.readString()
                // A negative marker means null; otherwise the value follows as a second int
                val pushNotificationStatus = if(parcel.readInt() < 0) null else parcel.readInt() == 1
                // For example, false is stored as 1, 0: the first int is not negative, and the
                // second is 0, so the value is false.
                val isEmployee = if(parcel.readInt() < 0) null else parcel.readInt() == 1
                val isReviewEnabled = if(parcel.readInt() < 0) null else parcel.readInt() == 1
                val isLimitedAccess = if(parcel.readInt() < 0) null else parcel.readInt() == 1
                val lob = parcel.readString()
                val employeeUserId = parcel.readString()
                val secondaryEmail = parcel.readString()
                val userType = parcel.readString()
                val dob = parcel.readString()
                val userRole = parcel.readString()
                // The list is stored as its size or -1; ["A", "B"] is stored as 2, "A", "B".
                val companyCount = parcel.readInt()
                val companies = if(companyCount < 0) null else ArrayList<String?>(companyCount)
                // The loop runs only for a positive count, so companies is non-null wherever !! is
                // reached; -1 yields null and 0 yields an empty list.
                var index = 0
                while(index < companyCount) {
                    companies!!.add(parcel.readString())
                    index++
                }
                @Suppress("UNCHECKED_CAST")
                val assignedCompanies = companies as List<String>?
                val contactType = parcel.readString()
                val nextValidationStage = parcel.readString()
                val otpToken = parcel.readString()
                // The arguments are positional, so swapping two neighbouring Strings would still
                // compile but would put the values in the wrong properties.
                val details = UserDetails(email, userId, contactId, apiToken, firstName, middleName, lastName, oktaId, oktaSessionToken, oktaSessionId, oktaStatus, status, pushNotificationStatus, isEmployee, isReviewEnabled, isLimitedAccess, lob, employeeUserId, secondaryEmail, userType, dob, userRole, assignedCompanies, contactType, nextValidationStage, otpToken)
                // Storing the instance under both keys lets later occurrences of this identity
                // return it without reading it again.
                identityMap.put(reservedId, details)
                identityMap.put(identity, details)
                return details
            }
        }

        /**
         * If identityMap already holds details, only its id is written, and read returns the
         * instance it built earlier.
         */
        @JvmStatic
        fun write(details: UserDetails, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an instance that has not yet been written to this parcel.
            val id = identityMap.getKey(details)
            if(id != -1) {
                parcel.writeInt(id)
            }else {
                // put assigns the id that read looks up, and it is written before the fields
                // because read expects the id first.
                parcel.writeInt(identityMap.put(details))
                // Properties are fetched by field name through InjectionUtil, so these strings
                // must match the property names in UserDetails.
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "email"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "userId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "contactId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "apiToken"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "firstName"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "middleName"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "lastName"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "oktaId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "oktaSessionToken"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "oktaSessionId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "oktaStatus"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "status"))
                // A null Boolean is written as the single int -1; otherwise 1 is written, followed
                // by 1 for true or 0 for false.
                if(InjectionUtil.getField(Boolean::class.javaObjectType, UserDetails::class.java, details, "pushNotificationStatus") == null) {
                    parcel.writeInt(-1)
                }else {
                    parcel.writeInt(1)
                    parcel.writeInt(if(InjectionUtil.getField(Boolean::class.javaObjectType, UserDetails::class.java, details, "pushNotificationStatus")) 1 else 0)
                }
                if(InjectionUtil.getField(Boolean::class.javaObjectType, UserDetails::class.java, details, "isEmployee") == null) {
                    parcel.writeInt(-1)
                }else {
                    parcel.writeInt(1)
                    parcel.writeInt(if(InjectionUtil.getField(Boolean::class.javaObjectType, UserDetails::class.java, details, "isEmployee")) 1 else 0)
                }
                if(InjectionUtil.getField(Boolean::class.javaObjectType, UserDetails::class.java, details, "isReviewEnabled") == null) {
                    parcel.writeInt(-1)
                }else {
                    parcel.writeInt(1)
                    parcel.writeInt(if(InjectionUtil.getField(Boolean::class.javaObjectType, UserDetails::class.java, details, "isReviewEnabled")) 1 else 0)
                }
                if(InjectionUtil.getField(Boolean::class.javaObjectType, UserDetails::class.java, details, "isLimitedAccess") == null) {
                    parcel.writeInt(-1)
                }else {
                    parcel.writeInt(1)
                    parcel.writeInt(if(InjectionUtil.getField(Boolean::class.javaObjectType, UserDetails::class.java, details, "isLimitedAccess")) 1 else 0)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "lob"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "employeeUserId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "secondaryEmail"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "userType"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "dob"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "userRole"))
                // A null list is written as -1; an empty list is written as just 0.
                if(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), UserDetails::class.java, details, "assignedCompanies") == null) {
                    parcel.writeInt(-1)
                }else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), UserDetails::class.java, details, "assignedCompanies").size)
                    for(company in InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), UserDetails::class.java, details, "assignedCompanies")) {
                        parcel.writeString(company)
                    }
                }
                // Any property added to UserDetails must be written here and read in read at the
                // same position.
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "contactType"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "nextValidationStage"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserDetails::class.java, details, "otpToken"))
            }
        }
    }
}
