/*
 * Each fetch sets loadingProgress, takes a new LiveData from the repository and attaches it to the
 * w2Documents mediator. The first result detaches it, clears progress and sends Success to
 * w2Documents and Failure to errorLiveData. Screens observe getW2Documents for the list alone.
 */
package payroll.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.payroll.W2DocumentItem

/**
 * W-2 documents of the payroll screen. A failed fetch goes to errorLiveData as the Failure the API
 * reported, tagged with the W-2 endpoint path.
 */
class PayrollViewModel(private val repository: PayrollRepository) : CommonViewModel() {

    private val w2Documents = MediatorLiveData<List<W2DocumentItem>>()

    fun getW2Documents(): LiveData<List<W2DocumentItem>> = w2Documents

    fun fetchW2Documents(year: Int?) {
        loadingProgress.value = true
        val source = repository.fetchW2Documents(year)
        w2Documents.addSource(source) { result ->
            w2Documents.removeSource(source)
            loadingProgress.value = false
            when (result) {
                is ResultOf.Success -> w2Documents.value = result.value
                is ResultOf.Failure -> errorLiveData.value = result
                else -> {}
            }
        }
    }

    /**
     * Passes the same repository to each PayrollViewModel it creates, whatever modelClass is asked
     * for.
     */
    class Factory(private val repository: PayrollRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PayrollViewModel(repository) as T
    }
}
