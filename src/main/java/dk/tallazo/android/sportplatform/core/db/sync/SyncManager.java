/*
 * Adds nothing and inherits all its behavior from SoccerTournamentsRoundsSyncManager.
 */
package dk.tallazo.android.sportplatform.core.db.sync;

public class SyncManager extends SoccerTournamentsRoundsSyncManager {
}
