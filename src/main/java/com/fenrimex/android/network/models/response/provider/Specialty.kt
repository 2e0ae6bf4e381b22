/*
 * Holds one specialty's code and name, both of which may be null.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class Specialty(
	val code: String?,
	val name: String?
)
