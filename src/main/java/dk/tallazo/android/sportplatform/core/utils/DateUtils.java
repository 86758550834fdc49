/*
 * Cuts times down to local midnight and steps whole calendar days from today; the today and
 * yesterday tests and the start-time format build on these.
 */
package dk.tallazo.android.sportplatform.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day boundaries in the device's time zone; every "start" is that day's local midnight.
 */
public class DateUtils {

    private static final String PATTERN_START_TIME = "HH:mm";

    private DateUtils() {
    }

    /**
     * Local midnight at the start of the given date's day.
     */
    public static Date getDateStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Clearing the four fields below the day keeps only the date, e.g. 14:37:12.500 becomes
        // 00:00:00.000 on the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Date getDayStart(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateStart(new Date()));
        // Adding calendar days rather than 24-hour steps keeps each result on local midnight
        // across daylight-saving changes.
        calendar.add(Calendar.DATE, daysFromToday);
        return calendar.getTime();
    }

    public static Date getYesterdayStart() {
        return getDayStart(-1);
    }

    public static Date getTodayStart() {
        return getDayStart(0);
    }

    public static Date getTomorrowStart() {
        return getDayStart(1);
    }

    public static Date getTheDayAfterTomorrowStart() {
        return getDayStart(2);
    }

    public static boolean isToday(Date date) {
        // Both sides are cut to midnight, so any time of the day matches; null gives false.
        return date != null && getTodayStart().equals(getDateStart(date));
    }

    public static boolean isYesterday(Date date) {
        return date != null && getYesterdayStart().equals(getDateStart(date));
    }

    /**
     * Start time as "HH:mm", e.g. "18:30".
     */
    public static String formatStartTime(Date date) {
        // Builds a new formatter on each call, with the default locale and time zone.
        return new SimpleDateFormat(PATTERN_START_TIME).format(date);
    }
}
