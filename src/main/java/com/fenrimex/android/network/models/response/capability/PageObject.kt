/*
 * Holds a nullable page position, slug and action list, marked for Parceler serialization.
 */
package com.fenrimex.android.network.models.response.capability

import org.parceler.Parcel

@Parcel
data class PageObject(val position: Int?,
                      val pageSlug: String?,
                      val actions: List<String>?)
