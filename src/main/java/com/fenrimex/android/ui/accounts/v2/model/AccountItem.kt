/*
 * Pairs an item value with its order position, as two ints.
 */
package com.fenrimex.android.ui.accounts.v2.model

import org.parceler.Parcel

@Parcel
data class AccountItem(
    val item: Int,
    val order: Int
)
