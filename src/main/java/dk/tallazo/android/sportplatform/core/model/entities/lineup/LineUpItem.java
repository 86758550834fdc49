/*
 * Describes one line-up player as read from JSON through Gson, plus view state that the app fills
 * in afterwards. The server fields are read-only. The transient subsType, x and y are the only
 * values with setters, and under Gson's default rules they are never read from the payload. A
 * freshly read item therefore always has NONE at 0, 0 until the app marks and places it.
 */
package dk.tallazo.android.sportplatform.core.model.entities.lineup;

import com.google.gson.annotations.SerializedName;

/**
 * One player of a team's line-up. positionX/positionY place starters on the formation grid
 * (positionCode 0 means no place on the pitch); x/y and the substitution mark are set in the app.
 */
public class LineUpItem {

    public enum SubsType {
        NONE, SUB_IN, SUB_OUT
    }

    private int playerId;
    private String name;
    private String shortName;
    private int number;
    private int positionCode;
    private int positionEnetType;
    private String positionName;
    private int positionX;
    private int positionY;
    /**
     * Injured.
     */
    private boolean inj;
    /**
     * Suspended.
     */
    private boolean susp;
    /**
     * On the bench.
     */
    private boolean subs;
    /**
     * "new" is a Java keyword, so the JSON key is mapped onto newPlayer. Changing the annotation
     * stops the flag from being read.
     */
    @SerializedName("new")
    private boolean newPlayer;

    /**
     * Transient, so it keeps NONE after reading, even if the payload has a key of that name.
     */
    private transient SubsType subsType = SubsType.NONE;
    /**
     * Screen place set by the app; x and y stay 0 until setX and setY are called.
     */
    private transient float x;
    private transient float y;

    public int getPlayerId() {
        return playerId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getNumber() {
        return number;
    }

    public int getPositionCode() {
        return positionCode;
    }

    public int getPositionEnetType() {
        return positionEnetType;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public boolean isInj() {
        return inj;
    }

    public boolean isSusp() {
        return susp;
    }

    public boolean isSubs() {
        return subs;
    }

    public boolean isNew() {
        return newPlayer;
    }

    /**
     * NONE until a substitution incident marks the player.
     */
    public SubsType getSubsType() {
        return subsType;
    }

    public void setSubsType(SubsType subsType) {
        this.subsType = subsType;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
