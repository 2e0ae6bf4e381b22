/*
 * Wraps a non-null list of candidate strings, parceled as a count plus the strings.
 */
package com.fenrimex.android.ui.ralranor.model

import org.parceler.Parcel

@Parcel
data class SearchData (
    val candidates: List<String>
) {

}
