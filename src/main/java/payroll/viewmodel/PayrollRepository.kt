/*
 * Makes one PayrollApi call per fetch. The LiveData returned is the API's own, so each fetch
 * yields a new source.
 */
package payroll.viewmodel

import androidx.lifecycle.LiveData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.payroll.W2DocumentItem

/**
 * Hands payroll requests to the API unchanged.
 */
class PayrollRepository(private val api: PayrollApi) {

    fun fetchW2Documents(year: Int?): LiveData<ResultOf<List<W2DocumentItem>>> = api.downloadW2(year)
}
