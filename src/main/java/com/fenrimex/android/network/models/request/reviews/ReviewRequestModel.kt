/*
 * Holds a review's rating, text, anonymity and recommendation flags and ids; @Parcel lets Parceler
 * carry it in a Parcel.
 */
package com.fenrimex.android.network.models.request.reviews

import org.parceler.Parcel

@Parcel
data class ReviewRequestModel(
    var reviewRating : Int,
    var reviewTitle : String?,
    var reviewDescription : String?,
    var isAnonymous : Boolean = false,
    var recommendToNetwork : Boolean?,
    var id : String?,
    var sfdcCarrierPlanId : String?,
    var vendorId : Long?
)
