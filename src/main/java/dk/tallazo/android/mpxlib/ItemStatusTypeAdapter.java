/*
 * Gson adapter that writes an ItemStatus as its integer code and reads a code back through
 * ItemStatus.fromCode.
 */
package dk.tallazo.android.mpxlib;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * An item status json type adapter.
 */
class ItemStatusTypeAdapter extends TypeAdapter<ItemStatus> {

	@Override
	public void write(JsonWriter out, ItemStatus itemStatus)
			throws IOException {
		// A null status throws here, since getCode is called on it.
		out.value(itemStatus.getCode());
	}

	@Override
	public ItemStatus read(JsonReader in) throws IOException {
		// A code that matches no constant is read as null.
		return ItemStatus.fromCode(in.nextInt());
	}

}
