/*
 * Wraps a CompanyDetails so it can travel in an Android Parcel. writeToParcel and CREATOR each
 * start an IdentityCollection and pass it to the static write and read, which the LoginResponse
 * wrapper calls directly with its own collection. A record is an int id followed by four strings
 * in a fixed order. An instance already seen is written as its id alone and is read back as the
 * instance built earlier.
 */
package com.fenrimex.android.v2Sequoia.data.response

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CompanyDetails$$Parcelable`(
    private var companyDetails: CompanyDetails?
) : Parcelable, ParcelWrapper<CompanyDetails> {

    override fun getParcel(): CompanyDetails? {
        return companyDetails
    }

    /**
     * Zero, because the wrapped object carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each top-level write starts a fresh IdentityCollection. The ids in this parcel only make sense to a reader
     * that also starts fresh, as CREATOR does.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(companyDetails, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CompanyDetails$$Parcelable`?> = object :
            Parcelable.Creator<`CompanyDetails$$Parcelable`?> {
            override fun createFromParcel(source: Parcel): `CompanyDetails$$Parcelable` {
                return `CompanyDetails$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CompanyDetails$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: CompanyDetails?, dest: Parcel, flags: Int,
                  identity: IdentityCollection) {
            // getKey gives -1 for an instance not yet written. Any other value means it is already
            // in this parcel, so only its id is written and its fields are not repeated.
            val __nextId = identity.getKey(`object`)
            if (__nextId != -1) {
                dest.writeInt(__nextId)
                return
            }
            val __parcelableId = identity.put(`object`)
            dest.writeInt(__parcelableId)
            // getField reads each field by name, so these strings must match the CompanyDetails
            // property names, and read() must consume the same four strings in this same order.
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    CompanyDetails::class.java,
                    `object`,
                    "companyLogo"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    CompanyDetails::class.java,
                    `object`,
                    "companyColor"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    CompanyDetails::class.java,
                    `object`,
                    "companyName"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    CompanyDetails::class.java,
                    `object`,
                    "iconUrl"
                )
            )
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): CompanyDetails? {
            // The first int is always the id, which write() puts either alone or ahead of the
            // fields.
            val __parcelableId = source.readInt()
            // An id seen before refers to an instance that is already (being) built
            if (identity.containsKey(__parcelableId)) {
                if (identity.isReserved(__parcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(__parcelableId) as CompanyDetails?
            }
            // Reserving an id before the strings are read marks this instance as under
            // construction, which is the state the isReserved check above rejects.
            val __nextId = identity.reserve()
            val `companyLogo$$0` = source.readString()
            val `companyColor$$0` = source.readString()
            val `companyName$$0` = source.readString()
            val `iconUrl$$0` = source.readString()
            val CompanyDetails =
                CompanyDetails(`companyLogo$$0`, `companyColor$$0`, `companyName$$0`, `iconUrl$$0`)
            // The first put fills the reserved slot. Storing the instance under the parcel id
            // makes later occurrences of that id return this same instance.
            identity.put(__nextId, CompanyDetails)
            identity.put(__parcelableId, CompanyDetails)
            return CompanyDetails
        }
    }
}
