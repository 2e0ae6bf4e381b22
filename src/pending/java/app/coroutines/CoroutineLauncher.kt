package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Creates the coroutine and starts it through its interceptor; a failure while starting is
 * reported to [completion] and rethrown.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = runSafely(completion) {
    // Starts through the interceptor, so the body runs on the context's dispatcher and not inline
    // here.
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
}

/**
 * Resumes the execution of the corresponding coroutine passing Unit as the return value of the coroutine.
 * A failure while resuming is reported to [fatalCompletion] and rethrown.
 */
fun Continuation<Unit>.resumeCancellable(fatalCompletion: Continuation<*>) =
    runSafely(fatalCompletion) { intercepted().resumeCancellableWith(Result.success(Unit)) }

@Suppress("NOTHING_TO_INLINE")
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        failAndRethrow(completion, e)
    }
}

/**
 * The completion learns of the failure first, and the caller still gets the throwable.
 */
private fun failAndRethrow(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}
