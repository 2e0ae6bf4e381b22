/*
 * Moves a BookmarkedProvidersResponse through an Android Parcel using Parceler's identity
 * tracking. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the
 * companion write and read, which pass that same collection on to the NextPage and
 * BookmarkedProviderItem parcelers. The stream holds an identity id, then nextPage, then the list
 * size (-1 for a null list) followed by each item, and read must consume them in exactly that
 * order. A response already present in the collection is written only as its id, and read turns
 * such an id back into the stored instance.
 */
package com.fenrimex.android.ui.quanotix.v3.models

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.network.models.response.provider.NextPage
import com.fenrimex.android.network.models.response.provider.`NextPage$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BookmarkedProvidersResponse$$Parcelable`(bookmarkedProvidersResponse: BookmarkedProvidersResponse?): Parcelable, ParcelWrapper<BookmarkedProvidersResponse> {
    private var bookmarkedProvidersResponse: BookmarkedProvidersResponse? = bookmarkedProvidersResponse

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per top-level write means ids are numbered from scratch for
        // this parcel, matching the new collection createFromParcel builds when reading it back.
        write(bookmarkedProvidersResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BookmarkedProvidersResponse? {
        return bookmarkedProvidersResponse
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BookmarkedProvidersResponse$$Parcelable`> =
            object : Parcelable.Creator<`BookmarkedProvidersResponse$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `BookmarkedProvidersResponse$$Parcelable` {
                    return `BookmarkedProvidersResponse$$Parcelable`(
                        read(
                            source,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`BookmarkedProvidersResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(
            source: Parcel,
            identityMap: IdentityCollection
        ): BookmarkedProvidersResponse? {
            // The first int is the identity id that write emitted for this response.
            val id = source.readInt()
            // An id already known refers to an instance read earlier (or still being built)
            if (identityMap.containsKey(id)) {
                // A reserved id belongs to an instance whose fields are still being read, so
                // meeting it again means the object refers to itself through a child and cannot be
                // constructed before its own arguments exist.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(id) as BookmarkedProvidersResponse?
            }
            // Reserving a slot before reading the children marks this instance as in progress for
            // the check above.
            val reservedId = identityMap.reserve()
            val _nextPage: NextPage? =
                `NextPage$$Parcelable`.read(
                    source,
                    identityMap
                )
            val _data: ArrayList<BookmarkedProviderItem>?
            val data_size: Int = source.readInt()
            // A negative size is the null marker from write, zero gives an empty list, and a size
            // of 2 means exactly two item records follow.
            if (data_size < 0) {
                _data = null
            } else {
                _data =
                    ArrayList<BookmarkedProviderItem>(data_size)
                for (_i in 0 until data_size) {
                    _data.add(
                        `BookmarkedProviderItem$$Parcelable`.read(source, identityMap)!!
                    )
                }
            }
            val instance =
                BookmarkedProvidersResponse(
                    _nextPage, _data
                )
            // Registering under both ids lets any later back-reference to this response resolve to
            // the same object.
            identityMap.put(reservedId, instance)
            identityMap.put(id, instance)
            return instance
        }

        @JvmStatic
        fun write(
            instance: BookmarkedProvidersResponse?,
            target: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey yields -1 when this response has not yet been written into this collection.
            val id: Int = identityMap.getKey(instance)
            if (id != -1) {
                // Already written in this parcel, so only the id goes out and read returns the
                // stored object for it.
                target.writeInt(id)
            } else {
                // put assigns and records a new id, which is written before the fields because
                // read expects the id first.
                target.writeInt(identityMap.put(instance))
                // Fields are fetched by name through InjectionUtil, and nextPage must come before
                // the list to match read.
                `NextPage$$Parcelable`.write(
                    InjectionUtil.getField(
                        NextPage::class.java,
                        BookmarkedProvidersResponse::class.java,
                        instance,
                        "nextPage"
                    ),
                    target,
                    flags,
                    identityMap
                )
                val `_data`: List<BookmarkedProviderItem>? =
                    InjectionUtil.getField(
                        InjectionUtil.GenericType<List<BookmarkedProviderItem>>(),
                        BookmarkedProvidersResponse::class.java,
                        instance,
                        "data"
                    )
                // A size of -1 marks a null list
                if (`_data` == null) {
                    target.writeInt(-1)
                } else {
                    target.writeInt(`_data`.size)
                    for (item in `_data`) {
                        `BookmarkedProviderItem$$Parcelable`.write(
                            item,
                            target,
                            flags,
                            identityMap
                        )
                    }
                }
            }
        }
    }
}
