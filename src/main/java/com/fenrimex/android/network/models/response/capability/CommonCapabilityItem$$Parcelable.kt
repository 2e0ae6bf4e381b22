/*
 * Moves a CommonCapabilityItem through a Parcel in this order: an identity int, the label and slug
 * strings, a nullable external flag, then the link, image and position strings.
 * CommonCapabilityResponse's wrapper also calls write and read here for each item, passing its
 * shared IdentityCollection. An item object that appears twice in one parcel is therefore stored
 * in full once and afterwards referenced by identity. The two routines must keep the same value
 * order.
 */
package com.fenrimex.android.network.models.response.capability

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CommonCapabilityItem$$Parcelable`(
    private val commonCapabilityItem: CommonCapabilityItem?,
) : Parcelable, ParcelWrapper<CommonCapabilityItem> {
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Writing one item on its own starts a new collection, so it shares no identities with any
        // other parcelled object.
        write(commonCapabilityItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CommonCapabilityItem? = commonCapabilityItem

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<`CommonCapabilityItem$$Parcelable`> {
                override fun newArray(size: Int): Array<`CommonCapabilityItem$$Parcelable`?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(dest: Parcel): `CommonCapabilityItem$$Parcelable` {
                    return `CommonCapabilityItem$$Parcelable`(read(dest, IdentityCollection()))
                }
            }

        @JvmStatic
        fun read(
            dest: Parcel,
            identityMap: IdentityCollection,
        ): CommonCapabilityItem {
            val identity = dest.readInt()
            return if (identityMap.containsKey(identity)) {
                // A reserved identity means a reference back to an item still being built, which
                // cannot be returned, so reading stops.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.",
                    )
                }
                identityMap.get(identity)
            } else {
                val reservedId: Int = identityMap.reserve()
                // The named arguments are read in the order written, which must match write.
                // external takes a marker then a value: -1 gives null, 1 then 1 gives true, and 1
                // then 0 gives false.
                val instance =
                    CommonCapabilityItem(
                        label = dest.readString(),
                        slug = dest.readString(),
                        external =
                            if (dest.readInt() < 0) {
                                null
                            } else {
                                // Only exactly 1 reads as true, and any other value reads as
                                // false.
                                dest.readInt() == 1
                            },
                        link = dest.readString(),
                        image = dest.readString(),
                        position = dest.readString(),
                    )
                // The item is registered under both numbers so later references from other items
                // or responses in the same parcel resolve to it.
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
            instance: CommonCapabilityItem?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection,
        ) {
            val identity: Int = identityMap.getKey(instance)
            if (identity != -1) {
                dest.writeInt(identity)
            } else {
                // The new identity is written ahead of the fields, and it is what a later repeat
                // of this same object will write instead of its fields.
                dest.writeInt(identityMap.put(instance))
                // Each field is fetched by reflection using its name string, so renaming a
                // property in CommonCapabilityItem without changing these strings breaks writing.
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        CommonCapabilityItem::class.java,
                        instance,
                        "label",
                    ),
                )
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        CommonCapabilityItem::class.java,
                        instance,
                        "slug",
                    ),
                )
                // A null external writes only -1 with no second int, so read must not consume one
                // either.
                if (InjectionUtil.getField(
                        Boolean::class.javaObjectType,
                        CommonCapabilityItem::class.java,
                        instance,
                        "external",
                    ) == null
                ) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    // For example, external=true writes 1 then 1, and false writes 1 then 0.
                    dest.writeInt(
                        if (
                            InjectionUtil.getField(
                                Boolean::class.javaObjectType,
                                CommonCapabilityItem::class.java,
                                instance,
                                "external",
                            )
                        ) {
                            1
                        } else {
                            0
                        },
                    )
                }
                // link, image and position follow the flag in this order, which matches the named
                // arguments in read.
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        CommonCapabilityItem::class.java,
                        instance,
                        "link",
                    ),
                )
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        CommonCapabilityItem::class.java,
                        instance,
                        "image",
                    ),
                )
                dest.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        CommonCapabilityItem::class.java,
                        instance,
                        "position",
                    ),
                )
            }
        }
    }
}
