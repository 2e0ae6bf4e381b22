/*
 * Nullable address, distance and phone strings, marked as a Parceler @Parcel model.
 */
package com.fenrimex.android.ui.quanotix.v3.models

import org.parceler.Parcel

@Parcel
data class Address (

  val address : String?,
  val distance : String?,
  val phone : String?

)
