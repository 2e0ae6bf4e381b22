// Stand-in for the remote error/event reporting service (a Datadog RUM monitor, not served here):
// where an error reported with ErrorReporter.reportError came from.
package errorreporting;

public enum ErrorCategory {
    NETWORK
}
