package app.storage

import app.request.RequestFactory
import app.writer.Writer

/**
 * A [Module] that provides a [Writer] and a [RequestFactory].
 *
 * @see Module
 */
interface ExtendedModule : Module {

    /**
     * Provides the writing functionality of this [ExtendedModule].
     */
    fun getWriter(): Writer

    /**
     * Provides the [RequestFactory] of this [ExtendedModule].
     */
    fun getReader(): RequestFactory
}
