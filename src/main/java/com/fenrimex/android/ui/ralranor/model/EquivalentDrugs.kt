/*
 * Holds two nullable string lists, generic and brand.
 */
package com.fenrimex.android.ui.ralranor.model

import org.parceler.Parcel
import java.util.ArrayList

@Parcel
data class EquivalentDrugs(val generic: ArrayList<String>?, val brand: ArrayList<String>?)
