/*
 * Stand-in for the app's servers (not a published server): written from the app's callers only.
 * The data folder: every *.json file in it, read once at start. String values of the form
 * "@day-1 18:30", "@now-35m" (optionally "|pattern") are times relative to the start; see
 * stubs/data/README.md.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The data folder, read once, with relative times made real. */
final class Data {

    /** The app's date form (SportServiceModule.createGsonDateParser), written in UTC. */
    static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static final Pattern RELATIVE = Pattern.compile(
            "@(day|now)([+-]\\d+)?([smhd])?(?:\\s+(\\d{1,2}):(\\d{2}))?(?:\\|(.+))?");

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final File dir;
    final long start = System.currentTimeMillis();
    final ZoneId zone = ZoneId.systemDefault();
    private final Map<String, JsonElement> files = new HashMap<>();

    Data(File dir) throws IOException {
        this.dir = dir;
        File[] list = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (list == null) {
            throw new IOException("no data folder: " + dir.getAbsolutePath());
        }
        for (File f : list) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            try {
                files.put(f.getName().replace(".json", ""), resolve(JsonParser.parseString(text)));
            } catch (RuntimeException e) {
                throw new IOException("bad JSON in " + f + ": " + e.getMessage(), e);
            }
        }
    }

    /** A copy of a data file, or JsonNull when the file is missing. */
    JsonElement file(String name) {
        JsonElement e = files.get(name);
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    JsonObject object(String name) {
        JsonElement e = file(name);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonArray array(String name) {
        JsonElement e = file(name);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The entry kept under an id in a file that is an object keyed by id; JsonNull if none. */
    JsonElement byId(String name, Object id) {
        JsonElement e = object(name).get(String.valueOf(id));
        return e == null ? JsonNull.INSTANCE : e;
    }

    // ---- relative times -------------------------------------------------------------------

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                entry.setValue(resolve(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolve(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("@day") || s.startsWith("@now")) {
                return new JsonPrimitive(time(s));
            }
        }
        return e;
    }

    /** "@day-1 18:30", "@day+2", "@now-35m", "@now+2h|yyyy-MM-dd", "@day|millis"; "now" is the start. */
    String time(String spec) {
        return time(spec, start);
    }

    /** The same, with "@now" meaning {@code now} (control changes use the time they arrive). */
    String time(String spec, long now) {
        Matcher m = RELATIVE.matcher(spec.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("bad relative time: " + spec);
        }
        long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
        Instant at;
        if ("day".equals(m.group(1))) {
            LocalTime t = m.group(4) == null ? LocalTime.MIDNIGHT
                    : LocalTime.of(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
            LocalDate d = LocalDate.now(zone).plusDays(n);
            at = LocalDateTime.of(d, t).atZone(zone).toInstant();
        } else {
            String unit = m.group(3) == null ? "m" : m.group(3);
            long ms = "s".equals(unit) ? 1000L : "m".equals(unit) ? 60000L : "h".equals(unit) ? 3600000L : 86400000L;
            at = Instant.ofEpochMilli(now + n * ms);
        }
        return format(at, m.group(6));
    }

    String format(Instant at, String pattern) {
        if ("millis".equals(pattern)) {
            return String.valueOf(at.toEpochMilli());
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern == null ? ISO : pattern);
        f.setTimeZone(pattern == null ? TimeZone.getTimeZone("UTC") : TimeZone.getTimeZone(zone));
        return f.format(new Date(at.toEpochMilli()));
    }

    /** An ISO time from the data (or a relative one) as an instant; null when absent. */
    Instant instant(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        String s = e.getAsString();
        if (s.startsWith("@")) {
            s = time(s);
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat(ISO);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(s).toInstant();
        } catch (java.text.ParseException ex) {
            return null;
        }
    }

    /** Start of a yyyy-MM-dd day in this machine's zone (the app and the stand-in share it). */
    Instant dayStart(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd).atStartOfDay(zone).toInstant();
    }

    // ---- small JSON helpers -----------------------------------------------------------------

    static int num(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            a.add(e);
        }
        return a;
    }

    /** Copies every key of {@code from} into {@code into}, objects merged key by key. */
    static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }
}
