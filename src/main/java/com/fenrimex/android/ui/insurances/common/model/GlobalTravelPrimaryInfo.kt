/*
 * Data class that Parceler annotates to carry a travel plan's name, image URLs and expense
 * eligibility flag.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class GlobalTravelPrimaryInfo(
  val planName: String?,
  val logoUrl: String?,
  val iconUrl: String?,
  val appIconUrl: String?,
  val eligibleExpenses: Boolean?
)
