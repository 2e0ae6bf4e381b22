package com.fenrimex.android.ui.dashboard.v3.models

import org.parceler.Parcel

@Parcel()
data class AppItem(
	val label: String?,
	val slug: String?,
	val external: Boolean?,
	val link: String?,
	val image: String?,
	val position: Int?,
	val referenceId: Long?,
) : Comparable<AppItem> {
	// Items without a position are treated as equal to any other item
	override fun compareTo(other: AppItem): Int {
		val ownPosition = position ?: return 0
		val otherPosition = other.position ?: return 0
		// Negative when this position is lower, so sorting puts items in ascending position.
		return ownPosition - otherPosition
	}
}
