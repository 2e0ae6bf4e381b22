/*
 * Bookmark record with ids, timestamps and nested ProviderData, marked as a Parceler @Parcel
 * model.
 */
package com.fenrimex.android.ui.quanotix.v3.models

import org.parceler.Parcel

@Parcel
data class BookmarkedProviderItem (

  val id : String?,
  val providerId : String?,
  val providerData : ProviderData?,
  val createdAt : String?,
  val lastUpdatedAt : String?

)
