/*
 * Moves a DependantsMapItem through an Android Parcel in Parceler's format. The Parcelable entry
 * points pass a fresh IdentityCollection to the companion's write or read. After an identity int,
 * the item's nullable id is written as a marker plus value, followed by its label string. A
 * repeated instance in the same pass is written as its id only and read back as the same object.
 */
package com.fenrimex.android.ui.insurances.common.model

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper that writes and reads a [DependantsMapItem] in Parceler's format.
 */
class `DependantsMapItem$$Parcelable`(private val dependantsMapItem : DependantsMapItem?) : Parcelable, ParcelWrapper<DependantsMapItem> {

	/**
	 * Returns the wrapped item, which may be null.
	 */
	override fun getParcel() : DependantsMapItem? {
		return dependantsMapItem
	}

	override fun describeContents() : Int{
		return 0
	}

	override fun writeToParcel(out: android.os.Parcel, flags : Int) {
		write(dependantsMapItem, out, flags, IdentityCollection())
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<`DependantsMapItem$$Parcelable`> = object : Parcelable.Creator<`DependantsMapItem$$Parcelable`> {
			override fun createFromParcel(`in` : android.os.Parcel) : `DependantsMapItem$$Parcelable` {
				return `DependantsMapItem$$Parcelable`(read(`in`, IdentityCollection()))
			}

			override fun newArray(size: Int) : Array<`DependantsMapItem$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun read(`in` : android.os.Parcel, identityMap: IdentityCollection) : DependantsMapItem? {
			// A known id returns the item read earlier in this parcel, unless the id is still
			// reserved and the item is unfinished.
			val id = `in`.readInt()
			if (identityMap.containsKey(id)) {
				if(identityMap.isReserved(id)) {
				   throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most " +
				                    "likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				return identityMap.get(id) as DependantsMapItem
			} else {
				// The slot is reserved before the fields are read and filled once the item is
				// built. The id field reads a marker and then a value when the marker is not
				// negative: ints 1, 7 give id 7, while a lone -1 gives null.
				val reservedId = identityMap.reserve()
				val dependantsMapItem = DependantsMapItem(
                                        id = `in`.let { if (it.readInt() < 0) null else `in`.readInt() },
                                        label = `in`.readString())
				identityMap.put(reservedId, dependantsMapItem)
				identityMap.put(id, dependantsMapItem)
				return dependantsMapItem
			}
		}

		@JvmStatic
		fun write(dependantsMapItem : DependantsMapItem?, out: android.os.Parcel, flags : Int, identityMap: IdentityCollection) {
			// getKey gives -1 for an item not yet written in this pass.
			val id = identityMap.getKey(dependantsMapItem)
			if (id != -1) {
				out.writeInt(id)
			} else {
				out.writeInt(identityMap.put(dependantsMapItem))
				// A null id becomes a single -1, and a present id becomes 1 followed by the value.
				// This keeps the read side's marker check in step.
				if (InjectionUtil.getField(java.lang.Integer::class.java, DependantsMapItem::class.java, dependantsMapItem, "id") == null) {
				    out.writeInt(-1)
				} else {
				    out.writeInt(1)
				    out.writeInt(InjectionUtil.getField(java.lang.Integer::class.java, DependantsMapItem::class.java, dependantsMapItem, "id").toInt())
				}
				// The label follows the id, matching its position in read.
				out.writeString(InjectionUtil.getField(kotlin.String::class.java, DependantsMapItem::class.java, dependantsMapItem, "label"))
			}
		}
	}
}
