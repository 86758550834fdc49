/*
 * Holds stateless helpers that the details and list tests share. openFromAlert starts the app,
 * then launches EventDetailsActivity from the intent the app builds for a pushed alert. phoneTab
 * and tabletTab tap a tab and then settle, so readers see the new tab's content. shown, find,
 * findTagged, findText and withId each walk the live view tree depth first, and all except find
 * skip any subtree that is not VISIBLE. control POSTs a JSON change for one event to a local HTTP
 * endpoint, so a test can watch an open screen react to live data.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.PrimitiveTabsView;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Steps the tests of the other sports' screens share: open a match as the app does, switch tabs, read the screen. */
public final class SportDetailsUi {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private SportDetailsUi() {
    }

    /** Starts the app (its sync stores the tournaments) and opens the match as an alert's "open match" does. */
    public static Activity openFromAlert(SportType sport, int eventId) {
        // Fails the calling test at once with a message instead of handing back null, because no
        // details screen can load without the start's sync.
        if (AppHost.startApp(20000) == null) {
            throw new AssertionError("the app did not finish its start");
        }
        // Builds the same intent the app uses for an alert's open action, so the details open
        // directly by sport and event id without going through any list.
        Intent intent = EventDetailsActivity.newIntentToStartForGCM(RuntimeEnvironment.getApplication(), sport, eventId, 7);
        return AppHost.launch(EventDetailsActivity.class, intent);
    }

    /** Taps a tab of a phone details screen; the shown tab is tapped through another one, as it is disabled. */
    public static void phoneTab(Activity activity, int index) {
        // Takes the first PrimitiveTabsView in the tree; its first child is the row of tab
        // buttons, and index counts those buttons from 0.
        ViewGroup row = (ViewGroup) find(activity.getWindow().getDecorView(), PrimitiveTabsView.class).getChildAt(0);
        // The tab already shown is disabled and ignores clicks, so a neighbour is tapped first (1
        // for index 0, otherwise 0). For example, phoneTab(details, 0) on the first tab taps tab
        // 1, settles, then taps tab 0.
        if (!row.getChildAt(index).isEnabled()) {
            row.getChildAt(index == 0 ? 1 : 0).performClick();
            AppHost.settle(400);
        }
        row.getChildAt(index).performClick();
        // Gives the new tab's content time to load before callers read the screen with shown.
        AppHost.settle(2500);
    }

    /** Taps a tablet details tab button (ids the_match_tab_btn …) of the real tab strip. */
    public static void tabletTab(Activity activity, int buttonId) {
        // Looks the button up inside R.id.tabs, so a view with the same id elsewhere on the page
        // is not the one tapped.
        activity.findViewById(dk.tallazo.android.sportplatform.R.id.tabs).findViewById(buttonId).performClick();
        AppHost.settle(2500);
    }

    /** The texts of all shown TextViews (also those scrolled out of the window), one per line. */
    public static String shown(View view) {
        // Lines come in depth-first layout order, so tests can match neighbouring texts with line
        // breaks, such as a home name, a score and an away name.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view hides everything under it, even children that are themselves
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                // Each text is trimmed and its inner line breaks become spaces, so one view always
                // yields one line; "27\n- 24" becomes "27 - 24". Blank texts add nothing.
                out.append(t.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Ignores visibility and returns the first match in depth-first preorder, which may be the
     * root itself, or null. The unchecked cast is guarded by isInstance.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view whose tag under the key equals the value (a list row carries its event id). */
    public static View findTagged(View view, int key, Object value) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Compares with value.equals, so an int argument boxed to Integer only matches an Integer
        // tag of the same value. A view with no tag under the key never matches, and value must
        // not be null.
        if (value.equals(view.getTag(key))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTagged(group.getChildAt(i), key, value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view whose text is the given one (a button, a tab). */
    public static void tapText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole trimmed text ignoring case, so "Show all incidents" also finds "SHOW
        // ALL INCIDENTS", but not a longer text that contains it. The first match in preorder
        // wins.
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown views with the id, in layout order. */
    public static java.util.List<View> withId(View view, int id) {
        // Tests pick entries by position, such as get(0) and get(1) for the first and second "see
        // all" links, which depends on this preorder order.
        java.util.List<View> out = new java.util.ArrayList<>();
        collectId(view, id, out);
        return out;
    }

    private static void collectId(View view, int id, java.util.List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectId(group.getChildAt(i), id, out);
            }
        }
    }

    /** Plays a live change through the stand-in's control endpoint. */
    public static void control(int eventId, String json) throws IOException {
        // Proxy.NO_PROXY keeps any proxy set for the test JVM from routing the local call. The
        // event id is the last path segment.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8090/control/events/" + eventId).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Closing the body stream before getResponseCode sends the whole JSON before the status is
        // read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 throws, so a test fails here instead of waiting for a change
        // that never reached the server.
        if (c.getResponseCode() != 200) {
            throw new IOException("control answered " + c.getResponseCode());
        }
        // The response body is not needed; closing its stream ends the exchange once the status is
        // known.
        c.getInputStream().close();
    }
}
