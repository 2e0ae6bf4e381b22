/*
 * Holds one plan detail: vendor strings and links, an SSO flag, a VendorAccess and an optional
 * VendorContact list.
 */
package com.fenrimex.android.ui.perks.v2.model

import org.parceler.Parcel

/**
 * The paired wrapper reads these properties by name and rebuilds the object in this argument
 * order.
 */
@Parcel
data class WellBeingPlanDetail(
  val vendorId: String,
  val vendorName: String,
  val tileLogo: String,
  val titleTagline: String,
  val programCategories: String,
  val searchTags: String,
  val pxBannerImg: String,
  val pxDescription: String,
  val pxProgramMedia: String,
  val vendorWebsite: String,
  val isSSOEnabled: Boolean,
  val actionTitleInstalled: String,
  val actionTitleNotInstalled: String,
  val iosUrlScheme: String,
  val androidUrlScheme: String,
  val appStoreLink: String,
  val playStoreLink: String,
  val vendorAccess: VendorAccess,
  val vendorContact: List<VendorContact>?
)
