/*
 * Injury record for a player, read through the IIncident view. It has no setters or constructor,
 * so its fields are filled from outside. getDate parses the fromDate text with a formatter that
 * all instances share.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

import android.util.Log;

import dk.tallazo.android.sportplatform.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Injury implements IIncident {

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String LOG_TAG = Injury.class.getSimpleName();
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat(PATTERN_DATE);

    private String name;
    private String playerName;
    private int playerId;
    private String fromDate;
    private String expectedReturn;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        // Injuries carry no type, so this always returns null.
        return null;
    }

    @Override
    public Date getDate() {
        // Parsed again on every call with the shared formatter, which is lenient by default. Text
        // that fails to parse is logged and gives null instead of throwing.
        Date date;
        try {
            date = dateFormatter.parse(fromDate);
        } catch (ParseException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            date = null;
        }
        return date;
    }

    @Override
    public String getExpectedReturn() {
        return expectedReturn;
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_livelist_injury;
    }

    public int getPlayerId() {
        return playerId;
    }

    @Override
    public String getPlayerName() {
        return playerName;
    }

    public String getFromDate() {
        return fromDate;
    }
}
