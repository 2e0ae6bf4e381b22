/*
 * Wraps an AccentColorConfig as an Android Parcelable in Parceler's identity format. write emits
 * an id and, only the first time an instance is seen, its two strings. read reverses this, so an
 * instance repeated within one parcel comes back as the same object. writeToParcel and
 * createFromParcel each start with a fresh IdentityCollection. Fields must be read in the order
 * they are written.
 */
package com.fenrimex.android.ui.common.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `AccentColorConfig$$Parcelable`(private val parcel: AccentColorConfig) : Parcelable, ParcelWrapper<AccentColorConfig> {

	override fun getParcel(): AccentColorConfig = parcel


	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		write(this.parcel, parcel, flags, IdentityCollection())
	}

	companion object CREATOR: Parcelable.Creator<`AccentColorConfig$$Parcelable`> {
		override fun createFromParcel(parcel: Parcel) : `AccentColorConfig$$Parcelable` {
			// !! requires read to hand back an instance.
			return `AccentColorConfig$$Parcelable`(read(parcel, IdentityCollection())!!)
		}

		override fun newArray(size: Int): Array<`AccentColorConfig$$Parcelable`?> {
			return arrayOfNulls(size)
		}

		@JvmStatic
		fun read(parcel: Parcel, identityMap: IdentityCollection): AccentColorConfig? {
			// A known id means the instance was already rebuilt, so it is returned without reading
			// any fields.
			val id = parcel.readInt()
			if (identityMap.containsKey(id)) {
				// A reserved id belongs to an instance still under construction, which means a
				// reference loop.
				if (identityMap.isReserved(id)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					return identityMap.get(id) as AccentColorConfig?;
				}
			}
			// The slot is reserved before the fields are read, so a nested reference back to this
			// id is caught by the check above.
			val assignedId = identityMap.reserve();
			val accentColor = parcel.readString()
			val textColor = parcel.readString()
			val instance = AccentColorConfig(accentColor,textColor)
			identityMap.put(assignedId, instance);
			// Stored under both the reserved slot and the id from the parcel, so later lookups of
			// either id find it.
			identityMap.put(id, instance);
			return instance;
		}

		@JvmStatic
		fun write(instance: AccentColorConfig?, parcel: Parcel, flags : Int, identityMap : IdentityCollection) {
			// -1 means this instance has not been written in this parcel yet.
			val instanceId = identityMap.getKey(instance);
			if (instanceId != -1) {
				parcel.writeInt(instanceId)
			} else {
				 // The new id is written before the fields, so the reader finds an unknown id and
				 // goes on to read them.
				 parcel.writeInt(identityMap.put(instance))
				 // Fields are read by name, so renaming a property in AccentColorConfig breaks
				 // this call.
				 parcel.writeString(InjectionUtil.getField(String::class.java, AccentColorConfig::class.java, instance, "accentColor"))
				 parcel.writeString(InjectionUtil.getField(String::class.java, AccentColorConfig::class.java, instance, "textColor"))
			}

		}

	}
}
