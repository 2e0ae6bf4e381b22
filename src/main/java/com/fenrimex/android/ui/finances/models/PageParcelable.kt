/*
 * Lets a Page travel through an Android Parcel by writing and reading its fields in one fixed
 * order. write first emits an identity id taken from the IdentityCollection it is given. If that
 * Page was already written, only the id is emitted; otherwise the id is followed by position (a
 * flag, then the value), pageSlug, planId and planName. read mirrors this: a known id returns the
 * instance built earlier, and any other id reserves a slot, reads the fields in the same order and
 * records the new Page. Reads must stay in exactly the order of the writes, or every later field
 * shifts.
 */
package com.fenrimex.android.ui.finances.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Page$$Parcelable`(private val page: Page?) : Parcelable, ParcelWrapper<Page?> {

    override fun getParcel(): Page? {
        return page
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A new IdentityCollection per call means repeated instances are detected only within this
        // one write.
        write(page, parcel, i, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Page$$Parcelable`?> = object : Parcelable.Creator<`Page$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `Page$$Parcelable` {
                // Reading also starts from an empty IdentityCollection, matching the fresh one
                // used in writeToParcel.
                return `Page$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`Page$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun read(
            parcel: Parcel,
            parcelIdentityMap: IdentityCollection
        ): Page? {
            val readInt: Int = parcel.readInt()
            // A known id means this Page was already read from this parcel. If its slot is still
            // reserved, the Page is still being built, so returning it would close a loop.
            if (parcelIdentityMap.containsKey(readInt)) {
                if (!parcelIdentityMap.isReserved(readInt)) {
                    return parcelIdentityMap.get<Any?>(readInt) as Page?
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // The slot is reserved before any field is read, so a reference back to this Page
            // during construction is caught as a loop above.
            val g: Int = parcelIdentityMap.reserve()
            var i: Int?
            i = if (parcel.readInt() < 0) {
                null
            } else {
                parcel.readInt()
            }
            val readString: String? = parcel.readString()
            val readString2: String? = parcel.readString()
            val readString3: String? = parcel.readString()
            val page = Page(
                i,
                readString,
                readString2,
                readString3
            )
            // The Page is stored under both the reserved slot and the incoming id, so later
            // references to either id resolve to this same instance.
            parcelIdentityMap.put(g, page)
            parcelIdentityMap.put(readInt, page)
            return page
        }

        @JvmStatic
        fun write(
            page: Page?,
            parcel: Parcel,
            i: Int,
            parcelIdentityMap: IdentityCollection
        ) {
            // getKey gives -1 for an instance not yet written. Any other value is the id written
            // earlier, and it alone is enough for read to return the same Page.
            val c = parcelIdentityMap.getKey(page)
            if (c != -1) {
                parcel.writeInt(c)
                return
            }
            parcel.writeInt(parcelIdentityMap.put(page))
            val g: Int? = InjectionUtil.getField(
                Int::class.javaObjectType,
                Page::class.java,
                page,
                "position"
            )
            // A null position writes only -1. Otherwise it writes 1 and then the value, which read
            // expects as two ints.
            if (g == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    InjectionUtil.getField(
                        Int::class.javaObjectType,
                        Page::class.java,
                        page,
                        "position"
                    )
                )
            }
            // The three strings go out in the order pageSlug, planId, planName, which read takes
            // as the 2nd, 3rd and 4th constructor arguments.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Page::class.java,
                    page,
                    "pageSlug"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Page::class.java,
                    page,
                    "planId"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Page::class.java,
                    page,
                    "planName"
                )
            )
        }
    }
}
