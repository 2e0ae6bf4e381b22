package com.fenrimex.android.ui.quanotix.v3.models

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.network.models.response.provider.NextPage
import com.fenrimex.android.network.models.response.provider.`NextPage$$Parcelable`
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Carries a BookmarkedProvidersResponse across a Parcel and hands it back through getParcel().
 */
class `BookmarkedProvidersResponse$$Parcelable`(bookmarkedProvidersResponse: BookmarkedProvidersResponse?): Parcelable, f_2<BookmarkedProvidersResponse> {
    private var bookmarkedProvidersResponse: BookmarkedProvidersResponse? = bookmarkedProvidersResponse

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(bookmarkedProvidersResponse, dest, flags, a_2())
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
                            a_2()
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
            identityMap: a_2
        ): BookmarkedProvidersResponse? {
            // Each record starts with an id, and fields follow only when write() emitted the
            // instance in full.
            val id = source.readInt()
            // An id already known refers to an instance read earlier (or still being built)
            if (identityMap.a(id)) {
                if (identityMap.d(id)) {
                    throw g_2(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.b(id) as BookmarkedProvidersResponse?
            }
            // Reads must follow write() exactly: nextPage first, then the list size, then one
            // record per item.
            val reservedId = identityMap.g()
            val _nextPage: NextPage? =
                `NextPage$$Parcelable`.read(
                    source,
                    identityMap
                )
            val _data: ArrayList<BookmarkedProviderItem>?
            val data_size: Int = source.readInt()
            // A negative size, which write() sends as -1 for a null list, restores null, while a
            // size of 0 gives an empty list.
            if (data_size < 0) {
                _data = null
            } else {
                _data =
                    ArrayList<BookmarkedProviderItem>(data_size)
                // Items are read through the same identityMap, so an item written earlier in this
                // parcel comes back as that same instance.
                for (_i in 0 until data_size) {
                    _data.add(
                        `BookmarkedProviderItem$$Parcelable`.read(source, identityMap)
                    )
                }
            }
            val instance =
                BookmarkedProvidersResponse(
                    _nextPage, _data
                )
            identityMap.f(reservedId, instance)
            identityMap.f(id, instance)
            return instance
        }

        @JvmStatic
        fun write(
            instance: BookmarkedProvidersResponse?,
            target: Parcel,
            flags: Int,
            identityMap: a_2
        ) {
            // Any id other than -1 is written alone, with no fields, and read() then resolves it
            // from identityMap instead of reading fields.
            val id: Int = identityMap.c(instance)
            if (id != -1) {
                target.writeInt(id)
            } else {
                // The id goes out before the fields, matching read(), which takes the id first.
                target.writeInt(identityMap.e(instance))
                `NextPage$$Parcelable`.write(
                    b_2.b(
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
                    b_2.a(
                        b_2.c_2<List<BookmarkedProviderItem>>(),
                        BookmarkedProvidersResponse::class.java,
                        instance,
                        "data"
                    )
                // A size of -1 marks a null list
                if (`_data` == null) {
                    target.writeInt(-1)
                } else {
                    // Example: a list of 3 items is written as 3 followed by three item records,
                    // and read() loops over that count.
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
