/*
 * Claims item holding a type, primary info and plan entries, marked for Parceler.
 */
package com.fenrimex.android.network.models.response.claims

import org.parceler.Parcel

@Parcel
data class DataItem(val cpqType:String?,val primaryInfo: PrimaryInfo?,val planInfo:List<PlanInfoItem>?)
