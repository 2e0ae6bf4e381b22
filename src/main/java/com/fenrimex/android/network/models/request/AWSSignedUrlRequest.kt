/*
 * Request body holding one mutable file URL, made parcelable through Parceler's @Parcel.
 */
package com.fenrimex.android.network.models.request

import org.parceler.Parcel

@Parcel data class AWSSignedUrlRequest (
    var fileUrl:String
)
