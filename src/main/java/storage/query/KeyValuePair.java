/*
 * A single record exposing one key string and one value string.
 */
package storage.query;

public interface KeyValuePair {
    String getKey();
    String getValue();
}
