/*
 * Flattens a Review, including its nested UserInfo, into an Android Parcel and rebuilds it,
 * exposed as a Parcelable through Parceler's ParcelWrapper. The companion write and read define
 * the layout and take an IdentityCollection. writeToParcel and CREATOR create a fresh one, while
 * Reviews$$Parcelable passes its own so that reviews sharing an instance are written once.
 * UserInfo is handed to UserInfo$$Parcelable with the same collection, which keeps ids consistent
 * across nested objects. Any change to the field order in write must be mirrored in read.
 */
package com.fenrimex.android.network.models.response.reviews

import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

/**
 * Holds the Review being sent or received, which may be null; getParcel returns it as given.
 */
class `Review$$Parcelable`(
    private var review: Review?
) : Parcelable, ParcelWrapper<Review> {

    override fun getParcel(): Review? {
        return this.review
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        `Review$$Parcelable`.write(this.review, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Review$$Parcelable`> = object : Parcelable.Creator<`Review$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `Review$$Parcelable` {
                return `Review$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Review$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Either returns the instance already rebuilt for the leading id or reads a full Review
         * block. The cast relies on the collection holding a Review under that id.
         */
        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): Review? {
            val out: Review?
            val id = parcel.readInt()
            // An already known identity refers to a shared (or null) instance
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    out = identityMap.get(id) as Review?
                }
            } else {
                // Reserved before any field is read, including the nested UserInfo read, so a
                // reference back to this id during that read finds it reserved and throws.
                // Afterwards the result is stored under both keys.
                val identifier = identityMap.reserve()
                // Marker then value: a present id of 42 arrives as 1 then 42L. A null arrives as
                // the lone marker -1, so the value read never happens.
                val reviewId = if (parcel.readInt() < 0) null else parcel.readLong()
                val userId = if (parcel.readInt() < 0) null else parcel.readLong()
                val companyId = if (parcel.readInt() < 0) null else parcel.readInt()
                // Strings have no marker because the Parcel string calls carry null themselves.
                val sfdcCarrierPlanId = parcel.readString()
                val providerId = parcel.readString()
                val reviewTitle = parcel.readString()
                val reviewRating = if (parcel.readInt() < 0) null else parcel.readInt()
                val reviewDescription = parcel.readString()
                // true travels as marker 1 then 1, false as 1 then 0, and null as -1. Any stored
                // value other than 1 reads back as false.
                val isAnonymous = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                // Read at the same position where write places it, between isAnonymous and
                // createdAt, and with the same identityMap so a shared UserInfo resolves to one
                // instance.
                val userInfo = `UserInfo$$Parcelable`.read(parcel, identityMap)
                val createdAt = parcel.readString()
                val updatedAt = parcel.readString()

                out = Review(reviewId, userId, companyId, sfdcCarrierPlanId, providerId, reviewTitle, reviewRating, reviewDescription, isAnonymous, userInfo, createdAt, updatedAt)

                identityMap.put(identifier, out)
                identityMap.put(id, out)
            }

            return out
        }

        /**
         * If identityMap already numbered this instance, only that id is written. Otherwise the
         * instance is numbered and its twelve fields are written reflectively, in the order read
         * expects.
         */
        @JvmStatic
        fun write(review: Review?, parcel: android.os.Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(review)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.put(review))
                // Nullable values are preceded by a marker: -1 for null, 1 for present
                if (InjectionUtil.getField(Long::class.javaObjectType, Review::class.java, review, "id") != null) {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, Review::class.java, review, "id"))
                } else {
                    parcel.writeInt(-1)
                }
                if (InjectionUtil.getField(Long::class.javaObjectType, Review::class.java, review, "userId") != null) {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, Review::class.java, review, "userId"))
                } else {
                    parcel.writeInt(-1)
                }
                if (InjectionUtil.getField(Int::class.javaObjectType, Review::class.java, review, "companyId") != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, Review::class.java, review, "companyId"))
                } else {
                    parcel.writeInt(-1)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, Review::class.java, review, "sfdcCarrierPlanId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, Review::class.java, review, "providerId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, Review::class.java, review, "reviewTitle"))
                if (InjectionUtil.getField(Int::class.javaObjectType, Review::class.java, review, "reviewRating") != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, Review::class.java, review, "reviewRating"))
                } else {
                    parcel.writeInt(-1)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, Review::class.java, review, "reviewDescription"))
                if (InjectionUtil.getField(Boolean::class.javaObjectType, Review::class.java, review, "isAnonymous") != null) {
                    parcel.writeInt(1)
                    // The value was just checked to be non-null, so it is unboxed and written as 1
                    // or 0.
                    parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, Review::class.java, review, "isAnonymous") as Boolean) { 1 } else { 0 })
                } else {
                    parcel.writeInt(-1)
                }
                // Shares identityMap, so a UserInfo already written elsewhere in this parcel is
                // emitted as its id only.
                `UserInfo$$Parcelable`.write(InjectionUtil.getField(UserInfo::class.java, Review::class.java, review, "userInfo"), parcel, flags, identityMap)
                parcel.writeString(InjectionUtil.getField(String::class.java, Review::class.java, review, "createdAt"))
                parcel.writeString(InjectionUtil.getField(String::class.java, Review::class.java, review, "updatedAt"))
            }
        }
    }
}
