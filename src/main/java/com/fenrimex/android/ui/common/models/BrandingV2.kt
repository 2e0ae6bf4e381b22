/*
 * Immutable set of optional buttons, icon string and accent config, parceled by
 * BrandingV2$$Parcelable.
 */
package com.fenrimex.android.ui.common.models

import org.parceler.Parcel

@Parcel
data class BrandingV2 (
    val primaryButton: PrimaryButton?,
    val secondaryButton: SecondaryButton?,
    val iconColor: String?,
    val accentColorConfig: AccentColorConfig?
)
