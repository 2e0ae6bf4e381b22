/*
 * Writes and rebuilds an IdCardsSet in an Android Parcel by passing its medical and pharmacy cards
 * to the IdCardVo wrapper. A single IdentityCollection, created by writeToParcel or by CREATOR, is
 * shared by all nested calls, so an object repeated within one parcel travels once and then as an
 * id. write emits an id, then medical, then pharmacy, and read consumes them in the same order.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.db.greendao.models.`IdCardVo$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler wrapper that writes and reads an IdCardsSet through an Android Parcel
class `IdCardsSet$$Parcelable`(private var idCardsSet: IdCardsSet?) : ParcelWrapper<IdCardsSet>, Parcelable {

    override fun getParcel() : IdCardsSet? {
        return idCardsSet
    }

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(idCardsSet, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<`IdCardsSet$$Parcelable`> = object : Parcelable.Creator<`IdCardsSet$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel) : `IdCardsSet$$Parcelable` {
                return `IdCardsSet$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int) : Array<`IdCardsSet$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, alreadyDeserialized: IdentityCollection) : IdCardsSet? {
            val id = parcel.readInt()
            // If the id has been seen before, the instance already built is returned and no more
            // data is read for it.
            if (alreadyDeserialized.containsKey(id)) {
                // A reserved slot that is still empty means the data refers back to the IdCardsSet
                // being built, which cannot exist before both cards are read.
                if (alreadyDeserialized.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return alreadyDeserialized.get<IdCardsSet?>(id)
            }

            // The reservation takes the parent's id before the card reads take theirs, matching
            // the order in which write assigned ids.
            val id0 = alreadyDeserialized.reserve()
            val medical : IdCardVo? = `IdCardVo$$Parcelable`.read(parcel, alreadyDeserialized)
            val pharmacy : IdCardVo? = `IdCardVo$$Parcelable`.read(parcel, alreadyDeserialized)
            val result = IdCardsSet(medical, pharmacy)
            alreadyDeserialized.put(id0, result)
            alreadyDeserialized.put(id, result)
            return result
        }

        @JvmStatic
        fun write(idCardsSet: IdCardsSet?, parcel: Parcel, flags: Int, alreadySerialized: IdentityCollection) {
            val id : Int = alreadySerialized.getKey(idCardsSet)
            // Any id other than -1 means this set was already written in the same parcel, so only
            // the reference is written.
            if (id != -1) parcel.writeInt(id)
            else {
                parcel.writeInt(alreadySerialized.put(idCardsSet))
                // Medical must be written before pharmacy, because read takes the first IdCardVo
                // as medical.
                `IdCardVo$$Parcelable`.write(InjectionUtil.getField(IdCardVo::class.java, IdCardsSet::class.java, idCardsSet, "medical"), parcel, flags, alreadySerialized)
                `IdCardVo$$Parcelable`.write(InjectionUtil.getField(IdCardVo::class.java, IdCardsSet::class.java, idCardsSet, "pharmacy"), parcel, flags, alreadySerialized)
            }
        }
    }
}
