/*
 * Shows the full top-scorer list for one event's tournament in a list of disabled rows. The view
 * is inflated first and onViewCreated creates the adapter; once the base reports the event loaded,
 * the tournament name is shown and a loader is started. Its TopScoresLoader result replaces the
 * adapter's contents on arrival. createInstance builds the fragment with the event id in its
 * arguments.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.loaders.TopScoresLoader;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class EDHockeyTSListFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<List<TopScorer>> {
    private static final String LOG_TAG = EDHockeyTSListFragment.class.getSimpleName();
    /**
     * These views and the adapter are set in onViewCreated, and onEventLoaded and onLoadFinished
     * rely on them being set already.
     */
    private ListView mListView;
    private TextView mDivision;
    private TopScoreListAdapter mAdapter;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__hockey__top_scores_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (ListView) view.findViewById(R.id.ed_match__form__top_scores_list__list);
        mDivision = (TextView) view.findViewById(R.id.ed_match__form__top_scores_list__division);

        // The adapter is kept in a field so that onLoadFinished can replace its rows.
        mListView.setAdapter(mAdapter = new TopScoreListAdapter(getActivity()));
    }

    @Override
    public void onEventLoaded(final Event e) {
        super.onEventLoaded(e);

        // After showing the tournament name, loader id 0 is started; initLoader reuses a loader
        // that already has this id, so a repeated call delivers the existing result instead of
        // building a new loader.
        mDivision.setText(e.getTournamentName());

        // loader
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<TopScorer>> onCreateLoader(int i, Bundle bundle) {
        // The loader is built for the event held at the moment it is created; a reused loader
        // keeps that event.
        return new TopScoresLoader(getActivity(), getEvent());
    }

    @Override
    public void onLoadFinished(Loader<List<TopScorer>> listLoader, List<TopScorer> topScorers) {
        // A null result leaves the rows already shown unchanged.
        if (topScorers != null) {
            Log.d(LOG_TAG, "Top scores has been loaded: " + topScorers.size());

            // Clearing before adding replaces the list rather than appending to it; rows keep the
            // loader's order, because nothing sorts them here.
            mAdapter.clear();
            mAdapter.addAll(topScorers);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<TopScorer>> listLoader) {

    }

    /*
    * List adapter
    * */
    public static class TopScoreListAdapter extends ArrayAdapter<TopScorer> {
        /**
         * Shirt size in pixels, read once per adapter from a single dimension, so the image is
         * square.
         */
        private int shirtW;
        private int shirtH;

        public TopScoreListAdapter(Context context) {
            // The layout passed to the superclass goes unused for display, because getView
            // inflates rows itself.
            super(context, R.layout.view__ed__form__top_scores__list_item);
            shirtW = (int) getContext().getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
            shirtH = (int) getContext().getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so rows do not respond to taps.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates its views and stores their references in the tag; a recycled row
            // reads them back, which skips the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view__ed__form__top_scores__list_item, parent, false);
                holder = new ViewHolder();
                holder.shirt = (ImageView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_shirt);
                holder.name = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_player);
                holder.teamName = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_team);
                holder.assists = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_first);
                holder.goals = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_penalty);
                holder.total = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_total);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TopScorer vo = getItem(position);
            ImageResourceHelper.getInstance().loadTShirt(holder.shirt, vo.getTeamId(), shirtW, shirtH, true);
            holder.name.setText(vo.getName());
            holder.teamName.setText(vo.getTeamName());
            holder.assists.setText(String.valueOf(vo.getAssists()));
            holder.goals.setText(String.valueOf(vo.getGoals()));
            // Total is assists plus goals, for example 4 and 3 shown as 7.
            holder.total.setText(String.valueOf(vo.getAssists() + vo.getGoals()));

            // The row's view id is set to its position in the list.
            convertView.setId(position);

            convertView.setEnabled(isEnabled(position));
            return convertView;
        }

        /*
        * Holder
        * */
        static class ViewHolder {
            ImageView shirt;
            TextView name;
            TextView teamName;
            TextView assists;
            TextView goals;
            TextView total;
        }
    }

    /*
    * Creator
    * */
    static public EDHockeyTSListFragment createInstance(int eventId) {
        // Puts the event id into the fragment's arguments before the fragment is attached.
        EDHockeyTSListFragment fragment = new EDHockeyTSListFragment();
        Bundle args = createArguments(eventId);
        fragment.setArguments(args);
        return fragment;
    }

    static public Bundle createArguments(int eventId) {
        Bundle args = new Bundle();
        // The id is stored under the key "EXTRA_EVENT_ID" as an int.
        args.putInt("EXTRA_EVENT_ID", eventId);
        return args;
    }
}
