package com.fenrimex.android.global

/**
 * Inactivity timer of the signed-in session. touch() marks the moment the app left the
 * foreground; the timeout is active once the app stayed away longer than the allowed background
 * duration. The session is expired once the last sign-in is older than the longest session.
 */
object SessionTimeout {
    private const val DEFAULT_BACKGROUND_MILLIS = 5 * 60 * 1000L
    private const val MAX_SESSION_MILLIS = 24 * 60 * 60 * 1000L

    private var touchedAt = -1L

    @JvmStatic
    fun touch() {
        touchedAt = System.currentTimeMillis()
    }

    @JvmStatic
    fun disable() {
        touchedAt = -1L
    }

    @JvmStatic
    val isActive: Boolean
        get() {
            val allowed = AppPref.getBackgroundDuration().takeIf { it > 0 } ?: DEFAULT_BACKGROUND_MILLIS
            return touchedAt > 0 && System.currentTimeMillis() - touchedAt >= allowed
        }

    @JvmStatic
    val isExpired: Boolean
        get() {
            val lastActive = AppPref.getLastActiveTime()
            return lastActive > 0 && System.currentTimeMillis() - lastActive >= MAX_SESSION_MILLIS
        }
}
