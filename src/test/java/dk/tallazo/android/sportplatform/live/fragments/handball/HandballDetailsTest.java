package dk.tallazo.android.sportplatform.live.fragments.handball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.fragments.SportDetailsUi;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Handball match details, opened as an alert's "open match" opens them, against the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class HandballDetailsTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /** Yesterday: Wisła Handball Płock - Azoty Puławy HC 27:24, with the handball-pro data of handball.json. */
    private static final int FINISHED = 2001;
    /** Live now, in the first half, with the match clock the server sends (currentTime). */
    private static final int LIVE = 2002;

    @Test
    public void phoneShowsHeaderMatchLineUpsLiveStatsAndTable() {
        Activity details = SportDetailsUi.openFromAlert(SportType.HANDBALL, FINISHED);
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("27 - 24"), 8000));
        AppHost.settle(500);
        AppHost.screenshot(details, "handball-1-header");
        String header = SportDetailsUi.shown(details);
        // the league comes from the tournament the start's sync stored; a handball match lasts 60 minutes
        assertTrue(header, header.contains("Superliga") && header.contains("WHP") && header.contains("AZO"));
        assertTrue(header, header.contains("Full time (60 min)") && header.contains("Wisła Handball Płock won"));

        SportDetailsUi.phoneTab(details, 0);
        AppHost.screenshot(details, "handball-1-match");
        String match = SportDetailsUi.shown(details);
        assertTrue(match, match.contains("Key players") && match.contains("Jakub Nowak\nLeft wing\n8 goals per match"));
        assertTrue(match, match.contains("58:26") && match.contains("T. Wróbel"));
        assertTrue(match, match.contains("375 votes") && match.contains("Current form"));
        assertTrue(match, match.contains("Azoty Puławy HC\n25 - 26\nWisła Handball Płock"));
        assertTrue(match, match.contains("Key goalkeepers") && match.contains("Key scorers") && match.contains("Key assisters"));
        // the match tab shows the latest actions; "show all incidents" opens every one of them
        assertTrue(match, !match.contains("34:38"));
        SportDetailsUi.tapText(details, "Show all incidents");
        Activity incidents = AppHost.followStarted();
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(incidents).contains("34:38"), 8000));
        AppHost.screenshot(incidents, "handball-1-incidents");
        assertTrue(SportDetailsUi.shown(incidents).contains("Wisła Handball Płock\n27 - 24"));

        SportDetailsUi.phoneTab(details, 1);
        AppHost.screenshot(details, "handball-1-lineups");
        String lineUps = SportDetailsUi.shown(details);
        // each side's seven on the court, under the short names of their positions
        assertTrue(lineUps, lineUps.contains("GK\n1 W. Bramkarz") && lineUps.contains("GK\n1 A. Bramkarz"));
        assertTrue(lineUps, lineUps.contains("LW\n2 P. Kamiński") && lineUps.contains("RB\n7 D. Mazur"));
        // the court is as wide as the screen gives it, as its thirds are
        View court = details.findViewById(R.id.ed_lineup__field);
        assertEquals(((View) court.getParent()).getWidth(), court.getWidth());
        // "all players" lists a team's whole squad with the positions in words
        SportDetailsUi.tapText(details, "All players");
        Activity squad = AppHost.followStarted();
        AppHost.waitFor(() -> SportDetailsUi.shown(squad).contains("Goalkeeper"), 8000);
        AppHost.screenshot(squad, "handball-1-squad");
        String players = SportDetailsUi.shown(squad);
        // the goalkeeper (position type 0) gets the share of shots he saved
        assertTrue(players, players.contains("Azoty Bramkarz\nGoalkeeper\n1\n0\n35%") && players.contains("Tomasz Szymański\nLeft wing"));

        SportDetailsUi.phoneTab(details, 2);
        AppHost.screenshot(details, "handball-1-live-stats");
        String stats = SportDetailsUi.shown(details);
        assertTrue(stats, stats.contains("60%\nSuccessful shots\n54%") && stats.contains("45\nTotal shots\n44"));

        SportDetailsUi.phoneTab(details, 3);
        AppHost.screenshot(details, "handball-1-table");
        String table = SportDetailsUi.shown(details);
        assertTrue(table, table.contains("League table") && table.contains("Górnik Zabrze HC") && table.contains("8/1/2"));
    }

    /** The live match's full incident list: its clock bar runs over a handball match's 60 minutes. */
    @Test
    public void liveIncidentsShowTheHandballClock() throws Exception {
        String clock = new JSONObject(AppHost.fetch("/control/events/" + LIVE)).getString("currentTime");
        Activity details = SportDetailsUi.openFromAlert(SportType.HANDBALL, LIVE);
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("Show all incidents"), 8000));
        SportDetailsUi.tapText(details, "Show all incidents");
        Activity incidents = AppHost.followStarted();
        assertTrue(AppHost.waitFor(() -> ((ProgressBar) incidents.findViewById(R.id.ed_info_progress)).getProgress() > 0, 8000));
        AppHost.screenshot(incidents, "handball-2-live-incidents");
        int minute = Integer.parseInt(clock.split(":")[0]);
        assertEquals(Math.round(minute / 60f * 100), ((ProgressBar) incidents.findViewById(R.id.ed_info_progress)).getProgress());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletShowsHeaderAndEveryTab() {
        Activity details = SportDetailsUi.openFromAlert(SportType.HANDBALL, FINISHED);
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("Key players"), 8000));
        AppHost.settle(1000);
        AppHost.screenshot(details, "handball-1-tablet");
        String match = SportDetailsUi.shown(details);
        assertTrue(match, match.contains("Wisła Handball Płock") && match.contains("27 - 24") && match.contains("58:26"));

        SportDetailsUi.tabletTab(details, R.id.lineup_tab_btn);
        assertTrue(SportDetailsUi.shown(details).contains("4 P. Zieliński"));
        SportDetailsUi.tabletTab(details, R.id.stat_tab_btn);
        assertTrue(SportDetailsUi.shown(details).contains("Successful shots"));
        SportDetailsUi.tabletTab(details, R.id.table_tab_btn);
        AppHost.screenshot(details, "handball-1-tablet-table");
        assertTrue(SportDetailsUi.shown(details).contains("Gwardia Opole HC"));
    }
}
