/*
 * Holds four nullable strings describing a company, marked @Parcel so Parceler can parcel it.
 */
package com.fenrimex.android.v2Sequoia.data.response

import org.parceler.Parcel

@Parcel
data class CompanyDetails(val companyLogo: String?,
                          val companyColor: String?,
                          val companyName: String?,
                          val iconUrl: String?)
