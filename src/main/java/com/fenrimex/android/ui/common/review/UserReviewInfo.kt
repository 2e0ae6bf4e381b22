/*
 * Immutable record of a user's review state; every field has a default, and @Parcel marks it for
 * Parceler.
 */
package com.fenrimex.android.ui.common.review

import org.parceler.Parcel

@Parcel
data class UserReviewInfo(
    val hasUserReviewed: Boolean = false,
    val userRating: Float = 0F,
    val userMessage: String = "",
    val elapsedTime: Long = 0L,
    val nextReviewDate: Long = 7
)
