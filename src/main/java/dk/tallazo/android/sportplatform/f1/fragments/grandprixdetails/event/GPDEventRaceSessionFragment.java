/*
 * Lists the sessions of a Grand Prix and highlights the running or upcoming one.
 * SportServiceModule's object graph injects into the fragment in onCreate, and the list and its
 * adapter are set up in onViewCreated and onActivityCreated. Grand Prix data comes later through
 * the two GPDBaseFragment callbacks, onGrandPrixLoaded and onGrandPrixUpdated. Both callbacks pass
 * their arguments to updateUI. updateUI replaces the rows with the Grand Prix's events and chooses
 * which event to highlight.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.event;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.adapters.DividerItemDecoration;
import dk.tallazo.android.sportplatform.core.adapters.WrapContentLinearLayoutManager;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.utils.DimensionUtils;
import dk.tallazo.android.sportplatform.f1.adapters.SessionEventAdapter;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDBaseFragment;

/**
 * Show Session Details
 *
 */
public class GPDEventRaceSessionFragment extends GPDBaseFragment {

    private RecyclerView list;
    private SessionEventAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before any view exists, so injected members are ready for every later
        // lifecycle step.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__f1__event_race_session, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (RecyclerView) view.findViewById(android.R.id.list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The divider is light gray, and its size argument is 1 dp converted to pixels for the
        // screen density.
        list.setHasFixedSize(true);
        list.addItemDecoration(new DividerItemDecoration(1,
                new ColorDrawable(Color.LTGRAY), (int) DimensionUtils.convertDPtoPX(getActivity(), 1)));
        list.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        list.setAdapter(adapter = new SessionEventAdapter());
    }


    @Override
    protected void onGrandPrixLoaded(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext) {
        super.onGrandPrixLoaded(gp, eventPrevious, eventCurrent, eventNext);
        // Both the first load and every update, whatever the update type, rebuild the whole list
        // through updateUI.
        updateUI(gp, eventPrevious, eventCurrent, eventNext);
    }

    @Override
    public void onGrandPrixUpdated(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext, DBUpdate.TYPE what) {
        super.onGrandPrixUpdated(gp, eventPrevious, eventCurrent, eventNext, what);
        updateUI(gp, eventPrevious, eventCurrent, eventNext);
    }


    /**
     * A null gp changes nothing and keeps the previous rows. Otherwise the adapter must already
     * exist, so this must not run before onActivityCreated has set it.
     */
    public void updateUI(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext) {
        if (gp != null) {
            adapter.clear();
            adapter.addAll(gp.getEvents());
            // Highlights the current event unless there is none or it is FINISHED; in those cases
            // the next event is highlighted. Example: current P2 is FINISHED and next is P3, so P3
            // is highlighted. If eventNext is also null, null is passed on.
            adapter.setEventToHighlight(eventCurrent == null || eventCurrent.getStatus() == GrandPrix.Event.Status.FINISHED ? eventNext : eventCurrent);
        }
    }
}
