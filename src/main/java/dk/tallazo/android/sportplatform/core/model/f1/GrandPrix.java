/*
 * Stores one F1 race weekend as an OrmLite row in the grandprix table. The row is keyed by the
 * server id, has indexed start and end dates, and carries all its sessions in one Java-serialized
 * column. Each nested Event gives a session's type, status, start time, live Properties and best
 * Result, and getEvent finds a session by type. Because the sessions live in a serialized blob,
 * Event, Properties and Result must stay Serializable with unchanged serialVersionUIDs, or rows
 * saved earlier can no longer be read.
 */
package dk.tallazo.android.sportplatform.core.model.f1;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import dk.tallazo.android.sportplatform.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One F1 race weekend, cached in the "grandprix" table keyed by the server id in column _id. Its
 * sessions are stored with it as a Java-serialized list.
 */
@DatabaseTable(tableName = "grandprix")
public class GrandPrix implements Serializable {
    private static final long serialVersionUID = 4817265409914823513L;

    /**
     * Pattern for the two date columns; the quoted 'Z' is matched as a literal character, not
     * parsed as a time zone.
     */
    public static final String PATTERN_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * The server id is the primary key, so two weekends with the same id cannot both be stored.
     */
    @DatabaseField(id = true, canBeNull = false, columnName = "_id", unique = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String country;
    @DatabaseField
    private int countryId;
    @DatabaseField(index = true, dataType = DataType.DATE, format = PATTERN_DATE)
    private Date startDate;
    @DatabaseField(index = true, dataType = DataType.DATE, format = PATTERN_DATE)
    private Date endDate;
    /**
     * Name of the race winner; empty until the race is over.
     */
    @DatabaseField
    private String winner;
    /**
     * OrmLite's SERIALIZABLE type needs a field whose type is Serializable; ArrayList is, List is
     * not. The empty default means a new weekend has no sessions rather than null.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<Event> events = new ArrayList<Event>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public int getCountryId() {
        return countryId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getWinner() {
        return winner;
    }

    /**
     * Sessions in the order the service lists them (P1 first, race last).
     */
    public List<Event> getEvents() {
        // Returns the stored list itself, so changes to it change this entity.
        return events;
    }

    /**
     * Copies into a new ArrayList so the stored column stays serializable.
     */
    public void setEvents(List<Event> events) {
        // A null argument throws NullPointerException from the ArrayList copy constructor, and
        // later changes to the caller's list do not reach this entity.
        this.events = new ArrayList<Event>(events);
    }

    /**
     * The first session of the given type, or null when the weekend has none (or no sessions are
     * known).
     */
    public Event getEvent(Event.Type type) {
        // Guards against a null list, such as one read from a row whose events column is empty.
        if (events != null) {
            for (Event event : events) {
                // Scans in stored order and returns the first hit. With P1, P2, P3, QUALIFICATION
                // and RACE listed, RACE is found after four misses.
                if (event.getType() == type) {
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * One session of a race weekend.
     */
    public static class Event implements Serializable {
        private static final long serialVersionUID = -2385920446513927702L;

        /**
         * Java serialization writes an enum constant by name, so the resource ids held here are
         * not part of the stored blob and may change freely. Renaming a constant, though, makes
         * stored sessions unreadable.
         */
        public enum Type {
            P1(R.string.gpdEvent_RaceSession_Practice1),
            P2(R.string.gpdEvent_RaceSession_Practice2),
            P3(R.string.gpdEvent_RaceSession_Practice3),
            QUALIFICATION(R.string.gpdEvent_RaceSession_Qualification),
            RACE(R.string.gpdEvent_RaceSession_Race);

            private final int resourceTitle;

            Type(int resourceTitle) {
                this.resourceTitle = resourceTitle;
            }

            /**
             * String resource with the session's title.
             */
            public int getResourceTitle() {
                return resourceTitle;
            }
        }

        /**
         * Sent with the same texts as an event's statusType.
         */
        public enum Status {
            /**
             * Gson maps these texts to the constants, while Java serialization of a stored session
             * still uses the constant names.
             */
            @SerializedName("notstarted")
            NOT_STARTED,
            @SerializedName("inprogress")
            IN_PROGRESS,
            @SerializedName("live")
            LIVE,
            @SerializedName("finished")
            FINISHED
        }

        /**
         * Live data of a session; laps and weather are filled while it runs.
         */
        public static class Properties implements Serializable {
            private static final long serialVersionUID = -6271094317853027153L;

            private int currentLap;
            private int laps;
            private String weather;
            private String trackCondition;
            private String trackName;
            /**
             * Driver id of the fastest lap, 0 when there is none yet.
             */
            private int fastestLapParticipantFK;
            private String fastestLapTime;

            public int getCurrentLap() {
                return currentLap;
            }

            public int getLaps() {
                return laps;
            }

            public String getWeather() {
                return weather;
            }

            public String getTrackCondition() {
                return trackCondition;
            }

            public String getTrackName() {
                return trackName;
            }

            public int getFastestLapParticipantFK() {
                return fastestLapParticipantFK;
            }

            public String getFastestLapTime() {
                return fastestLapTime;
            }
        }

        /**
         * Best driver of a finished session.
         */
        public static class Result implements Serializable {
            private static final long serialVersionUID = 3021557894130290441L;

            private String driverName;
            private String teamName;
            private String time;

            public String getDriverName() {
                return driverName;
            }

            public String getTeamName() {
                return teamName;
            }

            public String getTime() {
                return time;
            }
        }

        /**
         * These fields have no database annotations; they reach the table only inside the
         * serialized events column.
         */
        private int id;
        private Type type;
        private Status status;
        private String statusFull;
        private Date startDate;
        private Properties properties;
        /**
         * Best driver of the session; it can stay null until the session is finished.
         */
        private Result result;

        public int getId() {
            return id;
        }

        public Type getType() {
            return type;
        }

        public Status getStatus() {
            return status;
        }

        public String getStatusFull() {
            return statusFull;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Properties getProperties() {
            return properties;
        }

        public Result getResult() {
            return result;
        }
    }
}
