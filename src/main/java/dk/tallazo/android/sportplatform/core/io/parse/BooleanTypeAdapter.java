/*
 * Gson adapter that reads loose JSON booleans and writes plain true, false or JSON null.
 */
package dk.tallazo.android.sportplatform.core.io.parse;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads booleans sent as true/false, as numbers (0 is false, anything else true) or as strings
 * ("true", "yes" or a non-zero number are true).
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any number other than zero, such as 2 or -0.5, is true; 0 and 0.0 are false.
                return in.nextDouble() != 0;
            case STRING:
                // Whitespace is trimmed first, so " Yes " is true. "1" and "2.5" pass through
                // parseDouble as true, "0" is false, and other text such as "no" is false.
                String value = in.nextString().trim();
                if ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)) {
                    return true;
                }
                try {
                    return Double.parseDouble(value) != 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            case NULL:
                in.nextNull();
                return null;
            // Objects and arrays are consumed whole and read as null, which leaves the reader
            // after the value.
            default:
                in.skipValue();
                return null;
        }
    }
}
