/*
 * Fans each session event out to every listener it was given, in argument order. If none were
 * given, it does nothing.
 */
package app.session

import errorreporting.SessionListener

class CompositeSessionListener(
    private vararg val listeners: SessionListener,
) : SessionListener {
    override fun onSessionEvent(sessionId: String, newSession: Boolean) {
        listeners.forEach { listener -> listener.onSessionEvent(sessionId, newSession) }
    }
}
