/*
 * Exception carrying another thread's captured stack instead of the creator's.
 */
package app.error

class ThreadStackException(thread: Thread) : Exception() {
    init {
        stackTrace = thread.stackTrace
    }
}
