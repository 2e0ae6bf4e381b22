/*
 * Single-field model with a non-null description, parcelled by DiscussionPUTRequest$$Parcelable.
 */
package com.fenrimex.android.ui.perks.v3.model

import org.parceler.Parcel

@Parcel
data class DiscussionPUTRequest(
        val description: String
)
