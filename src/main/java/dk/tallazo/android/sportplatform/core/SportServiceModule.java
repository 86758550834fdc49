/*
 * Builds the application-wide Dagger 1 object graph. One module supplies a shared Otto event bus,
 * preferences, a data provider and a set of Retrofit 1 REST clients, and it lists every activity,
 * fragment, loader, view, adapter and service that may receive injection from it. create stores
 * the graph in a static field and getObjectGraph hands it out, so create must run before any
 * component asks for the graph. The REST clients all start from a common builder that shares one
 * interceptor, one error handler and one profiler, and all but the votes and alert clients convert
 * JSON through one Gson with custom Date and Boolean adapters. Every provider is a singleton, so
 * the graph builds each object on first request and returns that same instance afterwards.
 */
package dk.tallazo.android.sportplatform.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;
import dagger.Provides;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.activities.NewTeamProfileDetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.SyncAppActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.db.sync.SyncManager;
import dk.tallazo.android.sportplatform.core.fragments.EventsCalendarFragment;
import dk.tallazo.android.sportplatform.core.fragments.FavTeamsFragment;
import dk.tallazo.android.sportplatform.core.fragments.intro.AlertSettingsFragment;
import dk.tallazo.android.sportplatform.core.fragments.intro.LocalTeamsFragment;
import dk.tallazo.android.sportplatform.core.fragments.intro.NotificationsItemsAdapter;
import dk.tallazo.android.sportplatform.core.fragments.intro.PopularTeamsFragment;
import dk.tallazo.android.sportplatform.core.fragments.intro.WelcomeFragment;
import dk.tallazo.android.sportplatform.core.fragments.menu.AppNavigationFragment;
import dk.tallazo.android.sportplatform.core.fragments.menu.BaseMenuNavigationFragment;
import dk.tallazo.android.sportplatform.core.fragments.menu.SoccerNavigationFragment;
import dk.tallazo.android.sportplatform.core.gcm.GCMRegistrationService;
import dk.tallazo.android.sportplatform.core.gcm.notifications.MuteNotificationsService;
import dk.tallazo.android.sportplatform.core.io.ApiHolder;
import dk.tallazo.android.sportplatform.core.io.RestErrorHandler;
import dk.tallazo.android.sportplatform.core.io.RestProfiler;
import dk.tallazo.android.sportplatform.core.io.RestRequestInteceptor;
import dk.tallazo.android.sportplatform.core.io.SportWebSocket2;
import dk.tallazo.android.sportplatform.core.io.parse.BooleanTypeAdapter;
import dk.tallazo.android.sportplatform.core.io.parse.ISODateAdapter;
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
import dk.tallazo.android.sportplatform.core.loaders.LocalTeamsLoader;
import dk.tallazo.android.sportplatform.core.loaders.PopularTeamsLoader;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.services.SportNotificationDispatchService;
import dk.tallazo.android.sportplatform.core.services.SportNotificationRegistrationService;
import dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTeamsAdapter;
import dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTournamentsAdapter;
import dk.tallazo.android.sportplatform.f1.activities.GrandPrixDetailsActivity;
import dk.tallazo.android.sportplatform.f1.fragments.GrandPrixDetailsFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDInfoFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.event.GPDEventFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.event.GPDEventRaceSessionFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.practice.GPDPracticeDetailsFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.practice.GPDPracticeFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.qual.GPDQualificationFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.race.GPDRaceFragment;
import dk.tallazo.android.sportplatform.f1.loaders.ListOfGrandPrixLoader;
import dk.tallazo.android.sportplatform.f1.loaders.PracticeResultsLoader;
import dk.tallazo.android.sportplatform.f1.loaders.QualificationResultsLoader;
import dk.tallazo.android.sportplatform.f1.loaders.RaceResultsLoader;
import dk.tallazo.android.sportplatform.f1.loaders.ResultsDriversLoader;
import dk.tallazo.android.sportplatform.f1.loaders.ResultsTeamsLoader;
import dk.tallazo.android.sportplatform.golf.fragments.LeaderboardFragments;
import dk.tallazo.android.sportplatform.golf.fragments.TournamentsListFragment;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.activities.EventInfoActivity;
import dk.tallazo.android.sportplatform.live.fragments.BaseDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.EventsListFragment;
import dk.tallazo.android.sportplatform.live.fragments.LiveMblFragment;
import dk.tallazo.android.sportplatform.live.fragments.LiveTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketDetailedFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketInfoFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketListFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.EDBasketFormTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.EDBasketMatchTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.EDBasketMatchTabTbFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.form.EDBasketLTFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.form.EDBasketLTListFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.form.EDBasketTSFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.match.EDBasketMatchVotesFragment;
import dk.tallazo.android.sportplatform.live.fragments.dialogs.TournamentCalendarDialog;
import dk.tallazo.android.sportplatform.live.fragments.handball.HandballDetailedFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.HandballListFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineUpFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineUpTeamFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineupTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballLiveStatsTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballOverallLiveStatsFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballPowerPlayLiveStatsFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballShotLiveStatsFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.EDHandballIncidentsFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.EDMatchKeyPlayersFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.HandballKeyPlayersFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.HandballMatchTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.table.HandballTableTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyDetailedFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyListFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.HockeyMatchInfoFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyCurrentFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyFormFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyLTFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyLTListFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyTSFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyTSListFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyIncidentListFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyMatchFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyMatchTFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyMatchVotesFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyTimeLineFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBannerFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDFormFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDLineUpFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchInfoFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDPredictionsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDSoccerMatchContainerFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDStatisticsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLTListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLastMatchesFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLeaguePerformanceFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLeagueTableFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormTSListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormTopScorerFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpBothTeamHTFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpBothTeamVFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpBothTeamVTFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpOneTeamFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpOneTeamWithoutFieldFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchIncidentsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchOddsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchOddsLiveFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchPredictionsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchVotesFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDTeamOneOnOneFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDTimelineFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtMomentumFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBallPossessionLSFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBallPossessionLSTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBasicLSFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBasicLSTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtPassingLSFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtPassingLSTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtShotsLSTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtSpeedRecoveryLSFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtSpeedRecoveryLSTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtAttackDirectionPVFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtAttackDirectionPVTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtBallsWonPerZoneFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtBallsWonPerZoneTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtCrossesInPlayPVFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtCrossesInPlayPVTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtHightInRecoveryFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtMainActionAreasFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtMainActionAreasTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtPlayDirectionPVFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtPlayDirectionPVTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDCommentsListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDIncidentsListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDTranslationFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.TennisDetailedFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.TennisListFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabMatchFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match.TennisLastMatchesFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match.TennisPlayersRankFragment;
import dk.tallazo.android.sportplatform.live.loaders.CurrentFormsLoader;
import dk.tallazo.android.sportplatform.live.loaders.EventLoader;
import dk.tallazo.android.sportplatform.live.loaders.EventsListLoader;
import dk.tallazo.android.sportplatform.live.loaders.FormH2HLoader;
import dk.tallazo.android.sportplatform.live.loaders.KeyPlayersLoader;
import dk.tallazo.android.sportplatform.live.loaders.LeagueLoader;
import dk.tallazo.android.sportplatform.live.loaders.LeaguePerformanceLoader;
import dk.tallazo.android.sportplatform.live.loaders.LineUpLoader;
import dk.tallazo.android.sportplatform.live.loaders.LiveKeyPlayersLoader;
import dk.tallazo.android.sportplatform.live.loaders.LiveStatisticLoader;
import dk.tallazo.android.sportplatform.live.loaders.TopPlayersLoader;
import dk.tallazo.android.sportplatform.live.loaders.TopScoresLoader;
import dk.tallazo.android.sportplatform.live.loaders.TournamentCalendarLoader;
import dk.tallazo.android.sportplatform.live.loaders.TournamentKeyPlayersLoader;
import dk.tallazo.android.sportplatform.live.loaders.VotesLoader;
import dk.tallazo.android.sportplatform.live.views.TBScoreboardView;
import dk.tallazo.android.sportplatform.live.views.adapters.EventsGroupedAdapter;
import dk.tallazo.android.sportplatform.live.views.adapters.TennisEventGroupedAdapter;
import dk.tallazo.android.sportplatform.live.views.events.BasketLiveEventListItem;
import dk.tallazo.android.sportplatform.live.views.events.HandballLiveEventListItem;
import dk.tallazo.android.sportplatform.live.views.events.HockeyLiveEventListItem;
import dk.tallazo.android.sportplatform.live.views.events.SoccerLiveEventListItem;
import dk.tallazo.android.sportplatform.live.views.events.TennisLiveEventListItem;
import dk.tallazo.android.sportplatform.news.fragments.SportNewsFragment;
import dk.tallazo.android.sportplatform.playerprofile.PlayerProfileActivity;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;
import dk.tallazo.android.sportplatform.settings.services.AlertSubscriptionService;
import dk.tallazo.android.sportplatform.standing.fragments.EkstraklasaTournamentFragment;
import dk.tallazo.android.sportplatform.standing.fragments.HandballTeamTopPlayersFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HandballLeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HandballPlayOffScreenFragment;
import dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader;
import dk.tallazo.android.sportplatform.standing.loaders.GroupTypedLeagueTableItemsLoader;
import dk.tallazo.android.sportplatform.standing.loaders.GroupsLoader;
import dk.tallazo.android.sportplatform.standing.loaders.LeagueTypedLeagueTableItemsLoader;
import dk.tallazo.android.sportplatform.standing.loaders.StageEventsLoader;
import dk.tallazo.android.sportplatform.standing.loaders.TopScoresStandingLoader;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentEventsLoader;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader;
import dk.tallazo.android.sportplatform.standing.loaders.UpcomingEventsLoader;
import dk.tallazo.android.sportplatform.standing.views.ConferencesTableListView;
import dk.tallazo.android.sportplatform.standing.views.TableListView;
import dk.tallazo.android.sportplatform.standing.views.adapters.TopAndAllTournamentsExpandableListAdapter;
import dk.tallazo.android.sportplatform.teamprofile.TeamProfileActivity;
import dk.tallazo.android.sportplatform.teamprofile.TeamProfileInfoActivity;
import dk.tallazo.android.sportplatform.teamprofile.fragments.CommonInfoBarFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.CommonInfoFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.FormFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.PerformanceFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TPEventsListFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TopPlayersFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TopPlayersListFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.UpcomingEventsFragment;
import dk.tallazo.android.sportplatform.widgets.UpdateTeamProfileWidgetService;

import java.util.Date;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

@dagger.Module(injects = {
        BaseApplication.class,
        MainActivity.class,
        SyncAppActivity.class,
        EventDetailsActivity.class,
        NewTeamProfileDetailsActivity.class,
        EventInfoActivity.class,
        TeamProfileActivity.class,
        TeamProfileInfoActivity.class,
        GrandPrixDetailsActivity.class,
        PlayerProfileActivity.class,
        WelcomeFragment.class,
        AlertSettingsFragment.class,

        SportNewsFragment.class,
        SoccerListFragment.class,
        TennisListFragment.class,
        HandballListFragment.class,
        HockeyListFragment.class,
        BasketListFragment.class,
        TournamentCalendarDialog.class,

        SoccerNavigationFragment.class,
        EventsListFragment.class,
        SoccerDetailedFragment.class,
        GrandPrixDetailsFragment.class,
        GPDInfoFragment.class,
        GPDEventFragment.class,
        GPDEventRaceSessionFragment.class,
        GPDPracticeFragment.class,
        GPDPracticeDetailsFragment.class,
        GPDQualificationFragment.class,
        GPDRaceFragment.class,
        EDMatchFragment.class,
        EDMatchInfoFragment.class,
        EDMatchIncidentsFragment.class,
        EDMatchOddsFragment.class,
        EDMatchOddsLiveFragment.class,
        EDMatchVotesFragment.class,
        EDBannerFragment.class,
        EDMatchLiveStatFragment.class,
        EDMatchPredictionsFragment.class,
        EDExtMomentumFragment.class,
        EDExtPitchesFragment.class,
        EDExtPitchesTBFragment.class,
        EDExtLiveStatFragment.class,
        EDExtLiveStatTBFragment.class,
        EDExtBasicLSFragment.class,
        EDExtBasicLSTBFragment.class,
        EDExtBallPossessionLSFragment.class,
        EDExtBallPossessionLSTBFragment.class,
        EDExtPassingLSFragment.class,
        EDExtPassingLSTBFragment.class,
        EDExtSpeedRecoveryLSFragment.class,
        EDExtSpeedRecoveryLSTBFragment.class,
        EDExtShotsLSTBFragment.class,
        EDExtMainActionAreasFragment.class,
        EDExtMainActionAreasTBFragment.class,
        EDExtPlayDirectionPVFragment.class,
        EDExtPlayDirectionPVTBFragment.class,
        EDExtAttackDirectionPVFragment.class,
        EDExtAttackDirectionPVTBFragment.class,
        EDExtCrossesInPlayPVFragment.class,
        EDExtCrossesInPlayPVTBFragment.class,
        EDExtHightInRecoveryFragment.class,
        EDExtBallsWonPerZoneFragment.class,
        EDExtBallsWonPerZoneTBFragment.class,
        EDExtMomentumFragment.class,
        EDTranslationFragment.class,
        EDCommentsListFragment.class,
        EDIncidentsListFragment.class,
        EDSoccerMatchContainerFragment.class,
        EDStatisticsFragment.class,
        EDFormCurrentFragment.class,
        EDFormH2HFragment.class,
        EDFormLeaguePerformanceFragment.class,
        EDFormLeagueTableFragment.class,
        EDFormTopScorerFragment.class,
        EDFormH2HListFragment.class,
        EDFormTSListFragment.class,
        EDFormLTListFragment.class,
        EDFormLastMatchesFragment.class,
        LocalTeamsFragment.class,
        PopularTeamsFragment.class,
        EDPredictionsFragment.class,
        EDLineUpFragment.class,
        EDLineUpOneTeamFragment.class,
        EDLineUpOneTeamWithoutFieldFragment.class,
        EDLineUpBothTeamVFragment.class,
        EDLineUpBothTeamVTFragment.class,
        EDLineUpBothTeamHTFragment.class,
        EDFormFragment.class,
        TeamProfileFragment.class,
        PerformanceFragment.class,
        FormFragment.class,
        TPEventsListFragment.class,
        TopPlayersFragment.class,
        UpcomingEventsFragment.class,
        TopPlayersListFragment.class,
        CommonInfoFragment.class,
        TournamentsListFragment.class,
        LeaderboardFragments.class,
        CommonInfoBarFragment.class,
        PlayerProfileMainFragment.class,
        HandballTeamTopPlayersFragment.class,



        TennisDetailedFragment.class,
        TennisMatchInfoFragment.class,
        TennisTabWorldRankFragment.class,
        TennisTabMatchFragment.class,
        TennisPlayersRankFragment.class,
        TennisLastMatchesFragment.class,
        LiveTBFragment.class,
        HockeyDetailedTBFragment.class,

        HockeyDetailedFragment.class,
        HockeyMatchInfoFragment.class,
        EDHockeyFormFragment.class,
        EDHockeyMatchFragment.class,
        EDHockeyMatchTFragment.class,
        EDHockeyMatchVotesFragment.class,
        EDHockeyCurrentFragment.class,
        EDHockeyIncidentListFragment.class,
        EDHockeyTimeLineFragment.class,
        EDHockeyTSFragment.class,
        EDHockeyTSListFragment.class,
        EDHockeyLTFragment.class,
        EDHockeyLTListFragment.class,
        BasketDetailedFragment.class,

        BasketDetailedTBFragment.class,
        BasketInfoFragment.class,

        EDBasketFormTabFragment.class,
        EDBasketMatchTabFragment.class,
        EDBasketMatchTabTbFragment.class,
        EDBasketLTFragment.class,
        EDBasketLTListFragment.class,
        EDBasketTSFragment.class,
        EDBasketMatchVotesFragment.class,
        HandballDetailedFragment.class,
        dk.tallazo.android.sportplatform.live.fragments.handball.HandballDetailedTBFragment.class,
        dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.HandballMatchInfoFragment.class,
        dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDExtTranslationFragment.class,
        dk.tallazo.android.sportplatform.live.fragments.EkstraklasaHomeTeamBackgroundFragment.class,
        HandballMatchTabFragment.class,
        HandballTableTabFragment.class,
        EDMatchKeyPlayersFragment.class,
        HandballKeyPlayersFragment.class,
        EDHandballIncidentsFragment.class,
        HandballOverallLiveStatsFragment.class,
        HandballLiveStatsTabFragment.class,
        HandballShotLiveStatsFragment.class,
        HandballPowerPlayLiveStatsFragment.class,
        HandballLineupTabFragment.class,
        HandballLineUpFragment.class,
        HandballLeagueScreenFragment.class,
        HandballPlayOffScreenFragment.class,
        HandballLineUpTeamFragment.class,
        MuteNotificationsService.class,
        //alerts
        AlertSubscriptionService.class,

        GCMRegistrationService.class,

        SportNotificationDispatchService.class,
        SportNotificationRegistrationService.class,
        //database data provider access
        DataProvider.class,


        EventsListLoader.class,
        VotesLoader.class,
        TournamentCalendarLoader.class,
        EventLoader.class,
        FormH2HLoader.class,
        LeagueLoader.class,
        TopScoresLoader.class,
        LeagueLoader.class,
        LeaguePerformanceLoader.class,
        LineUpLoader.class,
        LocalTeamsLoader.class,
        PopularTeamsLoader.class,

        TournamentsLoader.class,
        UpcomingEventsLoader.class,

        LeagueTypedLeagueTableItemsLoader.class,
        GroupTypedLeagueTableItemsLoader.class,
        GroupsLoader.class,
        StageEventsLoader.class,
        ResultsTeamsLoader.class,
        ResultsDriversLoader.class,
        ListOfGrandPrixLoader.class,
        TournamentEventsLoader.class,
        TopScoresStandingLoader.class,
        PracticeResultsLoader.class,
        QualificationResultsLoader.class,
        RaceResultsLoader.class,
        DateEventsLoader.class,
        TournamentLoader.class,
        KeyPlayersLoader.class,
        LiveKeyPlayersLoader.class,
        TournamentKeyPlayersLoader.class,
        CurrentFormsLoader.class,
        TopPlayersLoader.class,
        LiveStatisticLoader.class,

        HockeyLiveEventListItem.class,
        TennisLiveEventListItem.class,
        SoccerLiveEventListItem.class,
        BasketLiveEventListItem.class,
        TableListView.class,
        ConferencesTableListView.class,
        HandballLiveEventListItem.class,
        FavouriteTeamsAdapter.class,
        FavouriteTournamentsAdapter.class,
        NotificationsItemsAdapter.class,
        SyncManager.class,

        AppNavigationFragment.class,
        BaseMenuNavigationFragment.class,

        SportWebSocket2.class,
        EventsCalendarFragment.class,
        SPApplication.class,

        LiveMblFragment.class,

        SoccerDetailedTBFragment.class,
        HockeyDetailedTBFragment.class,
        BaseDetailedTBFragment.class,
        TBScoreboardView.class,
        EDTimelineFragment.class,
        EDTeamOneOnOneFragment.class,

        FavTeamsFragment.class,
        EventsGroupedAdapter.class,
        TopAndAllTournamentsExpandableListAdapter.class,
        TennisEventGroupedAdapter.class,
        ProStatsRestApi.class,
        ProStatsAPIAdapter.class,

        UpdateTeamProfileWidgetService.class,

        //ekstraklasa
        EkstraklasaTournamentFragment.class
}, library = true)
public class SportServiceModule {

    // Evaluates to the class's simple name, SportServiceModule.
    private static final String LOG_TAG = SportServiceModule.class.getSimpleName();

    // Kept for the module's whole lifetime because the providers read endpoint string resources
    // from it lazily, when each singleton is first requested rather than in the constructor;
    // ApplicationPreferences also receives it.
    private Context context;
    // Created once in the constructor and installed on every builder from getDefaultRestBuilder,
    // so any state this handler keeps is common to all REST clients.
    private RestErrorHandler errorHandler;
    // Installed on each default builder, but provideTjekscoresService sets its own interceptor
    // afterwards, so requests from that client do not pass through this one.
    private RestRequestInteceptor requestInteceptor;
    // One profiler instance receives the before and after callbacks of every call made through
    // adapters built from the default builder.
    private RestProfiler profiler;
    // Field initializers run before the constructor body, so gson already exists when any provider
    // runs. This single instance backs every GsonConverter created below, giving those clients
    // identical date and boolean parsing.
    private Gson gson = createGsonDateParser();

    private Client mHttpProxyClient;

    // Static so any component can reach the graph through getObjectGraph without holding a module
    // reference; it stays null until create runs.
    private static ObjectGraph graph;

    // Each call builds a fresh graph and replaces the stored one. Singletons from an earlier graph
    // are not carried over, so components injected before a second call keep the old instances
    // while later ones get new instances.
    public static void create(Context context) {
        // The graph holds on to this module instance, so the module's context and shared REST
        // helpers live as long as the graph does.
        SportServiceModule.graph = ObjectGraph.create(new SportServiceModule(context));
    }

    public static ObjectGraph getObjectGraph() {
        if (graph != null) {
            return graph;
        } else {
            // Throws instead of returning null, so a component that asks for the graph before
            // create has run fails immediately with a clear message rather than later with a
            // NullPointerException.
            throw new IllegalStateException("was not inited globally");
        }
    }

    // Builds only the shared REST helpers. No REST client, bus, preferences or data provider is
    // created here; the graph calls the matching provider the first time each type is requested.
    public SportServiceModule(Context context) {
        this.context = context;

        // The error handler and the request interceptor both receive the same context the module
        // was created with.
        errorHandler = new RestErrorHandler(context);
        requestInteceptor = new RestRequestInteceptor(context);
        profiler = new RestProfiler();
    }

    // Returns a new builder on each call, so a provider can set its own endpoint, converter or
    // interceptor without affecting other clients, while the three helper objects stay shared.
    // BASIC makes Retrofit log the request method and URL and the response status and execution
    // time for each call, but not headers or bodies.
    private RestAdapter.Builder getDefaultRestBuilder() {
        return new RestAdapter.Builder()
                .setRequestInterceptor(requestInteceptor)
                .setErrorHandler(errorHandler)
                .setProfiler(profiler)
                .setLogLevel(RestAdapter.LogLevel.BASIC);
    }

    // A singleton so every poster and subscriber in the app works against the same bus; a second
    // Bus instance would not deliver events to subscribers registered on this one.
    @Provides
    @Singleton
    public Bus provideEventBus() {
        // Otto's no-argument Bus enforces the main thread, so register, unregister and post on
        // this bus must be called from the main thread or Otto throws.
        return new Bus();
    }

    @Provides
    @Singleton
    public IceHockeyServiceRestApi provideIceHockeyService() {
        // The endpoint comes from the url_sportservice_api string resource, read when the first
        // IceHockeyServiceRestApi is requested. Retrofit turns the interface into a proxy whose
        // annotated methods resolve relative paths against that endpoint, and the shared gson
        // converter parses responses with the custom adapters.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_sportservice_api))
                .setConverter(new GsonConverter(gson))
                .build()
                .create(IceHockeyServiceRestApi.class);
    }

    @Provides
    @Singleton
    public F1ServiceRestApi provideF1Service() {
        // Same endpoint and converter as the ice hockey client, but Retrofit builds a separate
        // RestAdapter and proxy for F1ServiceRestApi. Only the interceptor, error handler,
        // profiler and Gson are shared between them.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_sportservice_api))
                .setConverter(new GsonConverter(gson))
                .build()
                .create(F1ServiceRestApi.class);
    }

    @Provides
    @Singleton
    public HandballServiceRestApi provideHandballService() {
        // Handball calls go to the shared sport service base with the shared Gson rules; the proxy
        // is created once and reused by every class that injects HandballServiceRestApi.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_sportservice_api))
                .setConverter(new GsonConverter(gson))
                .build()
                .create(HandballServiceRestApi.class);
    }

    @Provides
    @Singleton
    public SportServiceRestApi provideSportService() {
        // The general SportServiceRestApi client uses the same base endpoint as the sport-specific
        // clients, so switching the url_sportservice_api resource moves all of them together.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_sportservice_api))
                .setConverter(new GsonConverter(gson))
                .build()
                .create(SportServiceRestApi.class);
    }

    // Returns a plain instance rather than a Retrofit proxy; as a singleton, every injection point
    // that asks for ProStatsAPIAdapter receives this same object.
    @Provides
    @Singleton
    public ProStatsAPIAdapter proStatsAPIService() {
        return new ProStatsAPIAdapter();
    }


    @Provides
    @Singleton
    public ProStatsRestApi provideProStatsService() {
        // Appends "/events" to the sport service base. Retrofit 1 requires each method path to
        // begin with "/" and joins it to the endpoint, so a method path "/42" is requested under
        // the base followed by "/events/42". Each method path therefore needs to be written
        // relative to the events segment.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_sportservice_api) + "/events")
                .setConverter(new GsonConverter(gson))
                .build()
                .create(ProStatsRestApi.class);
    }

    @Provides
    @Singleton
    public ApiHolder provideProStatsLegacyService() {
        // Wrapped in ApiHolder because Dagger keys bindings by type. A second provider returning
        // ProStatsRestApi would clash with provideProStatsService, while the ApiHolder type gives
        // this client its own binding. Unlike the other clients, its endpoint is a fixed absolute
        // address in code rather than a string resource, so changing resources does not move it.
        return new ApiHolder(getDefaultRestBuilder()
                .setEndpoint("http://ss2.sportdata.example/ekstraklasa/pro-stats/matches")
                .setConverter(new GsonConverter(gson))
                .build()
                .create(ProStatsRestApi.class));
    }


    @Provides
    @Singleton
    public DataProvider provideDataProvider() {
        // One DataProvider serves the whole app; DataProvider is also in the injects list, so it
        // can itself receive members from this graph.
        return new DataProvider();
    }

    @Provides
    @Singleton
    public VotesServiceRestApi provideVoteService() {
        // No converter is set, so Retrofit 1 falls back to its default Gson-based converter.
        // Responses from this service are parsed with Gson's defaults and do not go through the
        // custom Date and Boolean adapters.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_votes_api))
                .build()
                .create(VotesServiceRestApi.class);
    }

    @Provides
    @Singleton
    public PredictionStatsServiceRestApi providePredictionStatsService() {
        // The predictions client reads its base from url_predictions_api and shares the Gson rules
        // used by the sport service clients.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_predictions_api))
                .setConverter(new GsonConverter(gson))
                .build()
                .create(PredictionStatsServiceRestApi.class);
    }

    // Public and static so code outside the graph can parse JSON with the same rules; it is also
    // the source of the module's gson field. Each call builds and returns a new Gson instance.
    public static Gson createGsonDateParser() {
        // The same adapter instance is registered for both Boolean.class and Boolean.TYPE because
        // Gson treats the boxed and primitive types as distinct. Registering only one would leave
        // fields of the other kind on Gson's built-in boolean parsing.
        TypeAdapter<Boolean> booleanTypeAdapter = new BooleanTypeAdapter();
        // setDateFormat configures Gson's built-in date adapter, but adapters added through
        // registerTypeAdapter are consulted before it. For java.util.Date values, ISODateAdapter
        // rather than this pattern therefore decides how dates are read and written.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(Date.class, new ISODateAdapter())
                .registerTypeAdapter(Boolean.class, booleanTypeAdapter)
                .registerTypeAdapter(Boolean.TYPE, booleanTypeAdapter)
                .create();
    }

    @Provides
    @Singleton
    public AlertServiceRestApi provideAlertService() {
        // Like the votes client, the alert client sets no converter and relies on Retrofit's
        // default Gson converter, so it does not apply the custom date and boolean handling.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_alerts_api))
                .build()
                .create(AlertServiceRestApi.class);
    }

    @Provides
    @Singleton
    public ApplicationPreferences provideApplicationPreferences() {
        // Built over the module's context; as a singleton, all callers read and write preferences
        // through one ApplicationPreferences object.
        return new ApplicationPreferences(context);
    }

    @Provides
    @Singleton
    public GolfServiceRestApi provideGolfSportService() {
        // Golf calls use the shared sport service endpoint and Gson rules, through their own
        // RestAdapter.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_sportservice_api))
                .setConverter(new GsonConverter(gson))
                .build()
                .create(GolfServiceRestApi.class);
    }

    @Provides
    @Singleton
    public TjekscoresService provideTjekscoresService() {
        // Retrofit's builder keeps only the last interceptor set, so the anonymous interceptor
        // below replaces the shared RestRequestInteceptor for this client alone. The shared error
        // handler, profiler and BASIC log level still apply.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_tjekscores_api))
                // credentials are sent as query parameters on every request
                .setRequestInterceptor(new RequestInterceptor() {
                    // Retrofit calls intercept before building each request through this client,
                    // so the parameters are added on every call rather than once per adapter.
                    @Override
                    public void intercept(RequestFacade request) {
                        // addQueryParam URL-encodes the name and value and adds them to the
                        // request's query string alongside any query parameters the service method
                        // declares.
                        request.addQueryParam("user", "iphone");
                        request.addQueryParam("pw", "PASSWORD_PLACEHOLDER");
                    }
                })
                .setConverter(new GsonConverter(gson))
                .build()
                .create(TjekscoresService.class);
    }


    @Provides
    @Singleton
    public DOIRestApi provideDOIService() {
        // The DOI client reads its base from url_doi_api and, like the other default-built
        // clients, shares the interceptor, error handler, profiler and Gson rules.
        return getDefaultRestBuilder()
                .setEndpoint(context.getString(R.string.url_doi_api))
                .setConverter(new GsonConverter(gson))
                .build()
                .create(DOIRestApi.class);
    }

}
