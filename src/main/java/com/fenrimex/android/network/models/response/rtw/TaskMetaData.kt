/*
 * Holds task metadata as nine nullable values, and @Parcel lets TaskMetaData$$Parcelable save and
 * restore it through an Android Parcel.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class TaskMetaData(val isModal: Boolean?, val isCloseable: Boolean?, val cardInfo: CardInfo?,
                   val modalInfo: ModalInfo?, val locationId: Int?,
                   val reservationId: Long?, val isQrScanEnabled: Boolean?,
                   val latestCheckInTime: String?, val qrScanInfo: QRScanInfo?)
