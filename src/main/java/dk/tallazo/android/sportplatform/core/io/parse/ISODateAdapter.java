/*
 * Gson adapter between Date and ISO 8601 text. Reading rewrites the zone suffix into the "+hhmm"
 * form, tries the zoned and then the unzoned date-time patterns with strict parsing, and falls
 * back to a plain date. Writing always gives UTC with milliseconds and a literal Z. Each call
 * builds its own SimpleDateFormat, so no instance of that non-thread-safe class is shared.
 */
package dk.tallazo.android.sportplatform.core.io.parse;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes ISO 8601 dates such as "2015-05-01T18:00:00.000Z"; a trailing Z or an offset
 * gives the zone, a date-time without one is read in UTC, and a plain date ("2015-05-01") is that
 * day's local midnight.
 */
public class ISODateAdapter extends TypeAdapter<Date> {

    /**
     * Tried in order and the first to parse wins, so the zoned forms come before the unzoned ones.
     * For example, "...T18:00:00" fails the first four patterns and matches the fifth.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mmZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss"
    };
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String OUTPUT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // A Date at 20:00 in +02:00 is written as "...T18:00:00.000Z".
        SimpleDateFormat format = new SimpleDateFormat(OUTPUT_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        out.value(format.format(value));
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        // Empty text reads as null, the same as a JSON null.
        if (text.isEmpty()) {
            return null;
        }
        return parse(text);
    }

    public static Date parse(String text) {
        // "Z" and "+hh:mm" become the "+hhmm" form that SimpleDateFormat reads with the Z letter.
        String normalized = text;
        // "2015-05-01T18:00:00Z" becomes "2015-05-01T18:00:00+0000".
        if (normalized.endsWith("Z")) {
            normalized = normalized.substring(0, normalized.length() - 1) + "+0000";
        } else if (normalized.length() > 6 && normalized.charAt(normalized.length() - 3) == ':'
                && (normalized.charAt(normalized.length() - 6) == '+' || normalized.charAt(normalized.length() - 6) == '-')) {
            // "...T18:00:00+02:00" becomes "...+0200". An unzoned "...T18:00:00" is left as it is,
            // because its sixth character from the end is a colon, not a sign.
            normalized = normalized.substring(0, normalized.length() - 3) + normalized.substring(normalized.length() - 2);
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // UTC applies only when the text carries no zone, since a parsed offset overrides it.
            // Non-lenient parsing rejects out-of-range fields such as month 13.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(normalized);
            } catch (ParseException ignored) {
            }
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        dateFormat.setLenient(false);
        try {
            return dateFormat.parse(normalized);
        } catch (ParseException ignored) {
        }
        // JsonParseException is unchecked, so it passes through read's IOException signature to
        // Gson's caller.
        throw new JsonParseException("Unparseable date: " + text);
    }
}
