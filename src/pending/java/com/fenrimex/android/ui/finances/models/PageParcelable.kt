package com.fenrimex.android.ui.finances.models

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Wraps a possibly null Page for Android parcels. Any change to the field order in write must be
 * made in read too.
 */
class `Page$$Parcelable`(private val page: Page?) : Parcelable, f_2<Page?> {

    override fun getParcel(): Page? {
        return page
    }

    /**
     * Zero means the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(page, parcel, i, a_2())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Page$$Parcelable`?> = object : Parcelable.Creator<`Page$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `Page$$Parcelable` {
                return `Page$$Parcelable`(read(parcel, a_2()))
            }

            override fun newArray(i: Int): Array<`Page$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun read(
            parcel: Parcel,
            parcelIdentityMap: a_2
        ): Page? {
            // This is the first int that write puts out, ahead of any field data.
            val readInt: Int = parcel.readInt()
            if (parcelIdentityMap.a(readInt)) {
                if (!parcelIdentityMap.d(readInt)) {
                    return parcelIdentityMap.b(readInt) as Page?
                }
                throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            val g: Int = parcelIdentityMap.g()
            var i: Int?
            i = if (parcel.readInt() < 0) {
                null
            } else {
                parcel.readInt()
            }
            // The strings come back in the order write sends them: pageSlug, planId, planName.
            // Changing the order on one side only puts the values into the wrong fields.
            val readString: String? = parcel.readString()
            val readString2: String? = parcel.readString()
            val readString3: String? = parcel.readString()
            val page = Page(
                i,
                readString,
                readString2,
                readString3
            )
            parcelIdentityMap.f(g, page)
            parcelIdentityMap.f(readInt, page)
            return page
        }

        @JvmStatic
        fun write(
            page: Page?,
            parcel: Parcel,
            i: Int,
            parcelIdentityMap: a_2
        ) {
            val c = parcelIdentityMap.c(page)
            // Any result other than -1 writes only that int and returns, so no field data follows
            // it in the parcel.
            if (c != -1) {
                parcel.writeInt(c)
                return
            }
            parcel.writeInt(parcelIdentityMap.e(page))
            // Position is fetched once for the null check and fetched again for the value written
            // below.
            val g: Int? = b_2.b(
                Int::class.javaObjectType,
                Page::class.java,
                page,
                "position"
            )
            if (g == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    b_2.b(
                        Int::class.javaObjectType,
                        Page::class.java,
                        page,
                        "position"
                    )
                )
            }
            parcel.writeString(
                b_2.b(
                    String::class.java,
                    Page::class.java,
                    page,
                    "pageSlug"
                )
            )
            parcel.writeString(
                b_2.b(
                    String::class.java,
                    Page::class.java,
                    page,
                    "planId"
                )
            )
            parcel.writeString(
                b_2.b(
                    String::class.java,
                    Page::class.java,
                    page,
                    "planName"
                )
            )
        }
    }
}
