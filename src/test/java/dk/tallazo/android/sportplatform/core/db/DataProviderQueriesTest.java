/*
 * Stores tournaments, events and teams through the same Gson parser and DAO createOrUpdate the
 * sync uses, then checks DataProvider's queries over them. The queries cover day lists, the top
 * list, live counts, rounds, tournament teams and favourite teams. setUp places seven events
 * relative to the start of today and tomorrow, so every test reads the same fixed layout. event()
 * builds each event's JSON, and iso() writes its dates as UTC strings.
 */
package dk.tallazo.android.sportplatform.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.DateUtils;

/**
 * The DataProvider's reads over the app's SQLite database (DBOpenHelper and its DAOs), on rows stored the way
 * the sync stores what the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class DataProviderQueriesTest {

    private static final long MINUTE = 60000L;
    /**
     * The REST services' parser, so dates and fields parse exactly as they would from the server.
     */
    private final Gson gson = SportServiceModule.createGsonDateParser();
    private DataProvider data;

    @Before
    public void setUp() throws Exception {
        data = ((BaseApplication) RuntimeEnvironment.getApplication()).getDataProvider();
        Date today = DateUtils.getTodayStart();
        Date tomorrow = DateUtils.getTomorrowStart();
        // tournament 1 is a top one, 2 is not
        store(Tournament.class, "{id:1, name:'Ekstraklasa', sportId:1, isTop:true, rank:1}",
                "{id:2, name:'I liga', sportId:1, isTop:false, rank:2}",
                "{id:5, name:'Extraliga', sportId:5, isTop:true, rank:1}");
        // Event 11 starts at today's start and 12 one minute before tomorrow. 13 starts 600
        // minutes into today and 14 starts 700 minutes in. 15 starts one minute before today, 16
        // at tomorrow's start, and 17 is today's hockey event.
        store(Event.class,
                event(11, today, 1, 1, "inprogress", null, "15"),
                event(12, new Date(tomorrow.getTime() - MINUTE), 1, 2, "inprogress", "", "15"),
                event(13, new Date(today.getTime() + 600 * MINUTE), 1, 1, "inprogress", "finished", "15"),
                event(14, new Date(today.getTime() + 700 * MINUTE), 1, 2, "notstarted", "inprogress", "16"),
                event(15, new Date(today.getTime() - MINUTE), 1, 1, "inprogress", null, "14"),
                event(16, tomorrow, 1, 1, "notstarted", null, "16"),
                event(17, new Date(today.getTime() + 60 * MINUTE), 5, 5, "inprogress", null, "3"));
        store(Team.class, "{id:9825, name:'Orzeł Warszawa', sportId:1, tournamentTemplateId:[1]}",
                "{id:9826, name:'Sokół Kraków', sportId:1, tournamentTemplateId:[1, 2]}",
                "{id:9901, name:'Wisła II', sportId:1, tournamentTemplateId:[2]}");
    }

    @Test
    public void aDayListHoldsThatDaysEventsOfTheSportAndItsTopListTheTopTournaments() {
        // Today's soccer list holds 11, 13, 14 and 12, in start order. 15 is yesterday, 16 is
        // tomorrow and 17 is hockey. The top list keeps only template 1's events, since tournament
        // 2 is not top.
        assertEquals(Arrays.asList(11, 13, 14, 12), ids(data.getEventsList(SportType.SOCCER, new Date(), false)));
        assertEquals(Arrays.asList(11, 13), ids(data.getEventsList(SportType.SOCCER, new Date(), true)));
        assertEquals(Arrays.asList(16), ids(data.getEventsList(SportType.SOCCER, DateUtils.getTomorrowStart(), false)));
        assertEquals(Arrays.asList(17), ids(data.getEventsList(SportType.HOCKEY, new Date(), false)));

        // the user's own top list adds a tournament, and his excludes take one away
        data.addTournamentToUserTop(SportType.SOCCER, 2);
        data.removeTournamentFromUserTop(SportType.SOCCER, 1);
        // After tournament 2 is added and tournament 1 removed, only tournament 2 is top, so
        // today's top list becomes 14 and 12.
        assertEquals(Arrays.asList(2), tournamentIds(data.getTopTournaments(SportType.SOCCER)));
        assertEquals(Arrays.asList(14, 12), ids(data.getEventsList(SportType.SOCCER, new Date(), true)));
    }

    @Test
    public void liveCountsGoByTheExtendedStatusFirst() {
        // live: 11, 12 (empty extended status), 14 (extended inprogress), 15; not 13 (extended finished)
        assertEquals(4, data.getLiveEventsCount(SportType.SOCCER));
        // Of the four live soccer events, only 11 and 15 belong to tournament 1, the top one.
        assertEquals(2, data.getLiveEventsCountTop(SportType.SOCCER));
        assertEquals(1, data.getLiveEventsCount(SportType.HOCKEY));
        // With an empty id list, the top count is 0.
        assertEquals(0, data.getLiveEventsCountTop(SportType.SOCCER, Collections.<Integer>emptyList()));
    }

    @Test
    public void aRoundListsItsTournamentsEventsByStartAndMarksTheSubscribedOnes() {
        data.subscribeForEvent(SportType.SOCCER, 13);
        List<Event> round = data.getEventsByRound(1, "15");
        // Round 15 of tournament 1 holds 11 and 13, in start order. 12 is round 15 of tournament
        // 2, and 15 is round 14. Only 13 was subscribed.
        assertEquals(Arrays.asList(11, 13), ids(round));
        assertFalse(round.get(0).isSubscribed());
        assertTrue(round.get(1).isSubscribed());
        assertEquals(Arrays.asList(12), ids(data.getEventsByRound(2, "15")));
        assertTrue(data.getEventsByRound(1, "99").isEmpty());
        // hockey's tournament 5, round 3: not a soccer round
        assertTrue(data.getEventsByRound(5, "3").isEmpty());
    }

    @Test
    public void teamsOfATournamentTemplateAndTheFavouriteTeams() {
        // Team 9826 lists both templates, so it appears for 1 and for 2.
        assertEquals(Arrays.asList(9825, 9826), teamIds(data.getTeamsByTournamentTemplateId(1)));
        assertEquals(Arrays.asList(9826, 9901), teamIds(data.getTeamsByTournamentTemplateId(2)));

        // The favourites are replaced in the order 9901, 9825, but teamIds sorts them, so order
        // plays no part.
        data.rewriteFavoriteTeams(SportType.SOCCER, Arrays.asList(data.getTeamById(9901), data.getTeamById(9825)));
        assertEquals(Arrays.asList(9825, 9901), teamIds(data.getFavoritesTeams(SportType.SOCCER)));
        data.removeFavoritesTeam(SportType.SOCCER, 9825);
        assertEquals(Arrays.asList(9901), teamIds(data.getFavoritesTeams(SportType.SOCCER)));
    }

    // ---------------------------------------------------------------------------------------------

    private String event(int id, Date start, int sportId, int tournamentTemplateId, String status, String extendedStatus,
                         String round) {
        // A null extended status leaves the field out, while "" stores an empty one; events 11 and
        // 12 are both counted as live.
        return "{eventId:" + id + ", startDate:'" + iso(start) + "', sportId:" + sportId + ", tournamentTemplateId:"
                + tournamentTemplateId + ", statusType:'" + status + "'"
                + (extendedStatus == null ? "" : ", extendedStatusType:'" + extendedStatus + "'")
                + ", properties:{round:'" + round + "'}, version:1}";
    }

    private static String iso(Date date) {
        // UTC with a literal Z suffix makes the string name the same instant whatever the JVM's
        // zone; Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Stores rows as the sync does: parsed with the REST services' Gson, written with createOrUpdate. */
    private <T> void store(Class<T> type, String... json) throws Exception {
        for (String row : json) {
            // createOrUpdate writes each row by its id, inserting it or replacing an existing row.
            DBHelperFactory.getHelper().getDao(type).createOrUpdate(gson.fromJson(row, type));
        }
    }

    private static List<Integer> ids(List<Event> events) {
        // Keeps the query's order, since the tests assert event order.
        return FluentIterable.from(events).transform(new Function<Event, Integer>() {
            @Override
            public Integer apply(Event e) {
                return e.getEventId();
            }
        }).toList();
    }

    private static List<Integer> teamIds(List<Team> teams) {
        // Sorted ascending, so the assertions do not depend on the order the query returns teams
        // in.
        return FluentIterable.from(teams).transform(new Function<Team, Integer>() {
            @Override
            public Integer apply(Team t) {
                return t.getId();
            }
        }).toSortedList(com.google.common.collect.Ordering.natural());
    }

    private static List<Integer> tournamentIds(List<Tournament> tournaments) {
        return FluentIterable.from(tournaments).transform(new Function<Tournament, Integer>() {
            @Override
            public Integer apply(Tournament t) {
                return t.getId();
            }
        }).toList();
    }
}
