/*
 * Declares the four finance data loads as methods returning LiveData of ResultOf, so an
 * implementation can deliver its Success or Failure later while callers observe instead of
 * blocking; RemoteFinancesService fulfils it over the network.
 */
package com.fenrimex.android.ui.finances.dataLayer

import androidx.lifecycle.LiveData
import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo
import com.fenrimex.android.network.models.response.capability.OriginCapabilityResponseItem
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.finances.models.FinancesCapabilityResponse
import com.fenrimex.android.ui.finances.models.ItemCustomPageSection

interface FinancesService {
    fun loadCapability(): LiveData<ResultOf<FinancesCapabilityResponse>>
    fun loadCustomPages(): LiveData<ResultOf<List<FinanceCustomPageVo>>>
    fun loadCustomPageSections(pageId: String): LiveData<ResultOf<List<ItemCustomPageSection>>>
    fun loadOriginCapabilities(): LiveData<ResultOf<List<OriginCapabilityResponseItem>>>
}
