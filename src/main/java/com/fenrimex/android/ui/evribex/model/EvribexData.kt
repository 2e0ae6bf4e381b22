/*
 * Plain data holder for an evribex record whose fields may all be null; the @Parcel annotation
 * marks it for Parceler, and the wrapper's read and write depend on these exact property names and
 * this constructor order.
 */
package com.fenrimex.android.ui.evribex.model

import org.parceler.Parcel

@Parcel
data class EvribexData (
    val evribexId: Int?,
    val category: String?,
    val image: String?,
    val theme: String?,
    val overlayColor: String?,
    val textColor: String?,
    val backgroundColor: String?,
    val sfdcAccountId: String?,
    val companyId: Int?,
    val countryCode: String?,
    val startDate: String?,
    val endDate: String?,
    val planYear: String?,
    val status: String?,
    val isArchived: Int?,
    val createdAt: String?,
    val updatedAt: String?,
    val updatedBy: Int?,
    val pages: Int?,
    val subject: String?,
    val description: String?,
    val firstCoverageDate: String?
)
