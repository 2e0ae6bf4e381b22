/*
 * Nullable claims balance data, marked for Parceler so its wrapper can carry it through Android
 * parcels.
 */
package com.fenrimex.android.network.models.response.claims

import org.parceler.Parcel

@Parcel
data class BalancesResponse(val pageSlug:String?,val position:Int?,val sectionSlug:String?,val isArchived:Int?,val updatedAt:String?,val widget: Widget?, val title:String?,val description:String?)
