/*
 * Keeps the microsite list, a category map built from it, an applicable flag and a loading flag as
 * LiveData for the UI. fetchMicrosites gets the list from the repository, replaces the stored
 * EvribexVo rows and passes the list to handleMicrosites, while loadMicrositesLocal reads those
 * stored rows instead. Both routes end in one of two places. handleMicrosites writes a category
 * row, publishes the map and list and reports true. handleFailure resets the stored evribex id,
 * publishes an error and reports false. updateApplicable reads only the stored rows, so it sees
 * what was last written to the local store.
 */
package app.evribex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.VerifyEmailCallback
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.db.greendao.models.EvribexVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.ui.evribex.model.EvribexCategoryObj
import com.fenrimex.android.utils.AppUtils
import notification.NotificationRepository
import app.sync.CompletionListener

class EvribexViewModel (private val repo: NotificationRepository): CommonViewModel() {
    /**
     * Set true when a fetch starts and back to false first thing in either callback branch, before
     * any other value is published.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Keyed by evribexId in list order; replaced with a fresh map from toCategoryMap on each
     * successful load.
     */
    val categories = MediatorLiveData<LinkedHashMap<Int, EvribexCategoryObj>?>()
    val microsites = MediatorLiveData<List<EvribexVo?>?>()
    /**
     * Written only by updateApplicable.
     */
    val applicable = MediatorLiveData<Boolean>()

    /**
     * Ignores modelClass and always builds an EvribexViewModel with the given repository, so it
     * must only be asked for this class.
     */
    class Factory(private val repo: NotificationRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EvribexViewModel(repo) as T
        }
    }

    /**
     * Read-only views of the mutable holders above, for observers that should not set values.
     */
    val getApplicable: LiveData<Boolean> get() = applicable
    val getCategories: LiveData<LinkedHashMap<Int, EvribexCategoryObj>?> get() = categories
    val getMicrosites: LiveData<List<EvribexVo?>?> get() = microsites
    val getLoading: LiveData<Boolean> get() = loading

    /**
     * Determine if evribex(s) are applicable / available to view.
     */
    fun updateApplicable(){
        // A null query result leaves applicable untouched; an empty list sets it to false.
        val mils = queryMicrosites()
        mils?.toList()?.let {
            applicable.value = it.isNotEmpty()
        }
    }

    private fun queryMicrosites(): List<EvribexVo>? {
        // Returns every stored EvribexVo row; a null result is treated by callers the same as no
        // data.
        return DbUtils.loadAll2(EvribexVo::class.java)
    }

    fun fetchMicrosites(listener: CompletionListener?) {
        // LiveData setValue must run on the main thread, so both repository callbacks below must
        // be delivered there.
        loading.value = true
        repo.loadMicrosites(
            object : VerifyEmailCallback<List<EvribexVo>> {
                override fun onSuccess(data: List<EvribexVo>?, message: String?) {
                    loading.value = false
                    // Stored, as the local loads and the category flag that handleMicrosites sets read them.
                    DbUtils.deleteAllOf(EvribexVo::class.java)
                    // With null data the table stays empty after the delete, and handleMicrosites
                    // still runs: an empty category map, a null list and a true result.
                    data?.let { DbUtils.insertOrReplaceList(it) }
                    handleMicrosites(data, listener)
                }

                override fun onEmailError(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?,
                    response: EmpEmailErrorResponse?,
                    detail: String?
                ) {
                    loading.value = false
                    handleFailure(code, message, request, response, detail, listener)
                }
            }
        )
    }

    /**
     * Publishes the microsites stored locally; an empty or missing list is reported as a failure.
     */
    fun loadMicrositesLocal(listener: CompletionListener?) {
        val mils = queryMicrosites()
        mils?.toList()?.let {
            when {
                (it.isNullOrEmpty().not()) -> {
                    handleMicrosites(mils, listener)
                }
                else -> {
                    // No code or message exists here, so observers receive an ErrorData whose
                    // fields are all null.
                    handleFailure(null, null, null, null, null, listener)
                }
            }
        } ?: run {
            handleFailure(null, null, null, null, null, listener)
        }
    }

    private fun handleMicrosites(list: List<EvribexVo>?, listener: CompletionListener?) {
        AppUtils.logList(list)
        // Runs on every success, deleting and rewriting this category row before anything is
        // published.
        saveCategory(27L, "evribex")
        // Categories are set before microsites and the listener is called last, so an observer of
        // microsites already finds the matching map.
        categories.value = toCategoryMap(list)
        microsites.value = list
        listener?.onComplete(true)
    }

    private fun handleFailure(
        code: Int?,
        message: String?,
        request: LogFailureRequest?,
        response: EmpEmailErrorResponse?,
        detail: String?,
        listener: CompletionListener?
    ) {
        // Every failure, including an empty or missing local list, resets the stored evribex id
        // to -1 before the error is published.
        AppPref.setEvribexId(-1)
        // Every failure, local or remote, is tagged with the same fixed path string.
        errorLiveData.value = ResultOf.Failure(
            "/px-client/evribex",
            ErrorData(code, message, request, response),
            null
        )
        // The listener hears false only after the error value has been set.
        listener?.onComplete(false)
    }

    fun saveCategory(
        categoryId: Long,
        description: String
    ) {
        // Deleting first makes the save a replacement, so repeated successes keep one row for this
        // id.
        deleteCategory(categoryId)
        val category = Category().apply {
            this.categoryId = categoryId
            this.description = description
            sequenceId = 0
            isApplicable = true
            showOnDashboard = false
            isDataLoaded = true
        }
        // The completion block is empty, so nothing here waits for or reacts to the result of the
        // save.
        DbUtils.saveEntityAsync(category) {}
    }

    private fun deleteCategory(categoryId: Long) {
        DbUtils.deleteByKey(Category::class.java, categoryId)
    }

    /**
     * Keys are evribexIds; null entries and entries without an id are skipped, and a repeated id
     * overwrites the earlier value but keeps its first position.
     */
    fun toCategoryMap(microsites: List<EvribexVo?>?): LinkedHashMap<Int, EvribexCategoryObj> {
        val categoryMap = LinkedHashMap<Int, EvribexCategoryObj>()
        microsites?.let { mil ->
            mil.forEach { vo ->
                val subject = (vo?.subject ?: "") + (" ") + (vo?.planYear ?: "")
                vo?.evribexId?.let {
                    // A missing category becomes an empty string rather than skipping the entry.
                    val obj = EvribexCategoryObj(vo.category ?: "", subject.trim())
                    categoryMap[it] = obj
                }
            }
        }
        return categoryMap
    }
 }
