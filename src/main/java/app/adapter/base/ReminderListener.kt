package app.adapter.base

import app.sync.CompletionListener

/**
 * Interface that provides means to communicate with some listener.
 */
interface ReminderListener {

    /**
     * Has no default body, so every implementer must override it.
     */
    fun onStop2()

    /**
     * Schedules an update for [requestCode], reporting to [listener].
     */
    fun scheduleUpdate(
        requestCode: Long,
        listener: CompletionListener,
    )
}
