/*
 * Holds nullable strings, a border flag defaulting to false, and an optional string list,
 * annotated for Parceler.
 */
package com.fenrimex.android.network.models.response.enrollments

import org.parceler.Parcel

@Parcel
data class EnrolledPlanSumary(val clientFacingName:String?,
                              val sfdcCpQuoteID:String?,
                              val planType:String?,
                              var shouldAddBorderToView : Boolean = false,
                              var sfdcContactID: String?,
                              var coversNamesList: List<String>?
                              )
