/*
 * Wraps a DiscussionComment for Android parcels and rebuilds it field by field. write emits an
 * identity key followed by the fields in a fixed order: three nullable Longs, each behind a
 * presence flag, then two strings, the user info record and two timestamp strings. read consumes
 * exactly that order. The IdentityCollection passed in is shared with the caller and with the
 * UserInfo read/write calls, so a comment or user info that appears twice in one parcel is written
 * once and read back as a single object.
 */
package com.fenrimex.android.ui.perks.v3.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel returns the wrapped comment as given, which may be null.
 */
class `DiscussionComment$$Parcelable`(private val discussionComment0: DiscussionComment?) : ParcelWrapper<DiscussionComment>, Parcelable {
    override fun getParcel(): DiscussionComment? {
        return this.discussionComment0
    }

    override fun describeContents(): Int {
        // Zero declares that no file descriptors are written.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection here means a directly parcelled comment shares no identities
        // with any other parcel write.
        Companion.write(discussionComment0, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DiscussionComment$$Parcelable`> =
            object : Parcelable.Creator<`DiscussionComment$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `DiscussionComment$$Parcelable` {
                    return `DiscussionComment$$Parcelable`(
                        read(
                            source,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`DiscussionComment$$Parcelable`?> {
                    // The array starts filled with nulls, as the Parcelable.Creator contract
                    // expects.
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): DiscussionComment? {
            val id: Long?
            val userId: Long?
            val cachedId = source.readInt()
            if (identityMap.containsKey(cachedId)) {
                if (identityMap.isReserved(cachedId)) {
                    // A reserved key means this comment is referred to while it is still being
                    // built.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<DiscussionComment>(cachedId)
            }
            // The slot is reserved before userInfo is read, so a nested reference back to this
            // comment is caught by the reserved check.
            val cachedId0 = identityMap.reserve()

            // Each nullable Long is preceded by an int flag, and a negative flag means null with
            // no long following; for example, id 42 is stored as 1 then 42, while a null id is
            // just -1.
            if (source.readInt() < 0) {
                id = null
            } else {
                id = source.readLong()
            }

            if (source.readInt() < 0) {
                userId = null
            } else {
                userId = source.readLong()
            }

            val companyId: Long?

            if (source.readInt() < 0) {
                companyId = null
            } else {
                companyId = source.readLong()
            }

            // readString restores null on its own, so the string fields need no separate flag.
            val sfdcCarrierPlanId: String? = source.readString()

            val description: String? = source.readString()

            // userInfo is read with the same identityMap, so a user shared by several comments
            // comes back as one instance.
            val userInfo: UserInfo? = `UserInfo$$Parcelable`.read(source, identityMap)

            val createdAt: String? = source.readString()

            val updatedAt: String? = source.readString()

            val discussionComment0: DiscussionComment =
                DiscussionComment(
                    id = id,
                    userId = userId,
                    companyId = companyId,
                    sfdcCarrierPlanId = sfdcCarrierPlanId,
                    description = description,
                    userInfo = userInfo,
                    createdAt = createdAt,
                    updatedAt = updatedAt
                )

            identityMap.put(cachedId0, discussionComment0)

            // The comment is stored under both keys, so later back-references using either key
            // resolve to it.
            identityMap.put(cachedId, discussionComment0)

            return discussionComment0
        }

        @JvmStatic
        fun write(discussionComment: DiscussionComment?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val cachedId = identityMap.getKey(discussionComment)
            // getKey gives -1 for an instance not seen in this parcel; any other key is written
            // alone as a back-reference.
            if (cachedId != -1) {
                dest.writeInt(cachedId)
            } else {
                // The new key from put is written first, so the reader can reserve a matching
                // slot.
                dest.writeInt(identityMap.put(discussionComment))

                // Each field is fetched by name through InjectionUtil; a null value writes only
                // the -1 flag.
                if (InjectionUtil.getField(
                        Long::class.javaObjectType,
                        DiscussionComment::class.java,
                        discussionComment,
                        "id"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    // The flag 1 is non-negative, which tells read that a long follows.
                    dest.writeInt(1)
                    dest.writeLong(
                        InjectionUtil.getField(
                            Long::class.javaObjectType,
                            DiscussionComment::class.java,
                            discussionComment,
                            "id"
                        )
                    )
                }

                if (InjectionUtil.getField(
                        Long::class.javaObjectType,
                        DiscussionComment::class.java,
                        discussionComment,
                        "userId"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(
                        InjectionUtil.getField(
                            Long::class.javaObjectType,
                            DiscussionComment::class.java,
                            discussionComment, "userId"
                        )
                    )
                }

                if (InjectionUtil.getField(
                        Long::class.javaObjectType, DiscussionComment::class.java, discussionComment,
                        "companyId"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(
                        InjectionUtil.getField(
                            Long::class.javaObjectType, DiscussionComment::class.java, discussionComment,
                            "companyId"
                        )
                    )
                }

                // writeString handles null itself, and these string calls must stay in the same
                // order as the readString calls in read.
                dest.writeString(
                    InjectionUtil.getField(String::class.java, DiscussionComment::class.java, discussionComment, "sfdcCarrierPlanId")
                )
                dest.writeString(
                    InjectionUtil.getField(String::class.java, DiscussionComment::class.java, discussionComment, "description")
                )
                // UserInfo$$Parcelable is the generated parcel by @Parcel
                `UserInfo$$Parcelable`.write(
                    InjectionUtil.getField(
                        UserInfo::class.java, DiscussionComment::class.java, discussionComment, "userInfo"
                    ), dest, flags, identityMap
                )

                dest.writeString(
                    InjectionUtil.getField(String::class.java, DiscussionComment::class.java, discussionComment, "createdAt")
                )
                // updatedAt is the last value, matching the last readString in read.
                dest.writeString(
                    InjectionUtil.getField(String::class.java, DiscussionComment::class.java, discussionComment, "updatedAt")
                )
            }
        }
    }
}
