/*
 * Three nullable strings plus a nullable Choice list, marked for Parceler.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class ModalInfo(
    val heading: String?,
    val subHeading: String?,
    val description: String?,
    val choices: ArrayList<Choice>?
)
