/*
 * Moves a GenerateTokenResponse through an Android Parcel as an identity key followed by its token
 * string. The public Parcelable methods open a fresh IdentityCollection and delegate to the static
 * read and write. Other wrappers can call those with a shared collection so that repeated
 * instances collapse to a key.
 */
package com.fenrimex.android.ui.finances.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GenerateTokenResponse$$Parcelable`(private val generateTokenResponse: GenerateTokenResponse) : Parcelable, ParcelWrapper<GenerateTokenResponse> {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `GenerateTokenResponse$$Parcelable`.write(generateTokenResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): GenerateTokenResponse = generateTokenResponse

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`GenerateTokenResponse$$Parcelable`> = object : Parcelable.Creator<`GenerateTokenResponse$$Parcelable`> {
            override fun newArray(size: Int): Array<`GenerateTokenResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `GenerateTokenResponse$$Parcelable` {
                return `GenerateTokenResponse$$Parcelable`(`GenerateTokenResponse$$Parcelable`.read(parcel, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, repo: IdentityCollection): GenerateTokenResponse {
            val identity = parcel.readInt()

            if (repo.containsKey(identity)) {
                if (repo.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return repo.get<Any?>(identity) as GenerateTokenResponse
                }
            }

            val realIdentity = repo.reserve()

            // readString returns null when write stored a null token, so a missing token survives
            // the round trip.
            val oneTimeToken: String? = parcel.readString()

            val instance = GenerateTokenResponse(oneTimeToken)

            // Storing under both the reserved key and the key read from the parcel lets later
            // references by either key find this object.
            repo.put(realIdentity, instance)

            repo.put(identity, instance)

            return instance
        }

        @JvmStatic
        fun write(instance: GenerateTokenResponse?, dest: Parcel, flags: Int, repo: IdentityCollection) {

            val identity = repo.getKey(instance)

            if (identity != -1) {
                dest.writeInt(identity)

                return
            }

            // put assigns and returns the new key, which is written first so read can register the
            // instance under it.
            dest.writeInt(repo.put(instance))

            // The field is read by its name string, so renaming oneTimeToken requires changing
            // this literal too.
            dest.writeString(InjectionUtil.getField(String::class.java, GenerateTokenResponse::class.java, instance, "oneTimeToken"))


        }

    }


}
