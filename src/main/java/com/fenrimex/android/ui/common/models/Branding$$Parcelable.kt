/*
 * Wraps a Branding so it can travel through an Android Parcel, and holds the static write and read
 * routines that flatten and rebuild it. write records the object in a shared IdentityCollection
 * and writes its integer id. It then hands the nested Logo to Logo$$Parcelable with the same
 * collection and writes eight strings. read must take the id, the logo and the strings back in
 * exactly that order. Both entry points start a fresh collection, so ids only mean something
 * within one parcel.
 */
package com.fenrimex.android.ui.common.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Branding$$Parcelable`(private var branding: Branding?) : Parcelable,
    ParcelWrapper<Branding> {
    /**
     * Returns whatever was passed to the constructor, null included.
     */
    override fun getParcel(): Branding? {
        return branding
    }

    /**
     * Zero declares that the flattened data holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write gets a new IdentityCollection, so ids restart for every parcel,
        // while all nested writes below share this one.
        write(branding, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`Branding$$Parcelable`> =
            object : Parcelable.Creator<`Branding$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `Branding$$Parcelable` {
                    return `Branding$$Parcelable`(
                        read(
                            parcel,
                            IdentityCollection()
                        )
                    )
                }

                // Arrays of wrappers start out all null, and the platform fills each slot by
                // calling createFromParcel.
                override fun newArray(size: Int): Array<`Branding$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            branding: Branding?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey returns -1 for an object not yet written in this parcel, and any other value
            // is the id it got earlier. For example, the same Branding written twice yields its id
            // plus its fields the first time and just the id the second time.
            val hashCode = identityMap.getKey(branding)
            if (hashCode != -1) {
                parcel.writeInt(hashCode)
                return
            }
            // put assigns the id before any child is written, so a nested reference back to this
            // object finds it and is written as an id instead of recursing.
            parcel.writeInt(identityMap.put(branding))
            // Logo goes first through its own writer with the same identityMap, so its id and four
            // strings sit ahead of iconColor in the parcel.
            `Logo$$Parcelable`.write(
                InjectionUtil.getField(
                    Logo::class.java,
                    Branding::class.java,
                    branding,
                    "logo"
                ), parcel, flags, identityMap
            )
            // Fields are fetched by their name string, which must match the Branding property
            // name; renaming a property without updating the string here breaks writing at run
            // time.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Branding::class.java,
                    branding,
                    "iconColor"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Branding::class.java,
                    branding,
                    "floatingActionButtonColor"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Branding::class.java,
                    branding,
                    "themeColor"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Branding::class.java,
                    branding,
                    "themeOverlayTextColor"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Branding::class.java,
                    branding,
                    "themeTextLinkColor"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Branding::class.java,
                    branding,
                    "cardBackgroundColor"
                )
            )
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Branding::class.java,
                    branding,
                    "cardBackgroundStrokeColor"
                )
            )
            // These string writes run in the same order read() consumes them, so a new field must
            // be added at the same position here, in read() and in the Branding constructor call.
            parcel.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    Branding::class.java,
                    branding,
                    "primaryProgressColor"
                )
            )
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Branding? {
            val hashCode = parcel.readInt()
            // A known id is either a finished instance or one still being built (a cycle)
            if (identityMap.containsKey(hashCode)) {
                if (!identityMap.isReserved(hashCode)) {
                    return identityMap.get(hashCode) as Branding?
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // Reserving a slot before reading children marks this object as under construction, so
            // a nested read that lands on it takes the isReserved branch and throws.
            val realId: Int = identityMap.reserve()
            // Consumes the Logo's id and its four strings, which leaves the parcel positioned at
            // iconColor.
            val logo = `Logo$$Parcelable`.read(parcel, identityMap)
            val iconColor = parcel.readString()
            val floatingActionButtonColor = parcel.readString()
            val themeColor = parcel.readString()
            val themeOverlayTextColor = parcel.readString()
            val themeTextLinkColor = parcel.readString()
            val cardBackgroundColor = parcel.readString()
            val cardBackgroundStrokeColor = parcel.readString()
            val primaryProgressColor = parcel.readString()

            // Arguments follow the read order above, which mirrors the write order. Because all
            // eight are String?, swapping two here would compile and silently swap values.
            val instance = Branding(
                logo,
                iconColor,
                floatingActionButtonColor,
                themeColor,
                themeOverlayTextColor,
                themeTextLinkColor,
                cardBackgroundColor,
                cardBackgroundStrokeColor,
                primaryProgressColor
            )
            // The instance is stored under both the reserved slot and the id read from the parcel,
            // so a later occurrence of that id in the same parcel returns this object without
            // reading its fields again.
            identityMap.put(realId, instance)
            identityMap.put(hashCode, instance)
            return instance
        }
    }
}
