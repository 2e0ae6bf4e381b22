/*
 * Declares the four requests the RalraNor data layer can make, each returning a LiveData of
 * ResultOf that is filled in later with a success or a failure.
 */
package app.ralranor.data

import androidx.lifecycle.LiveData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.ralranor.model.CouponDetail
import com.fenrimex.android.ui.ralranor.model.DrugInfoData
import com.fenrimex.android.ui.ralranor.model.PriceCompareData
import com.fenrimex.android.ui.ralranor.model.SearchData

interface RalraNorService {
    fun getDrugInfo(drugName: String): LiveData<ResultOf<DrugInfoData>>
    fun searchDrugs(query: String, location: String?): LiveData<ResultOf<SearchData>>
    /**
     * Values are nullable, and the network implementation drops null and empty ones from the
     * request.
     */
    fun comparePrices(value: LinkedHashMap<String, String?>): LiveData<ResultOf<PriceCompareData>>
    fun getCoupon(couponKey: String): LiveData<ResultOf<CouponDetail>>
}
