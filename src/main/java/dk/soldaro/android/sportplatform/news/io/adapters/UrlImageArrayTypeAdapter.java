/*
 * Gson adapter that reads a UrlImage field given as a single object, an array of objects or null,
 * and always yields an array. Unlike the int and string adapters, a JSON null is read as an empty
 * array rather than null. Writing mirrors read: one image goes out as a bare object, several as an
 * array.
 */
package dk.soldaro.android.sportplatform.news.io.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import dk.soldaro.android.sportplatform.news.model.entities.UrlImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UrlImageArrayTypeAdapter extends TypeAdapter<UrlImage[]> {

    @Override
    public void write(JsonWriter out, UrlImage[] value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // A one-element array is written as a bare object, matching the BEGIN_OBJECT branch of
        // read.
        if (value.length == 1) {
            new Gson().toJson(value[0], value[0].getClass(), out);
        } else {
            out.beginArray();
            for (UrlImage v : value) {
                new Gson().toJson(v, v.getClass(), out);
            }
            out.endArray();
        }
    }

    @Override
    public UrlImage[] read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_ARRAY:
                in.beginArray();
                List<UrlImage> results = new ArrayList<>();
                while (in.hasNext() && !in.peek().equals(JsonToken.END_ARRAY)) {
                    // Each element is deserialized by a fresh default Gson instance.
                    UrlImage image = new Gson().fromJson(in, UrlImage.class);
                    results.add(image);
                }
                in.endArray();
                return results.toArray(new UrlImage[0]);
            case BEGIN_OBJECT:
                return new UrlImage[]{(UrlImage) new Gson().fromJson(in, UrlImage.class)};
            case NULL:
                in.nextNull();
                // An absent image list becomes an empty array, so this branch never returns null.
                return new UrlImage[0];
            default:
                throw new IllegalStateException("Expected UrlImages[] but was: " + in.peek());
        }
    }
}
