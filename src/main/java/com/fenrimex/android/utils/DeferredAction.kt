package com.fenrimex.android.utils

// Runs the action once every suspend() has been balanced by a resume().
class DeferredAction {
    private var suspendCount = 0
    private var pendingAction: Runnable? = null

    /**
     * Runs the action every time the count is zero; the action is never cleared afterwards.
     */
    private fun runIfIdle() {
        if (suspendCount == 0) {
            pendingAction?.run()
        }
    }

    @Synchronized
    fun suspend() {
        suspendCount++
    }

    @Synchronized
    fun resume() {
        suspendCount--
        runIfIdle()
    }

    @Synchronized
    fun setAction(action: Runnable?) {
        pendingAction = action
        runIfIdle()
    }
}
