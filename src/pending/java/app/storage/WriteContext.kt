package app.storage

import app.model.WriteScope
import app.writer.Reader

/**
 * Gives access to modules and runs write operations.
 */
interface WriteContext {

    /**
     * Returns the module of the given type [T].
     */
    fun <T : Module> getModule(): T

    /**
     * Runs [body] with a [WriteScope] and a [Reader].
     *
     * @param concurrent `false` unless given.
     * @param body       Receives the [WriteScope] and the [Reader].
     */
    fun withWriteContext(
        concurrent: Boolean = false,
        body: (WriteScope, Reader) -> Unit,
    )

    /**
     * Writes the given [value].
     */
    fun write(value: Any)
}
