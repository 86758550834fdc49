/*
 * Contract for sync components; every sync step reports failure by throwing SyncException, and
 * isSyncAppNeeded is a check a caller can make before syncApp.
 */
package dk.tallazo.android.sportplatform.core.db.sync;

import java.util.List;

/**
 * What the app syncs and when: a full sync of the reference data, a lighter sync at start and on
 * resume, and the socket rooms to listen to.
 */
public interface ISyncManager {

    void syncApp() throws SyncException;

    boolean isSyncAppNeeded();

    void syncOnStart() throws SyncException;

    void syncOnResume() throws SyncException;

    /**
     * Adds this manager's room names to the given list.
     */
    void onSubscribeToWebSocketChannels(List<String> channels);
}
