/*
 * Holds one vendor record in which every property is nullable, so JSON with missing keys still
 * deserializes. Gson takes three Boolean values from keys prefixed with "is", and @Parcel lets
 * Parceler move the record through its Parcelable wrapper.
 */
package com.fenrimex.android.ui.perks.v4.model

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class Vendor(
    val _cdm_id: String?,
    val carrierId: String?,
    val category: String?,
    val contact: VendorContact?,
    val contentfulEntryId: String?,
    val createdAt: String?,
    val createdBy: String?,
    @field:SerializedName("isCarrier")
    val carrier: Boolean?,
    @field:SerializedName("isOffersOnlyWellbeing")
    val offersOnlyWellbeing: Boolean?,
    val lastUpdatedAt: String?,
    val lastUpdatedBy: String?,
    val marketInfo: MarketInfo?,
    val name: String?,
    val planId: String?,
    val searchTags: String?,
    val sourceId: String?,
    val subCategory: String?,
    val titleTagLine: String?,
    val useVendorDescForAllPrograms: Boolean?,
    val vendorIcon: String?,
    val vendorLogo: String?,
    val vendorSocial: List<VendorSocial>?,
    val wsId: String?
)
