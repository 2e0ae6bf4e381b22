/*
 * Base for connectionless clients: each of its five overridden methods throws
 * UnsupportedOperationException with one fixed message. All five are final, so subclasses add
 * behaviour only through other methods, such as execute or getLooper.
 */
package api.connection;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import api.ConnectionlessClient;

/**
 * A connectionless client whose methods simply raise {@link UnsupportedOperationException}.
 */
public class ConnectionlessStub extends ConnectionlessClient {
    /**
     * Exception text shared by every throwing method.
     */
    private final String message;

    public ConnectionlessStub(String message) {
        this.message = "Method is not supported by connectionless client. APIs supporting "
                + "connectionless client must not call this method.";
    }

    /**
     * Throwing instead of returning makes any attempt to connect fail at once with the fixed
     * message.
     */
    @Override
    public final void connect() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void disconnect() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] strings) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void enqueueCallback(ConnectionlessCallback callback) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void cancelCallback(ConnectionlessCallback callback) {
        throw new UnsupportedOperationException(message);
    }
}
