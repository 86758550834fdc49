/*
 * Immutable holder passed between Storage and the sync service; both values are set once and only
 * read afterwards.
 */
package dk.tallazo.android.sportplatform.core.sync;

/**
 * App-wide values kept by SyncAppConstantsIntentService: the store address used when sharing, and
 * the id of the Ekstraklasa stage whose table continues below the top group (0 when unknown).
 */
public class SyncAppConstants {

    private final String marketUrl;
    private final int ekstraklasseRelegationStageId;

    /**
     * Takes the values as given, without checks; an id of 0 stands for no known relegation stage.
     */
    public SyncAppConstants(String marketUrl, int ekstraklasseRelegationStageId) {
        this.marketUrl = marketUrl;
        this.ekstraklasseRelegationStageId = ekstraklasseRelegationStageId;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public int getEkstraklasseRelegationStageId() {
        return ekstraklasseRelegationStageId;
    }
}
