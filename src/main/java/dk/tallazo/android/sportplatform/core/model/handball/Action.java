/*
 * Describes one entry in a handball match's action feed: the score and time, the team and player
 * involved, a running action number, a home/away flag and string codes for the kind of action. The
 * constants are plain lowercase String values, so comparing a field with them needs equals, not
 * ==. Instances are read only through getters. equals, hashCode and toString all cover the same
 * eleven fields, so two actions with identical values behave as one key in a map or set.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

public class Action
{
    // Event types
    public static final String SHOT_SAVED = "shot_saved";
    public static final String GOAL = "goal";
    public static final String PENALTY_GOAL = "penalty_goal";
    public static final String PENALTY_SAVED = "penalty_saved";
    public static final String PENALTY_MISSED = "penalty_missed";
    public static final String RED_CARD_DIRECT = "red_card_direct";
    public static final String RED_CARD_SUSPENSIONS = "red_card_suspensions";
    public static final String YELLOW_CARD = "yellow_card";
    public static final String MATCH_START = "match_start";
    public static final String HALF_TIME = "half_time";
    public static final String EXTRATIME_1_PERIOD_1 = "extratime_1_period_1";
    public static final String EXTRATIME_1_PERIOD_2 = "extratime_1_period_2";
    public static final String EXTRATIME_2_PERIOD_1 = "extratime_2_period_1";
    public static final String EXTRATIME_2_PERIOD_2 = "extratime_2_period_2";
    public static final String FULL_TIME = "full_time";
    public static final String PENALTY_SHOT_OUT = "penalty_shot_out";
    public static final String FINAL_RESULT = "final_result";
    public static final String AWARDED_PENALTY_THROW = "awarded_penalty_throw";
    public static final String SHOT_BLOCKED = "shot_blocked";
    public static final String TECHNICAL_FOUL = "technical_foul";
    public static final String LOST_BALL = "lost_ball";
    public static final String MISSED_PASS = "missed_pass";
    public static final String SUSPENSION = "suspension";
    public static final String ASSIST = "assist";
    public static final String RULE_FOUL = "rule_foul";
    public static final String FREE_THROW = "free_throw";
    public static final String KEEPER_CHANGE = "keeper_change";
    public static final String SHOT_IN_POST = "shot_in_post";
    public static final String CAUSED_PENALTY_THROW = "caused_penalty_throw";
    public static final String TIMEOUT = "timeout";
    public static final String PENALTY_POST = "penalty_post";
    public static final String PASSIVE_PLAY = "passive_play";
    public static final String SHOT_MISSED = "shot_missed";
    public static final String PROTEST = "protest";
    public static final String SHOT_OUT = "shot_out";
    public static final String RETURN = "return";
    public static final String CONQUERED_BALL = "conquered_ball";


    /**
     * Score and time are held as text, and nothing in this class parses them, so any comparison of
     * them here is a string comparison.
     */
    private String score;
    private String time;
    private String teamShortName;
    private String event;
    private String position;
    private String playerNumber;
    private String playerName;
    /**
     * Held as an int, this and home are the only numeric fields, and both take part in equality
     * and hashing.
     */
    private int actionNumber;
    /**
     * Stored as an int flag rather than a boolean: isHome turns it into true or false, while
     * equals and hashCode use the raw number.
     */
    private int home;
    private String type;
    private String name;

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public String getTeamShortName() {
        return teamShortName;
    }

    public String getEvent() {
        return event;
    }

    public String getPosition() {
        return position;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getActionNumber() {
        return actionNumber;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Only exactly 1 counts as home. 0, a negative number or any other value returns false, and so
     * does an unset field, because its default is 0.
     */
    public boolean isHome() {
        return home == 1;
    }

    /**
     * The two int fields are checked first as a cheap early exit, then each string with a
     * null-safe test in which two nulls are equal and null against a value is not. The getClass
     * test means an instance of a subclass never equals an Action.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Action action = (Action) o;

        if (actionNumber != action.actionNumber) return false;
        if (home != action.home) return false;
        if (event != null ? !event.equals(action.event) : action.event != null) return false;
        if (name != null ? !name.equals(action.name) : action.name != null) return false;
        if (playerName != null ? !playerName.equals(action.playerName) : action.playerName != null)
            return false;
        if (playerNumber != null ? !playerNumber.equals(action.playerNumber) : action.playerNumber != null)
            return false;
        if (position != null ? !position.equals(action.position) : action.position != null)
            return false;
        if (score != null ? !score.equals(action.score) : action.score != null) return false;
        if (teamShortName != null ? !teamShortName.equals(action.teamShortName) : action.teamShortName != null)
            return false;
        if (time != null ? !time.equals(action.time) : action.time != null) return false;
        if (type != null ? !type.equals(action.type) : action.type != null) return false;

        return true;
    }

    /**
     * Folds the same eleven fields as equals into a 31-multiplier chain, with a null string adding
     * 0, so equal actions always hash alike. Example: with only actionNumber 5 and home 1 set, the
     * result is 0 through playerName, then 31*0+5=5, 31*5+1=156, then 31*156=4836 and
     * 31*4836=149916 for the null type and name.
     */
    @Override
    public int hashCode() {
        int result = score != null ? score.hashCode() : 0;
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (teamShortName != null ? teamShortName.hashCode() : 0);
        result = 31 * result + (event != null ? event.hashCode() : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (playerNumber != null ? playerNumber.hashCode() : 0);
        result = 31 * result + (playerName != null ? playerName.hashCode() : 0);
        result = 31 * result + actionNumber;
        result = 31 * result + home;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     * Concatenates every field. A null string prints as the word null inside the quotes, so an
     * unset player name shows as playerName='null'.
     */
    @Override
    public String toString() {
        return "Action{" +
                "score='" + score + '\'' +
                ", time='" + time + '\'' +
                ", teamShortName='" + teamShortName + '\'' +
                ", event='" + event + '\'' +
                ", position='" + position + '\'' +
                ", playerNumber='" + playerNumber + '\'' +
                ", playerName='" + playerName + '\'' +
                ", actionNumber=" + actionNumber +
                ", home=" + home +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
