/*
 * Records a throwable's localized message, class name and processed stack trace, then builds the
 * same record for each cause in turn, so a chain of A caused by B gives two linked records, the
 * last with a null cause.
 */
package app.stacktrace;

public class ThrowableInfo {

    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ThrowableInfo cause;

    public ThrowableInfo(Throwable throwable, StackTraceProcessor stackTraceProcessor) {
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();

        this.stackTrace = stackTraceProcessor.process(throwable.getStackTrace());

        Throwable throwableCause = throwable.getCause();
        this.cause = throwableCause != null ? new ThrowableInfo(throwableCause, stackTraceProcessor) : null;
    }
}
