/*
 * Tournament with id, names, country, date range, flags, type strings, rank and priority, plus an
 * in-memory list of its events. The Type and CurrentType enums map stored strings to constants,
 * and the isType helpers compare the raw type string against them. Equality is the id alone. The
 * name and country-name getters never return null.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Tournament {
    /**
     * Shared format for the two indexed date columns below.
     */
    public static final String PATTERN_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    @DatabaseField(id = true, canBeNull = false, columnName = "_id", unique = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private int countryId;
    @DatabaseField
    private String countryName;
    @DatabaseField(index = true, dataType = DataType.DATE, format = PATTERN_DATE)
    private Date startDate;
    @DatabaseField(index = true, dataType = DataType.DATE, format = PATTERN_DATE)
    private Date endDate;
    @DatabaseField
    private boolean isActive;
    @DatabaseField(index = true)
    private boolean isTop;
    @DatabaseField(index = true)
    private int sportId;
    @DatabaseField
    private int rank;
    @DatabaseField
    private String type;
    @DatabaseField
    private int rounds;
    @DatabaseField
    private String currentSeason;
    @DatabaseField
    private String currentType;
    @DatabaseField
    private String gender;

    /**
     * Not a column; it starts empty and getEvents returns this same list, so callers add events to
     * it directly.
     */
    private List<Event> events = new ArrayList<Event>();

    public String getCurrentSeason() {
        return currentSeason;
    }

    public void setCurrentSeason(String currentSeason) {
        this.currentSeason = currentSeason;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(final int rounds) {
        this.rounds = rounds;
    }

    /**
     * Persisted like the fields above although declared among the methods; it has only a getter.
     */
    @DatabaseField
    private int priority;

    public List<Event> getEvents() {
        return events;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getName() {
        // Replaces null with "" and stores it, so the field itself stays empty rather than null
        // afterwards; getCountryName does the same.
        if (name == null) name = "";
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(final int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        if (countryName == null) countryName = "";
        return countryName;
    }

    public void setCountryName(final String countryName) {
        this.countryName = countryName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(final boolean isActive) {
        this.isActive = isActive;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(final boolean isTop) {
        this.isTop = isTop;
    }

    public void setCurrentType(final String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentType() {
        return currentType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Needs type to be set, since a null type throws NullPointerException here. The match is exact
     * and case-sensitive, so "League" is not a league.
     */
    public boolean isTypeLeague() {
        return type.equals(Type.LEAGUE.getValue());
    }

    public boolean isTypeMixed() {
        return type.equals(Type.MIXED.getValue());
    }

    public boolean isTypeCup() {
        return type.equals(Type.CUP.getValue());
    }

    public void setRank(final int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public enum Type {
        CUP("cup"), MIXED("mixed"), LEAGUE("league"), CONFERENCES("conferences");

        public String getValue() {
            return mValue;
        }

        Type(final String value) {
            mValue = value;
        }

        /**
         * Returns the matching constant, or LEAGUE for any unmatched or null value, so it never
         * throws.
         */
        public static Type fromString(final String value) throws UnknownTournamentTypeException {
            for (Type type : Type.values()) {
                if (type.getValue().equals(value)) {
                    return type;
                }
            }
            return LEAGUE;
        }

        private String mValue;

        public static final class UnknownTournamentTypeException extends Exception { }

    }

    public enum CurrentType {
        PLAYOFF("playoff"), GROUPS("groups"), TABLE("table");

        private String mValue;

        CurrentType(final String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * No fallback here: an unmatched or null string throws UnknownCurrentTypeException, which
         * callers must handle.
         */
        public static CurrentType fromString(final String currentType) throws UnknownCurrentTypeException {
            for (CurrentType currentType1 : CurrentType.values()) {
                if (currentType1.getValue().equals(currentType)) {
                    return currentType1;
                }
            }
            throw new UnknownCurrentTypeException();
        }

        public static class UnknownCurrentTypeException extends Exception { }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tournament that = (Tournament) o;
        // Only id decides equality and the hash, unlike Team, which also compares sportId.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
