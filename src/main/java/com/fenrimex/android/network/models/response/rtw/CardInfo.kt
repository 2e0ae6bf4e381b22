/*
 * Holds one card's display data as nullable fields plus an optional PriorityInfo list, marked
 * @Parcel so it can cross Android parcels.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class CardInfo(
    val color: String?,
    val heading: String?,
    val subtitleType: String?,
    val basicSubtitle: String?,
    val prioritySubtitle: ArrayList<PriorityInfo>?,
    val redirectTargetSource: String?,
    val redirectTargetUrl: String?,
    val displayTitle: String?,
    val title: String?,
    val caption: String?
)
