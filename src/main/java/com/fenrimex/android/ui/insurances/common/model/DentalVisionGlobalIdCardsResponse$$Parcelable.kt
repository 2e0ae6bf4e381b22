/*
 * Moves a DentalVisionGlobalIdCardsResponse through an Android Parcel in Parceler's format, with
 * the same entry points and identity handling as the other wrappers. After the identity int, write
 * emits planYear, planMonth, the dependents list and then me, and read consumes them in that
 * order. The nested IdCardVo values are delegated to IdCardVo$$Parcelable using the same
 * IdentityCollection. As a result, an IdCardVo that appears several times in one pass is written
 * once and later referenced by id.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcelable
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.db.greendao.models.`IdCardVo$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper that writes and reads a [DentalVisionGlobalIdCardsResponse] in Parceler's format.
 */
class `DentalVisionGlobalIdCardsResponse$$Parcelable`(private val dentalVisionGlobalIdCardsResponse : DentalVisionGlobalIdCardsResponse?) : Parcelable, ParcelWrapper<DentalVisionGlobalIdCardsResponse> {

	/**
	 * Returns the wrapped response, which may be null.
	 */
	override fun getParcel() : DentalVisionGlobalIdCardsResponse? {
		return dentalVisionGlobalIdCardsResponse
	}

	override fun describeContents() : Int{
		return 0
	}

	override fun writeToParcel(out: android.os.Parcel, flags : Int) {
		// Each top-level write starts with an empty identity collection.
		write(dentalVisionGlobalIdCardsResponse, out, flags, IdentityCollection())
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<`DentalVisionGlobalIdCardsResponse$$Parcelable`> = object : Parcelable.Creator<`DentalVisionGlobalIdCardsResponse$$Parcelable`> {
			override fun createFromParcel(`in` : android.os.Parcel) : `DentalVisionGlobalIdCardsResponse$$Parcelable` {
				return `DentalVisionGlobalIdCardsResponse$$Parcelable`(read(`in`, IdentityCollection()))
			}

			override fun newArray(size: Int) : Array<`DentalVisionGlobalIdCardsResponse$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(`in` : android.os.Parcel, identityMap: IdentityCollection) : DentalVisionGlobalIdCardsResponse? {
			val id = `in`.readInt()
			// An id already in the collection means this response was read earlier in the parcel
			// and is returned as that same object.
			if (identityMap.containsKey(id)) {
				if(identityMap.isReserved(id)) {
				   // A reserved id marks an object that is still being built, so reading it again
				   // throws instead of returning it.
				   throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most " +
				                    "likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				return identityMap.get(id) as DentalVisionGlobalIdCardsResponse
			} else {
				val reservedId = identityMap.reserve()
				// planYear reads a marker int and, unless it is negative, a value: ints 1, 3 give
				// 3, while a lone -1 gives null. For dependents, a negative size gives null;
				// otherwise that many IdCardVo records are read into a list. For example, size 2
				// reads two records. Nested reads share identityMap, so a card repeated across
				// dependents and me comes back as one object.
				val dentalVisionGlobalIdCardsResponse = DentalVisionGlobalIdCardsResponse(
                                        planYear = `in`.let { if (it.readInt() < 0) null else `in`.readInt() },
                                        planMonth = `in`.readString(),
                                        dependents = `in`.let { val size = it.readInt(); if (size < 0) null else { val listField = ArrayList<IdCardVo>(size); repeat(size) { val ItemValue = `IdCardVo$$Parcelable`.read(`in`, identityMap); listField.add(ItemValue) }; listField } },
                                        me = `IdCardVo$$Parcelable`.read(`in`, identityMap))
				// Both the reserved slot and the parcel id now point at the finished object, so
				// later references to this id resolve to it.
				identityMap.put(reservedId, dentalVisionGlobalIdCardsResponse)
				identityMap.put(id, dentalVisionGlobalIdCardsResponse)
				return dentalVisionGlobalIdCardsResponse
			}
		}

		@JvmStatic
		fun write(dentalVisionGlobalIdCardsResponse : DentalVisionGlobalIdCardsResponse?, out: android.os.Parcel, flags : Int, identityMap: IdentityCollection) {
			// -1 means this response has not been written in this pass; any other value is its
			// earlier id.
			val id = identityMap.getKey(dentalVisionGlobalIdCardsResponse)
			if (id != -1) {
				out.writeInt(id)
			} else {
				out.writeInt(identityMap.put(dentalVisionGlobalIdCardsResponse))
				// A null planYear becomes a single -1; otherwise a 1 marker precedes the value,
				// matching the two-int read.
				if (InjectionUtil.getField(java.lang.Integer::class.java, DentalVisionGlobalIdCardsResponse::class.java, dentalVisionGlobalIdCardsResponse, "planYear") == null) {
				    out.writeInt(-1)
				} else {
				    out.writeInt(1)
				    out.writeInt(InjectionUtil.getField(java.lang.Integer::class.java, DentalVisionGlobalIdCardsResponse::class.java, dentalVisionGlobalIdCardsResponse, "planYear").toInt())
				}
				// planMonth is written as a plain string, and a null planMonth reads back as null.
				out.writeString(InjectionUtil.getField(kotlin.String::class.java, DentalVisionGlobalIdCardsResponse::class.java, dentalVisionGlobalIdCardsResponse, "planMonth"))
				// A null dependents list is written as -1. Otherwise the size comes first and each
				// item follows through IdCardVo$$Parcelable.write, so read knows how many records
				// to consume.
				if (InjectionUtil.getField(InjectionUtil.GenericType<List<IdCardVo>>(), DentalVisionGlobalIdCardsResponse::class.java, dentalVisionGlobalIdCardsResponse, "dependents") == null) {
				    out.writeInt(-1)
				} else {
				    out.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<IdCardVo>>(), DentalVisionGlobalIdCardsResponse::class.java, dentalVisionGlobalIdCardsResponse, "dependents").size)
				    for (itemValue in InjectionUtil.getField(InjectionUtil.GenericType<List<IdCardVo>>(), DentalVisionGlobalIdCardsResponse::class.java, dentalVisionGlobalIdCardsResponse, "dependents")) {
				        `IdCardVo$$Parcelable`.write(itemValue, out, flags, identityMap)
				    }
				}
				// me is written last, after the list, which matches its position in read.
				`IdCardVo$$Parcelable`.write(InjectionUtil.getField(com.fenrimex.android.db.greendao.models.IdCardVo::class.java, DentalVisionGlobalIdCardsResponse::class.java, dentalVisionGlobalIdCardsResponse, "me"), out, flags, identityMap)
			}
		}
	}
}
