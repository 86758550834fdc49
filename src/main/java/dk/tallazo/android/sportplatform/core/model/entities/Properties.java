/*
 * Mutable, serializable bag of extra details for one event: round, live and verified flags, venue,
 * set count, serving order, event type, lineup state, five phase timestamps and weather, mostly
 * kept as raw strings. Derived methods turn those strings into answers. They give the set count
 * with a fallback, which side serves a given game, whether the event matches a gender filter,
 * whether extended data exists and whether the lineup is confirmed. Each of these reads only this
 * object's fields.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

public class Properties implements Serializable {
    private static final long serialVersionUID = -4821767196681483293L;

    private String round;
    private String live;
    private String sets;
    private String lineupConfirmed;
    private String venueName;
    private String verified;
    private String liveStatsType = null;

    /**
     * Five indexed phase timestamps follow; each starts null and changes only when set.
     */
    @DatabaseField(dataType = DataType.DATE, index = true, format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private Date gameStarted;
    @DatabaseField(dataType = DataType.DATE, index = true, format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private Date firstHalfEnded;
    @DatabaseField(dataType = DataType.DATE, index = true, format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private Date secondHalfStarted;
    @DatabaseField(dataType = DataType.DATE, index = true, format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private Date secondHalfEnded;
    @DatabaseField(dataType = DataType.DATE, index = true, format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private Date gameEnded;

    /**
     * Boxed flags default to false; if either of the first two is set to null, getHasExtendedData
     * throws on unboxing.
     */
    private Boolean hasExtendedData = false;
    private Boolean hasProStats = false;

    private Boolean hasLineup = false;

    private int elapsedTime = 0;

    private String firsttoserve;

    private String eventTypeName;

    /**
     * Persisted as a serialized blob, so Weather has to stay Serializable for this column to load.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private Weather weather;


    public Properties() {
    }

    public String getRound() {
        return round;
    }

    public String getLive() {
        return live;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public Date getGameStarted() {
        return gameStarted;
    }

    public void setGameStarted(Date gameStarted) {
        this.gameStarted = gameStarted;
    }

    public Date getFirstHalfEnded() {
        return firstHalfEnded;
    }

    public void setFirstHalfEnded(Date firstHalfEnded) {
        this.firstHalfEnded = firstHalfEnded;
    }

    public Date getSecondHalfStarted() {
        return secondHalfStarted;
    }

    public void setSecondHalfStarted(Date secondHalfStarted) {
        this.secondHalfStarted = secondHalfStarted;
    }

    public Date getSecondHalfEnded() {
        return secondHalfEnded;
    }

    public void setSecondHalfEnded(Date secondHalfEnded) {
        this.secondHalfEnded = secondHalfEnded;
    }

    public Date getGameEnded() {
        return gameEnded;
    }

    public void setGameEnded(Date gameEnded) {
        this.gameEnded = gameEnded;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getVerified() {
        return verified;
    }

    public String getVenueName() {
        return venueName;
    }


    public String getLiveStatsType() {
        return liveStatsType;
    }

    public void setLiveStatsType(String liveStatsType) {
        this.liveStatsType = liveStatsType;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public Boolean getHasLineup() {
        return hasLineup;
    }

    public void setHasLineup(Boolean hasLineup) {
        this.hasLineup = hasLineup;
    }

    public String getSets() {
        return sets;
    }

    /**
     * Falls back to 3 when sets is null or not an integer, because Integer.parseInt throws
     * NumberFormatException in both cases. For example, "5" gives 5, while "five" or null gives 3.
     */
    public int getSetsConut() {
        int versusSets = 3;
        try {
            versusSets = Integer.parseInt(sets);
        } catch (NumberFormatException ignored) {
        }
        return versusSets;
    }

    /**
     * Serving alternates by game: even-numbered games go to the side that served first, odd ones
     * to the other. With firsttoserve "a", game 0 returns true and game 1 false; any other value
     * or null flips both. Negative odd numbers also count as odd, since -1 % 2 is -1.
     */
    public boolean isServingHome(int curGame) {
        boolean isServingHome = firsttoserve != null && firsttoserve.equals("a");
        if (curGame % 2 == 0) {
            return isServingHome;
        } else {
            return !isServingHome;
        }
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public String getFirsttoserve() {
        return firsttoserve;
    }

    public void setFirsttoserve(String firsttoserve) {
        this.firsttoserve = firsttoserve;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    /**
     * Exact, case-sensitive match; a null eventTypeName gives false, and the male check below
     * works the same way.
     */
    public boolean isTennisWomanSingle() {
        return eventTypeName != null && eventTypeName.equals("Female Single");
    }

    public boolean isTennisManSingle() {
        return eventTypeName != null && eventTypeName.equals("Male Single");
    }

    /**
     * BOTH matches every event, while MALE and FEMALE match only the corresponding singles type,
     * so any other event type matches only BOTH. A null gender throws NullPointerException.
     */
    public boolean isMatchGender(Gender gender) {
        return gender.equals(Gender.BOTH) ||
                (gender.equals(Gender.MALE) && isTennisManSingle()) ||
                (gender.equals(Gender.FEMALE) && isTennisWomanSingle());
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    /**
     * True when either flag is set, so pro-stats support alone counts as extended data; the setter
     * changes only hasExtendedData.
     */
    public Boolean getHasExtendedData() {
        return hasExtendedData || hasProStats;
    }

    public void setHasExtendedData(Boolean hasExtendedData) {
        this.hasExtendedData = hasExtendedData;
    }

    /**
     * Case-insensitive, so "YES" and "Yes" both count; null or any other text gives false.
     */
    public boolean isLineUpConfirmed() {
        return "yes".equalsIgnoreCase(lineupConfirmed);
    }
}
