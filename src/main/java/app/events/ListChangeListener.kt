/*
 * Callback contract for reporting items added to or removed from a list.
 */
package app.events

internal interface ListChangeListener {
    fun onItemsAdded(items: List<Any>)
    fun onItemsRemoved(items: List<Any>)
}
