/*
 * Holds a nullable type and url pair, marked @Parcel for its Parcelable wrapper.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

@Parcel
data class EmployeeFacingDesktopMediaArray(val type: String?, val url: String?)
