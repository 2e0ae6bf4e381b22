/*
 * Converts a UserInfo to and from an Android Parcel so it can be passed wherever a Parcelable is
 * required. writeToParcel and CREATOR.createFromParcel hand off to the companion's write and read.
 * Those two share an IdentityCollection that maps integer keys in the stream to instances. write
 * emits a key and then, for a first-seen instance, its five fields in a fixed order, and read must
 * consume exactly that sequence.
 */
package com.fenrimex.android.network.models.response.reviews

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper that writes and reads [UserInfo] field by field.
 */
class `UserInfo$$Parcelable`(private var userInfo: UserInfo) : Parcelable, ParcelWrapper<UserInfo> {

    override fun getParcel(): UserInfo {

        return userInfo

    }

    override fun describeContents(): Int {

        return 0

    }

    /**
     * Each top-level write gets its own new IdentityCollection, and createFromParcel reads with a new one too.
     */
    override fun writeToParcel(parcel: Parcel, s: Int) {

        `UserInfo$$Parcelable`.write(userInfo, parcel, s, IdentityCollection())

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`UserInfo$$Parcelable`> = object : Parcelable.Creator<`UserInfo$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `UserInfo$$Parcelable` {

                return `UserInfo$$Parcelable`(`UserInfo$$Parcelable`.read(parcel, IdentityCollection()))

            }

            override fun newArray(size: Int): Array<`UserInfo$$Parcelable`?> {

                return arrayOfNulls(size)

            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcelIdentityMap: IdentityCollection): UserInfo {

            // The leading int is the key that write placed ahead of the fields; a key already in
            // the map means this instance was read earlier in the same stream.
            val id = parcel.readInt()

            if (parcelIdentityMap.containsKey(id)) {

                // A reserved key whose slot is not yet filled belongs to an instance still under
                // construction, so it cannot be returned.
                if (parcelIdentityMap.isReserved(id)) {

                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")

                } else {

                    return parcelIdentityMap.get(id) as UserInfo

                }

            } else {

                // The slot is reserved before the fields are read and stays reserved until put
                // fills it below.
                val parcelableId = parcelIdentityMap.reserve()
                var UserInfo_userId: Long? = null

                // Null marker for userId: write emits 1 then the long for a value, or -1 alone for
                // null. For 42 this reads 1 then 42; for null it reads -1 and consumes no long.
                if (parcel.readInt() >= 0) {

                    UserInfo_userId = parcel.readLong()

                }

                // These reads must follow write's order (accountId, name, imgUrl, accountName);
                // swapping two would swap their values without error.
                val UserInfo_accountId = parcel.readString()
                val UserInfo_name = parcel.readString()
                val UserInfo_imgUrl = parcel.readString()
                val UserInfo_accountName = parcel.readString()

                val UserInfo_UserInfo = UserInfo(UserInfo_userId, UserInfo_accountId, UserInfo_name, UserInfo_imgUrl, UserInfo_accountName)

                parcelIdentityMap.put(parcelableId, UserInfo_UserInfo)
                // Storing the instance under the stream key lets later repeats of that key resolve
                // to this same object.
                parcelIdentityMap.put(id, UserInfo_UserInfo)

                return UserInfo_UserInfo

            }
        }

        @JvmStatic
        fun write(UserInfo_UserInfo: UserInfo, parcel: Parcel, flags: Int, parcelIdentityMap: IdentityCollection) {

            // getKey returns -1 for an instance not yet written with this map.
            val key = parcelIdentityMap.getKey(UserInfo_UserInfo)

            if (key != -1) {

                parcel.writeInt(key)

            } else {

                parcel.writeInt(parcelIdentityMap.put(UserInfo_UserInfo))

                // Each field is fetched by its name string through InjectionUtil, so a renamed
                // UserInfo property must be renamed here too.
                val UserInfo_userId = InjectionUtil.getField(Long::class.javaObjectType, UserInfo::class.java, UserInfo_UserInfo, "userId")

                if (UserInfo_userId != null) {

                    parcel.writeInt(1)
                    parcel.writeLong(UserInfo_userId)

                } else {

                    parcel.writeInt(-1)

                }

                val UserInfo_accountId = InjectionUtil.getField(String::class.java, UserInfo::class.java, UserInfo_UserInfo, "accountId")

                parcel.writeString(UserInfo_accountId)

                val UserInfo_name = InjectionUtil.getField(String::class.java, UserInfo::class.java, UserInfo_UserInfo, "name")

                parcel.writeString(UserInfo_name)

                val UserInfo_imgUrl = InjectionUtil.getField(String::class.java, UserInfo::class.java, UserInfo_UserInfo, "imgUrl")

                parcel.writeString(UserInfo_imgUrl)

                val UserInfo_accountName = InjectionUtil.getField(String::class.java, UserInfo::class.java, UserInfo_UserInfo, "accountName")

                parcel.writeString(UserInfo_accountName)

            }
        }
    }

}
