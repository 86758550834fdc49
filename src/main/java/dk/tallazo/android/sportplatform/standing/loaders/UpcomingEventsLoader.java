/*
 * Fetches the upcoming events of one tournament through the inherited sportApi, on the loader's
 * background thread.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.util.List;

public
class UpcomingEventsLoader extends TournamentSpecificLoader<List<Event>>
{
    public
    UpcomingEventsLoader(Context context, int tournamentId)
    {
        super(context, tournamentId);
    }


    @Override
    public
    List<Event>
    loadInBackground()
    {
        List<Event> result = null;

        try
        {
            result = sportApi.upcomingEvents(tournamentId);
        }
        catch (RetrofitException e)
        {

        }

        return result;
    }
}
