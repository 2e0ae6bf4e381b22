/*
 * Moves a BenAdminProviderCapability through a Parcel using the same identity scheme as the other
 * wrappers: an identity int, then providerName and providerURL as two strings. writeToParcel and
 * createFromParcel each start a fresh IdentityCollection and call write or read, and the string
 * order must match between them. If an instance is already in the collection, only its identity is
 * written, and read returns the stored object for it.
 */
package com.fenrimex.android.network.models.response.capability

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BenAdminProviderCapability$$Parcelable`(
    private val benAdminProviderCapability: BenAdminProviderCapability?,
) : Parcelable, ParcelWrapper<BenAdminProviderCapability> {
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Each top-level write gets a fresh collection, matching the one createFromParcel makes
        // for reading.
        write(benAdminProviderCapability, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BenAdminProviderCapability? = benAdminProviderCapability

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<`BenAdminProviderCapability$$Parcelable`> {
                override fun newArray(size: Int): Array<`BenAdminProviderCapability$$Parcelable`?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(
                    dest: Parcel,
                ): `BenAdminProviderCapability$$Parcelable` {
                    return `BenAdminProviderCapability$$Parcelable`(read(dest, IdentityCollection()))
                }
            }

        @JvmStatic
        fun read(
            dest: Parcel,
            identityMap: IdentityCollection,
        ): BenAdminProviderCapability {
            val identity = dest.readInt()
            return if (identityMap.containsKey(identity)) {
                // A reserved identity means that instance is still being built, so the read cannot
                // return it and throws.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  " +
                            "This error is most likely due to using @ParcelConstructor or @ParcelFactory.",
                    )
                }
                identityMap.get(identity)
            } else {
                val reservedId: Int = identityMap.reserve()
                // Named arguments run in the order written, so providerName is read before
                // providerURL, exactly as write stores them. Swapping either side swaps the two
                // values.
                val instance =
                    BenAdminProviderCapability(
                        providerName = dest.readString(),
                        providerURL = dest.readString(),
                    )
                // Both the reserved id and the parcel identity map to the finished instance, so
                // later back-references by either number return it.
                identityMap.put(
                    reservedId,
                    instance,
                )
                identityMap.put(
                    identity,
                    instance,
                )
                instance
            }
        }

        @JvmStatic
        fun write(
            instance: BenAdminProviderCapability?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection,
        ) {
            val identity: Int = identityMap.getKey(instance)
            if (identity != -1) {
                dest.writeInt(identity)
            } else {
                // The identity goes first so read can register the instance before it reads the
                // fields.
                dest.writeInt(identityMap.put(instance))
                // The value is fetched by reflection using the field name string. A null string is
                // written as such and comes back as null from Parcel.readString.
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        BenAdminProviderCapability::class.java,
                        instance,
                        "providerName",
                    ),
                )
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        BenAdminProviderCapability::class.java,
                        instance,
                        "providerURL",
                    ),
                )
            }
        }
    }
}
