/*
 * Converts a VendorAccess to and from an Android Parcel, wrapping it so it can travel as a
 * Parcelable. write and read share a per-pass IdentityCollection. The first time an instance is
 * written, a new id and its three strings go out, and later sightings of that instance write only
 * the id. read maps that id back to the same object, so the string order in write must match the
 * reads.
 */
package com.fenrimex.android.ui.perks.v2.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel returns the wrapped instance, and each writeToParcel call starts with a fresh identity
 * table.
 */
class `VendorAccess$$Parcelable`(private var vendorAccess: VendorAccess?) : Parcelable, ParcelWrapper<VendorAccess?> {
    override fun getParcel(): VendorAccess? {
        return vendorAccess
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
        write(vendorAccess, parcel, parcelFlags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`VendorAccess$$Parcelable`?> =
            object : Parcelable.Creator<`VendorAccess$$Parcelable`?> {
                override fun createFromParcel(parcel: Parcel): `VendorAccess$$Parcelable`? {
                    // Each unparcel starts a fresh identity table, so ids resolve only within one
                    // parcel.
                    return `VendorAccess$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`VendorAccess$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): VendorAccess? {
            var vendorAccess: VendorAccess? = null
            val thisParcelId = parcel.readInt()
            // An id already in the table was read earlier in this pass. If that id is only
            // reserved, the object is still being built, which means a reference loop.
            val parcelableId = identity.containsKey(thisParcelId)
            return if (parcelableId) {
                if (identity.isReserved(thisParcelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identity.get<VendorAccess>(thisParcelId)
            } else {
                // Reserves a slot before reading the fields. The finished object is stored under
                // the reserved slot and then under the id read from the parcel.
                var currentId = identity.reserve()
                val url = parcel.readString()
                val code = parcel.readString()
                val additionalInformation = parcel.readString()
                // url and code are asserted non-null, so a parcel holding null there throws;
                // additionalInformation may be null.
                vendorAccess = VendorAccess(url!!, code!!, additionalInformation)
                identity.put(currentId, vendorAccess)
                currentId = thisParcelId
                identity.put(currentId, vendorAccess)
                vendorAccess
            }
        }

        @JvmStatic
        fun write(
            vendorAccess: VendorAccess?,
            parcel: Parcel,
            parcelFlags: Int,
            identity: IdentityCollection,
        ) {
            // -1 means not yet written in this pass. For example, writing the same instance twice
            // emits its id plus strings once, then just the id.
            val id = identity.getKey(vendorAccess)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identity.put(vendorAccess))
                // Fields are read by name through reflection, in the order url, code,
                // additionalInformation that read expects.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java, VendorAccess::class.java, vendorAccess, "url"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java, VendorAccess::class.java, vendorAccess, "code"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        VendorAccess::class.java,
                        vendorAccess,
                        "additionalInformation"
                    )
                )
            }
        }
    }
}
