/*
 * Lists the top scorers of the event's tournament, with the tournament name above the list. The
 * adapter wraps the same list object the fragment owns, so finished loads are copied into that
 * list and the adapter is told to refresh. The loader starts only after the event is loaded,
 * because it is built from getEvent(). Tapping a row opens that player's profile, found from the
 * row position stored in the view's tag.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.loaders.TopScoresLoader;
import dk.tallazo.android.sportplatform.live.views.TopScorerListItemView;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

import java.util.ArrayList;
import java.util.List;

public class EDFormTSListFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<List<TopScorer>> {


    private static final String LOG_TAG = EDFormTSListFragment.class.getSimpleName();
    private ListView mListView;
    private TextView mDivision;
    private TopScoreListAdapter mAdapter;
    /**
     * The adapter keeps a reference to this list, so it must be changed in place and never
     * reassigned.
     */
    private List<TopScorer> topScorers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__form__top_scores_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.ed_match__form__top_scores_list__list);
        mDivision = (TextView) view.findViewById(R.id.ed_match__form__top_scores_list__division);
        mAdapter = new TopScoreListAdapter(topScorers);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onEventLoaded(Event event) {
        super.onEventLoaded(event);
        mDivision.setText(event.getTournamentName());
        // Loader id 0 with initLoader reuses an existing loader for this fragment instead of
        // starting a new load when one is already present.
        getLoaderManager().initLoader(0, null, this);

    }

    @Override
    public Loader<List<TopScorer>> onCreateLoader(int id, Bundle args) {
        return new TopScoresLoader(getActivity(), getEvent());
    }

    @Override
    public void onLoadFinished(Loader<List<TopScorer>> loader, List<TopScorer> data) {
        // A null result leaves the current list unchanged, so rows loaded earlier stay visible.
        if (data != null){
            Log.d(LOG_TAG, "Top scores has been loaded: " +  data.size());
            topScorers.clear();
            topScorers.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<TopScorer>> loader) {

    }

    public static EDFormTSListFragment createInstance(final int eventId){

        final EDFormTSListFragment frag = new EDFormTSListFragment();
        final Bundle args = createArguments(eventId);
        frag.setArguments(args);
        return frag;
    }

    public static Bundle createArguments(int eventId){
        final Bundle args = new Bundle();
        // The event id is stored as an int under the "EXTRA_EVENT_ID" key. createInstance uses
        // this bundle as the fragment's arguments.
        args.putInt("EXTRA_EVENT_ID", eventId);
        return args;
    }

    private class TopScoreListAdapter extends BaseAdapter implements View.OnClickListener{

        private final List<TopScorer> mLeagueList;

        TopScoreListAdapter(final List<TopScorer> stages){

            mLeagueList = stages;
        }

        @Override
        public int getCount() {
            return mLeagueList.size();
        }

        @Override
        public TopScorer getItem(int position) {
            return mLeagueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the scorer's team id, so players from the same team share it.
            return mLeagueList.get(position).getTeamId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TopScorer item = getItem(position);
            if (convertView == null){
                // The row view is created from the item only when there is nothing to recycle.
                // updateView then fills it for every position.
                convertView = TopScorerListItemView.createView(parent.getContext(), item);
            }
            // The position is kept in the tag so the click handler can find the player
            convertView.setTag(position);
            // All rows share this adapter as their click listener. The tag distinguishes them, so
            // the tag must be set on each bind, including recycled views.
            convertView.setOnClickListener(this);
            ((TopScorerListItemView)convertView).updateView(item, position + 1);
            return convertView;
        }

        @Override
        public void onClick(View v) {

            final Integer position = (Integer)v.getTag();
            // The null check covers a view whose tag was never set to a position.
            if (position != null){
                final TopScorer player = getItem(position);
                // The profile is opened with the player id, the player's team id and the
                // tournament template id of the event the fragment received.
                OpenDetailsHelper.with(getActivity()).open(PlayerProfileMainFragment.class,
                        PlayerProfileMainFragment.createArguments(player.getId(), player.getTeamId(),
                                event.getTournamentTemplateId(), false));
            }
        }
    }



}
