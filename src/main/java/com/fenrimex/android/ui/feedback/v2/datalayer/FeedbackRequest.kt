/*
 * Holds one feedback submission, parcelled through FeedbackRequest$$Parcelable.
 */
package com.fenrimex.android.ui.feedback.v2.datalayer

import org.parceler.Parcel

@Parcel
data class FeedbackRequest(
    val comment: String,
    val feedbackType: String?,
    val canFollowUp: Boolean = false,
    val rating: Int?
)
