/*
 * Interface adding no members to d_2, implemented by NoOpRegistryImpl.
 */
package app.noop;

import storage.query.d_2;

public interface NoOpRegistry extends d_2 {
}
