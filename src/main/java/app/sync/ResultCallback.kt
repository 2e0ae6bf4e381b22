/*
 * Callback contract that delivers a single result of any type.
 */
package app.sync

interface ResultCallback {
    fun onResult(result: Any)
}
