/*
 * Stores app settings in one private SharedPreferences file: the intro flag, per-event votes, push
 * registration data, alert subscriptions, last sync time, odds provider settings and
 * per-tournament rounds. Most setters use commit(), which blocks until the write is done. The
 * sync-time and round writers use apply(), which returns at once and writes in the background.
 * Odds provider settings are saved as a Gson JSON string. Alert subscriptions go through
 * UniqueSportCSVStorage under a fixed key.
 */
package dk.tallazo.android.sportplatform.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import dk.tallazo.android.sportplatform.core.db.csv.UniqueSportCSVStorage;
import dk.tallazo.android.sportplatform.core.gcm.GCMRegistrationInfo;
import dk.tallazo.android.sportplatform.core.model.vo.OddsCFG;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.util.Date;
import java.util.List;

/**
 * Shared preferences holder.
 */
public class ApplicationPreferences {

    public static final String KEY_GCM_NOTIFICATION_TOKEN = "KEY_GCM_NOTIFICATION_TOKEN";
    private static final String KEY_GCM_REGISTRATION_ID = "KEY_GCM_REGISTRATION_ID";
    private static final String KEY_GCM_APP_VERSION = "KEY_GCM_APP_VERSION";
    private static final String KEY_GCM_OS_VERSION = "KEY_GCM_OS_VERSION";
    private static final String KEY_GCM_REG_DATE = "KEY_GCM_REG_DATE";

    private static final String C_ODDS_PROVIDER_URL = "C_ODDS_PROVIDER_URL";
    private static final String C_ODDS_BLOCK_COLOR = "C_ODDS_BLOCK_COLOR";
    public static final String C_ODDS_PROVIDER = "C_ODDS_PROVIDER";

    private static final String KEY_INTRO_SKIP = "KEY_INTRO_SKIP";
    private static final String KEY_USER_VOTE = "KEY_USER_VOTE";

    private static final String ALERT_LIST = "ALERT_LIST";


    public static final String C_SPLASH_SCREEN = "C_SPLASH_SCREEN";
    public static final String LAST_SYNC_TIMESTAMPT = "LAST_SYNC_TIMESTAMPT";

    /**
     * A prefix joined with a tournament id; id 7, for example, gives
     * KEY_CURRENT_ROUND_FOR_TOURNAMENT_7, so each tournament keeps its own round.
     */
    private static final String KEY_CURRENT_ROUND_FOR_TOURNAMENT = "KEY_CURRENT_ROUND_FOR_TOURNAMENT_";

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final Handler mHandler;

    public ApplicationPreferences(Context context) {
        this.mContext = context;
        // The file is named after the class's simple name, so every instance of this class reads
        // and writes the same file.
        this.mPreferences = context.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
        // A main-looper handler, used in this class only by saveLastSyncTimestampt.
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Check whether the intro has been skipped.
     *
     * @return true if the intro should not be shown
     */
    public boolean isIntroSkipped() {
        return mPreferences.getBoolean(KEY_INTRO_SKIP, false);
    }

    public void skipIntro(boolean skipIntro) {
        mPreferences.edit().putBoolean(KEY_INTRO_SKIP, skipIntro).commit();
    }

    public void setUserVoteForEvent(int eventId, String team) {
        // Each event gets its own key; event 42, for example, is stored under KEY_USER_VOTE42. The
        // getter returns null when no vote was saved.
        mPreferences.edit().putString(KEY_USER_VOTE + eventId, team).commit();
    }

    public String getUserVoteForEvent(int eventId) {
        return mPreferences.getString(KEY_USER_VOTE + eventId, null);
    }

    public void setNotificationToken(String token) {
        mPreferences.edit().putString(KEY_GCM_NOTIFICATION_TOKEN, token).commit();
    }

    public String getNotificationToken() {
        return mPreferences.getString(KEY_GCM_NOTIFICATION_TOKEN, "");
    }

    public void setGCMRegistrationId(String registrationId) {
        mPreferences.edit().putString(KEY_GCM_REGISTRATION_ID, registrationId).commit();
    }

    public GCMRegistrationInfo getGCMRegInfo() {
        // Missing values fall back to 0, "" and 0, so a device that never registered gets an info
        // object with zero app version and time.
        int appVersion = mPreferences.getInt(KEY_GCM_APP_VERSION, 0);
        String osVersion = mPreferences.getString(KEY_GCM_OS_VERSION, "");
        long time = mPreferences.getLong(KEY_GCM_REG_DATE, 0);
        return new GCMRegistrationInfo(appVersion, osVersion, time);
    }

    public void setGCMRegInfo(GCMRegistrationInfo ri) {
        // All three fields go through one editor and one commit, so they are written together.
        mPreferences.edit()
                .putInt(KEY_GCM_APP_VERSION, ri.appVersion)
                .putString(KEY_GCM_OS_VERSION, ri.osVersion)
                .putLong(KEY_GCM_REG_DATE, ri.time)
                .commit();
    }

    public String getGCMRegistrationId() {
        return mPreferences.getString(KEY_GCM_REGISTRATION_ID, "");
    }

    public boolean hasAlertSubscribes() {
        // Every alert method builds a new UniqueSportCSVStorage over these preferences with SOCCER
        // and ALERT_LIST, so this class keeps no list of its own.
        return !new UniqueSportCSVStorage(mPreferences, SportType.SOCCER, ALERT_LIST).isEmpty();
    }

    public List<String> getAlertSubscribes() {
        return new UniqueSportCSVStorage(mPreferences, SportType.SOCCER, ALERT_LIST).getList();
    }

    public void saveAlertSubscribes(List<String> subscribes) {
        new UniqueSportCSVStorage(mPreferences, SportType.SOCCER, ALERT_LIST).rewrite(subscribes);
    }


    public void addAlertSubscribes(String key) {
        new UniqueSportCSVStorage(mPreferences, SportType.SOCCER, ALERT_LIST).addToCSVByKey(key);
    }

    public void removeAlertSubscribes(String key) {
        new UniqueSportCSVStorage(mPreferences, SportType.SOCCER, ALERT_LIST).removeFromCSVByKey(key);
    }

    public long getLastSyncTimestampt() {
        // Returns 0 when nothing was recorded or after clearLastSyncTimestampt.
        return mPreferences.getLong(LAST_SYNC_TIMESTAMPT, 0);
    }

    public void saveLastSyncTimestampt() {
        // The time is read when the posted task runs on the main thread, not when this method is
        // called. apply() keeps the write from blocking that thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPreferences.edit().putLong(LAST_SYNC_TIMESTAMPT, new Date().getTime()).apply();
            }
        });
    }

    public void clearLastSyncTimestampt() {
        mPreferences.edit().remove(LAST_SYNC_TIMESTAMPT).apply();
    }

    public OddsCFG getOddsProvider() {
        String json = mPreferences.getString(C_ODDS_PROVIDER, "");
        // Gson returns null for the empty default, so callers get null until setOddsProvider has
        // stored a value.
        return new Gson().fromJson(json, OddsCFG.class);
    }

    public void setOddsProvider(OddsCFG oddsProvider) {
        mPreferences.edit().putString(C_ODDS_PROVIDER, new Gson().toJson(oddsProvider)).commit();
    }

    public void saveCurrentRoundForTournament(int tournamentId, String round) {
        mPreferences.edit().putString(KEY_CURRENT_ROUND_FOR_TOURNAMENT + tournamentId, round).apply();
    }

    public String getCurrentRoundForTournament(int tournamentId) {
        return mPreferences.getString(KEY_CURRENT_ROUND_FOR_TOURNAMENT + tournamentId, null);
    }

    public void setOddsBlockColor(String oddsBlockColor) {
        // Saved on its own key, apart from the oddsBlockColor inside the JSON that setOddsProvider
        // writes.
        mPreferences.edit().putString(C_ODDS_BLOCK_COLOR, oddsBlockColor).commit();
    }

    public String getOddsBlockColor() {
        return mPreferences.getString(C_ODDS_BLOCK_COLOR, "");
    }

}
