package ralranor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ralranor.data.RalraNorRepository
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.ralranor.model.CouponDetail
import com.fenrimex.android.ui.ralranor.model.DrugInfoData
import com.fenrimex.android.ui.ralranor.model.PriceCompareData
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RalraNorViewModel constructor(private val repo: RalraNorRepository) : CommonViewModel() {
    private val pathSeparator = "/"
    private val spaceSeparator = " "
    private val mlUnit = "ml"
    private val mgUnit = "mg"
    private val gUnit = "g"
    private val numberPattern = "-?\\d+(\\.\\d+)?"

    private var searchJob: Job? = null
    private var searchDelayMillis = 500L
    private var currentDrugName = ""

    //Drug names found by the latest search.
    private val candidates = MediatorLiveData<List<String>>()
    fun getCandidates(): LiveData<List<String>> = candidates

    //Coupon data. Loading state and error isn't included.
    private val couponDetail = MediatorLiveData<CouponDetail>()
    fun getCoupon(): LiveData<CouponDetail> = couponDetail

    //Loading state to UI for search, drug info and price compare.
    private val loadingFlag = MutableLiveData<Boolean>()
    fun getLoading(): LiveData<Boolean> = loadingFlag

    private val priceCompare = MediatorLiveData<PriceCompareData>()
    private val drugInfo = MediatorLiveData<DrugInfoData>()
    fun getDrugInfo(): LiveData<DrugInfoData> = drugInfo
    fun getPriceCompare(): LiveData<PriceCompareData> = priceCompare
    fun getDelayMillis() = searchDelayMillis

    private val mExceptionHandler = ErrorHandler(CoroutineExceptionHandler)

    /**
     * Registered under CoroutineExceptionHandler.Key so coroutines launched with this context find
     * it as their exception handler.
     */
    class ErrorHandler constructor(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        //Error handler for Coroutine exception
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils.reportError("RalraNorViewModel-ErrorHandle", exception.message, exception, true)
        }
    }

    fun cancelSearch() {
        searchJob?.cancel()
        currentDrugName = ""
    }

    fun loadCoupon(couponKey: String) {
        // Unlike the other loaders, this returns silently when offline and posts no error. It also
        // uses loadingProgress rather than loadingFlag.
        if (!ApiResponseHandler.isNetworkAvailable()) return
        loadingProgress.postValue(true)
        val api = repo.getCoupon(couponKey)

        couponDetail.addSource(api) {
            loadingProgress.postValue(false)
            if (it is ResultOf.Success) {
                couponDetail.postValue(it.value)
            }
        }
    }

    fun loadDrugInfo(drugName: String) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            errorLiveData.value = ResultOf.Failure(
                "/drug-info",
                ErrorData(null, UiUtils.getAppString(R.string.error_internet_not_avaliable), null, null),
                null
            )
            return
        }
        loadingFlag.value = true
        val api = repo.getDrugInfo(drugName)

        drugInfo.addSource(api) { result ->
            loadingFlag.value = false
            if (result is ResultOf.Success) {
                drugInfo.value = result.value
            }

            if (result is ResultOf.Failure)
                errorLiveData.value =
                    ResultOf.Failure(result.type, result.data, result.throwable)
        }
    }

    fun comparePrices(keyValueList: LinkedHashMap<String, String?>) {
        // Normalization mutates the caller's map in place, and it runs even when the request is
        // then dropped for lack of network.
        val params = normalizeQuantity(keyValueList)
        if (!ApiResponseHandler.isNetworkAvailable()) {
            errorLiveData.value = ResultOf.Failure(
                "/v2/price/compare",
                ErrorData(null, UiUtils.getAppString(R.string.error_internet_not_avaliable), null, null),
                null
            )
            return
        }
        loadingFlag.value = true
        val api = repo.comparePrices(params)

        priceCompare.addSource(api) { result ->
            loadingFlag.value = false
            //Publish repo response
            if (result is ResultOf.Success)
                priceCompare.value = result.value

            //Publish repo error
            if (result is ResultOf.Failure)
                errorLiveData.value =
                    ResultOf.Failure(result.type, result.data, result.throwable)
        }
    }

    fun searchDrug(drugName: String, dosage: String?) {
        //Do not search for the same drug again and again
        if (drugName == currentDrugName) return
        currentDrugName = drugName

        searchJob?.cancel()
        // The launch context carries ErrorHandler, so uncaught exceptions from the search are
        // reported through LogUtils.
        searchJob = viewModelScope.launch(mExceptionHandler + Dispatchers.Main) {
            //For any input, will not trigger api immediately but after a delay, a new search may
            // already triggered and replaced the searchJob scope.
            delay(getDelayMillis())

            //The drug name changed while waiting, outdated search no need to run.
            if (drugName != currentDrugName) return@launch
            loadingFlag.value = true

            val api = repo.searchDrugs(drugName, dosage)
            candidates.addSource(api) { result ->
                loadingFlag.value = false
                //Publish repo response
                if (result is ResultOf.Success) {
                    candidates.postValue(result.value.candidates)
                    // Clearing the name after success or failure lets the same drug be searched
                    // again.
                    currentDrugName = ""
                    //Remove the current source after each successful API call.
                    candidates.removeSource(api)
                }

                //Publish repo error
                if (result is ResultOf.Failure) {
                    currentDrugName = ""
                    errorLiveData.postValue(ResultOf.Failure(result.type, result.data, result.throwable))
                }
            }
        }
    }

    /**
     * Returns "" when both are null or the lengths are equal; a null side counts as length 0.
     */
    private fun shorterOf(s: String?, s2: String?): String {
        //Both are null, return empty
        if (s == null && s2 == null) return ""
        //Return the shorter one
        else if (s?.length ?: 0 < s2?.length ?: 0) return s ?: ""
        else if (s2?.length ?: 0 < s?.length ?: 0) return s2 ?: ""
        //Equal length, return empty
        return ""
    }

    private fun stripUnit(s: String): String {
        var result = s
        // "mg" must be checked before "g", otherwise "5mg" would become "5m" and the number match
        // would still work only by chance of the regex.
        if (s.endsWith(mlUnit)) result = s.removeSuffix(mlUnit).trim()
        else if (s.endsWith(mgUnit)) result = s.removeSuffix(mgUnit).trim()
        else if (s.endsWith(gUnit)) result = s.removeSuffix(gUnit).trim()
        return result
    }

    /**
     * Null if either factor is null, which leaves metric_quantity untouched.
     */
    private fun multiply(f: Float?, f2: Float?): Float? {
        return if (f != null && f2 != null) {
            f2 * f
        } else null
    }

    //Normalizes the dosage and metric_quantity values depending on the form
    fun normalizeQuantity(keyValueList: LinkedHashMap<String, String?>):
            LinkedHashMap<String, String?> {
        val form = keyValueList["form"]
        val dosage = keyValueList["dosage"]
        val metricQuantity = keyValueList["metric_quantity"]

        // The "bottle" exclusion applies to every form word here, so a form such as "tablet bottle"
        // or "syrup bottle" goes on to the scaling branch.
        form?.let {
            if ((form.contains("tablet")
                || form.contains("capsule")
                || form.contains("syrup")
                || form.contains("packet")
                || form.contains("carton")
                || form.contains("oral"))
                && !form.contains("bottle")
            ) {
                //Carton dosage such as "(10) 50mg" keeps only the part after the count
                if (form.contains("carton")) dosage?.let {
                    // Group 2 is everything after the parenthesised count, e.g. "(10) 50mg" gives
                    // "50mg". If there is no match, dosage is left as it was.
                    val regex = "(\\(\\d+\\) )(\\d+.*)"
                    val pattern = Regex(regex)
                    val match = pattern.find(dosage)

                    val result = match?.groupValues?.get(2)
                    result?.let {
                        keyValueList["dosage"] = it
                    }
                }
            }
            // 1. get the shorter term before the first space or '/'
            // 2. exclude the unit and multiply its number with metric_quantity
            else if (
                form.contains("bottle")
                || form.contains("dropper")
                || form.contains("inhal")
                || form.contains("package")
                || form.contains("tube")
                || form.contains("box")
                || form.contains("can")
                || form.contains("pak")
                || form.contains("dose")
                || form.contains("jar")
                || form.contains("pump")
                || form.contains("vial")
            ) {
                dosage?.let {
                    val quantityMatch = spaceSeparator.toRegex().find(dosage)
                    val unitMatch = pathSeparator.toRegex().find(dosage)

                    // choose the shorter split term
                    val quantityAndUnit = when {
                        quantityMatch != null && unitMatch != null -> {
                            val firstQuantityAndUnit = dosage.substring(0, unitMatch.range.first)
                            val secondQuantityAndUnit = dosage.substring(0, quantityMatch.range.first)
                            shorterOf(secondQuantityAndUnit, firstQuantityAndUnit)
                        }
                        quantityMatch != null -> dosage.substring(0, quantityMatch.range.first)
                        unitMatch != null -> dosage.substring(0, unitMatch.range.first)
                        else -> null
                    }

                    val quantityStr = stripUnit(quantityAndUnit ?: "")
                    val result = Regex(numberPattern).find(quantityStr)
                    result?.let {
                        val dosageFloat = try {
                            result.value.toFloat()
                        } catch (e: NumberFormatException) {
                            null
                        }

                        val quantityFloat = try {
                            metricQuantity?.toFloat()
                        } catch (e: NumberFormatException) {
                            null
                        }

                        // Example: dosage "5mg/ml 10" with metric_quantity "30" gives 5 * 30 and
                        // stores "150.0". If either number fails to parse, metric_quantity is left
                        // unchanged.
                        val updateMetricQuantity = multiply(quantityFloat, dosageFloat)
                        updateMetricQuantity?.let {
                            keyValueList["metric_quantity"] = updateMetricQuantity.toString()
                        }
                    }
                }
            }
        }

        return keyValueList
    }

    class ViewModelFactory(private val repo: RalraNorRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds a RalraNorViewModel whatever modelClass asks for; the unchecked cast
            // holds only when that class is requested.
            return RalraNorViewModel(repo) as T
        }
    }
}
