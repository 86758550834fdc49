/*
 * Background worker behind the team widget's refresh button. For the widget id in the intent, it
 * loads the team, fetches its form, performance and profile from the REST services, and stores the
 * team's id, name and shirt image URL in that widget's preferences. It then broadcasts an update
 * to TeamProfileWidgetProvider. IntentService handles intents one at a time on its worker thread,
 * so these blocking calls stay off the main thread. Dependencies are injected in onCreate, before
 * any intent is handled.
 */
package dk.tallazo.android.sportplatform.widgets;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.util.Log;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import javax.inject.Inject;

public class UpdateTeamProfileWidgetService extends IntentService {
    private static final String LOG_TAG = "TV2.WidgetService";
    @Inject DataProvider dataProvider;
    @Inject PredictionStatsServiceRestApi predictionService;
    @Inject SportServiceRestApi sportService;
    private WidgetPreferenceManager preferenceManager;

    public UpdateTeamProfileWidgetService() {
        super("UpdateLiveMatchesWidgetService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The injected fields stay null until this call, and onHandleIntent uses all three.
        SportServiceModule.getObjectGraph().inject(this);
        preferenceManager = new WidgetPreferenceManager(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without extras is ignored, so the widget is not refreshed.
        if (intent != null && intent.getExtras() != null) {
            int widgetId = intent.getIntExtra("widgetId", -1);
            int teamId = intent.getIntExtra("teamId", 9825);

            // Work happens only when a widget id was sent; a teamId extra of -1 is also rejected.
            if (widgetId != -1 && teamId != -1) {
                preferenceManager.setWidgetId(widgetId);
                // The database is tried first. When it has no such team, a Team holding only the
                // id is created so that the fetches below can still use the id.
                Team team = dataProvider.getTeamByIdForced(teamId);
                if (team == null) {
                    team = new Team(teamId);
                }

                //Get team performance and team form
                try {
                    // National teams get only their form. Other teams get both form and
                    // performance for their main tournament.
                    if (team.isNationalTeam()) {
                        team.setTeamForm(predictionService.nationalTeamForm(team.getId()));
                    } else {
                        int tournamentId = team.getMainTournamentId();
                        team.setTeamForm(predictionService.teamForm(team.getId(), tournamentId));
                        team.setTeamPerformance(predictionService.teamPerformance(team.getId(), tournamentId));
                    }
                } catch (RetrofitException e) {
                    // Each try block stands alone: a failed form fetch still lets the profile
                    // fetch run. Failures are only logged, and the widget is updated with whatever
                    // was gathered.
                    Log.e(LOG_TAG, e.getMessage(), e);
                }

                try {
                    team.setTeamProfile(sportService.teamProfile(team.getId()));
                } catch (RetrofitException e) {
                    Log.e(LOG_TAG, "setTeamProfile: ", e);
                }

                // The preferences are written before the broadcast because the provider reads them
                // when it builds the widget's views.
                preferenceManager.setTeamId(team.getId());
                preferenceManager.setTeamName(team.getName());

                // getDimension returns pixels as a float, and the cast truncates any fraction.
                int w = (int) getResources().getDimension(R.dimen.view__team_profile__main__shirt_w);
                int h = (int) getResources().getDimension(R.dimen.view__team_profile__main__shirt_h);

                preferenceManager.setTeamShirtUrl(ImageResourceHelper.getInstance().getTShirtUrl(team.getId(), w, h, true));

                // The explicit class means only this provider receives the broadcast. The widgetId
                // extra makes its onReceive refresh just this widget.
                Intent updateWidget = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .setClass(this, TeamProfileWidgetProvider.class);
                updateWidget.putExtra("widgetId", widgetId);
                try {
                    // send() delivers the broadcast immediately. If the PendingIntent was
                    // cancelled, the exception is swallowed and the widget is simply not refreshed
                    // this time.
                    PendingIntent.getBroadcast(this, 0, updateWidget, PendingIntent.FLAG_CANCEL_CURRENT).send();
                } catch (PendingIntent.CanceledException ignored) {

                }
            }
        }
    }

}
