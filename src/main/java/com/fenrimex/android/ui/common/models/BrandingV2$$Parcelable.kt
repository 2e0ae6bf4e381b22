/*
 * Carries a BrandingV2 through an Android Parcel using an id-then-fields scheme. write tags the
 * object with an id from the shared IdentityCollection. It then emits primaryButton and
 * secondaryButton through their own writers, iconColor as a plain string, and accentColorConfig
 * last. read takes them back in that order and builds the object only once all four are in hand.
 */
package com.fenrimex.android.ui.common.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BrandingV2$$Parcelable`(private var brandingV2: BrandingV2?) : Parcelable,
    ParcelWrapper<BrandingV2> {
    override fun getParcel(): BrandingV2? {
        return brandingV2
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write gets its own IdentityCollection, which the nested button and accent
        // writers reuse.
        write(brandingV2, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`BrandingV2$$Parcelable`> =
            object : Parcelable.Creator<`BrandingV2$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `BrandingV2$$Parcelable` {
                    return `BrandingV2$$Parcelable`(
                        read(
                            parcel,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`BrandingV2$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            brandingV2: BrandingV2?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // An object already written into this parcel is emitted as its id alone, with none of
            // its fields.
            val hashCode = identityMap.getKey(brandingV2)
            if (hashCode != -1) {
                parcel.writeInt(hashCode)
                return
            }
            parcel.writeInt(identityMap.put(brandingV2))
            // The button and accent writers draw ids from this same identityMap, so their ids
            // never collide with this object's id or with each other's.
            `PrimaryButton$$Parcelable`.write(
                InjectionUtil.getField(
                    PrimaryButton::class.java,
                    BrandingV2::class.java,
                    brandingV2,
                    "primaryButton"
                ), parcel, flags, identityMap
            )
            `SecondaryButton$$Parcelable`.write(
                InjectionUtil.getField(
                    SecondaryButton::class.java,
                    BrandingV2::class.java,
                    brandingV2,
                    "secondaryButton"
                ), parcel, flags, identityMap
            )
            // iconColor is the only plain string here and sits between the button blocks and the
            // accent block, so read must take it third.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    BrandingV2::class.java,
                    brandingV2,
                    "iconColor"
                )
            )
            // The property names passed to getField must match BrandingV2's property names
            // exactly, or the lookup fails at run time.
            `AccentColorConfig$$Parcelable`.write(
                InjectionUtil.getField(
                    AccentColorConfig::class.java,
                    BrandingV2::class.java,
                    brandingV2,
                    "accentColorConfig"
                ), parcel, flags, identityMap
            )
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): BrandingV2? {
            val hashCode = parcel.readInt()
            // A known id is either a finished instance or one still being built (a cycle)
            if (identityMap.containsKey(hashCode)) {
                if (!identityMap.isReserved(hashCode)) {
                    return identityMap.get(hashCode) as BrandingV2?
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // This reservation lets a nested reader detect a loop back to this object and throw
            // instead of recursing without end.
            val realId: Int = identityMap.reserve()
            val primaryButton = `PrimaryButton$$Parcelable`.read(parcel, identityMap)
            val secondaryButton = `SecondaryButton$$Parcelable`.read(parcel, identityMap)
            val iconColor = parcel.readString()
            val accentColorConfig = `AccentColorConfig$$Parcelable`.read(parcel, identityMap)


            // Arguments are positional and must stay in the declared order of BrandingV2's
            // constructor.
            val instance = BrandingV2(
               primaryButton,
                secondaryButton,
                iconColor,
                accentColorConfig,
            )
            // Registering the instance under the parcel's id lets any later reference to that id
            // in this parcel resolve to this same instance.
            identityMap.put(realId, instance)
            identityMap.put(hashCode, instance)
            return instance
        }
    }
}
