/*
 * Supplies a RecordBuilder for assembling key-value records.
 */
package storage.query;

public interface BuilderProvider {
    RecordBuilder getBuilder();
}
