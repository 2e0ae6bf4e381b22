/*
 * Holds nullable medical and pharmacy IdCardVo records, marked for Parceler.
 */
package com.fenrimex.android.ui.insurances.common.model

import com.fenrimex.android.db.greendao.models.IdCardVo
import org.parceler.Parcel

@Parcel
data class IdCardsSet(
    val medical: IdCardVo?,
    val pharmacy: IdCardVo?,
)
