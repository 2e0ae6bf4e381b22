/*
 * Flattens a Reviews result, its list of Review items and its NextPage, into an Android Parcel and
 * rebuilds it as a Parcelable through Parceler's ParcelWrapper. One IdentityCollection is threaded
 * through every list element and the NextPage, so an instance that appears more than once is
 * written in full only the first time. The list goes first, as a size followed by each element's
 * block, and the NextPage block comes after it.
 */
package com.fenrimex.android.network.models.response.reviews

import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `Reviews$$Parcelable`(
    private var reviews: Reviews?
) : Parcelable, ParcelWrapper<Reviews> {

    override fun getParcel(): Reviews? {
        return this.reviews
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        `Reviews$$Parcelable`.write(this.reviews, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Reviews$$Parcelable`> = object : Parcelable.Creator<`Reviews$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `Reviews$$Parcelable` {
                return `Reviews$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Reviews$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): Reviews? {
            val out: Reviews?
            val id = parcel.readInt()
            // An already known identity refers to a shared (or null) instance
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    out = identityMap.get(id) as Reviews?
                }
            } else {
                // Reserved before the element and NextPage reads, so a loop back to this instance
                // throws.
                val identifier = identityMap.reserve()
                // A negative size marks a null list
                val reviewsSize = parcel.readInt()
                // Elements are read in order into an ArrayList, one per counted slot. A size of 0
                // gives an empty list, not null.
                val reviews = if (reviewsSize < 0) null else (0 until reviewsSize).mapTo(ArrayList()) { `Review$$Parcelable`.read(parcel, identityMap) }
                val nextPage = `NextPage$$Parcelable`.read(parcel, identityMap)

                // The ArrayList's elements are typed Review?, and the unchecked cast, covered by
                // the suppression above, presents it as List<Review>?.
                out = Reviews(reviews as List<Review>?, nextPage)

                identityMap.put(identifier, out)
                identityMap.put(id, out)
            }

            return out
        }

        /**
         * Example: a Reviews holding two reviews and a NextPage writes its new id, then 2, then
         * two Review blocks, then the NextPage block. A null list writes -1 in place of the size
         * and no elements.
         */
        @JvmStatic
        fun write(reviews: Reviews?, parcel: android.os.Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(reviews)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.put(reviews))
                // The list is fetched reflectively by property name for the null check, the size
                // and the loop alike.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<Review>>(), Reviews::class.java, reviews, "reviews") != null) {
                    val reviewsSize = InjectionUtil.getField(InjectionUtil.GenericType<List<Review>>(), Reviews::class.java, reviews, "reviews").size
                    parcel.writeInt(reviewsSize)
                    for (review in InjectionUtil.getField(InjectionUtil.GenericType<List<Review>>(), Reviews::class.java, reviews, "reviews")) {
                        `Review$$Parcelable`.write(review, parcel, flags, identityMap)
                    }
                } else {
                    parcel.writeInt(-1)
                }
                `NextPage$$Parcelable`.write(InjectionUtil.getField(NextPage::class.java, Reviews::class.java, reviews, "nextPage"), parcel, flags, identityMap)
            }
        }
    }
}
