/*
 * Holds a nullable type and value pair marked for Parceler.
 */
package com.fenrimex.android.network.models.response.notification

import org.parceler.Parcel

@Parcel
data class NotificationCallToActionModel(
    val type: String?,
    val value: String?
) {
}
