/*
 * Immutable holder of an optional Logo and eight optional strings, marked @Parcel so
 * Branding$$Parcelable can flatten it by property name.
 */
package com.fenrimex.android.ui.common.models

import org.parceler.Parcel

@Parcel
data class Branding(
    val logo: Logo?,

    val iconColor: String?,

    val floatingActionButtonColor: String?,

    val themeColor: String?,

    val themeOverlayTextColor: String?,

    val themeTextLinkColor: String?,

    val cardBackgroundColor: String?,

    val cardBackgroundStrokeColor: String?,
    val primaryProgressColor: String?,
)
