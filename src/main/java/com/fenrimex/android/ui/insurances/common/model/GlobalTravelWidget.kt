/*
 * Data model pairing a widget type with its nullable list of travel plans.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class GlobalTravelWidget(val type: String?, val data: List<GlobalTravelPlan>?)
