/*
 * Gson adapter that accepts a JSON string or an array of strings and reads both into a String
 * array. On output, a one-element array is written back as a bare string. Every element goes
 * through a fresh default Gson instance.
 */
package dk.soldaro.android.sportplatform.news.io.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringArrayTypeAdapter extends TypeAdapter<String[]> {

    @Override
    public void write(JsonWriter out, String[] value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        if (value.length == 1) {
            // Serializing the single element by its runtime class writes {"a"} as "a" rather than
            // ["a"].
            new Gson().toJson(value[0], value[0].getClass(), out);
        } else {
            new Gson().toJson(value, value.getClass(), out);
        }
    }

    @Override
    public String[] read(JsonReader in) throws IOException {
        // A JSON null is consumed and read as null.
        switch (in.peek()) {
            case NULL:
                in.nextNull();
                return null;
            case BEGIN_ARRAY:
                return new Gson().fromJson(in, String[].class);
            case STRING:
                return new String[]{new Gson().fromJson(in, String.class)};
            default:
                throw new IllegalStateException("Expected String[] but was: " + in.peek());
        }
    }

}
