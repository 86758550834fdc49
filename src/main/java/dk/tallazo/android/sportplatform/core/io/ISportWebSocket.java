package dk.tallazo.android.sportplatform.core.io;

/**
 * ISportWebSocket interface
 */
public interface ISportWebSocket {
    /**
     * Connect method establish web socket connection
     * @param forceSync - true: make sync before establishing web socket connection; false - don't make sync.
     */
    void connect(boolean forceSync);

    /**
     * Close method close web socket connection.
     */
    void close();
}
