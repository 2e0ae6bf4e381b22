/*
 * Carries one item as plain nullable strings, with no logic or validation of its own.
 */
package com.fenrimex.android.network.models.response.pelroto

/**
 * Every field is nullable, so callers must handle any value being absent.
 */
data class PelroToItem(
    val cpQuoteId: String?,
    val subType: String?,
    val providerName: String?,
    val carrierAccountId: String?,
    val carrierAccountName: String?,
    val sfdcAccountId: String?,
    val sfdcPerkId: String?,
    val sfdcCarrierPlanId: String?,
    val description: String?,
    val url: String?,
    val code: String?,
    val billingMethod: String?,
    val notes: String?,
    val mobileDescription: String?
)
