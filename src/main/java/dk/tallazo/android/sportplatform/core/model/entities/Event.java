/*
 * Models one sports event that is persisted by ORMLite in the events table and can also be passed
 * through Java serialization; nested scores, properties, channel, incidents and bet offers are
 * each stored as a serialized blob in a single column. Status checks read the extended status
 * fields first and fall back to the plain ones when those are empty. The minute, percentage and
 * mask methods are all built on those checks. Elapsed minutes come from the device clock measured
 * against startDate or period timestamps in Properties and are capped per period. Fields without a
 * column annotation stay in memory only.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "events")
public class Event implements Serializable, ListEvent {

    // move to strings
    private final static String MASK_COMMING = "10000";
    /**
     * Each mask is a five-character binary string with exactly one bit set;
     * getCurrentStatusMaskBinary parses them in base 2, so live becomes 8, finished 4, interrupted
     * 1, cancelled 2 and the not-started mask 16.
     */
    private final static String MASK_LIVE = "01000";
    private final static String MASK_FINISHED = "00100";
    private final static String MASK_INTERRUPTED = "00001";
    private final static String MASK_CANCELLED = "00010";

    /**
     * ORMLite reads and writes the startDate column as text in this pattern, so rows stored under
     * a different pattern would no longer parse.
     */
    public static final String PATTERN_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * getTeamNameByVote and getWinnerTeamName return this marker in place of a team name when the
     * result is a draw.
     */
    public static final String C_DRAW = "C_DRAW";

    private static final long serialVersionUID = -7351888548570075734L;

    Calendar calendar = Calendar.getInstance();

    /**
     * Primary key column _id, which ORMLite uses as the row identity; ids below 10 also send
     * getMinutes down the test-minute path.
     */
    @DatabaseField(canBeNull = false, id = true, unique = true, index = true, columnName = "_id")
    private int eventId;
    /**
     * Stored as indexed text in PATTERN_DATE; getPureMinutes and both formatted start getters need
     * it to be non-null.
     */
    @DatabaseField(dataType = DataType.DATE, format = PATTERN_DATE, index = true)
    private Date startDate;
    @DatabaseField
    private String statusType;
    @DatabaseField
    private String statusFull;
    /**
     * When non-empty, the two extended status fields take precedence over statusType and
     * statusFull in every status check below.
     */
    @DatabaseField
    private String extendedStatusType;
    @DatabaseField
    private String extendedStatusFull;
    @DatabaseField
    private int homeId;
    @DatabaseField
    private int awayId;
    @DatabaseField
    private String homeName;
    @DatabaseField
    private String awayName;
    @DatabaseField
    private String homeName2;
    @DatabaseField
    private String awayName2;
    @DatabaseField(index = true)
    private int tournamentTemplateId;
    @DatabaseField
    private int tournamentStageId;
    @DatabaseField
    private String tournamentYear;
    @DatabaseField
    private int countryId;
    @DatabaseField
    private String country;
    @DatabaseField
    private String tournamentName;
    @DatabaseField
    private int tournamentId;
    @DatabaseField(index = true)
    private int sportId;
    @DatabaseField
    private int version;
    /**
     * Serialized as a whole into one column, so DetailedScore and all of its nested types must
     * remain Serializable with compatible serial versions.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private DetailedScore detailedScore = new DetailedScore();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private Score score = new Score();
    /**
     * Starts as null, unlike score; once set, it takes precedence over score in the string score
     * getters and in getFormattedScore.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ExtendedScore extendedScore;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private Properties properties = new Properties();
    @DatabaseField
    private String sHomeName;
    @DatabaseField
    private String sAwayName;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private Channel channel = new Channel();
    /**
     * getMinutesForTestEvent reads the minute of the last element, so the order of this list
     * matters.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<Incident> incidents = new ArrayList<Incident>();

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<BetOffer> betOffers = new ArrayList<BetOffer>();

    /**
     * This field, tournament and pendingDBUpdateBroadcasts have no column annotation, so a row
     * loaded from the table has them at their default values.
     */
    private boolean subscribed;
    private Tournament tournament;
    /**
     * The getter returns this list itself, so callers add entries to it or clear it in place.
     */
    private ArrayList<DBUpdateBroadcast> pendingDBUpdateBroadcasts = new ArrayList<DBUpdateBroadcast>();

    private int minutes;
    /**
     * When set, getHandballMinutes takes the text before the first colon as whole minutes, so
     * "23:41" gives 23; that part must be an integer, or parseInt throws NumberFormatException.
     */
    @DatabaseField private String currentTime;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * @return the extendedStatusType
     */
    public String getExtendedStatusType() {
        return extendedStatusType;
    }

    /**
     * @param extendedStatusType the extendedStatusType to set
     */
    public void setExtendedStatusType(String extendedStatusType) {
        this.extendedStatusType = extendedStatusType;
    }

    /**
     * @return the extendedStatusFull
     */
    public String getExtendedStatusFull() {
        return extendedStatusFull;
    }

    /**
     * @param extendedStatusFull the extendedStatusFull to set
     */
    public void setExtendedStatusFull(String extendedStatusFull) {
        this.extendedStatusFull = extendedStatusFull;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public ArrayList<DBUpdateBroadcast> getPendingDBUpdateBroadcasts() {
        return pendingDBUpdateBroadcasts;
    }

    /**
     * Maps only the finished and notstarted status strings to constants.
     */
    public enum StatusType {

        FINISHED("finished"),
        NOT_STARTED("notstarted");

        private String mName;

        private StatusType(String name) {
            mName = name;
        }

        /**
         * Get Status Type Text Value
         * 
         * @return String
         */
        public String getName() {
            return mName;
        }

        /**
         * Get StatusType By String
         * 
         * @param type String
         * @return StatusType
         * @throws UnknownStatusTypeException if no status type matches
         */
        public static StatusType fromString(String type) throws UnknownStatusTypeException {
            // Matching is exact and case-sensitive; null, or any other string such as inprogress,
            // ends the loop and throws the checked UnknownStatusTypeException.
            for (StatusType statusType : StatusType.values()) {
                if (statusType.getName().equals(type)) {
                    return statusType;
                }
            }
            throw new UnknownStatusTypeException();
        }

        public static class UnknownStatusTypeException extends Exception {
        }
    }

    /**
     * @return the eventId
     */
    public int getEventId() {
        return eventId;
    }

    /**
     * @param eventId the eventId to set
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * @return the startDate
     */
    @Override
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the statusType
     */
    public String getStatusType() {
        return statusType;
    }

    /**
     * @param statusType the statusType to set
     */
    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    /**
     * @return the statusFull
     */
    public String getStatusFull() {
        // Every period check below goes through this method, so an extended full status overrides
        // the plain one there as well; those checks need at least one of the two fields to be
        // non-null.
        if (!TextUtils.isEmpty(extendedStatusFull)) {
            return extendedStatusFull;
        }
        return statusFull;
    }

    /**
     * @param statusFull the statusFull to set
     */
    public void setStatusFull(String statusFull) {
        this.statusFull = statusFull;
    }

    /**
     * @return the homeId
     */
    public int getHomeId() {
        return homeId;
    }

    /**
     * @param homeId the homeId to set
     */
    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    /**
     * @return the awayId
     */
    public int getAwayId() {
        return awayId;
    }

    /**
     * @param awayId the awayId to set
     */
    public void setAwayId(int awayId) {
        this.awayId = awayId;
    }

    /**
     * @return the homeName
     */
    @Override
    public String getHomeName() {
        return homeName;
    }

    /**
     * @param homeName the homeName to set
     */
    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    /**
     * @return the awayName
     */
    @Override
    public String getAwayName() {
        return awayName;
    }

    /**
     * Reads score directly, so unlike getHomeScoreToString it needs score to be non-null.
     */
    @Override
    public int getHomeScore() {
        return getScore().getHome();
    }

    /**
     * Uses the home string of extendedScore when present, then the numeric home value of score as
     * text, then "0"; getAwayScoreToString applies the same order to the away side.
     */
    public String getHomeScoreToString() {
        if (extendedScore != null) {
            return extendedScore.getHome();
        } else if (score != null) {
            return String.valueOf(score.getHome());
        } else {
            return "0";
        }
    }

    public String getAwayScoreToString() {
        if (extendedScore != null) {
            return extendedScore.getAway();
        } else if (score != null) {
            return String.valueOf(score.getAway());
        } else {
            return "0";
        }
    }

    @Override
    public int getAwayScore() {
        return getScore().getAway();
    }

    /**
     * @param awayName the awayName to set
     */
    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    /**
     * @return the countryId
     */
    public int getCountryId() {
        return countryId;
    }

    /**
     * @param countryId the countryId to set
     */
    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    /**
     * @return the country
     */
    public String getCountry() {
        return country;
    }

    /**
     * @param country the country to set
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * @return the tournamentName
     */
    @Override
    public String getTournamentName() {
        return tournamentName;
    }

    /**
     * @param tournamentName the tournamentName to set
     */
    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    /**
     * @return the tournamentStageId
     */
    public int getTournamentStageId() {
        return tournamentStageId;
    }

    /**
     * @param tournamentStageId the tournamentStageId to set
     */
    public void setTournamentStageId(int tournamentStageId) {
        this.tournamentStageId = tournamentStageId;
    }

    /**
     * @return the tournamentYear
     */
    public String getTournamentYear() {
        return tournamentYear;
    }

    /**
     * @param tournamentYear the tournamentYear to set
     */
    public void setTournamentYear(String tournamentYear) {
        this.tournamentYear = tournamentYear;
    }

    /**
     * @return the tournamentId
     */
    public int getTournamentId() {
        return tournamentId;
    }

    /**
     * @param tournamentId the tournamentId to set
     */
    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    /**
     * @return the tournamentTemplateId
     */
    public int getTournamentTemplateId() {
        return tournamentTemplateId;
    }

    /**
     * @param tournamentTemplateId the tournamentTemplateId to set
     */
    public void setTournamentTemplateId(int tournamentTemplateId) {
        this.tournamentTemplateId = tournamentTemplateId;
    }

    /**
     * @return the sportId
     */
    @Override
    public int getSportId() {
        return sportId;
    }

    /**
     * @param sportId the sportId to set
     */
    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    /**
     * @return the version
     */
    public int getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * @return the detailedScore
     */
    public DetailedScore getDetailedScore() {
        return detailedScore;
    }

    /**
     * @param detailedScore the detailedScore to set
     */
    public void setDetailedScore(DetailedScore detailedScore) {
        this.detailedScore = detailedScore;
    }

    /**
     * @return the score
     */
    public Score getScore() {
        return score;
    }

    /**
     * Follows the same precedence as the string score getters, taking its text from each score
     * type's toString, and returns "0 - 0" only when both scores are null.
     */
    public String getFormattedScore() {
        if (extendedScore != null) {
            return extendedScore.toString();
        } else if (score != null) {
            return score.toString();
        } else {
            return "0 - 0";
        }
    }

    /**
     * @param score the score to set
     */
    public void setScore(Score score) {
        this.score = score;
    }

    public void setExtendedScore(ExtendedScore extendedScore) {
        this.extendedScore = extendedScore;
    }

    /**
     * @return the properties
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * @param properties the properties to set
     */
    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * @return the incidents
     */
    public List<Incident> getIncidents() {
        return incidents;
    }

    /**
     * @return the betOffers
     */
    public List<BetOffer> getBetOffers() {
        return betOffers;
    }

    /**
     * @param betOffers the betOffers to set
     */
    public void setBetOffers(List<BetOffer> betOffers) {
        // The argument is copied because the field must be an ArrayList for serialized storage;
        // later changes to the caller's list do not reach this event, and a null argument throws
        // NullPointerException.
        this.betOffers = new ArrayList<BetOffer>(betOffers);
    }

    @Override
    public String toString() {
        // A new Gson instance renders every non-transient field, including the in-memory ones, on
        // each call, so this costs far more than a plain toString.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Check if event live now
     * 
     * @return true if event live, else return false.
     */
    public boolean isLive() {
        // Picks the extended status type when it is non-empty and the plain one otherwise; the
        // chosen value must be non-null. isComming, isFinished, isCancelled and isInterrupted use
        // the same selection and differ only in the string they compare.
        String status = this.extendedStatusType;
        if (TextUtils.isEmpty(extendedStatusType)) {
            status = this.statusType;
        }
        return status.equals("inprogress");
    }

    /**
     * Check if event comming
     * 
     * @return true if event comming, else return false.
     */
    public boolean isComming() {
        String status = this.extendedStatusType;
        if (TextUtils.isEmpty(extendedStatusType)) {
            status = this.statusType;
        }
        return status.equals("notstarted");
    }

    /**
     * Check if event is finished
     * 
     * @return true if event finished, else return false.
     */
    public boolean isFinished() {
        String status = this.extendedStatusType;
        if (TextUtils.isEmpty(extendedStatusType)) {
            status = this.statusType;
        }
        return status.equals("finished");
    }

    /**
     * Check if event is cancelled
     * 
     * @return true if event cancelled, else return false.
     */
    public boolean isCancelled() {
        String status = this.extendedStatusType;
        if (TextUtils.isEmpty(extendedStatusType)) {
            status = this.statusType;
        }
        return status.equals("cancelled");
    }

    /**
     * Check if event interrupted
     * 
     * @return true if event interrupted, else return false.
     */
    public boolean isInterrupted() {
        String status = this.extendedStatusType;
        if (TextUtils.isEmpty(extendedStatusType)) {
            status = this.statusType;
        }
        return status.equals("interrupted");
    }

    /**
     * @return the sHomeName
     */
    public String getSHomeName() {
        // Without a stored short name, returns the first three characters of homeName in upper
        // case without caching them, so "Lyon" gives "LYO" and "Ob" gives "OB"; homeName must then
        // be non-null.
        if (sHomeName == null) {
            return homeName.substring(0, Math.min(homeName.length(), 3)).toUpperCase();
        }
        return sHomeName;
    }

    /**
     * @param sHomeName the sHomeName to set
     */
    public void setSHomeName(String sHomeName) {
        this.sHomeName = sHomeName;
    }

    /**
     * @return the sAwayName
     */
    public String getSAwayName() {
        // Same derivation as getSHomeName, applied to awayName.
        if (sAwayName == null) {
            return awayName.substring(0, Math.min(awayName.length(), 3)).toUpperCase();
        }
        return sAwayName;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * @param sAwayName the sAwayName to set
     */
    public void setSAwayName(String sAwayName) {
        this.sAwayName = sAwayName;
    }

    // testing
    public int getMinutesForTestEvent() {
        // getMinutes uses this for event ids below 10. The first match wins: 0 before the start,
        // 90 once finished, 45 at halftime, then the minute of the last incident if any exist,
        // else the pure minutes, or 1 when those are not positive.
        return isComming() ? 0 : (isFinished() ? 90 : (isHT() ? 45 : (incidents.size() > 0 ? incidents.get(incidents.size() - 1).getMin()
                : (getPureMinutes() > 0 ? getPureMinutes() : 1))));
    }

    /**
     * States that do not run the clock are checked first and in this order, so a Finished AP full
     * status returns 120 before the plain finished check could return 90; every other state is
     * computed from the time elapsed since startDate.
     */
    public int getPureMinutes() {
        int minutes = 0;
        if (isComming()) {
            minutes = 0;
        } else if (isFinishedAP()) {
            minutes = 120;
        } else if (isFinishedAET()) {
            minutes = 120;
        } else if (isFinished()) {
            minutes = 90;
        } else if (isHT()) {
            minutes = 45;
        } else if (isWaitingForET()) {
            minutes = 90;
        } else if (isWaitingForPenalty()) {
            minutes = 120;
        } else {
            // Counts whole minutes since startDate plus one, so the first 59 seconds count as
            // minute 1; in the second half and in extra time 15 minutes are taken off for the
            // break, so 70 elapsed minutes in the 2nd half give 71 - 15 = 56, capped at 90.
            long diff = new Date().getTime() - getStartDate().getTime();
            minutes = msToMin(diff) + 1;
            if (isFirstHalf()) {
                minutes = Math.min(minutes, 45);
            } else if (isSecondHalf()) {
                minutes = Math.min(minutes - 15, 90);
            } else if (isWaitingForET()) {
                minutes = Math.min(minutes - 15, 90);
            } else if (isFirstExtra()) {
                minutes = Math.min(minutes - 15, 120);
            } else if (isSecondExtra()) {
                minutes = Math.min(minutes - 15, 120);
            }
        }
        return minutes;
    }

    private int msToMin(long ms) {
        // Truncates toward zero, so 119999 ms gives 1; a startDate in the future makes the
        // difference negative and the result zero or below.
        return (int) ((ms / 1000) / 60);
    }

    public int getMatchLength() {
        // Returns 120 when the full status is an extra-time half, penalty, one of the two waiting
        // states, Finished AP or Finished AET, and 90 otherwise; getMinutesInPercents divides by
        // this value.
        return (!isFinishedAET() && !isFinishedAP() && !isFirstExtra() && !isSecondExtra() && !isPenalty() && !isWaitingForET() && !isWaitingForPenalty()) ? 90 : 120;
    }

    public int getHandballMinutes() {
        int minutes = 0;
        // A clock reported in currentTime takes priority over any estimate based on timestamps.
        if (currentTime != null) {
            minutes = Integer.parseInt(currentTime.split(":")[0]);
        } else if (isFirstHalf() && getProperties().getGameStarted() != null) {
            long diff = new Date().getTime() - getProperties().getGameStarted().getTime();
            // Handball halves are capped at 30 minutes each: the second half counts from its own
            // start and adds 30, so 12 minutes into it gives 12 + 1 + 30 = 43, capped at 60.
            minutes = Math.min(msToMin(diff) + 1, 30);
        } else if (isSecondHalf() && getProperties().getSecondHalfStarted() != null) {
            long diff = new Date().getTime() - getProperties().getSecondHalfStarted().getTime();
            minutes = Math.min(msToMin(diff) + 1 + 30, 60);
        } else if (!isComming()) {
            if (isFinishedAP()) {
                minutes = 60;
            } else if (isFinishedAET()) {
                minutes = 60;
            } else if (isFinished()) {
                minutes = 60;
            } else if (isHT()) {
                minutes = 30;
            } else if (isWaitingForET()) {
                minutes = 60;
            } else if (isWaitingForPenalty()) {
                minutes = 60;
            }
        }
        return minutes;
    }

    public int getMinutes() {
        int minutes = 0;
        // A running period with a matching timestamp in Properties counts from that timestamp plus
        // the minute at which the period begins, capped at the period's end; any other case falls
        // back to getPureMinutes.
        if (eventId < 10) {
            minutes = getMinutesForTestEvent();
        } else if (isFirstHalf() && getProperties().getGameStarted() != null) {
            long diff = new Date().getTime() - getProperties().getGameStarted().getTime();
            minutes = Math.min(msToMin(diff) + 1, 45);
        } else if (isSecondHalf() && getProperties().getSecondHalfStarted() != null) {
            long diff = new Date().getTime() - getProperties().getSecondHalfStarted().getTime();
            minutes = Math.min(msToMin(diff) + 1 + 45, 90);
        } else if (isFirstExtra() && getProperties().getSecondHalfEnded() != null) {
            // Both extra-time halves count from the end of the second half, so they share the
            // range 91 to 120; a timestamp taken just now gives 0 + 1 + 90 = 91.
            long diff = new Date().getTime() - getProperties().getSecondHalfEnded().getTime();
            minutes = Math.min(msToMin(diff) + 1 + 90, 120);
        } else if (isSecondExtra() && getProperties().getSecondHalfEnded() != null) {
            long diff = new Date().getTime() - getProperties().getSecondHalfEnded().getTime();
            minutes = Math.min(msToMin(diff) + 1 + 90, 120);
        } else {
            minutes = getPureMinutes();
        }
        return minutes;
    }

    public int getHandballMinutesInPercents() {
        // Rounds the share of a 60-minute handball match, so 30 minutes gives 50.
        return Math.round((getHandballMinutes() / (float) 60) * 100);
    }

    public int getMinutesInPercents() {
        // The float cast keeps the division from truncating to 0 for every minute below the match
        // length; 45 of 90 and 60 of 120 both give 50.
        return Math.round(((float) getMinutes() / getMatchLength()) * 100);
    }

    public String getFormattedStartTime() {
        // Both date formats use fixed patterns, whatever the user's 12- or 24-hour setting, and
        // need startDate to be non-null.
        return DateFormat.format("kk:mm", this.startDate).toString();
    }

    public String getFormattedStartDate() {
        return DateFormat.format("dd.MM.yyyy", this.startDate).toString();
    }

    public boolean isDraw() {
        // Compares only the numeric score and ignores extendedScore; score must be non-null.
        return getScore().getAway() == getScore().getHome();
    }

    public boolean isHT() {
        // This check and the others below compare the full status exactly and case-sensitively
        // against fixed English texts.
        return getStatusFull().equals("Halftime");
    }

    public boolean isFirstHalf() {
        return getStatusFull().equals("1st half");
    }

    public boolean isSecondHalf() {
        return getStatusFull().equals("2nd half");
    }

    public boolean isFirstExtra() {
        return getStatusFull().equals("Extra Time - 1st half");
    }

    public boolean isSecondExtra() {
        return getStatusFull().equals("Extra Time - 2nd half");
    }

    public boolean isPenalty() {
        return getStatusFull().equals("Penalty");
    }

    public boolean isFinishedAP() {
        return getStatusFull().equals("Finished AP");
    }

    public boolean isFinishedAET() {
        return getStatusFull().equals("Finished AET");
    }

    public boolean isWaitingForPenalty() {
        return getStatusFull().equals("Waiting for Penalty");
    }

    public boolean isWaitingForET() {
        return getStatusFull().equals("Waiting for extra time");
    }

    public String getCurrentStatusMask() {
        // Checks run in the order not started, live, finished, interrupted, cancelled; an
        // unrecognised status falls back to the not-started mask.
        return isComming() ? MASK_COMMING : (isLive() ? MASK_LIVE : (isFinished() ? MASK_FINISHED : (isInterrupted() ? MASK_INTERRUPTED : isCancelled() ? MASK_CANCELLED
                : MASK_COMMING)));
    }

    public int getCurrentStatusMaskBinary() {
        // Parses the mask in base 2, so "00100" gives 4; each status maps to its own power of two:
        // 16, 8, 4, 1 or 2.
        return Integer.parseInt(getCurrentStatusMask(), 2);
    }

    /**
     * "1" maps to the home name and "2" to the away name; "x", "X" and any other non-null vote
     * give C_DRAW, and null gives null.
     */
    public String getTeamNameByVote(String vote) {
        if (vote == null) {
            return null;
        }
        String teamName = C_DRAW;
        if (vote.equals("1")) {
            teamName = getHomeName();
        } else if (vote.equals("2")) {
            teamName = getAwayName();
        } else if (vote.toLowerCase().equals("x")) {
            teamName = C_DRAW;
        }
        return teamName;
    }

    /**
     * Uses the numeric score only: equal scores give C_DRAW, otherwise the side with the higher
     * score wins.
     */
    public String getWinnerTeamName() {
        String teamName = C_DRAW;
        final Score score = getScore();
        if (isDraw()) {
            teamName = C_DRAW;
        } else {
            final int homeScore = score.getHome();
            final int awayScore = score.getAway();
            if (homeScore > awayScore) {
                teamName = getHomeName();
            } else if (homeScore < awayScore) {
                teamName = getAwayName();
            }
        }
        return teamName;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isTennisDouble() {
        // A doubles match is recognised by the tennis sport id together with two non-null second
        // names; the two full-name getters below depend on this.
        return sportId == SportType.TENNIS.getId() && homeName2 != null && awayName2 != null;
    }

    public String getHomeName2() {
        return homeName2;
    }

    public void setHomeName2(String homeName2) {
        this.homeName2 = homeName2;
    }

    public String getAwayName2() {
        return awayName2;
    }

    public void setAwayName2(String awayName2) {
        this.awayName2 = awayName2;
    }

    /**
     * Shortens every space- or hyphen-separated word except the last to its initial and a dot: "Ab
     * Cd Ef" gives "A. C. Ef", and "Ab-Cd Ef" gives "A.-C. Ef"; null gives an empty string and a
     * single word is returned unchanged.
     */
    public static String makeShort(String name) {
        String text = "";
        if (name == null) {
            return text;
        }
        final String[] arr = name.split("[ -]");
        text = name;
        if (arr.length > 1) {
            for (int i = 0; i < arr.length - 1; i++) {
                if (arr[i].length() > 0) {
                    text = text.replace(arr[i], arr[i].charAt(0) + ".");
                }
            }
        }
        return text;
    }

    public String getFullHomeNameForTennis() {
        // For doubles, joins the two shortened home names with " / "; for singles, returns only
        // the first home name, shortened.
        return isTennisDouble() ? (makeShort(getHomeName()) + " / " + makeShort(getHomeName2())) : makeShort(getHomeName());
    }

    public String getFullAwayNameForTennis() {
        return isTennisDouble() ? (makeShort(getAwayName()) + " / " + makeShort(getAwayName2())) : makeShort(getAwayName());
    }

}
