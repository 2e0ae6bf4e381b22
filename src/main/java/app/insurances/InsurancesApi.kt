/*
 * Declares the insurance data calls, each returning LiveData of ResultOf so callers observe an
 * async success or failure. Balances can be looked up by category or by id, and the other calls
 * fetch card data, bookmarked plans, page content by slug, plan details and settings.
 */
package app.insurances

import androidx.lifecycle.LiveData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlansResponse
import com.fenrimex.android.ui.insurances.common.model.HealthcareBalancesResponse
import com.fenrimex.android.ui.insurances.common.model.PlanData
import com.fenrimex.android.ui.insurances.common.model.PxSettings

interface InsurancesApi {
    fun getHealthcareBalancesByCategory(int: Long): LiveData<ResultOf<HealthcareBalancesResponse>>
    fun getHealthcareBalancesById(int: Long): LiveData<ResultOf<HealthcareBalancesResponse>>

    // card data is returned untyped
    fun getCardData(type: String): LiveData<ResultOf<Any>>
    fun getBookmarkedPlans(): LiveData<ResultOf<BookmarkedPlansResponse>>
    fun getPage(slug: String): LiveData<ResultOf<List<Any>>>
    fun getPlanDetails(pageSlug: String, planId: String, tabId: Long, pir: String): LiveData<ResultOf<PlanData>>
    fun getPxSettings(): LiveData<ResultOf<PxSettings>>

}
