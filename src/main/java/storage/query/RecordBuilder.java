/*
 * Chainable builder collecting string or number entries into a KeyValuePair, resettable with
 * clear.
 */
package storage.query;

public interface RecordBuilder {
    RecordBuilder putString(String value, String key);
    RecordBuilder putNumber(String value, Number key);
    KeyValuePair build();
    void clear();
}
