package app.storage

import android.content.Context

/**
 * A named module that can be attached to a [Context] and detached again.
 */
interface Module {

    /**
     * The name of this module.
     */
    val name: String

    /**
     * Attaches this module with the given [context].
     */
    fun attach(context: Context)

    /**
     * Detaches this module.
     */
    fun detach()
}
