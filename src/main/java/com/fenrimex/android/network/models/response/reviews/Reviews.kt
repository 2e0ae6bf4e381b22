/*
 * Bundles a list of reviews with its NextPage; both may be null.
 */
package com.fenrimex.android.network.models.response.reviews

import org.parceler.Parcel

@Parcel
data class Reviews(
    val reviews: List<Review>?,
    val nextPage: NextPage?
)
