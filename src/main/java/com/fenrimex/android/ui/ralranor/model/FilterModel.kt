/*
 * Named filter option with a mutable selection flag, parceled by its wrapper.
 */
package com.fenrimex.android.ui.ralranor.model

import org.parceler.Parcel

@Parcel
data class FilterModel(val name:String, var isSelected: Boolean) {
}
