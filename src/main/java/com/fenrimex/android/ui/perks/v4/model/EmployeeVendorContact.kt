/*
 * Holds six nullable strings, marked @Parcel so EmployeeVendorContact$$Parcelable can write and
 * read them in declaration order.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

@Parcel
data class EmployeeVendorContact(
    val category: String?,
    val serviceType: String?,
    val speciality: String?,
    val type: String?,
    val value: String?,
    val description: String?
)
