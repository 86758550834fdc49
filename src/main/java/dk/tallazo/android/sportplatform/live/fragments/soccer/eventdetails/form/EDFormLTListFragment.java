/*
 * Shows the league table for the event's tournament. The adapter is created empty as soon as the
 * view exists. onEventLoaded sets the division label to the tournament name and starts a
 * LeagueLoader, whose result replaces the adapter's rows. Each row is bound through a view holder
 * that colours the rank circle by rank type. Tapping a row opens that team's profile, for soccer
 * events only.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.loaders.LeagueLoader;
import dk.tallazo.android.sportplatform.standing.views.CircledTextView;
import dk.tallazo.android.sportplatform.standing.views.helpers.ResourceHelper;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;

import java.util.List;

public class EDFormLTListFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<List<LeagueTableItem>>, AdapterView.OnItemClickListener {

    private static final String LOG_TAG = EDFormLTListFragment.class.getSimpleName();
    private TextView mDivision;
    private ListView mListView;
    /**
     * Created in initViews during onViewCreated; onLoadFinished writes into it, so it has to exist
     * before the loader is started.
     */
    private LeagueTableListAdapter mAdapter;

    public EDFormLTListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__form__league_table_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        obtainViews(view);
        initViews();
        updateViews();
    }

    private void initViews() {
        mListView.setAdapter(mAdapter = new LeagueTableListAdapter(getActivity()));
    }

    private void updateViews() {

    }

    @Override
    public void onEventLoaded(Event e) {
        // mDivision is found in onViewCreated, so this relies on the view already being created
        // when the event arrives.
        super.onEventLoaded(e);
        mDivision.setText(e.getTournamentName());
        // Loader id 0 is scoped to this fragment's own LoaderManager, so it does not collide with
        // ids used by other fragments.
        getLoaderManager().initLoader(0, null, this);
    }

    private void obtainViews(View view) {
        mListView = (ListView) view.findViewById(R.id.ed_match__form__league_table_list__list);
        // Row taps are handled by this fragment's onItemClick.
        mListView.setOnItemClickListener(this);
        mDivision = (TextView) view.findViewById(R.id.ed_match__form__league_table_list__division);
    }

    @Override
    public Loader<List<LeagueTableItem>> onCreateLoader(int id, Bundle args) {
        return new LeagueLoader(getActivity(), getEvent());
    }

    @Override
    public void onLoadFinished(Loader<List<LeagueTableItem>> loader, List<LeagueTableItem> data) {
        if (data != null) {
            // Clearing and then adding replaces the whole table rather than appending to it. A
            // null result keeps the rows already shown.
            mAdapter.clear();
            mAdapter.addAll(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<LeagueTableItem>> loader) {

    }


    /**
     * Stores the id under "EXTRA_EVENT_ID", autoboxed to an Integer. Being static, this method
     * hides the base class's createArguments, so createInstance below uses this version.
     */
    public static Bundle createArguments(int eventId){
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_EVENT_ID", eventId);
        return bundle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only soccer rows open a team profile; for other sports a tap does nothing.
        if(SportType.SOCCER == SportType.fromInt(event.getSportId())) {
            // The item comes from the list's own adapter, mAdapter, at the tapped position.
            LeagueTableItem item = (LeagueTableItem) parent.getAdapter().getItem(position);
            OpenDetailsHelper.with(getActivity()).open(TeamProfileFragment.class, TeamProfileFragment.arguments(item.getTeamId()));
        }
    }

    public static EDFormLTListFragment createInstance(int eventId){
        EDFormLTListFragment fragment = new EDFormLTListFragment();
        fragment.setArguments(createArguments(eventId));
        return fragment;
    }

    private class LeagueTableListAdapter extends ArrayAdapter<LeagueTableItem> {

        public LeagueTableListAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        /**
         * Uses the team id as the row id, so the id passed to onItemClick is the team id.
         */
        @Override
        public long getItemId(int position) {
            return ((LeagueTableItem) getItem(position)).getTeamId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // Inflates and attaches a holder only when no recycled view is offered; otherwise the
            // holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view__standing__league_table_soccer_list_item, parent, false);
                holder = new MyHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            LeagueTableItem item = getItem(position);
            holder.update(item);
            return convertView;
        }

        protected class MyHolder extends ViewHolder {
            private CircledTextView mNumber;
            private TextView mTeam;
            private TextView mMatches, mGoals, mPoints, wdl;
            /**
             * The text colour as inflated, saved so that undrawCircle can restore it when a row
             * that showed a coloured circle is recycled.
             */
            private int mNumberColor;

            protected MyHolder(View view) {
                super(view);
                mNumber = (CircledTextView) view.findViewById(R.id.number);
                mTeam = (TextView) view.findViewById(R.id.team);
                mMatches = (TextView) view.findViewById(R.id.matches);
                mGoals = (TextView) view.findViewById(R.id.goals);
                mPoints = (TextView) view.findViewById(R.id.points);
                wdl = (TextView) view.findViewById(R.id.wdl);
                mNumberColor = mNumber.getCurrentTextColor();
            }

            public void update(LeagueTableItem item) {
                if (item != null) {
                    // A rank type that resolves to a colour resource draws a filled circle with
                    // white text. No rank type, or no colour found, clears the circle, so a
                    // recycled row never keeps another team's colour.
                    if (item.getRankType() != null) {
                        int resId = ResourceHelper.getColorId(item.getRankType(), getActivity());

                        if (!ResourceHelper.isNotFound(resId)) {
                            mNumber.drawCircle(getResources().getColor(resId));
                            mNumber.setTextColor(Color.WHITE);
                        } else {
                            undrawCircle();
                        }
                    } else {
                        undrawCircle();
                    }
                    mNumber.setText(String.valueOf(item.getRank()));
                    mTeam.setText(item.getTeamName());
                    mMatches.setText(String.valueOf(item.getMatchesPlayed()));
                    // Shown as wins/draws/losses, for example 5/2/1.
                    wdl.setText(item.getMatchesWon() + "/" + item.getMatchesDraw() + "/" + item.getMatchesLost());

                    // Shown as scored/conceded, for example 14/6.
                    mGoals.setText(item.getGoalsScored() + "/" + item.getGoalsConceded());
                    mPoints.setText(String.valueOf(item.getPoints()));
                }
            }

            private void undrawCircle() {
                mNumber.unDrawCircle();
                mNumber.setTextColor(mNumberColor);
            }
        }
    }
}
