/*
 * Drives the team widget through Robolectric alone: a shadow AppWidgetManager binds an id to the
 * provider, an update broadcast builds the widget's views, and a click on refresh sets off work
 * that AppHost runs and waits out. Updates are counted from the provider's log, so the test relies
 * on its log tag and on the "onUpdate" prefix of its messages.
 */
package dk.tallazo.android.sportplatform.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** The team widget on the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TeamProfileWidgetTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /** Placed by the home screen it shows its layout; its refresh button fetches the team and shows its name. */
    @Test
    public void widgetShowsTheTeamAfterRefresh() {
        AppHost.startServers();
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager home = shadowOf(manager);
        ComponentName provider = new ComponentName(app, TeamProfileWidgetProvider.class);
        // Any free id serves here. Binding it to the provider is what later lets getViewFor return
        // this widget's views.
        int widgetId = 7;
        home.bindAppWidgetId(widgetId, provider);

        // the home screen asks the provider for the new widget's views
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        AppHost.settle(300);
        View widget = home.getViewFor(widgetId);
        assertNotNull(widget.findViewById(R.id.shirt));
        // The log count adds up over the whole test: it is 1 here and becomes 2 once the refresh
        // has gone through.
        assertEquals("one update per request", 1, updates());

        widget.findViewById(R.id.refresh).performClick();
        AppHost.settle(300);
        // Started services are run only after the click has settled. The longer wait after them
        // leaves time for the team fetch before the views are read again.
        AppHost.runStartedServices();
        AppHost.settle(1500);

        // the refresh is sent to the provider by name: on API 26+ an implicit one would not reach it
        Intent refresh = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(provider, refresh.getComponent());
        assertEquals(2, updates());
        // The views are read again because the refresh replaces the ones read before it.
        widget = home.getViewFor(widgetId);
        AppHost.screenshot(widget, 1000, "widget-team");
        assertEquals("Orzeł Warszawa", ((TextView) widget.findViewById(R.id.title)).getText().toString());
    }

    private static int updates() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TV2.WP.TeamProfile")) {
            n += item.msg.startsWith("onUpdate") ? 1 : 0;
        }
        return n;
    }
}
