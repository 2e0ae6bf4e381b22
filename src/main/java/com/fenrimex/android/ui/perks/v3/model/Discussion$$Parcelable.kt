/*
 * Wraps a Discussion so it can travel in an Android Parcel, and rebuilds it on the other side. The
 * write path emits an identity key, then the comment count, each comment's record, and finally the
 * next-page record. The read path consumes the same stream in the same order. A single
 * IdentityCollection is shared with the comment and next-page read/write calls, so an instance
 * seen twice in one parcel is written once and comes back as the same object.
 */
package com.fenrimex.android.ui.perks.v3.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel hands back the wrapped value as given, which may be null.
 */
class `Discussion$$Parcelable`(private val discussion0: Discussion?) : ParcelWrapper<Discussion>, Parcelable {
    override fun getParcel(): Discussion? {
        return this.discussion0
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts with an empty IdentityCollection, so repeated instances are
        // collapsed only within this one parcel.
        Companion.write(discussion0, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Discussion$$Parcelable`> =
            object : Parcelable.Creator<`Discussion$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `Discussion$$Parcelable` {
                    // Reading starts with its own empty IdentityCollection, matching the empty one
                    // used by writeToParcel.
                    return `Discussion$$Parcelable`(
                        read(
                            source,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`Discussion$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): Discussion? {
            var arraySize: Int
            var i: Int
            // The first int is an identity key; a key already in the map means this Discussion was
            // read earlier, so that instance is returned without reading any fields.
            val cachedId = source.readInt()
            if (identityMap.containsKey(cachedId)) {
                if (identityMap.isReserved(cachedId)) {
                    // A key that is only reserved belongs to an object still being built, so the
                    // stream refers back into itself.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Discussion>(cachedId)
            }
            // The slot is reserved before any child is read, so a child that points back to this
            // Discussion reaches the reserved check above.
            val cachedId0 = identityMap.reserve()

            val comments: ArrayList<DiscussionComment?>?
            arraySize = source.readInt()
            // A count of -1 means a null list, and 0 gives an empty list; for example, a count of
            // 2 reads two comment records in a row.
            if (arraySize < 0) {
                comments = null
            } else {
                comments = ArrayList<DiscussionComment?>(arraySize)
                i = 0
                while (i < arraySize) {
                    // DiscussionComment$$Parcelable is the generated parcel by @Parcel
                    comments.add(`DiscussionComment$$Parcelable`.read(source, identityMap))
                    ++i
                }
            }

            // The next-page record comes after all comment records, matching the order used in
            // write.
            val nextPage: DiscussionNextPage? =
                `DiscussionNextPage$$Parcelable`.read(source, identityMap)

            val discussion0: Discussion =
                Discussion(comments = comments as List<DiscussionComment>, nextPage = nextPage!!)

            identityMap.put(cachedId0, discussion0)

            // The instance is stored under both the reserved key and the key read from the stream,
            // so later back-references using either key resolve to it.
            identityMap.put(cachedId, discussion0)

            return discussion0
        }

        @JvmStatic
        fun write(discussion: Discussion?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val cachedId = identityMap.getKey(discussion)
            // getKey gives -1 for an instance not yet written; any other value means only that key
            // is written, with no fields.
            if (cachedId != -1) {
                dest.writeInt(cachedId)
            } else {
                // put assigns a new key to the instance, and writing it lets the reader reserve
                // the matching slot.
                dest.writeInt(identityMap.put(discussion))

                // Fields are read by name through InjectionUtil, not through getters; a null list
                // is written as a count of -1.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<DiscussionComment>>(), Discussion::class.java, discussion, "comments") == null) {
                    dest.writeInt(-1)
                } else {
                    // The size goes first, so a list of two comments becomes 2 followed by two
                    // comment records.
                    dest.writeInt(
                        InjectionUtil.getField(
                            InjectionUtil.GenericType<List<DiscussionComment>>(),
                            Discussion::class.java,
                            discussion,
                            "comments"
                        ).size
                    )

                    for (comment in InjectionUtil.getField(
                        InjectionUtil.GenericType<List<DiscussionComment>>(),
                        Discussion::class.java,
                        discussion,
                        "comments"
                    )) {
                        // DiscussionComment$$Parcelable is the generated parcel by @Parcel
                        `DiscussionComment$$Parcelable`.write(
                            comment,
                            dest,
                            flags,
                            identityMap
                        )
                    }
                }
                // nextPage is written last, matching the read order.
                `DiscussionNextPage$$Parcelable`.write(
                    InjectionUtil.getField(
                        DiscussionNextPage::class.java,
                        Discussion::class.java,
                        discussion,
                        "nextPage"
                    ), dest, flags, identityMap
                )
            }
        }
    }
}
