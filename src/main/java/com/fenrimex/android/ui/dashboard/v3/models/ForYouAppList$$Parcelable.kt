/*
 * Converts a ForYouAppList to Parcel data and back through the Parceler library, so it can travel
 * as an Android Parcelable. The wrapper class holds one list. Its writeToParcel and
 * CREATOR.createFromParcel each start an IdentityCollection and pass it to the static write and
 * read, which other wrappers can also call with a collection they share. A record is an identity
 * int, then either -1 for a null appsList or the element count followed by each ForYouApp record.
 * read must consume exactly the order that write produces.
 */
package com.fenrimex.android.ui.dashboard.v3.models

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel returns the same instance that was given to the constructor, and that instance may be
 * null.
 */
class `ForYouAppList$$Parcelable`(private val forYouAppList: ForYouAppList?): Parcelable, ParcelWrapper<ForYouAppList> {
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // Each top-level write gets its own new IdentityCollection, and createFromParcel makes its own for
        // reading.
        write(forYouAppList, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): ForYouAppList? {
        return forYouAppList
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`ForYouAppList$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ForYouAppList$$Parcelable` {
                val identityMap = IdentityCollection()
                return `ForYouAppList$$Parcelable`(read(parcel, identityMap))
            }
            override fun newArray(size: Int): Array<`ForYouAppList$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): ForYouAppList? {
            val identity = parcel.readInt()
            // An identity already seen in this read returns the instance built for it, so shared
            // references come back as one object; a reserved identity means that object is still
            // being built, and the exception stops the loop.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(identity) as ForYouAppList?
                }
            }
            // Reserving a slot before the elements are read marks this instance as under
            // construction until the put calls below fill it.
            val nextInt = identityMap.reserve()
            val size = parcel.readInt()
            val __appsList = if (size < 0) null else ArrayList<ForYouApp>(size).apply {
                for (i in 0 until size) {
                    // The !! throws if the element reader returns null for any position.
                    add(`ForYouApp$$Parcelable`.read(parcel, identityMap)!!)
                }
            }
            val forYouAppList = ForYouAppList(__appsList)
            // Storing the list under both the reserved slot and the written identity lets a later
            // record with either key resolve to this same instance.
            identityMap.put(nextInt, forYouAppList)
            identityMap.put(identity, forYouAppList)
            return forYouAppList
        }

        @JvmStatic
        fun write(forYouAppList: ForYouAppList?, parcel: Parcel?, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(forYouAppList)
            // getKey gives -1 for an instance not yet written into this collection; an instance
            // that is already known is written as its identity alone, with no fields.
            if (identity != -1) {
                parcel!!.writeInt(identity)
            } else {
                parcel!!.writeInt(identityMap.put(forYouAppList))
                if (__appsList(forYouAppList) == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(__appsList(forYouAppList)!!.size)
                    for (forYouApp in __appsList(forYouAppList)!!) {
                        `ForYouApp$$Parcelable`.write(forYouApp, parcel, flags, identityMap)
                    }
                }
            }
        }

        /**
         * appsList is fetched by its name string, so renaming that property in ForYouAppList means
         * changing the string here too.
         */
        @Suppress("UNCHECKED_CAST")
        private fun __appsList(instance: ForYouAppList?): List<ForYouApp>? = (InjectionUtil.getField(InjectionUtil.GenericType<List<ForYouApp>>(), ForYouAppList::class.java, instance, "appsList")) as List<ForYouApp>?
    }
}
