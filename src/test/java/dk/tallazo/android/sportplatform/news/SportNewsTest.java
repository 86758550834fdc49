/*
 * Drives the news list and article screens in a phone-sized configuration. openNews launches
 * MainActivity on SportNewsFragment and waits for the newest headline, and openArticle launches an
 * article by id. Each test then checks the window's text, its views and screenshots. The servers
 * start before each test and AppHost.leave runs after it. One test swaps the JVM-wide
 * ProxySelector to make a page load fail and restores it in a finally block. Others follow
 * activities started by taps through AppHost.followStarted.
 */
package dk.tallazo.android.sportplatform.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import dk.soldaro.android.sportplatform.news.fragments.FullscreenWebChromeClient;
import dk.soldaro.android.sportplatform.news.fragments.NewsListFragment;
import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.news.activities.NewsArticleActivity;
import dk.tallazo.android.sportplatform.news.fragments.SportNewsFragment;
import dk.tallazo.android.sportplatform.news.views.PlaceholderNewsBanner;
import dk.tallazo.android.sportplatform.testing.AppHost;

/**
 * The news screen and its articles, opened as the app opens them, against the stand-in's news.json
 * (22 items in the latest-sport list: a page of 20 and a second one).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SportNewsTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /**
     * Headline of the first news item, and the title of the article opened from row 1.
     */
    private static final String NEWEST = "Sokół Kraków lead Odrzanie at the break";
    /**
     * Title of the first related-article button on that article.
     */
    private static final String RELATED = "Orzeł Warszawa win in Poznań and stay top";
    /** The 22nd item, only on the second page. */
    private static final String LAST = "Round 13: the team of the week";

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * Text of the whole window, which the assertions search for headlines and article text.
     */
    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView());
    }

    /**
     * Waits for the newest headline, then settles for a second, so callers get the list with its
     * first page drawn.
     */
    private static Activity openNews() {
        Intent intent = MainActivity.newIntentToStart(RuntimeEnvironment.getApplication(), SportNewsFragment.class, new Bundle());
        final Activity main = AppHost.launch(MainActivity.class, intent);
        assertTrue(AppHost.waitFor(() -> screen(main).contains(NEWEST), 8000));
        AppHost.settle(1000);
        return main;
    }

    private static Activity openArticle(int articleId) {
        Intent intent = NewsArticleActivity.newIntentToStart(RuntimeEnvironment.getApplication(), articleId);
        return AppHost.launch(NewsArticleActivity.class, intent);
    }

    @Test
    public void listShowsTheNewsWithBannersAndLoadsTheNextPageOnScroll() {
        Activity main = openNews();
        AppHost.screenshot(main, "news-1-list");
        final ListView list = (ListView) main.findViewById(R.id.news_list);

        // a page of 20, with banner placeholders at rows 0 and 6
        assertEquals(22, list.getAdapter().getCount());
        // Row 0 is a banner placeholder, so the newest headline sits at row 1; the 20 items of
        // page one plus banners at rows 0 and 6 make the count of 22.
        assertTrue(list.getChildAt(0) instanceof PlaceholderNewsBanner);
        assertTrue(list.getChildAt(6) instanceof PlaceholderNewsBanner);
        String shown = screen(main);
        // The text starts with the banner's label, then the newest headline.
        assertTrue(shown, shown.startsWith("Annonce\n" + NEWEST + "\n"));
        assertFalse(shown.contains("Transfer window")); // not in the latest-sport list

        // Selecting the last row scrolls to the end, which asks for the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        // 24 is the first page's 20 items and 2 banners plus the 2 items of the second page, so 22
        // news items in all.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 24, 8000));
        // Scrolls to the new end so the 22nd item is in view for the screenshot and the text
        // check.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppHost.settle(1000);
        AppHost.screenshot(main, "news-1-list-next-page");
        assertTrue(screen(main).contains(LAST));
    }

    @Test
    public void aNextPageThatFailedLoadsWhenTheListIsScrolledDownAgain() throws Exception {
        Activity main = openNews();
        final ListView list = (ListView) main.findViewById(R.id.news_list);
        // A one-element array, because the receiver can only capture effectively final locals; it
        // is set when the list broadcasts ACTION_LOAD_FAILED.
        final boolean[] failed = {false};
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed[0] = true;
            }
        }, new IntentFilter(NewsListFragment.ACTION_LOAD_FAILED));

        // the news host can't be reached while the next page is asked for
        final ProxySelector system = ProxySelector.getDefault();
        // Binding port 0 and closing the socket yields a local port with nothing listening, so
        // connections sent through a proxy there are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        final Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", closed.getLocalPort()));
        // Only requests to api.example are sent to the dead proxy; every other host keeps the
        // system's choice, so other connections keep working.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "api.example".equals(uri.getHost()) ? Collections.singletonList(nowhere) : system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            list.setSelection(list.getAdapter().getCount() - 1);
            assertTrue(AppHost.waitFor(() -> failed[0], 8000));
        } finally {
            // Restored in finally, so a failed wait does not leave later tests unable to reach the
            // news host.
            ProxySelector.setDefault(system);
        }
        // The failed page adds no rows, so the count stays at 22.
        assertEquals(22, list.getAdapter().getCount());

        // back up and down again: the next page is asked for once more
        list.setSelection(0);
        AppHost.settle(500);
        list.setSelection(list.getAdapter().getCount() - 1);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 24, 8000));
    }

    @Test
    public void tappedNewsOpensTheArticleWhoseRelatedItemSwitchesIt() {
        Activity main = openNews();
        ListView list = (ListView) main.findViewById(R.id.news_list);
        // Row 1 is the first news item, since row 0 is a banner; the click starts
        // NewsArticleActivity.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        AppHost.settle(300);

        // Gets the activity the click started, which the test then drives.
        final Activity article = AppHost.followStarted();
        assertTrue(article instanceof NewsArticleActivity);
        assertTrue(AppHost.waitFor(() -> screen(article).contains("An early goal gives the hosts the edge"), 8000));
        AppHost.settle(1000);
        AppHost.screenshot(article, "news-2-article");
        assertEquals(NEWEST, article.getTitle().toString());
        assertNotNull(((ImageView) article.findViewById(R.id.news_article_image)).getDrawable());
        WebView body = (WebView) article.findViewById(R.id.news_article_body);
        // The body is loaded as data with a base URL; Robolectric's shadow keeps the last such
        // call, so its HTML can be searched.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Sample article kept by the stand-in"));

        ViewGroup related = (ViewGroup) article.findViewById(R.id.news_article_related_buttons);
        Button button = (Button) related.getChildAt(0);
        assertEquals(RELATED, button.getText().toString());
        // The related button switches the same activity to the other article: the title changes,
        // and no new activity is followed.
        button.performClick();
        assertTrue(AppHost.waitFor(() -> screen(article).contains("Two goals from the forwards"), 8000));
        AppHost.settle(1000);
        AppHost.screenshot(article, "news-2-article-related");
        assertEquals(RELATED, article.getTitle().toString());

        // up goes to the news list
        ActionBar bar = ((AppCompatActivity) article).getSupportActionBar();
        // The action bar must show the up arrow before the home tap is simulated.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // A menu item with android.R.id.home acts as the up tap; the article finishes and starts
        // the news screen, which followStarted returns.
        article.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(article.isFinishing());
        final Activity news = AppHost.followStarted();
        assertTrue(AppHost.waitFor(() -> screen(news).contains(NEWEST), 8000));
    }

    @Test
    public void articleBroadcastsReachTheScreenAndVideoGoesFullScreen() {
        final Activity article = openArticle(503);
        final View progress = article.findViewById(R.id.news_article_progress);
        assertTrue(AppHost.waitFor(() -> screen(article).contains("pulled away in the second half"), 8000));
        AppHost.settle(500);
        assertEquals("Wisła Handball Płock beat Azoty Puławy", article.getTitle().toString());
        // Once the article text is shown, neither the progress view nor the error view remains
        // visible.
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.news_article_error).getVisibility());

        // the page's video asks for full screen through the body's chrome client
        WebView body = (WebView) article.findViewById(R.id.news_article_body);
        // Robolectric's shadow exposes the chrome client set on the body.
        WebChromeClient chrome = shadowOf(body).getWebChromeClient();
        assertTrue(chrome instanceof FullscreenWebChromeClient);
        ViewGroup window = (ViewGroup) article.getWindow().getDecorView();
        View video = new View(article);
        video.setBackgroundColor(Color.BLACK);
        final boolean[] hidden = {false};
        // The callback records that the client asked the video to close; onHideCustomView must
        // call it.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        AppHost.settle(300);
        // The full-screen view is added straight to the decor view, covering the whole window.
        assertSame(window, video.getParent());
        AppHost.screenshot(article, "news-3-video-fullscreen");
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        // Hiding removes the video from the window again.
        assertEquals(null, video.getParent());
    }

    @Test
    public void unknownArticleShowsTheLoadError() {
        // The servers have no article with id 9999, so the load fails.
        final Activity article = openArticle(9999);
        assertTrue(AppHost.waitFor(() -> screen(article).contains("The article could not be loaded."), 8000));
        AppHost.screenshot(article, "news-3-article-error");
        // The progress view is hidden on error too, not left showing.
        assertEquals(View.GONE, article.findViewById(R.id.news_article_progress).getVisibility());
    }
}
