/*
 * Background loader that fetches the recent form of an event's home and away teams and returns
 * both together as one Result. Each team is first looked up through the DataProvider, which
 * decides whether the national-team or the club form request is used.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;

import javax.inject.Inject;

public class CurrentFormsLoader extends ForceLoadAsyncTaskLoader<CurrentFormsLoader.Result> {

    public static final String TAG = CurrentFormsLoader.class.getSimpleName();
    @Inject PredictionStatsServiceRestApi predictionService;
    @Inject DataProvider dataProvider;
    private final Event mEvent;

    public static class Result {

        public final TeamForm homeTeamForm;
        public final TeamForm awayTeamForm;

        public Result( final TeamForm homeTeamForm, final TeamForm awayTeamForm ) {
            this.homeTeamForm = homeTeamForm;
            this.awayTeamForm = awayTeamForm;
        }
    }

    public CurrentFormsLoader( final Context context, final Event event ) {
        super( context );
        mEvent = event;
        // Injection runs in the constructor, so both services are set before loadInBackground can
        // run.
        SportServiceModule.getObjectGraph().inject( this );
    }

    @Override public Result loadInBackground() {
        Result out;
        try {
            // Home is fetched before away; if either request throws, the whole result is null, so
            // a caller never receives one team's form without the other.
            out = new Result(getTeamForm( mEvent.getHomeId() ), getTeamForm( mEvent.getAwayId() ));
        } catch (RetrofitException e) {
            Log.d( TAG, "Error", e );
            out = null;
        }

        return out;
    }

    /**
     * National teams are requested by team and event only, other teams also by the event's
     * tournament template id.
     */
    private TeamForm getTeamForm( final int teamId ) throws RetrofitException {
        final Team team = dataProvider.getTeamByIdForced(teamId);

        return team.isNationalTeam()
                ? predictionService.nationalTeamForm( teamId, mEvent.getEventId() )
                : predictionService.teamForm( teamId, mEvent.getTournamentTemplateId(), mEvent.getEventId() );
    }

}
