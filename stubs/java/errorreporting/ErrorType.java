// Stand-in for the remote error/event reporting service (a Datadog RUM monitor, not served here):
// the kind of an event logged with ErrorReporter.logEvent.
package errorreporting;

public enum ErrorType {
    CUSTOM
}
