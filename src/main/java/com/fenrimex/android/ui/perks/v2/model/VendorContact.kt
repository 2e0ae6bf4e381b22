/*
 * Parceler-annotated holder of six required strings for one vendor contact record.
 */
package com.fenrimex.android.ui.perks.v2.model

import org.parceler.Parcel

@Parcel
data class VendorContact(val recordType: String,
               val label: String,
               val type: String,
               val specialty: String,
               val value: String,
               val description: String)
