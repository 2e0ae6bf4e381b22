/*
 * downloadW2 creates a new MutableLiveData on each call and starts the tertiary-API request with
 * the token, org id and employee id from AppPref. It returns the LiveData at once, and the
 * callback sets a ResultOf on it later. PayrollRepository returns that LiveData to
 * PayrollViewModel, which observes it.
 */
package payroll.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.payroll.W2DocumentItem

/**
 * Payroll calls of the signed-in employee. The returned LiveData gets its value when the request
 * ends.
 */
class PayrollApi {

    /**
     * W-2 documents of year, or of every year when year is null.
     */
    fun downloadW2(year: Int?): LiveData<ResultOf<List<W2DocumentItem>>> {
        val liveData = MutableLiveData<ResultOf<List<W2DocumentItem>>>()
        ApiManager.getInstance().tertiaryApi
            .downloadW2(AppPref.getApiToken(), AppPref.getOrgId(), AppPref.getEmpId(), year)
            .enqueue(object : ApiCallback<List<W2DocumentItem>>() {
                override fun onDataMessage(data: List<W2DocumentItem>?, message: String?) {
                    // A null body becomes Success with an empty list, so observers get an empty
                    // list rather than null.
                    liveData.value = ResultOf.Success(data ?: emptyList())
                }

                override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
                    // The Failure is tagged with W2_PATH, the endpoint template, along with the
                    // logged request.
                    liveData.value = ResultOf.Failure(W2_PATH, request, null)
                }
            })
        return liveData
    }

    companion object {
        const val W2_PATH = "/s1/client/v1/payroll/org/{orgId}/employee/{employeeId}/w2/download"
    }
}
