/*
 * Holds a nullable year, PDF link and title, marked for Parceler.
 */
package com.fenrimex.android.network.models.response.payroll

import org.parceler.Parcel

@Parcel
data class W2DocumentItem(
    val year: Int?,
    val pdfLink: String?,
    val documentTitle: String?
) {
}
