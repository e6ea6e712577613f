/*
 * Unchecked wrapper that carries an IOException; cause stays fixed, while error starts equal to it
 * but can be reassigned.
 */
package app.io;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {
    public final IOException cause;
    public IOException error;

    public WrappedIOException(IOException cause) {
        super(cause);
        this.cause = cause;
        this.error = cause;
    }
}
