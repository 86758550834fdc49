/*
 * Head-to-head section listing earlier meetings of the two teams above a win-rate bar.
 * onListSectionLayoutCreated sets up the title, the header with the bar, the button and a
 * ListEventAdapter, and starts empty. The first event starts a FormH2HLoader and each update
 * restarts it. onLoadFinished fills the list once and animates the bar, or marks the section
 * empty. The button opens this same class as a full details screen.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.Head2Head;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;
import dk.tallazo.android.sportplatform.live.loaders.FormH2HLoader;
import dk.tallazo.android.sportplatform.live.views.ProgressBar;
import dk.tallazo.android.sportplatform.live.views.adapters.ListEventAdapter;

public class EDFormH2HFragment extends EventListSectionFragment implements LoaderManager.LoaderCallbacks<Head2Head> {
    private final static String LOG_TAG = EDFormH2HFragment.class.getSimpleName();

    private static final int LOADER_ID = 42;

    private ProgressBar mRatingsBar;

    /**
     * withArgs is inherited; the count is stored through it into the fragment's arguments.
     */
    public static EDFormH2HFragment newInstance(int incidentsCount) {
        EDFormH2HFragment fragment = new EDFormH2HFragment();
        fragment.setArguments(withArgs(incidentsCount));
        return fragment;
    }

    public EDFormH2HFragment() {
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);

        layout.setTitleText(R.string.title_h2h);

        View view = layout.inflateAndAddHeaderView(R.layout.fragment__ed__form__h2h);
        mRatingsBar = (ProgressBar) view.findViewById(R.id.ed_match__form__h2h_ratingbar);

        layout.setButtonText(R.string.label_see_all_h2h_matches);

        layout.setAdapter(new ListEventAdapter(getActivity()));

        notifyEmpty();
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        // initLoader reuses an existing loader with id 0, for example after a configuration
        // change, and delivers its last result instead of loading again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        // restartLoader drops the old loader, so onCreateLoader builds a new one from the updated
        // getEvent().
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Head2Head> onCreateLoader(int id, Bundle args) {
        // The loader is bound to the event current at creation time, which is why updates must
        // restart it.
        return new FormH2HLoader(getActivity(), getEvent());
    }

    @Override
    public void onLoadFinished(Loader<Head2Head> loader, Head2Head head2Heads) {
        // A null result or one with no events leaves the section empty.
        if (head2Heads != null && head2Heads.getEvents().size() > 0) {
            ListEventAdapter adapter = (ListEventAdapter) getListSectionLayout().getAdapter();

            // Rows are added only into an empty adapter, so a reload after an update does not
            // duplicate them, although the bar is still redrawn.
            if (adapter.isEmpty()) {
                adapter.addAll(head2Heads.getEvents());
            }

            updateBarStat(head2Heads);

            notifyShowed();
        } else {
            notifyEmpty();
        }
    }

    private void updateBarStat(Head2Head item) {
        mRatingsBar.setVisibility(View.VISIBLE);

        // The bar becomes visible even if no event is set; it is only filled when there is one.
        if (getEvent() != null) {

            // Tennis gets a two-value bar of home and away win rates; other sports also pass the
            // draw rate.
            if (getEvent().getSportId() == SportType.TENNIS.getId()) {
                mRatingsBar.updateWithData(item.getHomeWinRate().getWinRate(), item.getAwayWinRate().getWinRate()).startAnimation();
            } else {
                mRatingsBar.updateWithData(item.getHomeWinRate().getWinRate(), item.getAwayWinRate().getWinRate(), item.getDrawRate()).startAnimation();
            }

        }
    }

    @Override
    public void onLoaderReset(Loader<Head2Head> loader) {
    }

    @Override
    protected void onButtonClick() {
        // The opened screen is built from withArgs(0) rather than the value given to newInstance,
        // plus the event id.
        OpenDetailsHelper.with(getActivity()).open(EDFormH2HFragment.class, withArgs(0), getEvent().getEventId());
    }
}
