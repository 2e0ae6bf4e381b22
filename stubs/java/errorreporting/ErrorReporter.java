// Stand-in for the remote error/event reporting service (a Datadog RUM monitor, not served here):
// keeps the events and errors it is given, in order, and sends nothing.
package errorreporting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private final List<Report> reports = new ArrayList<>();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void logEvent(ErrorType type, String name, Map<String, ?> attributes) {
        reports.add(new Report(type.name(), name, null, attributes));
    }

    public synchronized void reportError(String message, ErrorCategory category, Throwable throwable, Map<String, ?> attributes) {
        reports.add(new Report(category.name(), message, throwable, attributes));
    }

    public synchronized List<Report> getReports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }

    /** One logged event or reported error, with a copy of its attributes. */
    public static final class Report {
        public final String kind;
        public final String name;
        public final Throwable throwable;
        public final Map<String, Object> attributes;

        Report(String kind, String name, Throwable throwable, Map<String, ?> attributes) {
            this.kind = kind;
            this.name = name;
            this.throwable = throwable;
            this.attributes = attributes == null ? new HashMap<String, Object>() : new HashMap<String, Object>(attributes);
        }
    }
}
