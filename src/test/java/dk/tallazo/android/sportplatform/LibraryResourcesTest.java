/*
 * Checks that the resource ids in the library R classes resolve, in the app's built resources, to
 * entries with the same names. It also checks that ImageResourceHelper turns a flag number and a
 * weather number into the matching drawable ids. Robolectric supplies the app's merged resources,
 * so each id is looked up as the running app would look it up.
 */
package dk.tallazo.android.sportplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

/** The first commit's library R classes hold fixed ids: the resources built from src/main/res must answer them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryResourcesTest {

    @Test
    public void libraryIdsNameTheAppResources() {
        // getResourceEntryName returns only the entry name, without package or type, so each
        // assertion below proves that the library id points at a resource of exactly that name.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The app's R and the flags library's R must give the same int for ic_flage_1, or code
        // holding the library constant would read another resource.
        assertEquals(R.drawable.ic_flage_1, dk.tallazo.android.flags.R.drawable.ic_flage_1);
        assertEquals("ic_flage_1", res.getResourceEntryName(dk.tallazo.android.flags.R.drawable.ic_flage_1));
        assertEquals("weathersmall1", res.getResourceEntryName(dk.tallazo.android.weather.widget.R.drawable.weathersmall1));
        assertEquals("web", res.getResourceEntryName(dk.soldaro.android.sportplatform.news.R.id.web));
        assertEquals("fragment_news_article_web",
                res.getResourceEntryName(dk.soldaro.android.sportplatform.news.R.layout.fragment_news_article_web));
        assertEquals("mpx_gcm_sender_id", res.getResourceEntryName(dk.tallazo.android.mpxlib.R.string.mpx_gcm_sender_id));
    }

    @Test
    public void flagsAndWeatherAreFoundByTheNamesTheCodeBuilds() {
        Context context = RuntimeEnvironment.getApplication();
        ImageResourceHelper images = ImageResourceHelper.getInstance();
        // getF1FlagImage(42) must equal the id of ic_flage_42, and getWeatherImage(3) the id of
        // weathersmall3.
        assertEquals(dk.tallazo.android.flags.R.drawable.ic_flage_42, images.getF1FlagImage(42));
        assertEquals(dk.tallazo.android.weather.widget.R.drawable.weathersmall3, images.getWeatherImage(3));
        // Loading the drawable and requiring a width above zero proves the id resolves to a real
        // image, not just to a name.
        Drawable flag = context.getResources().getDrawable(images.getF1FlagImage(42));
        assertTrue(flag.getIntrinsicWidth() > 0);
    }
}
