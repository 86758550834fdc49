/*
 * Suspension record for a player, exposed through IIncident alongside Injury. Besides the shared
 * incident data it keeps a day count, a type id with its text, and a period string. getDate parses
 * fromDate with a formatter that all instances share, and getIconId returns a fixed drawable.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

import android.util.Log;

import dk.tallazo.android.sportplatform.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Suspension implements IIncident {

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String LOG_TAG = Suspension.class.getSimpleName();
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat(PATTERN_DATE);

    private String name;
    private int days;
    private int playerId;
    private String playerName;
    private String fromDate;
    private int typeId;
    private String type;
    private String period;

    @Override
    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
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

    public int getTypeId() {
        return typeId;
    }

    @Override
    public String getType() {
        return type;
    }

    public String getPeriod() {
        return period;
    }

    @Override
    public Date getDate() {
        Date date;
        try {
            // Parsed again on each call with the shared formatter, which is lenient by default, so
            // an out-of-range month rolls over instead of failing. Unparseable text is logged and
            // gives null instead of an exception.
            date = dateFormatter.parse(fromDate);
        } catch (ParseException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            date = null;
        }
        return date;
    }

    @Override
    public String getExpectedReturn() {
        // The IIncident expected-return slot is filled with the period text, the same value
        // getPeriod returns.
        return period;
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_incident_red;
    }
}
