package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs this block in the current thread, under the thread context of [completion], until its
 * first suspension. A failure while starting resumes [completion] with that failure.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutine(
        receiver: R,
        completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Installs the completion's thread-context elements while the body runs; the finally block
        // restores them even if it throws.
        val countOrElement = updateThreadContext(context, null)
        try {
            this.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, countOrElement)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension completes the coroutine with that failure and does
        // not reach the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // Any other value means the block finished synchronously, so the completion must be resumed
    // here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] directly and completes [completion] with its outcome. Returns
 * [COROUTINE_SUSPENDED] while the block or the scope's children are still running.
 */
internal fun <R, T> startCoroutineUninterceptedOrReturn(
    completion: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // If children are still running, the result is delivered later and the caller sees a
    // suspension.
    val state = completion.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // An exceptional completion is rethrown to the direct caller.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
