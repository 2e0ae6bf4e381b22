/*
 * Carries an EquivalentDrugs through an Android Parcel as two nullable string lists, generic and
 * then brand. write emits an identity id, and for an object new to its IdentityCollection it
 * follows with each list as a count, or -1 for null, and then the strings. read consumes the same
 * sequence in the same order. It returns an earlier instance when the id is already known. The
 * wrapper's writeToParcel and CREATOR each begin with a new collection.
 */
package com.fenrimex.android.ui.ralranor.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

class `EquivalentDrugs$$Parcelable`(private val equivalentDrugs: EquivalentDrugs) : Parcelable, ParcelWrapper<EquivalentDrugs> {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		write(equivalentDrugs, parcel, flags, IdentityCollection())
	}

	override fun getParcel(): EquivalentDrugs {
		return equivalentDrugs
	}

	companion object {
@JvmField val CREATOR = object : Parcelable.Creator<`EquivalentDrugs$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `EquivalentDrugs$$Parcelable` {
				return `EquivalentDrugs$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`EquivalentDrugs$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}
@JvmStatic
		fun read(parcel: Parcel, _identityMap: IdentityCollection): EquivalentDrugs {
			// The id comes first. Whether field data follows it depends on whether write had
			// already seen the object.
			val reservedId = parcel.readInt()
			if (_identityMap.containsKey(reservedId)) {
				// A reserved but unfilled id means this object is still being built further up the
				// same read.
				if (_identityMap.isReserved(reservedId)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					return _identityMap.get(reservedId) as EquivalentDrugs
				}
			} else {
				var _reservedId: Int
				// The slot is reserved before the lists are read, so a reference back to this
				// object during the read reaches the reserved check.
				_reservedId = _identityMap.reserve()
				var generic: ArrayList<String?>? = null
				var cond0: Int
				// -1 leaves generic null. Zero yields an empty list, since the loop range 0..-1 is
				// empty.
				cond0 = parcel.readInt()
				if (!(cond0 < 0)) {
					var _size: Int
					_size = cond0
					generic = ArrayList<String?>(_size)
					for (i in 0..(_size - 1)) {
							var item: String?
							item = parcel.readString()
						generic.add(item)
					}
				}
				// brand is read second because write sends it after generic.
				var brand: ArrayList<String?>? = null
				var cond1: Int
				cond1 = parcel.readInt()
				if (!(cond1 < 0)) {
					var _size: Int
					_size = cond1
					brand = ArrayList<String?>(_size)
					for (i in 0..(_size - 1)) {
							var item: String?
							item = parcel.readString()
						brand.add(item)
					}
				}
				// items read from the parcel may be null
				@Suppress("UNCHECKED_CAST")
				val equivalentDrugs = EquivalentDrugs(generic as ArrayList<String>?, brand as ArrayList<String>?)
				// The object is registered under both the reserved slot and the id the writer
				// sent, so repeated ids map to this instance.
				_identityMap.put(_reservedId, equivalentDrugs)
				_identityMap.put(reservedId, equivalentDrugs)
				return equivalentDrugs
			}
		}
@JvmStatic
		fun write(equivalentDrugs: EquivalentDrugs, parcel: Parcel, flags: Int, _identityMap: IdentityCollection) {
			var id: Int
			// -1 means the object is new to this collection. Otherwise only its id goes out, and
			// read hands back the earlier instance.
			id = _identityMap.getKey(equivalentDrugs)
			if (id != -1) {
					parcel.writeInt(id)
			} else {
					parcel.writeInt(_identityMap.put(equivalentDrugs))
			// Example: generic ["x", "y"] and brand null write, after the id, 2, "x", "y", -1.
			if ((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<ArrayList<String?>>(), `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`EquivalentDrugs`::class.java, equivalentDrugs, "generic")) == (null)) {
				parcel.writeInt(-1)
			} else {
				parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<ArrayList<String?>>(), `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`EquivalentDrugs`::class.java, equivalentDrugs, "generic")).size)
				for (iter0 in (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<ArrayList<String?>>(), `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`EquivalentDrugs`::class.java, equivalentDrugs, "generic"))) {
					parcel.writeString(iter0)
				}
			}
			// getField finds brand by its name string, so renaming the property requires changing
			// this string.
			if ((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<ArrayList<String?>>(), `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`EquivalentDrugs`::class.java, equivalentDrugs, "brand")) == (null)) {
				parcel.writeInt(-1)
			} else {
				parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<ArrayList<String?>>(), `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`EquivalentDrugs`::class.java, equivalentDrugs, "brand")).size)
				for (iter0 in (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<ArrayList<String?>>(), `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`EquivalentDrugs`::class.java, equivalentDrugs, "brand"))) {
					parcel.writeString(iter0)
				}
			}
			}
	}
	}

}
