/*
 * Parceler-annotated pair of a nullable name and URL.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class IconSpeciality(val name: String?, val url: String?)
