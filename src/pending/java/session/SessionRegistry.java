/*
 * Supplies a RecordBuilder by scanning the registered live sessions in order and returning the
 * builder of the first active one, falling back to the session stored for the calling thread.
 * Listeners are kept in a copy-on-write list, so adding one never disturbs an iteration already in
 * progress.
 */
package session;

import config.SessionConfig;
import listener.SessionListener;
import storage.query.BuilderProvider;
import storage.query.RecordBuilder;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionRegistry implements BuilderProvider {
    private final int maxSessions;
    private final SessionConfig config;
    static final ThreadLocal<ClosableSession> currentSession = new ThreadLocal<>();
    final Deque<LiveSession> sessions;
    final List<SessionListener> listeners;
    @Override
    public RecordBuilder getBuilder() {
        // The deque is a plain LinkedList, so the scan holds its monitor to keep out other code
        // that locks the same deque.
        synchronized (sessions) {
            for (LiveSession session : sessions) {
                if (session.isActive()) {
                    return session.getBuilder();
                }
            }
        }

        ClosableSession session = currentSession.get();

        // The result is null when no live session is active and the calling thread has no session
        // stored.
        return session == null ? null : session.getSession();
    }
    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }
    {
        // The instance initializer runs before the constructor body, so both collections exist
        // before any constructor field is assigned.
        sessions = new LinkedList<>();
        listeners = new CopyOnWriteArrayList<>();
    }
    public SessionRegistry(int maxSessions, SessionConfig config) {
        this.maxSessions = maxSessions;
        this.config = config;
    }
}
