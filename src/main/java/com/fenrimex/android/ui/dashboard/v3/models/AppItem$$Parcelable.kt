/*
 * Converts an AppItem to and from an Android Parcel, using static read and write functions that
 * share an IdentityCollection. Each record starts with an int id: an object already in the
 * collection is written as that id alone, and reading a known id returns the earlier instance. New
 * objects follow the id with their fields in constructor order, fetched by property name through
 * InjectionUtil, so any rename or reorder of AppItem's properties must be matched in both
 * functions.
 */
package com.fenrimex.android.ui.dashboard.v3.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `AppItem$$Parcelable`(private var appItem: AppItem?) : Parcelable, ParcelWrapper<AppItem?> {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val identityMap = IdentityCollection()
		write(appItem, parcel, flags, identityMap)
	}

	override fun getParcel(): AppItem? = appItem

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`AppItem$$Parcelable`?> = object : Parcelable.Creator<`AppItem$$Parcelable`?> {
			override fun createFromParcel(parcel: Parcel): `AppItem$$Parcelable`? {
				val identityMap = IdentityCollection()
				return `AppItem$$Parcelable`(read(parcel, identityMap))
			}

			override fun newArray(size: Int): Array<`AppItem$$Parcelable`?> = arrayOfNulls(size)
		}

		@JvmStatic
		fun read(parcel: Parcel, identityMap: IdentityCollection): AppItem? {
			val mapId = parcel.readInt()
			if (identityMap.containsKey(mapId)) {
				if (identityMap.isReserved(mapId)) {
					throw ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This " +
							"error is most likely due to using @ParcelConstructor or @ParcelFactory.",
					)
				}
				return identityMap.get(mapId) as AppItem?
			} else {
				// The id is reserved before the fields are read, so a nested read that came back
				// to this same id would hit the reserved check above and throw instead of
				// recursing.
				val localId = identityMap.reserve()
				// Arguments are evaluated left to right, matching the write order. Each flag is
				// read before its value: for external, a written -1 yields null and consumes
				// nothing more, while 1 then 0 yields false.
				val inst = AppItem(
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() < 0) null else parcel.readInt() == 1,
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() < 0) null else parcel.readInt(),
					if (parcel.readInt() < 0) null else parcel.readLong(),
				)
				identityMap.put(localId, inst)
				// The instance is stored under both the fresh local id and the id from the parcel,
				// so later references using either id resolve to it.
				identityMap.put(mapId, inst)
				return inst
			}
		}

		@JvmStatic
		fun write(`object`: AppItem?, parcel: Parcel, flags: Int, identityMap: IdentityCollection): Unit {
			val existingMapId = identityMap.getKey(`object`)
			if (existingMapId != -1) {
				parcel.writeInt(existingMapId)
			} else {
				val localId = identityMap.put(`object`)
				parcel.writeInt(localId)
				parcel.writeString(InjectionUtil.getField(String::class.java, AppItem::class.java, `object`, "label"))
				parcel.writeString(InjectionUtil.getField(String::class.java, AppItem::class.java, `object`, "slug"))
				// Each nullable non-string field gets a marker int: -1 for null, or 1 followed by
				// the value. The Boolean value is encoded as 1 or 0.
				if (InjectionUtil.getField(Boolean::class.javaObjectType, AppItem::class.java, `object`, "external") == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(
						if (InjectionUtil.getField(Boolean::class.javaObjectType, AppItem::class.java, `object`, "external")) 1 else 0,
					)
				}
				parcel.writeString(InjectionUtil.getField(String::class.java, AppItem::class.java, `object`, "link"))
				parcel.writeString(InjectionUtil.getField(String::class.java, AppItem::class.java, `object`, "image"))
				if (InjectionUtil.getField(Int::class.javaObjectType, AppItem::class.java, `object`, "position") == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(
						InjectionUtil.getField(Int::class.javaObjectType, AppItem::class.java, `object`, "position"),
					)
				}
				if (InjectionUtil.getField(Long::class.javaObjectType, AppItem::class.java, `object`, "referenceId") == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(1)
					parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, AppItem::class.java, `object`, "referenceId"))
				}
			}
		}
	}
}
