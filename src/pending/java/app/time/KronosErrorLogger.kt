/*
 * Forwards time-sync errors to the internal logger at error level for maintainers, tagged with the
 * failing host. Sync and host-change events are ignored.
 */
package app.time

import app.timesync.ErrorLogger
import app.tracking.InternalLogger

internal class KronosErrorLogger(private val internalLogger: InternalLogger) : ErrorLogger {
    override fun onTimeSynced(deviceTime: Long, oldTrueTime: Long) {}

    override fun onHostChanged(host: String) {}

    override fun onError(host: String, throwable: Throwable) {
        internalLogger.log(InternalLogger.LogLevel.ERROR,
            InternalLogger.LogTarget.MAINTAINER, {
                "Kronos onError @host:$host"
            }, throwable)
    }
}
