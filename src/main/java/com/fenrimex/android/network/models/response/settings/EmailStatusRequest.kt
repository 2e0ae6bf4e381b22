/*
 * Holds one non-null boolean, and @Parcel lets EmailStatusRequest$$Parcelable write it to a
 * Parcel.
 */
package com.fenrimex.android.network.models.response.settings

import org.parceler.Parcel

@Parcel
data class EmailStatusRequest(val sendEmailStatus: Boolean)
