/*
 * Holds a drawable id, a title and two ordering keys for a menu option.
 */
package app.dashboard.adapters

data class MoreOption(
    val resId: Int,
    val title: String,
    val order: Int,
    val subOrder: Int = 0,
)
