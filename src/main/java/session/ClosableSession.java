/*
 * A Closeable that exposes a RecordBuilder; SessionRegistry reads one from a per-thread slot.
 */
package session;

import storage.query.RecordBuilder;

import java.io.Closeable;

interface ClosableSession extends Closeable {
    RecordBuilder getSession();
}
