/*
 * Carries a Stats through an Android Parcel by turning its two nullable Int fields into a flat run
 * of ints and back again. writeToParcel hands off to the companion write, which reads each field
 * by name through InjectionUtil, and CREATOR hands off to the companion read, which rebuilds the
 * object through its constructor. Both sides use an IdentityCollection that maps instances to int
 * keys, so an instance that appears again is sent as its key alone. The field order in write and
 * read must match exactly, or every later value is misread.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Stats$$Parcelable`(private var parcel: Stats?) : Parcelable, ParcelWrapper<Stats?> {
    override fun getParcel(): Stats? {
        return parcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts an empty IdentityCollection, so keys are only shared within
        // this one call.
        write(parcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): Stats? {
            // The leading int is the instance key that write put first, and it decides between
            // reusing an earlier instance and reading fields.
            val ptr = source.readInt()
            return if (identityMap.containsKey(ptr)) {
                // A reserved key means the reference points back to a Stats that is still being
                // built, so it cannot be returned.
                if (identityMap.isReserved(ptr)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(ptr) as Stats?
            } else {
                val pid = identityMap.reserve()
                var parcel_: Stats?
                // A negative marker stands for a null value
                val approvedParcel: Int?
                approvedParcel = if (source.readInt() < 0) null else source.readInt()
                val pendingParcel: Int?
                pendingParcel = if (source.readInt() < 0) null else source.readInt()
                parcel_ = Stats(
                    approvedParcel,
                    pendingParcel
                )
                // Registering the object under both keys lets later references in the same stream
                // resolve to this one object.
                identityMap.put(pid, parcel_)
                identityMap.put(ptr, parcel_)
                parcel_
            }
        }

        @JvmStatic
        fun write(
            parcel: Stats?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey gives -1 for an instance not yet written with this identityMap; otherwise
            // only its key is written.
            val id = identityMap.getKey(parcel)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(parcel))
                val approved = InjectionUtil.getField(
                    Int::class.javaObjectType, Stats::class.java, parcel, "approved"
                )
                // Example: approved = 5 writes 1 then 5, and null writes only -1, which matches
                // the marker check in read.
                if (approved == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(approved)
                }
                val pending = InjectionUtil.getField(Int::class.javaObjectType, Stats::class.java, parcel, "pending")
                if (pending == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(pending)
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`Stats$$Parcelable`?> = object : Parcelable.Creator<`Stats$$Parcelable`?> {
            override fun createFromParcel(source: Parcel): `Stats$$Parcelable` {
                return `Stats$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Stats$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
