/*
 * Stores per-widget settings (team id, name and shirt URL) in one private SharedPreferences file,
 * keeping widget instances apart by suffixing each key with the widget id. setWidgetId must be
 * called before any getter or setter, and it returns this for chaining. The id stays until it is
 * set again, so one instance can serve several widgets in turn.
 */
package dk.tallazo.android.sportplatform.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class WidgetPreferenceManager {
    private final String PREF_NAME = "widgets_pref";
    private final SharedPreferences mPreferences;
    /**
     * -1 means no widget is selected, and getWidgetKey throws while it stays that way.
     */
    private int widgetId = -1;

    public WidgetPreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public WidgetPreferenceManager setWidgetId(int widgetId) {
        this.widgetId = widgetId;
        return this;
    }

    private String getWidgetKey(Key key) {
        if (widgetId == -1) {
            throw new RuntimeException("WidgetId wasn't set");
        }
        // For example, TEAM_NAME for widget 42 gives "dk.tallazo.TeamName.42".
        return key.toString() + "." + widgetId;
    }

    @SuppressLint("CommitPrefEdits")
    public void setTeamId(int id) {
        // commit writes synchronously before returning, so the value is stored before the service
        // goes on to send its update broadcast. The suppression silences lint's check on edits.
        mPreferences.edit().putInt(getWidgetKey(Key.TEAM_ID), id).commit();
    }

    public int getTeamId() {
        // Returns -1 when no team id was stored for this widget.
        return mPreferences.getInt(getWidgetKey(Key.TEAM_ID), -1);
    }

    @SuppressLint("CommitPrefEdits")
    public void setTeamName(String name) {
        mPreferences.edit().putString(getWidgetKey(Key.TEAM_NAME), name).commit();
    }

    public String getTeamName() {
        // Returns "" for a widget that has no stored name yet; getTeamShirtUrl uses the same
        // default.
        return mPreferences.getString(getWidgetKey(Key.TEAM_NAME), "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setTeamShirtUrl(String url) {
        mPreferences.edit().putString(getWidgetKey(Key.TEAM_SHIRT_URL), url).commit();
    }

    public String getTeamShirtUrl() {
        return mPreferences.getString(getWidgetKey(Key.TEAM_SHIRT_URL), "");
    }


    /**
     * Each constant's toString gives the key prefix, which getWidgetKey joins to the widget id
     * with a dot.
     */
    private enum Key {
        TEAM_ID("dk.tallazo.TeamId"),
        TEAM_NAME("dk.tallazo.TeamName"),
        TEAM_SHIRT_URL("dk.tallazo.TeamShirtURL");

        private String s;

        Key(String s) {
            this.s = s;
        }

        @Override
        public String toString() {
            return s;
        }
    }
}
