/*
 * Shows the head-to-head record for the current event. When the base fragment reports the event as
 * loaded, a loader fetches a Head2Head result. The result is kept in mData and pushed to a rate
 * bar and to a list of past meetings. The views are looked up in onViewCreated, and updateViews
 * relies on them being set by the time a load finishes.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.Head2Head;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.loaders.FormH2HLoader;
import dk.tallazo.android.sportplatform.live.views.ProgressBar;
import dk.tallazo.android.sportplatform.live.views.adapters.ListEventAdapter;

public class EDFormH2HListFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<Head2Head>{
    private static final String LOG_TAG = EDFormH2HListFragment.class.getSimpleName();

    /**
     * A fixed id lets initLoader find this fragment's existing loader again instead of creating a
     * second one.
     */
    private static final int LOADER_ID = 142;

    private ListView mListView;
    private ProgressBar mRatingsBar;

    private Head2Head mData;

    public EDFormH2HListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__form__h2h_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.ed_match__form__h2h_list);
        mRatingsBar = (ProgressBar) view.findViewById(R.id.ed_match__form__h2h_list_ratingbar);
    }

    @Override
    public void onEventLoaded(Event e) {
        // initLoader, not restartLoader: if a loader with LOADER_ID already exists, for example
        // after a configuration change, its last result is delivered again rather than fetched
        // anew.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<Head2Head> onCreateLoader(int id, Bundle args) {
        // Built from the event held by the base fragment, so the loader only has an event to work
        // with once onEventLoaded has fired.
        return new FormH2HLoader(getActivity(), getEvent());
    }

    @Override
    public void onLoadFinished(Loader<Head2Head> loader, Head2Head data) {
        // A null result leaves the previous mData and the views as they were.
        if(data != null) {
            mData = data;
            updateViews();
        }
    }

    @Override
    public void onLoaderReset(Loader<Head2Head> loader) {
    }

    private void updateViews() {
        updateBarStat();
        // With no events the list keeps whatever adapter it had, while the rate bar above is still
        // refreshed from mData.
        if(mData != null && !mData.getEvents().isEmpty()) {
            mListView.setAdapter(new ListEventAdapter(getActivity(), mData.getEvents()));
            ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void updateBarStat() {
        // Tennis gets only home and away win rates on the bar; every other sport also passes the
        // draw rate as a third value.
        if (getEvent().getSportId() == SportType.TENNIS.getId()) {
            mRatingsBar.updateWithData(mData.getHomeWinRate().getWinRate(), mData.getAwayWinRate().getWinRate()).startAnimation();
        } else {
            mRatingsBar.updateWithData(mData.getHomeWinRate().getWinRate(), mData.getAwayWinRate().getWinRate(), mData.getDrawRate()).startAnimation();
        }
    }

    /**
     * The event id goes into the arguments bundle built by the inherited createArguments.
     */
    public static EDFormH2HListFragment createInstance(int eventId){
        EDFormH2HListFragment fragment = new EDFormH2HListFragment();
        fragment.setArguments(createArguments(eventId));
        return fragment;
    }
}
