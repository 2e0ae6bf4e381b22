/*
 * Exception that carries an int code along with its message. Both constructors pass the message
 * through Preconditions.checkNotEmpty, which rejects an empty message at construction.
 */
package app.error2;

import com.google.android.gms.common.internal.Preconditions;

public class CodedException extends Exception {
    private final int code;

    public CodedException(String message, int code) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public CodedException(String message, int code, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
        this.code = code;
    }
}
