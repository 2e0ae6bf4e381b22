/*
 * Holds a nullable nested map of string keys to float lists.
 */
package com.fenrimex.android.ui.ralranor.model

import org.parceler.Parcel
import java.util.ArrayList
import java.util.HashMap

@Parcel
data class DrugInfoData (val quantities: HashMap<String, HashMap<String, ArrayList<Float>>>?)
