/*
 * Immutable value holding one quick-link app's display and action fields, plus its position.
 */
package app.quicklink

data class QuickLinkApp(
    val appName: String?,
    val appImgUrl: String?,
    val appId: Long?,
    val actionType: String?,
    val appDescription: String?,
    val subtitle: String?,
    val position: Int
)
