package app.network2

/**
 * Connectivity check handed to the view models (NetworkErrorHandler implements it).
 */
interface NetworkUtil {
    fun isNetworkAvailable(): Boolean
}
