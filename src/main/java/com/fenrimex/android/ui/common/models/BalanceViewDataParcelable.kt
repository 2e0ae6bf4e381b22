/*
 * Wraps a BalanceViewData as a Parcelable in the same identity format as the AccentColorConfig
 * wrapper: an id, then on first sight six strings and the Long category. Here read and write use
 * non-null types, so createFromParcel needs no !!. Write order and read order must match field for
 * field.
 */
package com.fenrimex.android.ui.common.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `BalanceViewData$$Parcelable`(private val parcel: BalanceViewData) : Parcelable, ParcelWrapper<BalanceViewData> {

	override fun getParcel(): BalanceViewData = parcel


	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		write(this.parcel, parcel, flags, IdentityCollection())
	}

	companion object CREATOR: Parcelable.Creator<`BalanceViewData$$Parcelable`> {
		override fun createFromParcel(parcel: Parcel) : `BalanceViewData$$Parcelable` {
			return `BalanceViewData$$Parcelable`(read(parcel, IdentityCollection()))
		}

		override fun newArray(size: Int): Array<`BalanceViewData$$Parcelable`?> {
			return arrayOfNulls(size)
		}

		@JvmStatic
		fun read(parcel: Parcel, identityMap: IdentityCollection): BalanceViewData {
			// Each id maps to one instance per IdentityCollection, so repeated references return
			// the stored object.
			val id = parcel.readInt()
			if (identityMap.containsKey(id)) {
				if (identityMap.isReserved(id)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					// The cast is to the non-null type, so a null entry would throw here.
					return identityMap.get(id) as BalanceViewData;
				}
			}
			// Reserving first marks this id as in progress while its fields are read.
			val assignedId = identityMap.reserve();
			val maxVal = parcel.readString()
			val minVal = parcel.readString()
			val spentVal = parcel.readString()
			val deductibleVal = parcel.readString()
			val deductibleValTitle = parcel.readString()
			val maxValTitle = parcel.readString()
			// category is read last with readLong, matching the writeLong at the end of write.
			val category = parcel.readLong()
			val instance = BalanceViewData(maxVal,minVal,spentVal,deductibleVal,deductibleValTitle,maxValTitle,category)
			identityMap.put(assignedId, instance);
			// Also stored under the incoming id for later repeats in the same parcel.
			identityMap.put(id, instance);
			return instance;
		}

		@JvmStatic
		fun write(instance: BalanceViewData, parcel: Parcel, flags : Int, identityMap : IdentityCollection) {
			// -1 means the instance has not been written yet in this parcel.
			val instanceId = identityMap.getKey(instance);
			if (instanceId != -1) {
				parcel.writeInt(instanceId)
			} else {
				 // put assigns the id that is written ahead of the fields.
				 parcel.writeInt(identityMap.put(instance))
				 // Each string is fetched by property name; the name must match the
				 // BalanceViewData property.
				 parcel.writeString(InjectionUtil.getField(String::class.java, BalanceViewData::class.java, instance, "maxVal"))
				 parcel.writeString(InjectionUtil.getField(String::class.java, BalanceViewData::class.java, instance, "minVal"))
				 parcel.writeString(InjectionUtil.getField(String::class.java, BalanceViewData::class.java, instance, "spentVal"))
				 parcel.writeString(InjectionUtil.getField(String::class.java, BalanceViewData::class.java, instance, "deductibleVal"))
				 parcel.writeString(InjectionUtil.getField(String::class.java, BalanceViewData::class.java, instance, "deductibleValTitle"))
				 parcel.writeString(InjectionUtil.getField(String::class.java, BalanceViewData::class.java, instance, "maxValTitle"))
				 // Long::class.javaPrimitiveType matches category being a non-null Long, stored as
				 // a primitive long.
				 parcel.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType, BalanceViewData::class.java, instance, "category"))
			}

		}

	}
}
