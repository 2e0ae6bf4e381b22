/*
 * Holds one account's provider, identifiers, name, status, number and type; all fields are
 * nullable, and the Parcel annotation marks it for Parceler.
 */
package com.fenrimex.android.network.models.response.my401k

import org.parceler.Parcel

@Parcel
data class AccountInfo(
    val providerAccountId: Int?,
    val accountName: String?,
    val accountStatus: String?,
    val accountNumber: String?,
    val accountId: Int?,
    val providerId: String?,
    val providerName: String?,
    val accountType: String?,
    val siteId: String?
)
