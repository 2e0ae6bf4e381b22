/*
 * Converts a ForYouApp to and from a Parcel, tracking instances in an IdentityCollection. An
 * object already written is emitted as its id alone, and a known id read back returns the stored
 * instance.
 */
package com.fenrimex.android.ui.dashboard.v3.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `ForYouApp$$Parcelable`(private var forYouApp: ForYouApp?) : Parcelable, ParcelWrapper<ForYouApp?> {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val identityMap = IdentityCollection()
		write(forYouApp, parcel, flags, identityMap)
	}

	override fun getParcel(): ForYouApp? = forYouApp

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`ForYouApp$$Parcelable`?> = object : Parcelable.Creator<`ForYouApp$$Parcelable`?> {
			override fun createFromParcel(parcel: Parcel): `ForYouApp$$Parcelable`? {
				val identityMap = IdentityCollection()
				return `ForYouApp$$Parcelable`(read(parcel, identityMap))
			}

			override fun newArray(size: Int): Array<`ForYouApp$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(parcel: Parcel, identityMap: IdentityCollection): ForYouApp? {
			val mapId = parcel.readInt()
			// A known id that is still reserved means its own fields are still being read, and
			// this is reported as an instance loop.
			if (identityMap.containsKey(mapId)) {
				if (identityMap.isReserved(mapId)) {
					throw ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This " +
							"error is most likely due to using @ParcelConstructor or @ParcelFactory.",
					)
				}
				return identityMap.get(mapId) as ForYouApp?
			} else {
				// Reserving the id before reading the fields makes a self-referencing read hit the
				// reserved check and throw.
				val localId = identityMap.reserve()
				// The read order mirrors both the write order and ForYouApp's constructor: six
				// strings, the position int, then link. Any of the strings may come back null,
				// because writeString and readString carry null.
				val inst = ForYouApp(
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readInt(),
					parcel.readString(),
				)
				identityMap.put(localId, inst)
				identityMap.put(mapId, inst)
				return inst
			}
		}

		@JvmStatic
		fun write(`object`: ForYouApp?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
			val existingMapId = identityMap.getKey(`object`)
			if (existingMapId != -1) {
				parcel.writeInt(existingMapId)
			} else {
				// The new id is written first so that read can look it up before any field.
				val localId = identityMap.put(`object`)
				parcel.writeInt(localId)
				parcel.writeString(InjectionUtil.getField(String::class.java, ForYouApp::class.java, `object`, "actionType"))
				parcel.writeString(InjectionUtil.getField(String::class.java, ForYouApp::class.java, `object`, "carrierDescription"))
				parcel.writeString(InjectionUtil.getField(String::class.java, ForYouApp::class.java, `object`, "carrierLogo"))
				parcel.writeString(InjectionUtil.getField(String::class.java, ForYouApp::class.java, `object`, "carrierName"))
				parcel.writeString(InjectionUtil.getField(String::class.java, ForYouApp::class.java, `object`, "id"))
				parcel.writeString(InjectionUtil.getField(String::class.java, ForYouApp::class.java, `object`, "appColor"))
				// position is a non-null primitive, so unlike the string fields it has no null
				// marker and is always written as a plain int.
				parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, ForYouApp::class.java, `object`, "position"))
				parcel.writeString(InjectionUtil.getField(String::class.java, ForYouApp::class.java, `object`, "link"))
			}
		}
	}
}
