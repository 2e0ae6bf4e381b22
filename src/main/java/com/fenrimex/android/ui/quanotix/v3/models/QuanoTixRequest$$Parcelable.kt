/*
 * Moves a QuanoTixRequest through an Android Parcel with Parceler's identity tracking.
 * writeToParcel and CREATOR each create a fresh IdentityCollection and delegate to the companion
 * write and read. After the identity id, the stream carries zipcode, distance, searchTerm,
 * specialtyCode, limit and offset as strings and ints in that fixed order, so adding or reordering
 * a field means changing write and read together. A request already recorded in the collection is
 * written as its id alone.
 */
package com.fenrimex.android.ui.quanotix.v3.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Carries a QuanoTixRequest across a Parcel and hands it back through getParcel().
 */
class `QuanoTixRequest$$Parcelable`(quanoTixRequest: QuanoTixRequest?): Parcelable, ParcelWrapper<QuanoTixRequest>{

    private var quanoTixRequest: QuanoTixRequest? = quanoTixRequest

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `QuanoTixRequest$$Parcelable`.write(
            this.quanoTixRequest,
            dest,
            flags,
            IdentityCollection()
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
                    // A fresh IdentityCollection pairs with the one writeToParcel uses, so ids in
                    // this parcel start from the same point.
                    return `QuanoTixRequest$$Parcelable`(`QuanoTixRequest$$Parcelable`.read(p0, IdentityCollection()))
                }

                override fun newArray(p0: Int): Array<`QuanoTixRequest$$Parcelable`?> {
                    return arrayOfNulls(p0)
                }
            }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): QuanoTixRequest?{
            val id = source.readInt()
            // An id already known refers to an instance read earlier (or still being built)
            if(identityMap.containsKey(id)){
                // A reserved id means this request is still being built, so the stream refers back
                // to an unfinished instance.
                if(identityMap.isReserved(id)){
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }else{
                    // A known, finished id returns the same instance already read from this
                    // parcel.
                    return identityMap.get(id) as QuanoTixRequest?
                }
            }else{
                val reservedId = identityMap.reserve()
                // Reads must follow write's order exactly, since reading an int where a string was
                // written would misalign every later field.
                val _zipcode: String? = source.readString()
                val _distance = source.readInt()
                val _searchTerm = source.readString()
                val _specialtyCode: String? = source.readString()
                val _limit = source.readInt()
                val _offset = source.readInt()
                // The constructor needs every field at once, which is why all values are read
                // before the instance exists.
                var instance = QuanoTixRequest(
                    _zipcode!!,
                    _distance,
                    _searchTerm!!,
                    _specialtyCode!!,
                    _limit,
                    _offset
                )
                // Storing under both the reserved and the written id lets later references in the
                // same parcel resolve here.
                identityMap.put(reservedId, instance)
                identityMap.put(id, instance)
                return instance
            }
        }

        @JvmStatic
        fun write(instance: QuanoTixRequest?, target: Parcel, flags: Int, identityMap: IdentityCollection){
            // getKey returns -1 for a request not yet written in this collection.
            val id: Int = identityMap.getKey(instance)
            if(id != -1){
                target.writeInt(id)
            }else{
                // put records the request and returns its new id, written ahead of the fields as
                // read expects.
                target.writeInt(identityMap.put(instance))
                target.writeString(InjectionUtil.getField(String::class.java, QuanoTixRequest::class.java, instance, "zipcode"))
                target.writeInt(InjectionUtil.getField(Int::class.java, QuanoTixRequest::class.java, instance, "distance"))
                target.writeString(InjectionUtil.getField(String::class.java, QuanoTixRequest::class.java, instance, "searchTerm"))
                target.writeString(InjectionUtil.getField(String::class.java, QuanoTixRequest::class.java, instance, "specialtyCode"))
                target.writeInt(InjectionUtil.getField(Int::class.java, QuanoTixRequest::class.java, instance, "limit"))
                target.writeInt(InjectionUtil.getField(Int::class.java, QuanoTixRequest::class.java, instance, "offset"))
            }
        }
    }
}
