/*
 * Immutable glossary entry holding a type code, a title and its text.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class GlossaryData(
    val type: Int,
    val title: String,
    val text: String
)
