/*
 * Holds one benefit balance record from a claims response, with plan, category, dates, amounts,
 * service types and data items all nullable; @Parcel lets Parceler move it through Android
 * Parcels.
 */
package com.fenrimex.android.network.models.response.claims

import org.parceler.Parcel

@Parcel
data class Balances(

	val benefitId: Long?,

	val planTypeId: Int?,

	val category: String?,

	val subCategory: String?,

	val startDate: String?,

	val endDate: String?,

	val secondaryInsurance: Boolean?,

	val currentBalance: Double?,

	val carryoverAmount: Double?,

	val rolloverBalance: Double?,

	val claimDeadline: String?,

	val serviceTypes: List<BalancesServiceType>?,

	val provider: String?,

	val benefitName: String?,

	var title: String?,

	var data: List<DataItem>?)
