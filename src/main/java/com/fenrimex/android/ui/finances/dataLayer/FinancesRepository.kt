/*
 * Gives the finances UI one entry point to its data by forwarding each fetch unchanged to the
 * injected FinancesService. Callers receive whatever LiveData the service builds, so changing the
 * service changes the data source without touching callers.
 */
package com.fenrimex.android.ui.finances.dataLayer

import androidx.lifecycle.LiveData
import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo
import com.fenrimex.android.network.models.response.capability.OriginCapabilityResponseItem
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.finances.models.FinancesCapabilityResponse
import com.fenrimex.android.ui.finances.models.ItemCustomPageSection

class FinancesRepository(private val service: FinancesService) {
    fun fetchCapability(): LiveData<ResultOf<FinancesCapabilityResponse>> {
        return service.loadCapability()
    }

    fun fetchCustomPages(): LiveData<ResultOf<List<FinanceCustomPageVo>>> {
        return service.loadCustomPages()
    }

    /**
     * The pageId is passed through as given. The repository adds no caching, so repeated calls
     * produce repeated service loads.
     */
    fun fetchCustomPageSections(pageId: String): LiveData<ResultOf<List<ItemCustomPageSection>>> {
        return service.loadCustomPageSections(pageId)
    }

    fun fetchOriginCapabilities(): LiveData<ResultOf<List<OriginCapabilityResponseItem>>> {
        return service.loadOriginCapabilities()
    }
}
