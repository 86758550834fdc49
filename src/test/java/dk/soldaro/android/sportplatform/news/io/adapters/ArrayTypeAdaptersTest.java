/*
 * Checks that a news Fields object still parses when its array fields are JSON null. A Gson with
 * the three array adapters reads the flattened keys, and the guid must still come through. The
 * asserts pin what each adapter returns for null: null for the int and String arrays, an empty
 * array for the images.
 */
package dk.soldaro.android.sportplatform.news.io.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import dk.soldaro.android.sportplatform.news.model.entities.Fields;
import dk.soldaro.android.sportplatform.news.model.entities.UrlImage;

/** A news item's array fields, read by the adapters that NewsModule registers on its Gson. */
public class ArrayTypeAdaptersTest {

    @Test
    public void nullArraysLeaveTheRestOfTheItemReadable() {
        // One adapter per array type. Types not registered here keep Gson's own handling.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(int[].class, new IntArrayTypeAdapter())
                .registerTypeAdapter(UrlImage[].class, new UrlImageArrayTypeAdapter())
                .registerTypeAdapter(String[].class, new StringArrayTypeAdapter())
                .create();

        Fields fields = gson.fromJson("{\"media_content.article.related.id\":null,"
                + "\"media_content.article.images.urlImage\":null,"
                + "\"media_content.article.related.header\":null,"
                + "\"media_content.article.guid\":\"g-1\"}", Fields.class);

        assertEquals("g-1", fields.getGuid());
        assertNull(fields.getRelatedId());
        assertNull(fields.getRelatedHeader());
        // The images come back as an empty array, not null, so length can be read without a null
        // check.
        assertEquals(0, fields.getUrlImage().length);
    }
}
