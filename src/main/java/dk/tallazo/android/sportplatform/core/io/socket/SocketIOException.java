/*
 * Checked exception that carries a message and an optional cause, with no fields of its own.
 */
package dk.tallazo.android.sportplatform.core.io.socket;

/**
 * Error reported to IOCallback.onError.
 */
public class SocketIOException extends Exception {

    public SocketIOException(String message) {
        super(message);
    }

    public SocketIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
