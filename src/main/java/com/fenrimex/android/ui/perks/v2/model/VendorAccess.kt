/*
 * Parceler-annotated holder for a vendor URL, code and optional extra information.
 */
package com.fenrimex.android.ui.perks.v2.model

import org.parceler.Parcel

@Parcel
data class VendorAccess(val url: String,
               val code: String,
               val additionalInformation: String?)
