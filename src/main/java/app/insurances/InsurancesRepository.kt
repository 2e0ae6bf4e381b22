/*
 * Passes insurance requests straight through to an InsurancesApi, with its own logic only for
 * healthcare balances, where the tab id chooses which lookup runs.
 */
package app.insurances

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlansResponse
import com.fenrimex.android.ui.insurances.common.model.HealthcareBalancesResponse
import com.fenrimex.android.ui.insurances.common.model.PlanData
import com.fenrimex.android.ui.insurances.common.model.PxSettings

class InsurancesRepository(private val service: InsurancesApi) {

    private fun loadType4Balances(insuranceTabId: Long): LiveData<ResultOf<HealthcareBalancesResponse>>
            = service.getHealthcareBalancesById(insuranceTabId)

    private fun loadType5Balances(insuranceTabId: Long): LiveData<ResultOf<HealthcareBalancesResponse>>
            = service.getHealthcareBalancesByCategory(insuranceTabId)

    fun getPageContent(pageSlug: String): LiveData<ResultOf<List<Any>>> = service.getPage(pageSlug)

    /**
     * Tab 4 looks balances up by id and tab 5 by category, and each passes the tab id itself as
     * the argument, so 5L calls getHealthcareBalancesByCategory(5). Any other id returns a
     * MutableLiveData that is never set, so observers get no value at all rather than a failure.
     */
    fun getHealthcareBalances(insuranceTabId: Long): LiveData<ResultOf<HealthcareBalancesResponse>>
            = when(insuranceTabId) {
        4L -> loadType4Balances(insuranceTabId)
        5L -> loadType5Balances(insuranceTabId)
        else -> MutableLiveData<ResultOf<HealthcareBalancesResponse>>()
    }

    fun getPxSettings(): LiveData<ResultOf<PxSettings>> = service.getPxSettings()
    fun getCardInfo(cardType: String): LiveData<ResultOf<Any>> = service.getCardData(cardType)
    /**
     * Forwards the page slug, plan id, tab id and pir unchanged.
     */
    fun getPlanDetails(pageSlug: String, planId: String, tabId: Long, pir: String): LiveData<ResultOf<PlanData>>
            = service.getPlanDetails(pageSlug, planId, tabId, pir)

    fun getBookmarkedPlans(): LiveData<ResultOf<BookmarkedPlansResponse>>
            = service.getBookmarkedPlans()

}
