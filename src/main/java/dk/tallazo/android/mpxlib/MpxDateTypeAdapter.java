/*
 * Gson adapter that writes and reads Date values as UGC date strings through UgcDate.
 */
package dk.tallazo.android.mpxlib;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import dk.tallazo.android.mpxlib.util.UgcDate;

import java.io.IOException;
import java.util.Date;

/**
 * A date json type adapter, in the UGC form "yyyyMMdd'T'HHmmss".
 */
class MpxDateTypeAdapter extends TypeAdapter<Date> {

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            // A null date is written as a JSON null rather than skipped.
            out.nullValue();
        } else {
            out.value(UgcDate.format(date));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader would not move past it.
            in.nextNull();
            return null;
        }
        return UgcDate.parse(in.nextString());
    }

}
