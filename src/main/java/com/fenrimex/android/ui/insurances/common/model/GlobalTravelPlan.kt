/*
 * Holds a travel plan's flag, ids, label lists, primary info, sub-category and title. Its
 * Parcelable wrapper copies these fields by name in one fixed order.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class GlobalTravelPlan(
        val myPlan : Boolean?,
        val sfdcCpQuoteId : String?,
        val sfdcCarrierPlanId : String?,
        val links: MutableList<LabelValueItem>?,
        val planInfo : MutableList<LabelValueItem>?,
        val primaryInfo : GlobalTravelPrimaryInfo?,
        var subCategoryId : Long?,
        var title : String?
)
