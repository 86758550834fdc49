/*
 * Holds the event names the app reports to analytics, and a process-wide dispatcher that forwards
 * each name to every registered backend. getInstance creates the single instance on its first call
 * and keeps that call's Context. registerAppender initializes a backend with that Context and adds
 * it to a list, and logEvent passes each name to the backends in registration order. Two backends
 * are included: one sends the name to Flurry, the other sends it as a Google Analytics event.
 * Names logged before any appender is registered go nowhere.
 */
package dk.tallazo.android.sportplatform.core.ads;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dk.tallazo.android.sportplatform.R;

import java.util.ArrayList;
import java.util.List;

public class AnalyticLogEvents {


    //Soccer List Screen
    public static final String SoccerLiveList = "soccer_live_list";
    /**
     * Names are colon-separated paths from the screen down to the action. The string values are
     * what the backends receive, so changing a value changes the name recorded from then on.
     */
    public static final String SoccerTournaments = "Tournaments";
    public static final String SoccerTournaments_League = "Tournaments: leagues";
    public static final String SoccerTournaments_League_Club = "Tournaments: leagues:club";
    public static final String SoccerTournaments_League_Club_Squad = "Tournaments: leagues:club:squad";
    public static final String SoccerTournaments_League_Club_Squad_PlayerProfile = "Tournaments: leagues:club:squad:player profile";
    /**
     * Names for the soccer match detail screen and for taps on its alert and team name.
     */
    public static final String SoccerLiveList_DetailScreen = "soccer_live_list:detail";
    public static final String SoccerLiveList_DetailScreen_ClickOnAlert = "soccer_live_list:detail:alert";
    public static final String SoccerLiveList_DetailScreen_ClickOnTeamName = "soccer_live_list:detail:team_name";

    //Details screen
    //Match context
    public static final String SoccerLiveList_DetailScreen_Match = "soccer_live_list:detail:match";
    /**
     * Match tab actions: voting, play now, and opening comments and incidents.
     */
    public static final String SoccerLiveList_DetailScreen_Match_UserVoted = "soccer_live_list:detail:match:user_voted";
    public static final String SoccerLiveList_DetailScreen_Match_PlayNow = "soccer_live_list:detail:match:play_now";
    public static final String SoccerLiveList_DetailScreen_Match_OpenCommentsAnsIncidents = "soccer_live_list:detail:match:comments_incidents";
    public static final String SoccerLiveList_DetailScreen_Match_OpenCommentsAnsIncidents_Comments = "soccer_live_list:detail:match:comments_incidents:incidents";

    //Lineup screen
    public static final String SoccerLiveList_DetailScreen_Lineup = "soccer_live_list:detail:lineup";
    public static final String SoccerLiveList_DetailScreen_Lineup_OpenBench = "soccer_live_list:detail:linup:bench";

    //Form screen
    public static final String SoccerLiveList_DetailScreen_Form = "soccer_live_list:detail:form";
    /**
     * Links from the form tab to top scorers, matches, the league table and head-to-head.
     */
    public static final String SoccerLiveList_DetailScreen_Form_SeeAllTopScores = "soccer_live_list:detail:form:see_top_scores";
    public static final String SoccerLiveList_DetailScreen_Form_SeeMatches = "soccer_live_list:detail:form:see_matches";
    public static final String SoccerLiveList_DetailScreen_Form_SeeLeagueTable= "soccer_live_list:detail:form:see_league_table";
    public static final String SoccerLiveList_DetailScreen_Form_SeeAll_H2H = "soccer_live_list:detail:form:see_h2h";


    //Odds screen
    public static final String SoccerLiveList_DetailScreen_Odds = "soccer_live_list:detail:odds";

    //Live statistics
    public static final String SoccerLiveList_DetailScreen_LiveStatistics = "soccer_live_list:detail:live_statistics";


    //Startup flow
    //Page 1
    public static final String Startupflow_page1 = "startupflow:1";
    /**
     * Onboarding pages are numbered 1 to 4. Page 1 also records whether the user turned alerts on
     * or off, and page 2 records a skip.
     */
    public static final String Startupflow_page1_DisableAlert = "startupflow:1:disable_alert";
    public static final String Startupflow_page1_EnableAlert = "startupflow:1:enable_alert";

    //Page 2
    public static final String Startupflow_page2 = "startupflow:2";
    public static final String Startupflow_page2_ClickSkip = "startupflow:2:skip";

    //Page 3
    public static final String Startupflow_page3 = "startupflow:3";

    //Page 4
    public static final String Startupflow_page4 = "startupflow:4";


    //Settings screen
    public static final String  Settings_DisableAlert_LivescoreAndMatchEvent = "settings:alert_disable:livescore_matchevent";
    /**
     * One name per alert type for when the user switches it off in settings. The next block
     * mirrors it for switching the alert on.
     */
    public static final String  Settings_DisableAlert_Lineup = "settings:alert_disable:lineup";
    public static final String  Settings_DisableAlert_Suspension = "settings:alert_disable:suspension";
    public static final String  Settings_DisableAlert_Injury  = "settings:alert_disable:injury";
    public static final String  Settings_DisableAlert_TransfersAndRumors = "settings:alert_disable:transfer_rumor";
    public static final String  Settings_DisableAlert_BreakingNews = "settings:alert_disable:breaking_news";

    public static final String  Settings_EnableAlert_LivescoreAndMatchEvent = "settings:alert_enable:livescore_matchevent";
    public static final String  Settings_EnableAlert_Lineup = "settings:alert_enable:lineup";
    public static final String  Settings_EnableAlert_Suspension = "settings:alert_enable:suspension";
    public static final String  Settings_EnableAlert_Injury  = "settings:alert_enable:injury";
    public static final String  Settings_EnableAlert_TransfersAndRumors = "settings:alert_enable:transfer_rumor";
    public static final String  Settings_EnableAlert_BreakingNews = "settings:alert_enable:breaking_news";

    // User favorites
    public static final String Settings_SetFavoriteTeam = "settings:favorite_team";

    //Tennis Screen
    public static final String TennisDetails_prelive = "tennis_details_prelive";
    public static final String TennisDetails_Live = "tennis_details_live";


    /**
     * Tennis tournament list names by tour filter, plus the ranking views on the pre-live and live
     * detail screens.
     */
    public static final String Tennis_WTA_Tournaments = "tennis_wta";
    public static final String Tennis_ATP_Tournaments = "tennis_atp";
    public static final String Tennis_All_Tournaments = "tennis_all";
    public static final String TennisDetails_PreliveRanking = "tennis_details_prelive:ranking";
    public static final String TennisDetails_LiveRanking= "tennis_details_live:ranking";

    //Hockey List Screen
    public static final String Hockey_LiveList = "hockey_live_list";
    /**
     * Hockey and basketball detail screens and their form tabs use underscore names rather than
     * colon paths.
     */
    public static final String Hockey_DetailScreen = "hockey_detail_screen";
    public static final String Hockey_DetailScreen_Form = "hockey_detail_screen_form_tab";

    //Basketball list screen
    public static final String Basket_LiveList = "Basket_live_list";
    public static final String Basket_DetailScreen = "Basket_detail_screen";
    public static final String Basket_DetailScreen_Form = "Basket_detail_screen_form_tab";

    //Handball list screen
    public static final String HandballLiveList_DetailScreen = "handball_live_list:detail";

    //Formula1 List Screen
    public static final String F1Detail = "f1_detail";
    /**
     * Detail names for a live race, an event and a race not yet started, plus the play-now and
     * alert taps within them.
     */
    public static final String F1Detail_RaceLive = "f1_detail_live";
    public static final String F1Detail_Event = "f1_detail_event";
    public static final String F1Detail_RaceNotStarted = "f1_detail_prelive";
    public static final String F1Detail_RaceLive_PlayNow = "f1_detail_live:play_now";
    public static final String F1Detail_RaceNotStarted_ClickOnAlert = "f1_detail_prelive: alert";
    public static final String F1Detail_RaceNotStarted_PlayNow = "f1_detail_prelive: play_now";

    public static final String F1Calendar = "f1_calendar";
    public static final String F1Calendar_RaceDetails = "f1_calendar: Race details";
    public static final String F1Championship = "f1_championship";
    public static final String F1Championship_DriverList = "f1_championship_driver_list";
    public static final String F1Championship_ConstructorList = "f1_championship_constructor_list";
    /**
     * Session tabs of the F1 detail screen: three practices, qualification and the race.
     */
    public static final String F1Detail_Practice1 = "f1_detail_practice:1";
    public static final String F1Detail_Practice2 = "f1_detail_practice:2";
    public static final String F1Detail_Practice3 = "f1_detail_practice:3";
    public static final String F1Detail_Qualification = "f1_detail_qualification";
    public static final String F1Detail_Race = "f1_detail_race";

    // Newslist
    public static final String Newslist = "newslist";
    /**
     * Opening an article from the news list.
     */
    public static final String Newslist_Article = "newslist:article_id";



    public static final String EVENT = "event";

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static AnalyticLogEvents ourInstance = null;
    /**
     * Context from the first getInstance call, passed to the init of every appender.
     */
    Context context;
    /**
     * Appenders in registration order. Registering the same appender twice makes it log each event
     * twice.
     */
    private List<CustomAnalyticAppender> appenders = new ArrayList();

    /**
     * Backend hook: init runs once at registration, before any log call reaches the backend.
     */
    public interface CustomAnalyticAppender {
        void init(Context context);
        void log(String eventName);
    }

    /**
     * Forwards names to Flurry. It needs no setup here, so init is empty.
     */
    public static class FlurryAppender implements CustomAnalyticAppender {

        @Override
        public void init(Context context) {
        }

        @Override
        public void log(String eventName) {
            FlurryAgent.logEvent(eventName);
        }
    }

    public static class GAAppender implements CustomAnalyticAppender {
        /**
         * Stays null until init runs. An appender added through registerAppender already has its
         * tracker before its first log call.
         */
        private Tracker gaTracker=null;
        @Override
        public void init(Context context) {
            // Sets the shared Google Analytics logger to verbose output, then builds the tracker
            // from the XML resource configuration.
            GoogleAnalytics.getInstance(context).getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
            gaTracker= GoogleAnalytics.getInstance(context).newTracker(R.xml.google_analytics);
        }

        @Override
        public void log(String eventName) {

            // Every name goes under one fixed category with the name as the action, so events are
            // told apart by action alone.
            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("CommonEvents")
                    .setAction(eventName)
                    .build());


        }
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private AnalyticLogEvents(Context context){
        this.context = context;

    }

    public void registerAppender(CustomAnalyticAppender appender){
        // init runs before the appender joins the list, so the appender is ready before logEvent
        // can reach it.
        appender.init(context);
        appenders.add(appender);
    }

    public static AnalyticLogEvents getInstance(Context context){
        // Only the first call's Context is used. Later calls return the same instance and ignore
        // their argument.
        if (ourInstance == null) {
            ourInstance = new AnalyticLogEvents(context);
        }
        return ourInstance;

    }

    public void logEvent(String eventName){
        // With no appenders registered this loop does nothing. An exception thrown by one appender
        // stops the remaining appenders for that event.
        for(CustomAnalyticAppender appender:appenders){
            appender.log(eventName);
        }

    }
}
