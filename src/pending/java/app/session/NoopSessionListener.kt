/*
 * Ignores all session events. Every instance equals every other, and the constant hash code of 0
 * keeps hashing consistent with that.
 */
package app.session

import errorreporting.SessionListener

class NoopSessionListener : SessionListener {
    override fun onSessionEvent(sessionId: String, newSession: Boolean) = Unit

    override fun equals(other: Any?): Boolean {
        return other != null && other is NoopSessionListener
    }

    override fun hashCode(): Int {
        return 0
    }
}
