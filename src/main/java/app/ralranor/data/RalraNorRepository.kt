/*
 * Forwards each call unchanged to the RalraNorService passed to the constructor and returns that
 * service's LiveData as it is, so callers never depend on a concrete service such as
 * RalraNorNetworkService.
 */
package app.ralranor.data

import androidx.lifecycle.LiveData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.ralranor.model.DrugInfoData
import com.fenrimex.android.ui.ralranor.model.PriceCompareData
import com.fenrimex.android.ui.ralranor.model.SearchData

class RalraNorRepository(private val service: RalraNorService) {

    fun getCoupon(couponKey: String) = service.getCoupon(couponKey)


    fun getDrugInfo(drugName: String): LiveData<ResultOf<DrugInfoData>> {
        return service.getDrugInfo(drugName)
    }

    fun comparePrices(value: LinkedHashMap<String, String?>): LiveData<ResultOf<PriceCompareData>> {
        return service.comparePrices(value)
    }

    /**
     * drugName is passed on as the service's query argument.
     */
    fun searchDrugs(drugName: String, location: String?): LiveData<ResultOf<SearchData>> {
        return service.searchDrugs(drugName, location)
    }

}
