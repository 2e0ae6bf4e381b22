/*
 * Defines a tracker with a category, an action, dialog result callbacks and an event-logging
 * method taking screen, action, label and parameters.
 */
package app.tracking

import app.callbacks.DialogResultCallbacks

interface EventTracker {

    val category: String
    val resultCallbacks: DialogResultCallbacks
    val action: String

    fun logEvent(screen: String, action: String, label: String, params: Map<String, Any>)

}
