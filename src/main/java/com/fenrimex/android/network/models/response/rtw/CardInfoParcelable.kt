/*
 * Wraps a CardInfo so it can travel through an Android Parcel, flattening its fields in a fixed
 * order and rebuilding them in that same order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read, which pass the same map on to
 * nested PriorityInfo entries. An instance's first appearance writes a new numeric id followed by
 * its fields. A later appearance writes only that id, which read turns back into the instance it
 * already built.
 */
package com.fenrimex.android.network.models.response.rtw

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CardInfo$$Parcelable`(private val cardInfo: CardInfo?) : Parcelable, ParcelWrapper<CardInfo> {

    override fun getParcel(): CardInfo? = cardInfo

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Identity sharing is tracked only within this one write, because each call starts its own
     * map.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(cardInfo, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`CardInfo$$Parcelable`> = object : Parcelable.Creator<`CardInfo$$Parcelable`> {
    
            override fun createFromParcel(parcel: Parcel): `CardInfo$$Parcelable` {
                return `CardInfo$$Parcelable`(read(parcel, IdentityCollection()))
            }
    
            override fun newArray(size: Int): Array<`CardInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
    
        }

        /**
         * Must consume values in exactly the order write produced them; a field added or reordered
         * on only one side misaligns every value read after it.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CardInfo {
            var cardInfo: CardInfo
            val id = parcel.readInt()
            // A known id is a back-reference. If its slot is still reserved, that instance is
            // mid-construction and cannot be handed out, so reading throws instead of returning a
            // half-built object.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                cardInfo = identityMap.get<CardInfo>(id)
            } else {
                // Reserving before reading fields keeps this instance's id in step with the order
                // write assigned ids, even though nested PriorityInfo reads take ids of their own.
                val assignedId = identityMap.reserve()
                var color: String?
                color = parcel.readString()
                var heading: String?
                heading = parcel.readString()
                var subtitleType: String?
                subtitleType = parcel.readString()
                var basicSubtitle: String?
                basicSubtitle = parcel.readString()
                var prioritySubtitleNum: Int
                var prioritySubtitle: ArrayList<PriorityInfo>?
                prioritySubtitleNum = parcel.readInt()
                // A negative count marks a null list and 0 gives an empty one, so null and empty
                // stay distinct across the round trip. For example, -1 yields null, while 2 reads
                // two PriorityInfo records in order.
                if (prioritySubtitleNum < 0) {
                    prioritySubtitle = null
                } else {
                    prioritySubtitle = ArrayList(prioritySubtitleNum)
                    for (prioritySubtitleIndex in 0 until prioritySubtitleNum) {
                        var prioritySubtitleValue: PriorityInfo?
                        prioritySubtitleValue = `PriorityInfo$$Parcelable`.read(parcel, identityMap)
                        prioritySubtitle.add(prioritySubtitleValue!!)
                    }
                }
                var redirectTargetSource: String?
                redirectTargetSource = parcel.readString()
                var redirectTargetUrl: String?
                redirectTargetUrl = parcel.readString()
                var displayTitle: String?
                displayTitle = parcel.readString()
                var title: String?
                title = parcel.readString()
                var caption: String?
                caption = parcel.readString()
                cardInfo = CardInfo(
                    color,
                    heading,
                    subtitleType,
                    basicSubtitle,
                    prioritySubtitle,
                    redirectTargetSource,
                    redirectTargetUrl,
                    displayTitle,
                    title,
                    caption)
                // Stores the finished instance under both the reserved slot and the id from the
                // parcel, replacing the reservation so later back-references to either id resolve
                // here.
                identityMap.put(assignedId, cardInfo)
                identityMap.put(id, cardInfo)
            }
            return cardInfo
        }

        @JvmStatic
        fun write(cardInfo: CardInfo?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an instance not yet written in this pass; any other value
            // means it was, so only its id is written.
            val index = identityMap.getKey(cardInfo)
            if (index != -1) {
                parcel.writeInt(index)
            } else {
                parcel.writeInt(
                    identityMap.put(cardInfo))
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CardInfo::class.java, cardInfo, "color"))
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CardInfo::class.java, cardInfo, "heading"))
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CardInfo::class.java, cardInfo, "subtitleType"))
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CardInfo::class.java, cardInfo, "basicSubtitle"))
                // Fields are fetched reflectively by name through InjectionUtil, so renaming a
                // CardInfo property without changing these strings breaks writing. A null list is
                // written as -1; otherwise its size comes first, then each element through
                // PriorityInfo's own write with the shared identity map.
                if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<PriorityInfo>>(), CardInfo::class.java, cardInfo, "prioritySubtitle") == null) {
                    parcel.writeInt(-1)
                } else {
                    var prioritySubtitleNum: Int
                    prioritySubtitleNum =
                        InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<PriorityInfo>>(), CardInfo::class.java, cardInfo, "prioritySubtitle").size
                    parcel.writeInt(prioritySubtitleNum)
                    for (prioritySubtitleValue in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<PriorityInfo>>(), CardInfo::class.java, cardInfo, "prioritySubtitle")!!) {
                        `PriorityInfo$$Parcelable`.write(prioritySubtitleValue, parcel, flags, identityMap)
                    }
                }
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CardInfo::class.java, cardInfo, "redirectTargetSource"))
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CardInfo::class.java, cardInfo, "redirectTargetUrl"))
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CardInfo::class.java, cardInfo, "displayTitle"))
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CardInfo::class.java, cardInfo, "title"))
                parcel.writeString(
                    InjectionUtil.getField(String::class.java, CardInfo::class.java, cardInfo, "caption"))
            }
        }

    }

}
