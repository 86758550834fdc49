/*
 * Shows a titled list of a handball event's top players inside a list section, with a header row,
 * fed from a TopPlayers value. Subclasses supply the adapter, the rows taken from a TopPlayers,
 * and the title. onCreate wraps the shared mData list in the adapter, reads any TopPlayers from
 * the arguments and registers a bus subscriber. When the section layout is built, a stored
 * TopPlayers is sent through the same subscriber method, so argument data and bus data fill the
 * list the same way and report shown or empty.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.handball.TopPlayers;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsHandballTopPlayersFragment<T> extends EventListSectionFragment {

    public static final String TAG = AbsHandballTopPlayersFragment.class.getSimpleName();

    private static final String EXTRA_TOP_PLAYERS = TAG + ".EXTRA_TOP_PLAYERS";

    private final List<T> mData;
    private BaseAdapter mAdapter;

    private TopPlayers mTopPlayers;

    private InnerSubscriber mSubscriber = new InnerSubscriber();

    /**
     * Builds on the base bundle holding the element count. A null players value is still stored
     * under the key, so onCreate finds the key and reads back null.
     */
    public static Bundle withArgs(TopPlayers players, int elementsCount) {
        final Bundle arguments = EventListSectionFragment.withArgs(elementsCount);
        arguments.putParcelable(EXTRA_TOP_PLAYERS, players);

        return arguments;
    }

    public AbsHandballTopPlayersFragment() {
        mData = new ArrayList<T>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The count defaults to 3 only when arguments exist but carry no count. This is set before
        // super.onCreate runs, so the default is already in the bundle when the superclass starts.
        if ( getArguments() != null && !getArguments().containsKey(EXTRA_COUNT) ) {
            getArguments().putInt(EXTRA_COUNT, 3);
        }
        // The adapter wraps mData itself, and mData is final and only ever cleared and refilled.
        // That is why notifyDataSetChanged in the subscriber is enough to refresh the list.
        mAdapter = onCreateAdapter(mData);
        super.onCreate(savedInstanceState);

        if ( getArguments().containsKey(EXTRA_TOP_PLAYERS) ) {
            mTopPlayers = getArguments().getParcelable(EXTRA_TOP_PLAYERS);
        }
        // From here until onDestroy unregisters it, every TopPlayers posted on the bus reaches
        // consumeTopPlayers and replaces the list contents.
        getEventBus().register(mSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEventBus().unregister(mSubscriber);
    }

    protected TopPlayers getTopPlayers() {
        return mTopPlayers;
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);

        layout.setTitleText(onCreateTitleText());

        layout.addHeaderView(LayoutInflater.from(getActivity())
                .inflate(R.layout.view_ed_handball_table_top_player_header, layout, false));

        layout.setAdapter(mAdapter);
        // The section button is disabled only when the maximum item count is exactly 0.
        layout.setButtonEnabled(getMaxItemCount() != 0);

        // This replays the argument value, or the last value received from the bus, into the new
        // layout so it is filled without waiting for another post.
        if ( mTopPlayers != null ) {
            mSubscriber.consumeTopPlayers(mTopPlayers);
        }
    }

    protected abstract BaseAdapter onCreateAdapter(List<T> data);

    protected abstract List<T> getData(TopPlayers players);

    protected abstract String onCreateTitleText();

    private class InnerSubscriber {
        @Subscribe
        public void consumeTopPlayers(TopPlayers topPlayers) {
            mTopPlayers = topPlayers;

            mData.clear();
            // getData is called only when scorers is non-null. For example, a TopPlayers whose
            // getScorers() returns null leaves mData empty, so notifyEmpty fires instead of
            // notifyShowed.
            if ( topPlayers.getScorers() != null ) {
                mData.addAll(getData(topPlayers));
            }
            mAdapter.notifyDataSetChanged();

            if ( !mData.isEmpty() ) {
                notifyShowed();
            } else {
                notifyEmpty();
            }
        }
    }
}
