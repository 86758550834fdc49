/*
 * Gson adapter that lets a JSON field hold either one integer or an array of integers, and always
 * reads it into an int array. Reading peeks at the next token and branches on it. Writing reverses
 * the mapping, so a one-element array goes back out as a bare number, and null is written as JSON
 * null.
 */
package dk.soldaro.android.sportplatform.news.io.adapters;

import com.google.common.primitives.Ints;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IntArrayTypeAdapter extends TypeAdapter<int[]> {

    @Override
    public void write(JsonWriter out, int[] value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // A one-element array such as {7} is written as the plain number 7, which the NUMBER
        // branch of read accepts.
        if (value.length == 1) {
            out.value(value[0]);
        } else {
            out.beginArray();
            for (int i : value) {
                out.value(i);
            }
            out.endArray();
        }
    }

    @Override
    public int[] read(JsonReader in) throws IOException {
        final JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                in.beginArray();
                final List<Integer> ints = new ArrayList<>();
                while (in.hasNext()) {
                    ints.add(in.nextInt());
                }
                in.endArray();
                return Ints.toArray(ints);
            case NUMBER:
                return new int[]{in.nextInt()};
            case NULL:
                in.nextNull();
                return null;
            // Strings, objects and booleans are rejected here rather than coerced.
            default:
                throw new IllegalStateException("Expected int[] but was: " + token);
        }
    }

}
