package app.adapter.base

import app.sync.CompletionListener

/**
 * Interface that provides means to communicate with some listener.
 */
interface ReminderListener {

    /**
     * Refreshes the host once the category queue asks for it (CategoryDispatcher.refreshView).
     * Has no default body, so every implementer must override it.
     */
    fun refreshFromQueue()

    /**
     * Schedules an update for [requestCode], reporting to [listener].
     */
    fun scheduleUpdate(
        requestCode: Long,
        listener: CompletionListener,
    )
}
