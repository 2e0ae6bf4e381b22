/*
 * Wraps a CouponInfo so it can travel in an Android Parcel, writing and reading its eight
 * properties in one fixed order. writeToParcel and CREATOR each start a new IdentityCollection and
 * pass it to the static write and read. Those two methods can also be called directly with a
 * shared collection. write puts an identity id first, and adds the fields only when the object is
 * new to that collection. read mirrors this and returns the earlier instance for an id it already
 * knows. Each nullable float is preceded by an int flag, and the boolean travels as an int.
 */
package com.fenrimex.android.ui.ralranor.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponInfo$$Parcelable`(private val couponInfo: CouponInfo) : Parcelable, ParcelWrapper<CouponInfo> {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each call builds a new IdentityCollection, so nothing is shared between separate writes.
		write(couponInfo, parcel, flags, IdentityCollection())
	}

	override fun getParcel(): CouponInfo {
		return couponInfo
	}

	companion object {
@JvmField val CREATOR = object : Parcelable.Creator<`CouponInfo$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `CouponInfo$$Parcelable` {
				return `CouponInfo$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`CouponInfo$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}
@JvmStatic
		fun read(parcel: Parcel, _identityMap: IdentityCollection): CouponInfo {
			val reservedId = parcel.readInt()
			// A known id that is still only reserved belongs to an object whose fields are being
			// read further up this same call chain, so no finished instance exists to return.
			if (_identityMap.containsKey(reservedId)) {
				if (_identityMap.isReserved(reservedId)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					return _identityMap.get(reservedId) as CouponInfo
				}
			} else {
				var _reservedId: Int
				// The slot is reserved before any field is read, so a reference back to this
				// object during the read reaches the reserved check above.
				_reservedId = _identityMap.reserve()
				// These reads must follow the order write uses: pharmacy, type, coupon_url,
				// savings, retail_price, coupon_key, price, isExpanded.
				var pharmacy: String? = parcel.readString()
				var type: String? = parcel.readString()
				var coupon_url: String? = parcel.readString()
				var savings: String? = parcel.readString()
				var cond0: Int
				var retail_price: Float? = null
				// A negative flag means null and no float follows. The writer sends -1 for null
				// and 1 for present.
				cond0 = parcel.readInt()
				if (!(cond0 < 0)) {
					retail_price = parcel.readFloat()
				}
				var coupon_key: String? = parcel.readString()
				var cond1: Int
				var price: Float? = null
				cond1 = parcel.readInt()
				if (!(cond1 < 0)) {
					price = parcel.readFloat()
				}
				var isExpanded: Boolean
				val parcelCond2: Int
				parcelCond2 = parcel.readInt()
				// Any int other than 1 gives false.
				if (parcelCond2 == 1) {
					isExpanded = true
				} else {
					isExpanded = false
				}
				val couponInfo = CouponInfo(pharmacy, type, coupon_url, savings, retail_price, coupon_key, price, isExpanded)
				// The instance is stored under the slot it reserved and under the id the writer
				// sent, so later occurrences of that id resolve to this same object.
				_identityMap.put(_reservedId, couponInfo)
				_identityMap.put(reservedId, couponInfo)
				return couponInfo
			}
		}
@JvmStatic
		fun write(couponInfo: CouponInfo, parcel: Parcel, flags: Int, _identityMap: IdentityCollection) {
			var id: Int
			// getKey gives -1 for an object not yet written with this collection. A known object
			// gets only its id, and read returns the earlier instance for it.
			id = _identityMap.getKey(couponInfo)
			if (id != -1) {
				parcel.writeInt(id)
			} else {
					parcel.writeInt(_identityMap.put(couponInfo))
			// getField looks each property up by its name string, so renaming a CouponInfo
			// property means changing these strings.
			parcel.writeString(org.parceler.InjectionUtil.getField(kotlin.String::class.java, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "pharmacy"))
			parcel.writeString(org.parceler.InjectionUtil.getField(kotlin.String::class.java, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "type"))
			parcel.writeString(org.parceler.InjectionUtil.getField(kotlin.String::class.java, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "coupon_url"))
			parcel.writeString(org.parceler.InjectionUtil.getField(kotlin.String::class.java, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "savings"))
			// Example: with retail_price null and price 4.5, this writes -1 for retail_price, then
			// 1 followed by 4.5 for price.
			if ((org.parceler.InjectionUtil.getField(kotlin.Float::class.javaObjectType, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "retail_price")) == (null)) {
				parcel.writeInt(-1)
			} else {
				parcel.writeInt(1)
				parcel.writeFloat((org.parceler.InjectionUtil.getField(kotlin.Float::class.javaObjectType, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "retail_price")))
			}
			parcel.writeString(org.parceler.InjectionUtil.getField(kotlin.String::class.java, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "coupon_key"))
			if ((org.parceler.InjectionUtil.getField(kotlin.Float::class.javaObjectType, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "price")) == (null)) {
				parcel.writeInt(-1)
			} else {
				parcel.writeInt(1)
				parcel.writeFloat((org.parceler.InjectionUtil.getField(kotlin.Float::class.javaObjectType, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "price")))
			}
				val parcelCond2: Int
				// true is written as 1 and false as 0, matching the check in read.
				if (org.parceler.InjectionUtil.getField(Boolean::class.java, `com`.`fenrimex`.`android`.`ui`.`ralranor`.`model`.`CouponInfo`::class.java, couponInfo, "isExpanded")) {
					parcelCond2 = 1
				} else {
					parcelCond2 = 0
				}
				parcel.writeInt(parcelCond2)
			}
	}
	}

}
