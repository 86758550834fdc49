/*
 * Reads and writes the synced app constants in a private SharedPreferences file. Each call to with
 * builds a new Storage on the application context, and a key that was never saved reads as its
 * default.
 */
package dk.tallazo.android.sportplatform.core.sync;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the synced app constants in their own preferences file. Until a sync has stored them the
 * market URL is the app's store page and the relegation stage id is 0.
 */
public class Storage {

    private static final String PREFS_NAME = "SyncAppConstants";
    private static final String KEY_MARKET_URL = "KEY_MARKET_URL";
    private static final String KEY_EKSTRAKLASSE_RELEGATION_STAGE_ID = "KEY_EKSTRAKLASSE_RELEGATION_STAGE_ID";
    private static final String MARKET_URL_FORMAT = "https://play.google.com/store/apps/details?id=%s";

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private Storage(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Storage with(Context context) {
        return new Storage(context);
    }

    public SyncAppConstants getSyncAppConstants() {
        // Each value falls back on its own, so a file holding only one of the keys still gives a
        // complete object.
        return new SyncAppConstants(
                mPreferences.getString(KEY_MARKET_URL, getDefaultMarketUrl()),
                mPreferences.getInt(KEY_EKSTRAKLASSE_RELEGATION_STAGE_ID, 0));
    }

    public void saveSyncAppConstants(SyncAppConstants constants) {
        // Both keys go in one edit; apply updates the in-memory values at once and saves the file
        // in the background, so a read right after already sees them.
        mPreferences.edit()
                .putString(KEY_MARKET_URL, constants.getMarketUrl())
                .putInt(KEY_EKSTRAKLASSE_RELEGATION_STAGE_ID, constants.getEkstraklasseRelegationStageId())
                .apply();
    }

    /**
     * The store page of this app's package.
     */
    public String getDefaultMarketUrl() {
        // The package name fills the %s that follows id= in the format.
        return String.format(MARKET_URL_FORMAT, mContext.getPackageName());
    }
}
