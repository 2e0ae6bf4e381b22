/*
 * Holds a balances response in which every property is nullable. Its Parcelable wrapper writes and
 * reads these properties in the order they are declared.
 */
package com.fenrimex.android.network.models.response.my401k

import org.parceler.Parcel

@Parcel
data class TorteVelBalancesResponse(
        val planInfo: PlanInfo?,
        val accountInfo: AccountInfo?,
        val isLinked: Boolean?,
        val isDynamicallyLinkable: Boolean?,
        val torteVelFlow: String?,
        val torteVelToken: String?,
        val torteVelUrl: String?,
        val balanceInfo: BalanceInfo?,
        val vestedBalanceInfo: BalanceInfo?,
        val serviceProviderType: Int?,
        val linkedFunds: List<Fund>?
)
