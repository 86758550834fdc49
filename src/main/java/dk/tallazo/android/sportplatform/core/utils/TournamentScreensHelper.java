/*
 * Picks which screen fragment class shows a tournament and which section fragments fill that
 * screen. getScreenFragmentClass parses the tournament's type strings into a lookup
 * ScreenDescriptor and scans the ordered SCREEN_DESCRIPTORS table, where a later matching row
 * overrides earlier ones. The screen class it returns is then the key into SCREEN_SECTIONS, read
 * by getSectionFragmentClasses or by getSectionFragments, which creates fresh section instances in
 * the listed order. Both tables are static and filled once when the class loads.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AndroidRuntimeException;

import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament.CurrentType;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament.CurrentType.UnknownCurrentTypeException;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament.Type;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.standing.fragments.CalendarEventsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.ConferenceTabbedTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.GroupsTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.HandballTournamentTopPlayersFragment;
import dk.tallazo.android.sportplatform.standing.fragments.LeagueTabbedTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.RoundTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.SectionFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TopScorerFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TopScorerHockeyFragment;
import dk.tallazo.android.sportplatform.standing.fragments.UpcomingEventsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.ConferencesScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.CupScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.GroupScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HandballLeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HandballPlayOffScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HockeyLeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.LeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.PlayOffScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.ScreenFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TournamentScreensHelper {

    /**
     * Ordered rule table read by getScreenFragmentClass. A row whose current type and sport type
     * are both null is a wildcard for its tournament type. Because the scan keeps the last match,
     * each more specific row must come after the general row it refines. If, say,
     * MIXED/TABLE/HOCKEY were moved above MIXED/TABLE/null, a hockey table tournament would get
     * LeagueScreenFragment instead.
     */
    private static final List<ScreenDescriptor> SCREEN_DESCRIPTORS
        = Arrays.asList(
        new ScreenDescriptor(
            Type.LEAGUE, null, null,
            LeagueScreenFragment.class),
        new ScreenDescriptor(
            Type.LEAGUE, null, SportType.HANDBALL,
            HandballLeagueScreenFragment.class),
        new ScreenDescriptor(
            Type.MIXED, null, null,
            GroupScreenFragment.class),
        new ScreenDescriptor(
            Type.MIXED, null, SportType.HANDBALL,
            HandballLeagueScreenFragment.class),
        new ScreenDescriptor(
            Type.MIXED, Tournament.CurrentType.TABLE, null,
            LeagueScreenFragment.class),
        new ScreenDescriptor(
            Type.MIXED, Tournament.CurrentType.TABLE, SportType.HOCKEY,
            HockeyLeagueScreenFragment.class),
        new ScreenDescriptor(
            Type.MIXED, Tournament.CurrentType.TABLE, SportType.HANDBALL,
            HandballLeagueScreenFragment.class),
        new ScreenDescriptor(
            Type.MIXED, Tournament.CurrentType.PLAYOFF, null,
            PlayOffScreenFragment.class),
        new ScreenDescriptor(
            Type.MIXED, Tournament.CurrentType.PLAYOFF, SportType.HANDBALL,
            HandballPlayOffScreenFragment.class),
        new ScreenDescriptor(
            Type.MIXED, Tournament.CurrentType.GROUPS, null,
            GroupScreenFragment.class),
        new ScreenDescriptor(
            Type.CUP, null, null,
            CupScreenFragment.class),
        new ScreenDescriptor(
            Type.CONFERENCES, null, null,
            ConferencesScreenFragment.class)


    );

    /**
     * Maps each screen class to its section classes in display order. Each of the eight screen
     * classes named in SCREEN_DESCRIPTORS has a list here, so any non-null result of
     * getScreenFragmentClass can be looked up; a class without an entry yields null.
     */
    private static Map<Class<? extends ScreenFragment>, List<? extends Class<? extends SectionFragment>>> SCREEN_SECTIONS = new HashMap<>();

    static {
        SCREEN_SECTIONS.put(LeagueScreenFragment.class,
            Arrays.asList(
                CalendarEventsFragment.class,
                LeagueTabbedTableFragment.class,
                TopScorerFragment.class));
        SCREEN_SECTIONS.put(GroupScreenFragment.class,
            Arrays.asList(
                UpcomingEventsFragment.class,
                GroupsTableFragment.class));
        SCREEN_SECTIONS.put(HockeyLeagueScreenFragment.class,
            Arrays.asList(
                CalendarEventsFragment.class,
                LeagueTabbedTableFragment.class,
                TopScorerHockeyFragment.class));
        SCREEN_SECTIONS.put(HandballLeagueScreenFragment.class,
            Arrays.asList(
                LeagueTabbedTableFragment.class,
                HandballTournamentTopPlayersFragment.class));
        SCREEN_SECTIONS.put(PlayOffScreenFragment.class,
            Arrays.asList(
                RoundTableFragment.class,
                GroupsTableFragment.class,
                TopScorerFragment.class));
        SCREEN_SECTIONS.put(HandballPlayOffScreenFragment.class,
            Arrays.asList(
                RoundTableFragment.class,
                GroupsTableFragment.class,
                HandballTournamentTopPlayersFragment.class));
        SCREEN_SECTIONS.put(CupScreenFragment.class,
            Arrays.asList(
                RoundTableFragment.class));
        SCREEN_SECTIONS.put(ConferencesScreenFragment.class, Arrays.asList(
            CalendarEventsFragment.class,
            ConferenceTabbedTableFragment.class,
            TopScorerHockeyFragment.class
        ));
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private TournamentScreensHelper() {

    }

    /**
     * Returns the screen class for the tournament, and stays null only if no row matches. An
     * unrecognised tournament type is rethrown as AndroidRuntimeException, while an unrecognised
     * current type is treated as absent. Trace for MIXED, TABLE, HOCKEY: the MIXED wildcard
     * matches (GroupScreenFragment), then MIXED/TABLE/any sport (LeagueScreenFragment), then
     * MIXED/TABLE/HOCKEY (HockeyLeagueScreenFragment), which is returned as the last match.
     */
    public static Class<? extends ScreenFragment> getScreenFragmentClass(Tournament tournament, SportType sportType) {
        Type tournamentType;
        CurrentType currentType;
        try {
            tournamentType = Type.fromString(tournament.getType());
            // Gives currentType a definite value before the second try. Java requires this because
            // that try may leave through its catch without assigning it.
            currentType = null;
        } catch (Type.UnknownTournamentTypeException e) {
            throw new AndroidRuntimeException(e);
        }
        try {
            currentType = CurrentType.fromString(tournament.getCurrentType());
        } catch (UnknownCurrentTypeException e) {
            // the current type is optional; an unknown one leaves it null
        }


        Class<? extends ScreenFragment> screenClass = null;
        // The key carries no class. It is the argument, not the receiver, of equals below, so a
        // table row's null fields act as wildcards and the key's nulls do not.
        ScreenDescriptor key = new ScreenDescriptor(tournamentType, currentType, sportType);
        // There is no break, so every row is tested and the last match wins. For LEAGUE, a null
        // current type and HANDBALL, LeagueScreenFragment matches first and
        // HandballLeagueScreenFragment replaces it. The handball row requires a null current type,
        // so a LEAGUE tournament with a non-null current type stays on LeagueScreenFragment.
        for (ScreenDescriptor screenDescriptor : SCREEN_DESCRIPTORS) {
            if (screenDescriptor.equals(key)) {
                screenClass = screenDescriptor.mClass;
            }
        }

        return screenClass;
    }

    /**
     * Returns the stored fixed-size list from Arrays.asList itself, or null for a class with no
     * entry, null included.
     */
    public static List<? extends Class<? extends SectionFragment>> getSectionFragmentClasses(Class<? extends ScreenFragment> screenClass) {
        return SCREEN_SECTIONS.get(screenClass);
    }

    /**
     * Creates a new instance of each section class, in the listed order, by class name through
     * Fragment.instantiate, which needs a public no-argument constructor. The screen class must
     * have an entry in SCREEN_SECTIONS, because a null list makes the loop throw
     * NullPointerException. For LeagueScreenFragment this yields the calendar events, league
     * tabbed table and top scorer sections.
     */
    public static List<SectionFragment> getSectionFragments(Context context, Class<? extends ScreenFragment> screenClass) {
        List<SectionFragment> sectionFragment = new ArrayList<>();
        for (Class<? extends SectionFragment> fragmentType : getSectionFragmentClasses(screenClass)) {
            sectionFragment.add((SectionFragment)Fragment.instantiate(context, fragmentType.getCanonicalName()));
        }
        return sectionFragment;
    }

    /**
     * Serves as both a table row and a lookup key: rows carry a screen class, while keys built by
     * the three-argument constructor carry null.
     */
    private static class ScreenDescriptor {
        private final Type mType;
        private final CurrentType mCurrentType;
        private final SportType mSportType;
        private final Class<? extends ScreenFragment> mClass;

        ScreenDescriptor(Type type, CurrentType currentType, SportType sportType, Class<? extends ScreenFragment> clazz) {
            mType = type;
            mCurrentType = currentType;
            mSportType = sportType;
            mClass = clazz;
        }


        ScreenDescriptor(Type type, CurrentType currentType, SportType sportType) {
            this(type, currentType, sportType, null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ScreenDescriptor key = (ScreenDescriptor) o;

            if (mType != key.mType) return false;
            if (!(mCurrentType == null && mSportType == null)) {
                if (mCurrentType != key.mCurrentType) return false;
                if (mSportType != null && mSportType != key.mSportType) return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = mType != null ? mType.hashCode() : 0;
            result = 31 * result + (mCurrentType != null ? mCurrentType.hashCode() : 0);
            result = 31 * result + (mSportType != null ? mSportType.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Key{" +
                "mType=" + mType +
                ", mCurrentType=" + mCurrentType +
                ", mSportType=" + mSportType +
                ", mClass=" + mClass +
                '}';
        }
    }

}
