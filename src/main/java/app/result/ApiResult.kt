package app.result

/**
 * Result of a repository call handed to the view models through LiveData: a success with its
 * data, or an error with its code, type ("api_error", "force_upgrade", ...), payload and the
 * request path it came from.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(
        val code: Int?,
        val message: String?,
        val errorBody: Any?,
        val throwable: Throwable?,
        val details: String? = null
    ) : ApiResult<Nothing>()
}
