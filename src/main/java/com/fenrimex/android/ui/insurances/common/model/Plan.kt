/*
 * Holds a plan's optional flags, ids, rate tier, links and nested details, and a mutable bookmark
 * flag that defaults to false.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class Plan(
    val myPlan: Boolean?,
    val sfdcCpQuoteId: String?,
    val sfdcCarrierPlanId: String?,
    val disableSwitcher: Boolean?,
    val hasPlanDetails: Boolean?,
    val rateTier: String?,
    val links: List<LabelValueItem>?,
    val planInfo: PlanInfo?,
    val primaryInfo: PrimaryInfo?,
    var isBookmarked: Boolean =false,
)
