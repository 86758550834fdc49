/*
 * Lists a tournament's events for one date and sport, loaded through DateEventsLoader into an
 * EventsAdapter. The date, sport and tournament id travel in bundles built by withArgs. onCreate
 * reads them from saved state first, then from the arguments, and onSaveInstanceState writes the
 * same keys back. Inside a parent fragment it hides itself once its view exists and shows itself
 * when a load finishes. Tapping an event opens event details, except for tennis on tablets.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.View;

import com.google.common.base.Preconditions;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader;
import dk.tallazo.android.sportplatform.standing.views.OnEventClickListener;
import dk.tallazo.android.sportplatform.standing.views.adapters.EventsAdapter;

import java.util.Date;
import java.util.List;

public class DateEventsFragment extends TournamentListSectionFragment<List<Event>> implements OnEventClickListener {
    public static final String TAG = DateEventsFragment.class.getSimpleName();

    /**
     * Each key has the class's simple name as prefix, e.g. DateEventsFragment.EXTRA_DATE.
     */
    private static final String EXTRA_DATE = TAG + ".EXTRA_DATE";
    private static final String EXTRA_TOURNAMENT_ID = TAG + ".EXTRA_TOURNAMENT_ID";
    private static final String EXTRA_SPORT_TYPE = TAG + ".EXTRA_SPORT_TYPE";
    private static final String EXTRA_EVENTS_IN_LIST = TAG + ".EXTRA_EVENTS_IN_LIST";

    private EventsAdapter mAdapter;
    private Date mDate;
    private SportType mSportType;

    public DateEventsFragment() {
        super(R.id.standing_date_events_loader_id);

        if (getArguments() != null && !getArguments().containsKey(EXTRA_COUNT)) {
            getArguments().putInt(EXTRA_COUNT, Integer.MAX_VALUE);
        }
    }

    /**
     * This variant sets no limit: Integer.MAX_VALUE events.
     */
    public static DateEventsFragment newInstance(final SportType sportType, final Date date, int tournamentId) {
        final DateEventsFragment f = new DateEventsFragment();
        f.setArguments(withArgs(sportType, date, tournamentId, Integer.MAX_VALUE));

        return f;
    }

    public static DateEventsFragment newInstance(final SportType sportType, final Date date, int tournamentId, int eventsLimit) {
        final DateEventsFragment f = new DateEventsFragment();
        f.setArguments(withArgs(sportType, date, tournamentId, eventsLimit));

        return f;
    }

    /**
     * Extends the bundle from withArgs(eventsInList) with sport id, date and tournament id, and
     * also stores the limit under its own key.
     */
    public static Bundle withArgs(final SportType sportType, final Date date, int tournamentId, int eventsInList) {
        final Bundle args = withArgs(eventsInList);
        args.putInt(EXTRA_SPORT_TYPE, sportType.getId());
        args.putSerializable(EXTRA_DATE, date);
        args.putInt(EXTRA_TOURNAMENT_ID, tournamentId);

        args.putInt(EXTRA_EVENTS_IN_LIST, eventsInList);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args;

        // Saved state takes priority so values written in onSaveInstanceState survive recreation.
        // With neither bundle, the empty one yields sport id 0, a null date and tournament id 0.
        if (savedInstanceState != null) {
            args = savedInstanceState;
        } else if (getArguments() != null) {
            args = getArguments();
        } else {
            args = new Bundle();
        }

        Preconditions.checkNotNull(args);

        mSportType = SportType.fromInt(args.getInt(EXTRA_SPORT_TYPE));
        mDate = (Date) args.getSerializable(EXTRA_DATE);
        // mTournamentId is an inherited field, overwritten here from the bundle.
        mTournamentId = args.getInt(EXTRA_TOURNAMENT_ID);
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);

        layout.setEmptyText(R.string.label_no_matches_today);
        layout.setAdapter(mAdapter = new EventsAdapter(getActivity()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stay hidden until the first load result arrives
        if (getParentFragment() != null) {
            getParentFragment().getChildFragmentManager().beginTransaction().hide(DateEventsFragment.this).commit();
        }
    }

    @Override
    protected Loader<List<Event>> onCreateLoader() {
        // Built from the date, tournament and sport read in onCreate.
        return new DateEventsLoader(getActivity(), mDate, mTournamentId, mSportType);
    }

    @Override
    public void onLoadFinished(Loader<List<Event>> loader, List<Event> data) {
        // Shows itself before the result is handled, which undoes the hide from onViewCreated
        // whether or not data came back.
        if (getParentFragment() != null) {
            getParentFragment().getChildFragmentManager().beginTransaction().show(DateEventsFragment.this).commit();
        }

        super.onLoadFinished(loader, data);
    }

    @Override
    protected boolean onUpdate(List<Event> data) {
        // Replaces the adapter's contents and reports true for every list it gets, an empty one
        // included.
        mAdapter.clear();
        mAdapter.addAll(data);

        return true;
    }

    @Override
    protected void onButtonClick() {
        // Opens the same date, sport and tournament in a details screen, with -1 as the
        // events-in-list value.
        OpenDetailsHelper.with(getActivity())
                .open(DateEventsFragment.class, DateEventsFragment.withArgs(mSportType, mDate, getTournamentId(), -1));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(EXTRA_SPORT_TYPE, mSportType.getId());
        outState.putSerializable(EXTRA_DATE, mDate);
        outState.putInt(EXTRA_TOURNAMENT_ID, mTournamentId);
    }

    @Override
    public void onEventClicked(Event event) {
        final SportType sport = SportType.fromInt(event.getSportId());

        // Tennis events on tablets start nothing here. Every other event opens the details
        // activity by sport and event id.
        if ((SportType.TENNIS != sport || !getResources().getBoolean(R.bool.tablet))) {
            getActivity().startActivity(EventDetailsActivity.newIntentToStart(getActivity(),
                    SportType.fromInt(event.getSportId()), event.getEventId()));
        }
    }
}
