package com.fenrimex.android.ui.quanotix.v3.models

import android.os.Parcel
import android.os.Parcelable
import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Carries a QuanoTixRequest across a Parcel and hands it back through getParcel().
 */
class `QuanoTixRequest$$Parcelable`(quanoTixRequest: QuanoTixRequest?): Parcelable, f_2<QuanoTixRequest>{

    private var quanoTixRequest: QuanoTixRequest? = quanoTixRequest

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `QuanoTixRequest$$Parcelable`.write(
            this.quanoTixRequest,
            dest,
            flags,
            a_2()
        );
    }

    override fun getParcel(): QuanoTixRequest? {
        return quanoTixRequest
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<`QuanoTixRequest$$Parcelable`> =
            object: Parcelable.Creator<`QuanoTixRequest$$Parcelable`>{

                override fun createFromParcel(p0: Parcel): `QuanoTixRequest$$Parcelable` {
                    return `QuanoTixRequest$$Parcelable`(`QuanoTixRequest$$Parcelable`.read(p0, a_2()))
                }

                override fun newArray(p0: Int): Array<`QuanoTixRequest$$Parcelable`?> {
                    return arrayOfNulls(p0)
                }
            }

        @JvmStatic
        fun read(source: Parcel, identityMap: a_2): QuanoTixRequest?{
            // As in the other models, an id written alone stands for an instance already emitted
            // in this parcel.
            val id = source.readInt()
            // An id already known refers to an instance read earlier (or still being built)
            if(identityMap.a(id)){
                if(identityMap.d(id)){
                    throw g_2(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }else{
                    return identityMap.b(id) as QuanoTixRequest?
                }
            }else{
                val reservedId = identityMap.g()
                // Read order must match write(): zipcode, distance, searchTerm, specialtyCode,
                // limit, offset.
                val _zipcode: String? = source.readString()
                val _distance = source.readInt()
                val _searchTerm = source.readString()
                val _specialtyCode: String? = source.readString()
                val _limit = source.readInt()
                val _offset = source.readInt()
                // The three string properties are non-null, so a null string read from the parcel
                // throws a NullPointerException here.
                var instance = QuanoTixRequest(
                    _zipcode!!,
                    _distance,
                    _searchTerm!!,
                    _specialtyCode!!,
                    _limit,
                    _offset
                )
                identityMap.f(reservedId, instance)
                identityMap.f(id, instance)
                return instance
            }
        }

        @JvmStatic
        fun write(instance: QuanoTixRequest?, target: Parcel, flags: Int, identityMap: a_2){
            // An id other than -1 is written alone, with no fields, and read() then returns the
            // instance from identityMap.
            val id: Int = identityMap.c(instance)
            if(id != -1){
                target.writeInt(id)
            }else{
                target.writeInt(identityMap.e(instance))
                // Reordering these writes without changing read() in the same way shifts every
                // later field to the wrong slot.
                target.writeString(b_2.b(String::class.java, QuanoTixRequest::class.java, instance, "zipcode"))
                target.writeInt(b_2.b(Int::class.java, QuanoTixRequest::class.java, instance, "distance"))
                target.writeString(b_2.b(String::class.java, QuanoTixRequest::class.java, instance, "searchTerm"))
                target.writeString(b_2.b(String::class.java, QuanoTixRequest::class.java, instance, "specialtyCode"))
                target.writeInt(b_2.b(Int::class.java, QuanoTixRequest::class.java, instance, "limit"))
                target.writeInt(b_2.b(Int::class.java, QuanoTixRequest::class.java, instance, "offset"))
            }
        }
    }
}
