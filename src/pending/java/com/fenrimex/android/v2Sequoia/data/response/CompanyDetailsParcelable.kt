package com.fenrimex.android.v2Sequoia.data.response

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

class `CompanyDetails$$Parcelable`(
    private var companyDetails: CompanyDetails?
) : Parcelable, f_2<CompanyDetails> {

    override fun getParcel(): CompanyDetails? {
        return companyDetails
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each top-level write starts a fresh a_2. The ids in this parcel only make sense to a reader
     * that also starts fresh, as CREATOR does.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(companyDetails, dest, flags, a_2())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CompanyDetails$$Parcelable`?> = object :
            Parcelable.Creator<`CompanyDetails$$Parcelable`?> {
            override fun createFromParcel(source: Parcel): `CompanyDetails$$Parcelable` {
                return `CompanyDetails$$Parcelable`(read(source, a_2()))
            }

            override fun newArray(size: Int): Array<`CompanyDetails$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: CompanyDetails?, dest: Parcel, flags: Int,
                  identity: a_2) {
            // A result other than -1 is written alone and no fields follow it. read() takes this
            // path through its a() branch.
            val __nextId = identity.c(`object`)
            if (__nextId != -1) {
                dest.writeInt(__nextId)
                return
            }
            val __parcelableId = identity.e(`object`)
            dest.writeInt(__parcelableId)
            // Field order here is the wire format and must match read() exactly: logo, color,
            // name, icon URL. A swap shifts every later value.
            dest.writeString(
                b_2.b(
                    String::class.java,
                    CompanyDetails::class.java,
                    `object`,
                    "companyLogo"
                )
            )
            dest.writeString(
                b_2.b(
                    String::class.java,
                    CompanyDetails::class.java,
                    `object`,
                    "companyColor"
                )
            )
            dest.writeString(
                b_2.b(
                    String::class.java,
                    CompanyDetails::class.java,
                    `object`,
                    "companyName"
                )
            )
            dest.writeString(
                b_2.b(
                    String::class.java,
                    CompanyDetails::class.java,
                    `object`,
                    "iconUrl"
                )
            )
        }

        @JvmStatic
        fun read(source: Parcel, identity: a_2): CompanyDetails? {
            val __parcelableId = source.readInt()
            // An id seen before refers to an instance that is already (being) built
            if (identity.a(__parcelableId)) {
                if (identity.d(__parcelableId)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.b(__parcelableId) as CompanyDetails?
            }
            val __nextId = identity.g()
            val `companyLogo$$0` = source.readString()
            val `companyColor$$0` = source.readString()
            val `companyName$$0` = source.readString()
            val `iconUrl$$0` = source.readString()
            val CompanyDetails =
                CompanyDetails(`companyLogo$$0`, `companyColor$$0`, `companyName$$0`, `iconUrl$$0`)
            // This runs only after all four strings are read, since the constructor needs them. An
            // id pointing here before then hits the d() check and throws.
            identity.f(__nextId, CompanyDetails)
            identity.f(__parcelableId, CompanyDetails)
            return CompanyDetails
        }
    }
}
