/*
 * A builder provider that also reports whether it is active; it is marked deprecated.
 */
package session;

import storage.query.BuilderProvider;

@Deprecated
public interface LiveSession extends BuilderProvider {
    boolean isActive();
}
