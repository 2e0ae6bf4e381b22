/*
 * Holds one insurance plan's details as a data class, marked with @Parcel so that Parceler's
 * generated wrapper reads each property by its field name and writes them in declaration order.
 */
package com.fenrimex.android.ui.insurances.common.model

import com.fenrimex.android.network.models.response.dental.DependentDetail
import com.fenrimex.android.network.models.response.insurances.ProviderFinder
import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus
import org.parceler.Parcel

/**
 * Renaming or reordering properties needs the same change in PlanData$$Parcelable, since it finds
 * fields by string name and reads them by position; the four Boolean flags default to false and
 * are non-nullable.
 */
@Parcel
data class PlanData(
    val myPlan: Boolean?,
    val enrolledPercentage:String?,
    val vendorLogo:String?,
    val planName:String?,
    val coverage:String?,
    val networkName:String?,
    val tpaName:String?,
    val eligibility:String?,
    val planSubType:String?,
    val rateTier:String?,
    val contact:String?,
    val planSummaryUrl:String?,
    val coverageLevels:List<CoverageLevel>?,
    val sections:MutableList<PlanSection?>?,
    var planId:String?,
    var accountLinkedStatus: AccountLinkedStatus?,
    var categoryId:Long?,
    var isFamilyNetworkNotApplicableDeductible:Boolean = false,
    var isFamilyNetworkNotApplicableOopMax:Boolean = false,
    var isIndividualNetworkNotApplicableDeductible:Boolean = false,
    var isIndividualNetworkNotApplicableOopMax:Boolean = false,
    var providerFinderList:List<ProviderFinder>?,
    var dependentDetailList:List<DependentDetail>,
    val rxPlanSummaryUrl:String?,
    val rxPlanName:String?,
)
