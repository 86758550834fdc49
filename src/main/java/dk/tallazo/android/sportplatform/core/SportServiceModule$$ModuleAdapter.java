/*
 * Publishes SportServiceModule's provider methods to a Dagger 1 object graph under string keys.
 * The outer adapter passes the module's entry-point keys and flags to ModuleAdapter, and
 * getBindings registers one nested ProvidesBinding per provided type. Each nested binding keeps
 * the module instance it was built with and, when the graph asks for its value, calls the matching
 * no-argument method on that module. The nested bindings are all marked singleton and library. So
 * the graph calls each module method at most once per graph, and a binding that nothing injects
 * raises no unused-binding complaint. Keys are fully qualified type names, so a renamed or moved
 * type must have its key strings changed in both places it appears.
 */
package dk.tallazo.android.sportplatform.core;

import com.squareup.otto.Bus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.ApiHolder;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.DOIRestApi;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.GolfServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.IceHockeyServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter;
import dk.tallazo.android.sportplatform.core.io.services.ProStatsRestApi;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.TjekscoresService;
import dk.tallazo.android.sportplatform.core.io.services.VotesServiceRestApi;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for SportServiceModule.
 */
public final class SportServiceModule$$ModuleAdapter extends ModuleAdapter<SportServiceModule> {
  private static final String[] INJECTS = {
    "members/dk.tallazo.android.sportplatform.core.BaseApplication", 
    "members/dk.tallazo.android.sportplatform.core.activities.MainActivity", 
    "members/dk.tallazo.android.sportplatform.core.activities.SyncAppActivity", 
    "members/dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity", 
    "members/dk.tallazo.android.sportplatform.core.activities.NewTeamProfileDetailsActivity", 
    "members/dk.tallazo.android.sportplatform.live.activities.EventInfoActivity", 
    "members/dk.tallazo.android.sportplatform.teamprofile.TeamProfileActivity", 
    "members/dk.tallazo.android.sportplatform.teamprofile.TeamProfileInfoActivity", 
    "members/dk.tallazo.android.sportplatform.f1.activities.GrandPrixDetailsActivity", 
    "members/dk.tallazo.android.sportplatform.playerprofile.PlayerProfileActivity", 
    "members/dk.tallazo.android.sportplatform.core.fragments.intro.WelcomeFragment", 
    "members/dk.tallazo.android.sportplatform.core.fragments.intro.AlertSettingsFragment", 
    "members/dk.tallazo.android.sportplatform.news.fragments.SportNewsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.tennis.TennisListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.HandballListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.BasketListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.dialogs.TournamentCalendarDialog", 
    "members/dk.tallazo.android.sportplatform.core.fragments.menu.SoccerNavigationFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.EventsListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment", 
    "members/dk.tallazo.android.sportplatform.f1.fragments.GrandPrixDetailsFragment", 
    "members/dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDInfoFragment", 
    "members/dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.event.GPDEventFragment", 
    "members/dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.event.GPDEventRaceSessionFragment", 
    "members/dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.practice.GPDPracticeFragment", 
    "members/dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.practice.GPDPracticeDetailsFragment", 
    "members/dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.qual.GPDQualificationFragment", 
    "members/dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.race.GPDRaceFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchInfoFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchIncidentsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchOddsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchOddsLiveFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchVotesFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBannerFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchPredictionsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtMomentumFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBasicLSFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBasicLSTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBallPossessionLSFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBallPossessionLSTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtPassingLSFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtPassingLSTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtSpeedRecoveryLSFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtSpeedRecoveryLSTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtShotsLSTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtMainActionAreasFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtMainActionAreasTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtPlayDirectionPVFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtPlayDirectionPVTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtAttackDirectionPVFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtAttackDirectionPVTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtCrossesInPlayPVFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtCrossesInPlayPVTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtHightInRecoveryFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtBallsWonPerZoneFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtBallsWonPerZoneTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtMomentumFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDTranslationFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDCommentsListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDIncidentsListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDSoccerMatchContainerFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDStatisticsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLeaguePerformanceFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLeagueTableFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormTopScorerFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormTSListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLTListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLastMatchesFragment", 
    "members/dk.tallazo.android.sportplatform.core.fragments.intro.LocalTeamsFragment", 
    "members/dk.tallazo.android.sportplatform.core.fragments.intro.PopularTeamsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDPredictionsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDLineUpFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpOneTeamFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpOneTeamWithoutFieldFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpBothTeamVFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpBothTeamVTFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpBothTeamHTFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDFormFragment", 
    "members/dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment", 
    "members/dk.tallazo.android.sportplatform.teamprofile.fragments.PerformanceFragment", 
    "members/dk.tallazo.android.sportplatform.teamprofile.fragments.FormFragment", 
    "members/dk.tallazo.android.sportplatform.teamprofile.fragments.TPEventsListFragment", 
    "members/dk.tallazo.android.sportplatform.teamprofile.fragments.TopPlayersFragment", 
    "members/dk.tallazo.android.sportplatform.teamprofile.fragments.UpcomingEventsFragment", 
    "members/dk.tallazo.android.sportplatform.teamprofile.fragments.TopPlayersListFragment", 
    "members/dk.tallazo.android.sportplatform.teamprofile.fragments.CommonInfoFragment", 
    "members/dk.tallazo.android.sportplatform.golf.fragments.TournamentsListFragment", 
    "members/dk.tallazo.android.sportplatform.golf.fragments.LeaderboardFragments", 
    "members/dk.tallazo.android.sportplatform.teamprofile.fragments.CommonInfoBarFragment", 
    "members/dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment", 
    "members/dk.tallazo.android.sportplatform.standing.fragments.HandballTeamTopPlayersFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.tennis.TennisDetailedFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabMatchFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match.TennisPlayersRankFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match.TennisLastMatchesFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.LiveTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyDetailedTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyDetailedFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.HockeyMatchInfoFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyFormFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyMatchFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyMatchTFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyMatchVotesFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyCurrentFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyIncidentListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyTimeLineFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyTSFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyTSListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyLTFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyLTListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.BasketDetailedFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.BasketDetailedTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.BasketInfoFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.ed.EDBasketFormTabFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.ed.EDBasketMatchTabFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.ed.EDBasketMatchTabTbFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.ed.form.EDBasketLTFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.ed.form.EDBasketLTListFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.ed.form.EDBasketTSFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.basket.ed.match.EDBasketMatchVotesFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.HandballDetailedFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.HandballDetailedTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.HandballMatchInfoFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDExtTranslationFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.EkstraklasaHomeTeamBackgroundFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.HandballMatchTabFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.table.HandballTableTabFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.EDMatchKeyPlayersFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.HandballKeyPlayersFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.EDHandballIncidentsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballOverallLiveStatsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballLiveStatsTabFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballShotLiveStatsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballPowerPlayLiveStatsFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineupTabFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineUpFragment", 
    "members/dk.tallazo.android.sportplatform.standing.fragments.screens.HandballLeagueScreenFragment", 
    "members/dk.tallazo.android.sportplatform.standing.fragments.screens.HandballPlayOffScreenFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineUpTeamFragment", 
    "members/dk.tallazo.android.sportplatform.core.gcm.notifications.MuteNotificationsService", 
    "members/dk.tallazo.android.sportplatform.settings.services.AlertSubscriptionService", 
    "members/dk.tallazo.android.sportplatform.core.gcm.GCMRegistrationService", 
    "members/dk.tallazo.android.sportplatform.core.services.SportNotificationDispatchService", 
    "members/dk.tallazo.android.sportplatform.core.services.SportNotificationRegistrationService", 
    "members/dk.tallazo.android.sportplatform.core.db.DataProvider", 
    "members/dk.tallazo.android.sportplatform.live.loaders.EventsListLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.VotesLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.TournamentCalendarLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.EventLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.FormH2HLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.LeagueLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.TopScoresLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.LeagueLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.LeaguePerformanceLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.LineUpLoader", 
    "members/dk.tallazo.android.sportplatform.core.loaders.LocalTeamsLoader", 
    "members/dk.tallazo.android.sportplatform.core.loaders.PopularTeamsLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.UpcomingEventsLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.LeagueTypedLeagueTableItemsLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.GroupTypedLeagueTableItemsLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.GroupsLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.StageEventsLoader", 
    "members/dk.tallazo.android.sportplatform.f1.loaders.ResultsTeamsLoader", 
    "members/dk.tallazo.android.sportplatform.f1.loaders.ResultsDriversLoader", 
    "members/dk.tallazo.android.sportplatform.f1.loaders.ListOfGrandPrixLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.TournamentEventsLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.TopScoresStandingLoader", 
    "members/dk.tallazo.android.sportplatform.f1.loaders.PracticeResultsLoader", 
    "members/dk.tallazo.android.sportplatform.f1.loaders.QualificationResultsLoader", 
    "members/dk.tallazo.android.sportplatform.f1.loaders.RaceResultsLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader", 
    "members/dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.KeyPlayersLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.LiveKeyPlayersLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.TournamentKeyPlayersLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.CurrentFormsLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.TopPlayersLoader", 
    "members/dk.tallazo.android.sportplatform.live.loaders.LiveStatisticLoader", 
    "members/dk.tallazo.android.sportplatform.live.views.events.HockeyLiveEventListItem", 
    "members/dk.tallazo.android.sportplatform.live.views.events.TennisLiveEventListItem", 
    "members/dk.tallazo.android.sportplatform.live.views.events.SoccerLiveEventListItem", 
    "members/dk.tallazo.android.sportplatform.live.views.events.BasketLiveEventListItem", 
    "members/dk.tallazo.android.sportplatform.standing.views.TableListView", 
    "members/dk.tallazo.android.sportplatform.standing.views.ConferencesTableListView", 
    "members/dk.tallazo.android.sportplatform.live.views.events.HandballLiveEventListItem", 
    "members/dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTeamsAdapter", 
    "members/dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTournamentsAdapter", 
    "members/dk.tallazo.android.sportplatform.core.fragments.intro.NotificationsItemsAdapter", 
    "members/dk.tallazo.android.sportplatform.core.db.sync.SyncManager", 
    "members/dk.tallazo.android.sportplatform.core.fragments.menu.AppNavigationFragment", 
    "members/dk.tallazo.android.sportplatform.core.fragments.menu.BaseMenuNavigationFragment", 
    "members/dk.tallazo.android.sportplatform.core.io.SportWebSocket2", 
    "members/dk.tallazo.android.sportplatform.core.fragments.EventsCalendarFragment", 
    "members/dk.tallazo.android.sportplatform.core.SPApplication", 
    "members/dk.tallazo.android.sportplatform.live.fragments.LiveMblFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyDetailedTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.BaseDetailedTBFragment", 
    "members/dk.tallazo.android.sportplatform.live.views.TBScoreboardView", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDTimelineFragment", 
    "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDTeamOneOnOneFragment", 
    "members/dk.tallazo.android.sportplatform.core.fragments.FavTeamsFragment", 
    "members/dk.tallazo.android.sportplatform.live.views.adapters.EventsGroupedAdapter", 
    "members/dk.tallazo.android.sportplatform.standing.views.adapters.TopAndAllTournamentsExpandableListAdapter", 
    "members/dk.tallazo.android.sportplatform.live.views.adapters.TennisEventGroupedAdapter", 
    "dk.tallazo.android.sportplatform.core.io.services.ProStatsRestApi", 
    "members/dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter", 
    "members/dk.tallazo.android.sportplatform.widgets.UpdateTeamProfileWidgetService", 
    "members/dk.tallazo.android.sportplatform.standing.fragments.EkstraklasaTournamentFragment", 
  };

  /**
   * Empty, so this module asks the graph to inject no static fields. injectStatics has nothing to
   * do for it.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * Empty, so no other module is pulled in. Every binding that entry points need must come from
   * getBindings below or from types the graph can build on its own.
   */
  private static final Class<?>[] INCLUDES = {
  };

  /**
   * Takes no arguments, so the module loader can create the adapter without knowing about
   * SportServiceModule's state. The module instance itself arrives later through getBindings.
   */
  public SportServiceModule$$ModuleAdapter() {
    // Passes, in order: the module class, the entry-point keys, no static injections,
    // overrides=false, no includes, complete=true and library=true. With overrides false, a second
    // binding for a key already bound elsewhere is reported as a duplicate rather than replacing
    // it. Complete=true makes graph validation require every dependency reachable from INJECTS to
    // resolve. Library=true keeps provided types that no entry point uses from being reported as
    // unused.
    super(SportServiceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Called by the graph once per module instance while the graph is being built. It registers
   * every provided type before any lookup happens, so a key missing here is simply unresolvable
   * later.
   */
  @Override
  public void getBindings(BindingsGroup map, SportServiceModule module) {
    // Each call pairs a key with a binding whose own key is the same string. The lookup uses the
    // string given here, so the two strings must stay equal. The order of these calls does not
    // matter, because each key is distinct and lookups go by key. Every binding receives the same
    // module object, so all provider methods run against one shared module state.
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideEventBusProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.IceHockeyServiceRestApi", new ProvideIceHockeyServiceProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi", new ProvideF1ServiceProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi", new ProvideHandballServiceProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", new ProvideSportServiceProvidesAdapter(module));
    // Two different keys are bound here: ProStatsAPIAdapter, through proStatsAPIService, and
    // ProStatsRestApi on the next line, through provideProStatsService. A consumer gets whichever
    // one its field type names.
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter", new ProStatsAPIServiceProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.ProStatsRestApi", new ProvideProStatsServiceProvidesAdapter(module));
    // The ApiHolder key is satisfied by provideProStatsLegacyService. The method name differs from
    // the type, so search by key, not by method name, when tracing who supplies ApiHolder.
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.ApiHolder", new ProvideProStatsLegacyServiceProvidesAdapter(module));
    // DataProvider appears twice: as a provided type here, and as a members-injection entry point
    // in INJECTS. A Dagger 1 provides binding returns its object as-is without injecting fields
    // into it. So an instance obtained through this key gets its @Inject fields only if code calls
    // inject on it.
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", new ProvideDataProviderProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.VotesServiceRestApi", new ProvideVoteServiceProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", new ProvidePredictionStatsServiceProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi", new ProvideAlertServiceProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", new ProvideApplicationPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.GolfServiceRestApi", new ProvideGolfSportServiceProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.TjekscoresService", new ProvideTjekscoresServiceProvidesAdapter(module));
    map.contributeProvidesBinding("dk.tallazo.android.sportplatform.core.io.services.DOIRestApi", new ProvideDOIServiceProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideDOIServiceProvidesAdapter extends ProvidesBinding<DOIRestApi>
      implements Provider<DOIRestApi> {
    /**
     * The module whose provideDOIService method supplies the value. Being final, it ties this
     * binding to one module object for its whole life.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideDOIServiceProvidesAdapter(SportServiceModule module) {
      // Arguments are the key, singleton=true, and the module class name and method name. The last
      // two are used only to describe the binding in diagnostics and are not looked up
      // reflectively. Because it is singleton, the graph caches the first value returned, so
      // provideDOIService runs at most once per graph.
      super("dk.tallazo.android.sportplatform.core.io.services.DOIRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideDOIService");
      this.module = module;
      // Marks this binding as library, so validation does not flag it when no entry point depends
      // on DOIRestApi.
      setLibrary(true);
    }

    /**
     * Delegates straight to the module and takes nothing from the graph. This class does not
     * override attach or getDependencies, so it declares no dependencies, and a cycle or
     * missing-dependency error can never originate here.
     */
    @Override
    public DOIRestApi get() {
      // Whatever the module returns, including null, is what every consumer receives. With
      // singleton caching, that one value is then reused for later requests.
      return module.provideDOIService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideTjekscoresServiceProvidesAdapter extends ProvidesBinding<TjekscoresService>
      implements Provider<TjekscoresService> {
    /**
     * Holds the module whose provideTjekscoresService is called. It is set once in the constructor
     * and never reassigned.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideTjekscoresServiceProvidesAdapter(SportServiceModule module) {
      // Key and diagnostic names for TjekscoresService. The key string must match both the entry
      // in getBindings and the type of the consumer's field.
      super("dk.tallazo.android.sportplatform.core.io.services.TjekscoresService", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideTjekscoresService");
      this.module = module;
      // Library flag set, so TjekscoresService may go unused by every entry point without a
      // validation error.
      setLibrary(true);
    }

    @Override
    public TjekscoresService get() {
      // Delegates to the module with no arguments. Because the binding is singleton, the graph
      // calls this at most once and hands out the cached result afterwards.
      return module.provideTjekscoresService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideGolfSportServiceProvidesAdapter extends ProvidesBinding<GolfServiceRestApi>
      implements Provider<GolfServiceRestApi> {
    /**
     * Holds the module; the golf binding reads nothing else.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideGolfSportServiceProvidesAdapter(SportServiceModule module) {
      // Key GolfServiceRestApi is paired with method provideGolfSportService. The extra "Sport" in
      // the method name is only for diagnostics and does not affect lookup.
      super("dk.tallazo.android.sportplatform.core.io.services.GolfServiceRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideGolfSportService");
      this.module = module;
      // Flagged as library like its siblings, so an unused golf service does not fail validation.
      setLibrary(true);
    }

    @Override
    public GolfServiceRestApi get() {
      // Delegates to provideGolfSportService. Any exception it throws propagates to the code that
      // triggered the injection, and no value is cached, so a later request calls the module
      // again.
      return module.provideGolfSportService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideApplicationPreferencesProvidesAdapter extends ProvidesBinding<ApplicationPreferences>
      implements Provider<ApplicationPreferences> {
    /**
     * Holds the module that builds ApplicationPreferences.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideApplicationPreferencesProvidesAdapter(SportServiceModule module) {
      // Registers the key for ApplicationPreferences. Singleton=true means every class that
      // injects the preferences shares one instance per graph.
      super("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideApplicationPreferences");
      this.module = module;
      // Library flag set, which keeps validation quiet if no listed entry point injects
      // ApplicationPreferences.
      setLibrary(true);
    }

    @Override
    public ApplicationPreferences get() {
      // Returns the module's preferences object unchanged. Any setup it needs must happen inside
      // provideApplicationPreferences, because this binding adds none.
      return module.provideApplicationPreferences();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideAlertServiceProvidesAdapter extends ProvidesBinding<AlertServiceRestApi>
      implements Provider<AlertServiceRestApi> {
    /**
     * Holds the module used for the alert service.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideAlertServiceProvidesAdapter(SportServiceModule module) {
      // Key AlertServiceRestApi, with method provideAlertService recorded for diagnostic text
      // only.
      super("dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideAlertService");
      this.module = module;
      // Library flag set, so an unused alert binding is tolerated by graph validation.
      setLibrary(true);
    }

    @Override
    public AlertServiceRestApi get() {
      // Calls provideAlertService once per graph because of singleton caching. Consumers injected
      // later receive the same instance.
      return module.provideAlertService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidePredictionStatsServiceProvidesAdapter extends ProvidesBinding<PredictionStatsServiceRestApi>
      implements Provider<PredictionStatsServiceRestApi> {
    /**
     * Holds the module that creates the prediction statistics service.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvidePredictionStatsServiceProvidesAdapter(SportServiceModule module) {
      // The key must equal the fully qualified name of PredictionStatsServiceRestApi. Moving that
      // interface to another package breaks lookup until this string and the getBindings entry are
      // changed too.
      super("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "providePredictionStatsService");
      this.module = module;
      // Library flag set, which exempts this binding from unused-binding checks.
      setLibrary(true);
    }

    @Override
    public PredictionStatsServiceRestApi get() {
      // Delegates to providePredictionStatsService and declares no graph dependencies.
      return module.providePredictionStatsService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideVoteServiceProvidesAdapter extends ProvidesBinding<VotesServiceRestApi>
      implements Provider<VotesServiceRestApi> {
    /**
     * Holds the module used for the votes service.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideVoteServiceProvidesAdapter(SportServiceModule module) {
      // Binds VotesServiceRestApi to provideVoteService. The type name is plural and the method
      // name singular, so search by key when tracing it.
      super("dk.tallazo.android.sportplatform.core.io.services.VotesServiceRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideVoteService");
      this.module = module;
      // Library flag set, as for every binding in this adapter.
      setLibrary(true);
    }

    @Override
    public VotesServiceRestApi get() {
      // Returns the module's votes service. It is cached after the first call, so all vote
      // consumers in one graph share it.
      return module.provideVoteService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideDataProviderProvidesAdapter extends ProvidesBinding<DataProvider>
      implements Provider<DataProvider> {
    /**
     * Holds the module that supplies DataProvider.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideDataProviderProvidesAdapter(SportServiceModule module) {
      // Key DataProvider. The same class also appears as a members-injection key in INJECTS, which
      // is a separate key that this binding does not serve.
      super("dk.tallazo.android.sportplatform.core.db.DataProvider", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideDataProvider");
      this.module = module;
      // Library flag set, so no error arises if only the members-injection entry point uses
      // DataProvider.
      setLibrary(true);
    }

    @Override
    public DataProvider get() {
      // Hands back the module's DataProvider as-is. Graph-managed fields inside it are filled only
      // if inject is called on it separately.
      return module.provideDataProvider();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideProStatsLegacyServiceProvidesAdapter extends ProvidesBinding<ApiHolder>
      implements Provider<ApiHolder> {
    /**
     * Holds the module whose provideProStatsLegacyService supplies ApiHolder.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideProStatsLegacyServiceProvidesAdapter(SportServiceModule module) {
      // The key is ApiHolder, not a ProStats type. Consumers must declare their field as ApiHolder
      // to receive what provideProStatsLegacyService returns.
      super("dk.tallazo.android.sportplatform.core.io.ApiHolder", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideProStatsLegacyService");
      this.module = module;
      // Library flag set, keeping an unreferenced ApiHolder from failing validation.
      setLibrary(true);
    }

    @Override
    public ApiHolder get() {
      // Delegates to provideProStatsLegacyService once per graph and caches the result under the
      // ApiHolder key.
      return module.provideProStatsLegacyService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideProStatsServiceProvidesAdapter extends ProvidesBinding<ProStatsRestApi>
      implements Provider<ProStatsRestApi> {
    /**
     * Holds the module that supplies ProStatsRestApi.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideProStatsServiceProvidesAdapter(SportServiceModule module) {
      // Key ProStatsRestApi. It is the only bare type key also listed in INJECTS, so
      // ObjectGraph.get(ProStatsRestApi.class) resolves through this binding.
      super("dk.tallazo.android.sportplatform.core.io.services.ProStatsRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideProStatsService");
      this.module = module;
      // Library flag set; the entry-point listing already counts as a use, so this mainly matters
      // if that entry is removed.
      setLibrary(true);
    }

    @Override
    public ProStatsRestApi get() {
      // Returns the module's ProStatsRestApi. Direct ObjectGraph.get calls and field injections
      // share this single cached value.
      return module.provideProStatsService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProStatsAPIServiceProvidesAdapter extends ProvidesBinding<ProStatsAPIAdapter>
      implements Provider<ProStatsAPIAdapter> {
    /**
     * Holds the module whose proStatsAPIService method supplies ProStatsAPIAdapter.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProStatsAPIServiceProvidesAdapter(SportServiceModule module) {
      // Method name proStatsAPIService has no "provide" prefix. It is recorded as given and used
      // only in diagnostic text.
      super("dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "proStatsAPIService");
      this.module = module;
      // Library flag set for the ProStatsAPIAdapter binding.
      setLibrary(true);
    }

    @Override
    public ProStatsAPIAdapter get() {
      // Returns the module's ProStatsAPIAdapter without injecting into it. Its own @Inject fields
      // are filled only through its "members/" entry in INJECTS when code injects it explicitly.
      return module.proStatsAPIService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideSportServiceProvidesAdapter extends ProvidesBinding<SportServiceRestApi>
      implements Provider<SportServiceRestApi> {
    /**
     * Holds the module used for the general sport service.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideSportServiceProvidesAdapter(SportServiceModule module) {
      // Key SportServiceRestApi, matched to provideSportService.
      super("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideSportService");
      this.module = module;
      // Library flag set, so validation does not require a consumer.
      setLibrary(true);
    }

    @Override
    public SportServiceRestApi get() {
      // Delegates to provideSportService. A single cached instance is then shared by every
      // consumer of this key in the graph.
      return module.provideSportService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideHandballServiceProvidesAdapter extends ProvidesBinding<HandballServiceRestApi>
      implements Provider<HandballServiceRestApi> {
    /**
     * Holds the module used for the handball service.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideHandballServiceProvidesAdapter(SportServiceModule module) {
      super("dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideHandballService");
      this.module = module;
      // Library flag set for the handball binding.
      setLibrary(true);
    }

    @Override
    public HandballServiceRestApi get() {
      // Calls the module's provideHandballService and declares no dependencies.
      return module.provideHandballService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideF1ServiceProvidesAdapter extends ProvidesBinding<F1ServiceRestApi>
      implements Provider<F1ServiceRestApi> {
    /**
     * Holds the module used for the F1 service.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideF1ServiceProvidesAdapter(SportServiceModule module) {
      // Key F1ServiceRestApi, with diagnostic method name provideF1Service.
      super("dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideF1Service");
      this.module = module;
      // Library flag set for the F1 binding.
      setLibrary(true);
    }

    @Override
    public F1ServiceRestApi get() {
      // Returns provideF1Service's result, cached per graph because the binding is singleton.
      return module.provideF1Service();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideIceHockeyServiceProvidesAdapter extends ProvidesBinding<IceHockeyServiceRestApi>
      implements Provider<IceHockeyServiceRestApi> {
    /**
     * Holds the module used for the ice hockey service.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideIceHockeyServiceProvidesAdapter(SportServiceModule module) {
      super("dk.tallazo.android.sportplatform.core.io.services.IceHockeyServiceRestApi", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideIceHockeyService");
      this.module = module;
      // Library flag set for the ice hockey binding.
      setLibrary(true);
    }

    @Override
    public IceHockeyServiceRestApi get() {
      // Delegates to provideIceHockeyService; the binding adds no injection or wrapping of its
      // own.
      return module.provideIceHockeyService();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    /**
     * Holds the module that supplies the Otto Bus.
     */
    private final SportServiceModule module;

    @SuppressWarnings("unchecked")
    public ProvideEventBusProvidesAdapter(SportServiceModule module) {
      // Key is the library's own class name, com.squareup.otto.Bus. Singleton=true gives every
      // consumer in the graph the same Bus. Posted events therefore reach only subscribers that
      // registered on that shared instance.
      super("com.squareup.otto.Bus", true, "dk.tallazo.android.sportplatform.core.SportServiceModule", "provideEventBus");
      this.module = module;
      // Library flag set, so the Bus binding is allowed to go unreferenced by entry points.
      setLibrary(true);
    }

    @Override
    public Bus get() {
      // Returns the module's Bus. After the first call the graph reuses it, so posters and
      // subscribers in different classes communicate through one object.
      return module.provideEventBus();
    }
  }
}
