/*
 * Wraps a DiscussionNextPage for Android parcels and restores it. write emits an identity key,
 * then three nullable Ints, each behind a presence flag, then the next URL string. read consumes
 * them in the same order. The caller's IdentityCollection is used here, so the page record is
 * deduplicated together with the rest of the parcel.
 */
package com.fenrimex.android.ui.perks.v3.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel returns the wrapped page as given, which may be null.
 */
class `DiscussionNextPage$$Parcelable`(private val discussionNextPage0: DiscussionNextPage?) : ParcelWrapper<DiscussionNextPage>,
    Parcelable {
    override fun getParcel(): DiscussionNextPage? {
        return this.discussionNextPage0
    }

    override fun describeContents(): Int {
        // Zero means no file descriptors are in the parcel.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A top-level write gets its own empty IdentityCollection.
        Companion.write(discussionNextPage0, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DiscussionNextPage$$Parcelable`> =
            object : Parcelable.Creator<`DiscussionNextPage$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `DiscussionNextPage$$Parcelable` {
                    return `DiscussionNextPage$$Parcelable`(
                        read(
                            source,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`DiscussionNextPage$$Parcelable`?> {
                    // The Creator contract expects an array of the requested size filled with
                    // nulls.
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): DiscussionNextPage? {
            // If the leading identity key has already been read, the earlier page instance is
            // returned and no fields are read.
            val cachedId = source.readInt()
            if (identityMap.containsKey(cachedId)) {
                if (identityMap.isReserved(cachedId)) {
                    // A reserved key points to a page still under construction, so reading stops.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<DiscussionNextPage>(cachedId)
            }
            // A slot is reserved under the next key before the fields are read, mirroring the key
            // assigned in write.
            val cachedId0 = identityMap.reserve()

            val limit: Int?

            if (source.readInt() < 0) {
                limit = null
            } else {
                limit = source.readInt()
            }

            val offset: Int?
            if (source.readInt() < 0) {
                offset = null
            } else {
                offset = source.readInt()
            }

            // totalSearchCount uses the same flag-then-value layout as limit and offset.
            val totalSearchCount0: Int?
            if (source.readInt() < 0) {
                totalSearchCount0 = null
            } else {
                totalSearchCount0 = source.readInt()
            }

            // nextUrl is read last and may be null, since readString restores null directly.
            val nextUrl: String? = source.readString()

            val discussionNextPage0: DiscussionNextPage =
                DiscussionNextPage(
                    limit = limit,
                    offset = offset,
                    totalSearchCount = totalSearchCount0, nextUrl = nextUrl
                )

            identityMap.put(cachedId0, discussionNextPage0)

            // The page is stored under both the reserved key and the stream key, so any
            // back-reference resolves to this instance.
            identityMap.put(cachedId, discussionNextPage0)

            return discussionNextPage0
        }

        @JvmStatic
        fun write(discussionNextPage: DiscussionNextPage?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val cachedId = identityMap.getKey(discussionNextPage)
            // -1 from getKey means the page is new to this parcel; otherwise only its key is
            // written.
            if (cachedId != -1) {
                dest.writeInt(cachedId)
            } else {
                // put returns the new key, and the reader must see it before the fields.
                dest.writeInt(identityMap.put(discussionNextPage))

                // Fields are read reflectively by name through InjectionUtil; a null limit writes
                // -1 and nothing more.
                if (InjectionUtil.getField(
                        Int::class.javaObjectType, DiscussionNextPage::class.java, discussionNextPage,
                        "limit"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    // Writing 1 marks the value as present, so read goes on to read the int.
                    dest.writeInt(1)
                    dest.writeInt(
                        InjectionUtil.getField(
                            Int::class.javaObjectType,
                            DiscussionNextPage::class.java,
                            discussionNextPage, "limit"
                        )
                    )
                }

                // offset follows limit with the same null handling, and this order has to match
                // read.
                if (InjectionUtil.getField(
                        Int::class.javaObjectType, DiscussionNextPage::class.java, discussionNextPage, "offset"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        InjectionUtil.getField(
                            Int::class.javaObjectType, DiscussionNextPage::class.java, discussionNextPage,
                            "offset"
                        )
                    )
                }

                // totalSearchCount is the third flagged int, read back into totalSearchCount0.
                if (InjectionUtil.getField(
                        Int::class.javaObjectType, DiscussionNextPage::class.java, discussionNextPage,
                        "totalSearchCount"
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(
                        InjectionUtil.getField(
                            Int::class.javaObjectType, DiscussionNextPage::class.java, discussionNextPage,
                            "totalSearchCount"
                        )
                    )
                }

                // nextUrl closes the record; writeString carries null by itself.
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java, DiscussionNextPage::class.java, discussionNextPage,

                        "nextUrl"
                    )
                )
            }
        }
    }
}
