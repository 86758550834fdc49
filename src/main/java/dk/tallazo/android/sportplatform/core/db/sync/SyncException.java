/*
 * Checked exception for sync failures; the cause-only constructor takes the cause's toString as
 * its message.
 */
package dk.tallazo.android.sportplatform.core.db.sync;

/**
 * A sync step failed (network, database or an empty result).
 */
public class SyncException extends Exception {

    public SyncException(String message) {
        super(message);
    }

    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }

    public SyncException(Throwable cause) {
        super(cause);
    }
}
