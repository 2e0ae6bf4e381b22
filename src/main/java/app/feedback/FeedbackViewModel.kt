/*
 * Submits feedback for the UI and reports the outcome through LiveData. It checks the network
 * first; only when it is available does it set the shared loadingProgress, call the repository and
 * wait for its callback. Success publishes the returned string on feedbackResult. An API error, or
 * having no network at all, publishes a ResultOf.Failure on errorLiveData. Both failure cases use
 * the same path tag, so observers can tell them apart only by the ErrorData.
 */
package app.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.VerifyEmailCallback
import com.fenrimex.android.R
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : CommonViewModel() {

    /**
     * Ignores modelClass and always builds a FeedbackViewModel, so it must only be requested for
     * this class.
     */
    class Factory(private val repo: FeedbackRepository): ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FeedbackViewModel(repo) as T
        }
    }

    /**
     * Holds the data string from the last successful submission, which may be null; exposed
     * read-only through getFeedbackResult.
     */
    private val feedbackResult = MediatorLiveData<String?>()
    val getFeedbackResult: LiveData<String?> get() = feedbackResult

    fun submitFeedback(feedbackRequest: FeedbackRequest) {
        // Checked before any state changes, so offline submissions never turn the progress
        // indicator on.
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            feedbackRepository.submitFeedback(feedbackRequest, object : VerifyEmailCallback<String> {
                override fun onSuccess(data: String?, message: String?) {
                    // The result is set before progress is cleared, so a result observer still
                    // sees loading as true.
                    feedbackResult.value = data
                    loadingProgress.value = false
                }

                override fun onEmailError(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?,
                    response: EmpEmailErrorResponse?,
                    detail: String?
                ) {
                    // Progress is cleared before the error is set, the reverse of the success
                    // order.
                    loadingProgress.value = false
                    errorLiveData.value = ResultOf.Failure(
                        "/admin-core/misc/feedback",
                        ErrorData(code, message, request, response),
                        null
                    )
                }
            })
        } else {
            // Only the message is filled in, with the localized no-internet string; code, request
            // and response stay null.
            val errorData = ErrorData(
                null,
                UiUtils.getAppString(R.string.no_internet_connection),
                null,
                null
            )
            // loadingProgress is never touched on this path, so it keeps whatever value it had.
            errorLiveData.value = ResultOf.Failure("/admin-core/misc/feedback", errorData, null)
        }
    }
 }
