/*
 * Flat item of ten nullable strings; its Parcelable wrapper writes and reads them in this declared
 * order.
 */
package com.fenrimex.android.network.models.response.capability

import org.parceler.Parcel

@Parcel
data class OriginCapabilityResponseItem(val actionType: String?, val backgroundColor: String?, val backgroundImage: String?, val cardImage: String?, val cardTitle: String?, val carrierDescription: String?, val carrierLogo: String?, val carrierName: String?, val id: String?, val link: String?)
