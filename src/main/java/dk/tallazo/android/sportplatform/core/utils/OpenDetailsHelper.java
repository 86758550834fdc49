/*
 * Starts one of three details screens from the held context: a plain details screen, one with an
 * event header, or one with a team profile header. Each overload fills an activity builder with
 * the fragment class to show and optionally its arguments and title, turns it into an intent, and
 * starts it. Overloads that take an Event pass on only its event id, so a null event throws before
 * anything starts. A new helper is made for each use through with().
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.NewDetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.NewEventDetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.NewTeamProfileDetailsActivity;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;

public class OpenDetailsHelper {

    /**
     * The same context both builds each intent and starts the activity.
     */
    private final Context mContext;

    private OpenDetailsHelper(Context context) {
        mContext = context;
    }

    public static OpenDetailsHelper with (Context context) {
        return new OpenDetailsHelper(context);
    }


    /**
     * Only this overload sets a title and homeAsUp(true). The shorter overloads below leave both
     * unset on the builder.
     */
    public <T extends Fragment> void open(Class<T> fragmentClass, Bundle arguments, String title) {
        startActivity(NewDetailsActivity
                .intent(mContext, NewDetailsActivity
                        .initial(fragmentClass)
                        .arguments(arguments)
                        .title(title)
                        .homeAsUp(true)));
    }

    /**
     * Like the overload above but without the title and home-as-up settings.
     */
    public <T extends Fragment> void open(Class<T> fragmentClass, Bundle arguments) {
        startActivity(NewDetailsActivity
                .intent(mContext, NewDetailsActivity
                        .initial(fragmentClass)
                        .arguments(arguments)));
    }

    /**
     * Only the fragment class is given, with no arguments bundle.
     */
    public <T extends Fragment> void open(Class<T> fragmentClass) {
        startActivity(NewDetailsActivity
                .intent(mContext, NewDetailsActivity
                        .initial(fragmentClass)));
    }


    /** Event header */


    public <T extends Fragment> void open(Class<T> fragmentClass, Bundle arguments, String title, int eventId) {
        // The event id goes to intent() beside the builder rather than into it, so the event
        // screen gets it separately from the fragment arguments.
        startActivity(NewEventDetailsActivity
                .intent(mContext, NewEventDetailsActivity
                        .initial(fragmentClass)
                        .arguments(arguments)
                        .title(title), eventId));
    }

    public <T extends Fragment> void open(Class<T> fragmentClass, Bundle arguments, int eventId) {
        startActivity(NewEventDetailsActivity
                .intent(mContext, NewEventDetailsActivity
                        .initial(fragmentClass)
                        .arguments(arguments), eventId));
    }

    /**
     * Shortest event form: no arguments bundle and no title, only the fragment class and the id.
     */
    public <T extends Fragment> void open(Class<T> fragmentClass, int eventId) {
        startActivity(NewEventDetailsActivity
                .intent(mContext, NewEventDetailsActivity
                        .initial(fragmentClass), eventId));
    }

    /**
     * Reduced to event.getEventId(), so this behaves like the int overload with the same id.
     */
    public <T extends Fragment> void open(Class<T> fragmentClass, Bundle arguments, String title, Event event) {
        startActivity(NewEventDetailsActivity
                .intent(mContext, NewEventDetailsActivity
                        .initial(fragmentClass)
                        .arguments(arguments)
                        .title(title), event.getEventId()));
    }

    public <T extends Fragment> void open(Class<T> fragmentClass, Bundle arguments, Event event) {
        startActivity(NewEventDetailsActivity
                .intent(mContext, NewEventDetailsActivity
                        .initial(fragmentClass)
                        .arguments(arguments), event.getEventId()));
    }

    public <T extends Fragment> void open(Class<T> fragmentClass, Event event) {
        startActivity(NewEventDetailsActivity
                .intent(mContext, NewEventDetailsActivity
                        .initial(fragmentClass), event.getEventId()));
    }


    /** Team header */

    public <T extends Fragment> void open(Class<T> fragmentClass, Team team) {
        // The whole Team object is handed to the team screen, unlike the event overloads, which
        // pass only an id.
        startActivity(NewTeamProfileDetailsActivity
                .intent(mContext, NewTeamProfileDetailsActivity
                        .initial(fragmentClass),team));
    }


    public <T extends Fragment> void open(Class<T> fragmentClass, Bundle arguments, Team team) {
        startActivity(NewTeamProfileDetailsActivity
                .intent(mContext, NewTeamProfileDetailsActivity
                        .initial(fragmentClass)
                        .arguments(arguments),team));
    }

    /**
     * Read from the R.bool.tablet resource, so the answer follows whatever resource qualifiers
     * define that value.
     */
    public boolean isTablet () {
        return mContext.getResources().getBoolean(R.bool.tablet);
    }

    /**
     * Single place where every open overload launches its intent.
     */
    private void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }
}
