/*
 * Moves a UserInfo through a Parcel in the same shape as the discussion response wrapper. The
 * layout is an int identity key, a marker-prefixed nullable userId, then accountId, name, imgUrl
 * and accountName as strings. write pulls each value by field name through InjectionUtil, and read
 * feeds them to the constructor by position. The identity map passed to both lets a repeated
 * instance collapse to its key.
 */
package com.fenrimex.android.ui.perks.v3.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `UserInfo$$Parcelable`(private val userInfo: UserInfo): Parcelable,
    ParcelWrapper<UserInfo> {
    companion object {
        /**
         * Android locates the Creator through this static field when unparcelling a
         * UserInfo$$Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`UserInfo$$Parcelable`> = object : Parcelable.Creator<`UserInfo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `UserInfo$$Parcelable` {
                return `UserInfo$$Parcelable`(read(parcel, IdentityCollection()))
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed array reads.
            override fun newArray(size: Int): Array<`UserInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel,
                 identityMap: IdentityCollection): UserInfo {
            val id = parcel.readInt()
            // A key already in the map means this UserInfo was read before under the same
            // collection. If the key is only reserved, its construction is still under way and the
            // loop is fatal.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(id) as UserInfo
                }
            } else {
                // Reserve first, then store the finished object under both the reserved key and
                // the parcelled key.
                val _id = identityMap.reserve()
                // a negative marker before a Long means it was written as null
                val instance = UserInfo(
                        if (parcel.readInt() < 0) null else parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
                identityMap.put(_id, instance)
                identityMap.put(id, instance)
                return instance
            }
        }


        @JvmStatic
        fun write(userinfo: UserInfo,
                  dest: Parcel,
                  flags: Int,
                  identityMap: IdentityCollection) {
            val id = identityMap.getKey(userinfo)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(userinfo))
                // A null userId writes only -1. A value such as 7 writes 1 and then the long 7,
                // and read branches on the sign of that int.
                if (InjectionUtil.getField(Long::class.javaObjectType, UserInfo::class.java, userinfo, "userId") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(InjectionUtil.getField(Long::class.javaObjectType, UserInfo::class.java, userinfo, "userId"))
                }
                // The four strings go out unmarked and may be null. They must keep this order,
                // which matches the constructor's parameters after userId.
                dest.writeString(InjectionUtil.getField(String::class.java, UserInfo::class.java, userinfo, "accountId"))
                dest.writeString(InjectionUtil.getField(String::class.java, UserInfo::class.java, userinfo, "name"))
                dest.writeString(InjectionUtil.getField(String::class.java, UserInfo::class.java, userinfo, "imgUrl"))
                dest.writeString(InjectionUtil.getField(String::class.java, UserInfo::class.java, userinfo, "accountName"))
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        // A new IdentityCollection per call means a top-level write always emits the full fields.
        write(userInfo, dest, flags, IdentityCollection())
    }

    override fun getParcel(): UserInfo {
        return userInfo
    }
}
