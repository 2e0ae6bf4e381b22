/*
 * Lowercases text in the English locale; null input becomes an empty string.
 */
package strings;

import java.util.Locale;

public final class StringHelper {
    public static String toLowerCaseSafe(String value) {
        return value != null ? value.toLowerCase(Locale.ENGLISH) : "";
    }
}
