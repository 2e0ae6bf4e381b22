/*
 * Carries a DrugInfoData through an Android Parcel by flattening its quantities field. That field
 * is a map of string keys to maps of string keys to lists of nullable floats. For an object seen
 * for the first time, write emits an identity id, then each level as a count (or -1 for null)
 * followed by its entries. read rebuilds the same nesting in the same order. The
 * IdentityCollection shared by both calls tracks instances already handled, so a repeated object
 * costs only its id. The wrapper's own entry points each start a new collection.
 */
package com.fenrimex.android.ui.ralranor.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList
import java.util.HashMap

class `DrugInfoData$$Parcelable`(private val drugInfoData: DrugInfoData) : Parcelable, ParcelWrapper<DrugInfoData> {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		write(drugInfoData, parcel, flags, IdentityCollection())
	}

	override fun getParcel(): DrugInfoData {
		return drugInfoData
	}

	companion object {
@JvmField val CREATOR = object : Parcelable.Creator<`DrugInfoData$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `DrugInfoData$$Parcelable` {
				return `DrugInfoData$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`DrugInfoData$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}
@JvmStatic
		fun read(parcel: Parcel, _identityMap: IdentityCollection): DrugInfoData {
			// This id is the one write produced from its identity collection, and it is the first
			// int of every DrugInfoData entry.
			val reservedId = parcel.readInt()
			if (_identityMap.containsKey(reservedId)) {
				// A known id that is still only reserved belongs to an object still being read
				// further up, so it cannot be returned.
				if (_identityMap.isReserved(reservedId)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					return _identityMap.get(reservedId) as DrugInfoData
				}
			} else {
				var _reservedId: Int
				// Reserving before the nested reads lets a reference back to this object be caught
				// by the reserved check.
				_reservedId = _identityMap.reserve()
				var quantities: HashMap<String?, HashMap<String?, ArrayList<Float?>?>?>? = null
				var cond0: Int
				// -1 leaves quantities null. Zero gives an empty map, because 0..-1 is an empty
				// range.
				cond0 = parcel.readInt()
				if (!(cond0 < 0)) {
					var _size: Int
					_size = cond0
					// The map is sized from the entry count that was read.
					quantities = HashMap<String?, HashMap<String?, ArrayList<Float?>?>?>(org.parceler.MapsUtil.initialHashMapCapacity(_size))
					for (i in 0..(_size - 1)) {
							var _key: String?
							_key = parcel.readString()
							var _value: HashMap<String?, ArrayList<Float?>?>? = null
							var cond1: Int
							cond1 = parcel.readInt()
							if (!(cond1 < 0)) {
								var _size0: Int
								_size0 = cond1
								_value = HashMap<String?, ArrayList<Float?>?>(org.parceler.MapsUtil.initialHashMapCapacity(_size0))
								for (i0 in 0..(_size0 - 1)) {
										var _key0: String?
										_key0 = parcel.readString()
										var _value0: ArrayList<Float?>? = null
										var cond2: Int
										cond2 = parcel.readInt()
										// Each inner list gets its own count, with -1 meaning a
										// null list stored under that key.
										if (!(cond2 < 0)) {
											var _size1: Int
											_size1 = cond2
											_value0 = ArrayList<Float?>(_size1)
											for (i1 in 0..(_size1 - 1)) {
													var item: Float? = null
													var cond3: Int
													cond3 = parcel.readInt()
													// Each list item has an int flag ahead of it. A
													// negative flag means a null item and no float
													// follows it.
													if (!(cond3 < 0)) {
														item = parcel.readFloat()
													}
													_value0.add(item)
											}
										}
										_value.put(_key0, _value0)
								}
							}
							// Outer entries are added in the order they were written. A duplicate
							// key would keep only the last value.
							quantities.put(_key, _value)
					}
				}
				// keys, values and list items read from the parcel may be null
				@Suppress("UNCHECKED_CAST")
				val drugInfoData = DrugInfoData(quantities as HashMap<String, HashMap<String, ArrayList<Float>>>?)
				// The object is stored under both the reserved slot and the writer's id, so later
				// occurrences of that id return this instance.
				_identityMap.put(_reservedId, drugInfoData)
				_identityMap.put(reservedId, drugInfoData)
				return drugInfoData
			}
		}
@JvmStatic
		fun write(drugInfoData: DrugInfoData, parcel: Parcel, flags: Int, _identityMap: IdentityCollection) {
			var id: Int
			// -1 means this collection has not yet written the object. Otherwise only its id is
			// written, and read returns the stored instance.
			id = _identityMap.getKey(drugInfoData)
			if (id != -1) {
					parcel.writeInt(id)
			} else {
					parcel.writeInt(_identityMap.put(drugInfoData))
			// Example: quantities {"a": {"30": [1.0, null]}} writes, after the id, 1, "a", 1,
			// "30", 2, 1, 1.0, -1.
			if ((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<HashMap<String?, HashMap<String?, ArrayList<Float?>?>?>>(), `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`DrugInfoData`::class.java, drugInfoData, "quantities")) == (null)) {
				parcel.writeInt(-1)
			} else {
				parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<HashMap<String?, HashMap<String?, ArrayList<Float?>?>?>>(), `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`DrugInfoData`::class.java, drugInfoData, "quantities")).size)
				for (iter0 in (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<HashMap<String?, HashMap<String?, ArrayList<Float?>?>?>>(), `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`DrugInfoData`::class.java, drugInfoData, "quantities")).entries) {
					parcel.writeString(iter0.key)
			if ((iter0.value) == (null)) {
				parcel.writeInt(-1)
			} else {
				// The inner map writes its size followed by its entries, the same pattern the
				// outer map uses.
				parcel.writeInt((iter0.value)!!.size)
				for (iter1 in (iter0.value)!!.entries) {
					parcel.writeString(iter1.key)
			if ((iter1.value) == (null)) {
				parcel.writeInt(-1)
			} else {
				parcel.writeInt((iter1.value)!!.size)
				for (iter2 in (iter1.value)!!) {
			// A null item is written as -1 alone. A present item is written as 1 followed by the
			// float.
			if (iter2 == (null)) {
				parcel.writeInt(-1)
			} else {
				parcel.writeInt(1)
				parcel.writeFloat(iter2)
			}
				}
			}
				}
			}
				}
			}
			}
	}
	}

}
