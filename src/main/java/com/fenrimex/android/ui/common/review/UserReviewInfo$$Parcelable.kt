/*
 * Wraps a UserReviewInfo so it can pass through an Android Parcel, writing and reading its five
 * fields in one fixed order. write and read each share an IdentityCollection that maps every
 * instance to an int id. An instance already written is sent as just its id and read back as the
 * same object. read must consume values in exactly the order write emits them: id, reviewed flag,
 * rating, message, elapsed time, next review date.
 */
package com.fenrimex.android.ui.common.review

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Holds the wrapped instance, which may be null, and returns it unchanged from getParcel.
 */
open class `UserReviewInfo$$Parcelable`(private val userReviewInfo: UserReviewInfo?) : Parcelable, ParcelWrapper<UserReviewInfo> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each top-level write starts a new identity map, so ids only mean something within this
        // one parcel.
        write(userReviewInfo, out, flags, IdentityCollection())
    }

    override fun getParcel(): UserReviewInfo? {
        return userReviewInfo
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<`UserReviewInfo$$Parcelable`> =
            object : Parcelable.Creator<`UserReviewInfo$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `UserReviewInfo$$Parcelable` {
                    // Uses a new identity map, matching the new one writeToParcel starts with.
                    return `UserReviewInfo$$Parcelable`(read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`UserReviewInfo$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): UserReviewInfo? {
            // The first int is always the identity id that write emitted for this instance.
            val identity = source.readInt()
            if (identityMap.containsKey(identity)) {
                // A reserved id belongs to an object whose fields are still being read, so a
                // reference back to it cannot be resolved before its constructor runs.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                } else {
                    // A known, finished id was written as the id alone, so no further fields are
                    // read for it.
                    return identityMap.get(identity) as UserReviewInfo?
                }
            } else {
                // Reserving first marks this instance as under construction while its fields are
                // read.
                val id = identityMap.reserve()
                
                // The flag is stored as an int; 1 reads as true and any other value as false.
                val hasUserReviewed = source.readInt() == 1
                val userRating = source.readFloat()
                val userMessage = source.readString()
                val elapsedTime = source.readLong()
                val nextReviewDate = source.readLong()
                // The constructor takes a non-null message, so a null string read above makes the
                // !! throw.
                val result = UserReviewInfo(
                    hasUserReviewed = hasUserReviewed,
                    userRating = userRating,
                    userMessage = userMessage!!,
                    elapsedTime = elapsedTime,
                    nextReviewDate = nextReviewDate
                )
                // Replacing the reservation ends the under-construction state, and the second put
                // lets later references to the parcel's id return this same object.
                identityMap.put(id, result)
                identityMap.put(identity, result)
                return result
            }
        }

        @JvmStatic
        fun write(target: UserReviewInfo?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 when this instance has not yet been written to the current map.
            val existingId =
                identityMap.getKey(target)
            if (existingId != -1) {
                dest.writeInt(existingId)
            } else {
                val id = identityMap.put(target)
                dest.writeInt(id)
                // Fields are read by property name, so renaming a property in UserReviewInfo
                // breaks these lookups at runtime.
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, UserReviewInfo::class.java, target, "hasUserReviewed") as Boolean) 1 else 0)
                dest.writeFloat(InjectionUtil.getField(Float::class.java, UserReviewInfo::class.java, target, "userRating") as Float)
                dest.writeString(InjectionUtil.getField(String::class.java, UserReviewInfo::class.java, target, "userMessage") as String?)
                // These two longs must keep this order to match the two readLong calls in read.
                dest.writeLong((InjectionUtil.getField(Long::class.java, UserReviewInfo::class.java, target, "elapsedTime") as Long))
                dest.writeLong((InjectionUtil.getField(Long::class.java, UserReviewInfo::class.java, target, "nextReviewDate") as Long))
            }
        }
    }
}
