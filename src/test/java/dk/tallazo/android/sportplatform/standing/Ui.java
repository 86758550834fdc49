/*
 * Test helpers that act on the running app only through what is drawn: they read text from the
 * window, find views by their exact text and pass taps up to whatever handles them. Screens are
 * opened the way the app opens them, through DetailsActivity and NewDetailsActivity intents. Every
 * wait idles Robolectric's main looper through AppHost. Ui.startApp has to run before any screen
 * is opened, because it starts the StandInServer and drops the launcher's queued intent.
 */
package dk.tallazo.android.sportplatform.standing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.DetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.NewDetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.SyncAppActivity;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.standing.fragments.screens.TournamentScreenFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Starts the app and finds, taps and reads views by their text, as a user would. */
public final class Ui {

    private Ui() {
    }

    /** Starts the stand-in and the app from its launcher, and waits until its first sync is done. */
    public static void startApp() {
        // Android's classes read Robolectric's clock, which starts in 1970, and the app's own the machine's: one time for both.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()));
        AppHost.startServers();
        AppHost.launch(SyncAppActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // SyncAppActivity asks for its next activity once its sync is done, so a queued intent is
        // the signal. Up to 20 seconds are allowed, and a timeout is not reported here.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        // The queued intent is dropped so that a later AppHost.followStarted only sees activities
        // that the test's own taps asked for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Opens the drawer, taps the item and lets the drawer close. Robolectric draws no frames, so the
     * drawer's slides are skipped: it opens and closes at once.
     */
    public static void drawer(Activity activity, String item) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT, false);
        // The settle lets the drawer's contents be laid out before its items are searched.
        AppHost.settle(300);
        tap(drawer, item);
        drawer.closeDrawer(Gravity.LEFT, false);
    }

    /** Opens a tournament screen as TournamentsFragment does on a phone: in DetailsActivity. */
    public static Activity openScreen(Class<?> screenClass, int tournamentId, SportType sport, String title) {
        return AppHost.launch(DetailsActivity.class, DetailsActivity.newIntentToStart(RuntimeEnvironment.getApplication(),
                screenClass, TournamentScreenFragment.arguments(tournamentId, sport), title, sport));
    }

    /** Opens a fragment as OpenDetailsHelper does: in NewDetailsActivity. */
    public static Activity openDetails(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        return AppHost.launch(NewDetailsActivity.class, NewDetailsActivity.intent(RuntimeEnvironment.getApplication(),
                NewDetailsActivity.initial(fragmentClass).arguments(arguments)));
    }

    /** The text on screen, as AppHost.text reads it. */
    public static String text(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows every part (each a run of lines); then the screen's text. */
    public static String waitFor(Activity activity, String... parts) {
        // The wait's result is ignored: on timeout the text is returned anyway, so the caller's
        // assertion fails with what was really on screen as its message. A part with line breaks
        // matches only TextViews that are adjacent in layout order, because AppHost.text puts each
        // one on its own line.
        AppHost.waitFor(() -> {
            String text = text(activity);
            for (String part : parts) {
                if (!text.contains(part)) {
                    return false;
                }
            }
            return true;
        }, 10000);
        return text(activity);
    }

    /** The added fragment of the type, searched through every fragment manager of the activity. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /**
     * Searches depth-first: each fragment is tested before its children, and the first match in
     * the manager's order wins. Returns null when no fragment at any depth matches.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Scrolls the screen's first scroll view to its end. */
    public static void scrollDown(Activity activity) {
        ScrollView scroll = scrollView(activity.getWindow().getDecorView());
        // Scrolls to the content's full height. ScrollView clamps this to the last position that
        // still fills the view, so the bottom comes into sight.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppHost.settle(300);
    }

    /**
     * Searches in pre-order, so an outer ScrollView is taken before any ScrollView nested inside
     * it.
     */
    private static ScrollView scrollView(View view) {
        if (view instanceof ScrollView) {
            return (ScrollView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ScrollView found = scrollView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView whose text is the given one, or null. */
    public static TextView find(View view, String text) {
        // A hidden or gone view hides its whole subtree, so nothing inside it is searched. Unlike
        // AppHost.text, a view that is only scrolled out of sight still counts.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text with no trimming, so "See all" does not match "See
        // all matches".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text: the nearest view with a click listener, else the list row through its list. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        // Climbs from the TextView towards the root. A row in an AdapterView has no listener of
        // its own, so when the climb reaches a child of an AdapterView, the item click is raised
        // with that child's position and id, as a user's tap would.
        while (view != null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            // The root's parent is not a View, and that ends the climb.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        throw new AssertionError("nothing to tap at \"" + text + "\"");
    }
}
