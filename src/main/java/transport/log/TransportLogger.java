/*
 * Every method computes the prefixed tag and discards it. logDebug, logFormatted and logWarning
 * also run String.format and discard the result. A malformed format string, or one with too few
 * arguments, therefore still throws IllegalFormatException from those three methods.
 */
package transport.log;

/** Logging wrapper that builds the prefixed tag and formats the message but writes nothing. */
public final class TransportLogger {

    public static void logDebug(String tag, String message, Object arg) {
        prefixTag(tag);
        String.format(message, arg);
    }

    public static void logFormatted(String tag, String message, Object... args) {
        prefixTag(tag);
        String.format(message, args);
    }

    public static void logError(String tag, String message, Throwable e) {
        prefixTag(tag);
    }

    public static void logInfo(String tag, String message) {
        prefixTag(tag);
    }

    public static void logWarning(String tag, String message, Object arg) {
        prefixTag(tag);
        String.format(message, arg);
    }

    private static String prefixTag(String message) {
        // Example: the tag Upload becomes TransportRuntime.Upload.
        return "TransportRuntime." + message;
    }

}
