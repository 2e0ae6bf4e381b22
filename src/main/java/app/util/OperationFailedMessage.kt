/*
 * Supplies a fixed failure message through a no-argument function.
 */
package app.util

internal object OperationFailedMessage : () -> String {
    override fun invoke(): String {
        return "Internal operation failed on ComponentPredicate"
    }
}
