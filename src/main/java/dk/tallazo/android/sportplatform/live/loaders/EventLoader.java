/*
 * Loader that reads a single event by its id from the DataProvider on a background thread.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Event;

import javax.inject.Inject;

public class EventLoader extends AsyncTaskLoader<Event> {

    @Inject DataProvider dataProvider;

    private final int mEventId;

    public EventLoader( final Context context, final int eventId ) {
        super( context );
        // Injection in the constructor makes dataProvider ready before loadInBackground can run.
        SportServiceModule.getObjectGraph().inject( this );
        this.mEventId = eventId;
    }

    @Override
    public Event loadInBackground() {
        return dataProvider.getEventByEventId( mEventId );
    }
}
