package com.fenrimex.android.ui.dashboard.v3.models

import android.os.Parcel
import android.os.Parcelable

import hb.a_2
import hb.b_2
import hb.f_2
import hb.g_2

/**
 * Parcelable wrapper for a possibly null ForYouAppList, which getParcel returns unchanged.
 */
class `ForYouAppList$$Parcelable`(private val forYouAppList: ForYouAppList?): Parcelable, f_2<ForYouAppList> {
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // Each top-level write gets its own new a_2, and createFromParcel makes its own for
        // reading.
        write(forYouAppList, parcel, flags, a_2())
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
                val identityMap = a_2()
                return `ForYouAppList$$Parcelable`(read(parcel, identityMap))
            }
            override fun newArray(size: Int): Array<`ForYouAppList$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): ForYouAppList? {
            // Every record starts with one identity int. For an identity other than -1 at write
            // time, nothing else follows it.
            val identity = parcel.readInt()
            if (identityMap.a(identity)) {
                if (identityMap.d(identity)) {
                    throw g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.b(identity) as ForYouAppList?
                }
            }
            val nextInt = identityMap.g()
            // -1 marks a null list and 0 an empty one. Two apps are stored as identity, 2, then
            // two ForYouApp records.
            val size = parcel.readInt()
            val __appsList = if (size < 0) null else ArrayList<ForYouApp>(size).apply {
                for (i in 0 until size) {
                    // Each ForYouApp record shares identityMap with this list.
                    add(`ForYouApp$$Parcelable`.read(parcel, identityMap))
                }
            }
            val forYouAppList = ForYouAppList(__appsList)
            identityMap.f(nextInt, forYouAppList)
            identityMap.f(identity, forYouAppList)
            return forYouAppList
        }

        @JvmStatic
        fun write(forYouAppList: ForYouAppList?, parcel: Parcel?, flags: Int, identityMap: a_2) {
            val identity = identityMap.c(forYouAppList)
            if (identity != -1) {
                parcel!!.writeInt(identity)
            } else {
                parcel!!.writeInt(identityMap.e(forYouAppList))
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
         * The string "appsList" must stay equal to the property name in ForYouAppList.
         */
        @Suppress("UNCHECKED_CAST")
        private fun __appsList(instance: ForYouAppList?): List<ForYouApp>? = (b_2.a(b_2.c_2<List<ForYouApp>>(), ForYouAppList::class.java, instance, "appsList")) as List<ForYouApp>?
    }
}
