/*
 * Key, label and value strings for a plan entry, marked for Parceler.
 */
package com.fenrimex.android.network.models.response.claims

import org.parceler.Parcel

@Parcel
data class PlanInfoItem(val key:String?,val label:String?,val value:String?)
