/*
 * Holds eleven nullable fields, ten strings and one Boolean, as an immutable data class marked
 * @Parcel so Parceler can carry it inside a Parcelable.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

@Parcel
data class MarketInfo(
    val coverageArea: String?,
    val foundedYear: String?,
    val mainServicesProvided: String?,
    val memberEligibility: String?,
    val minimumHeadcount: String?,
    val mobileAppSupport: String?,
    val numberOfEmployees: String?,
    val sequoiaPartnershipLevel: String?,
    val serviceTypeOffered: String?,
    val ssoCapabilitySupport: Boolean?,
    val stdImplementationTimeline: String?
)
