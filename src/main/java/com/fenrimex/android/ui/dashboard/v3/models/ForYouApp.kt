/*
 * Immutable Parceler-annotated record; every property except the integer position may be null.
 */
package com.fenrimex.android.ui.dashboard.v3.models

import org.parceler.Parcel

@Parcel()
data class ForYouApp(
	val actionType: String?,
	val carrierDescription: String?,
	val carrierLogo: String?,
	val carrierName: String?,
	val id: String?,
	val appColor: String?,
	val position: Int,
	val link: String?,
)
