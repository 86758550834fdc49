/*
 * Shows a grid of team logos and names for one tournament, with the tournament's current season as
 * a label. Tapping a team opens its profile. mAdapter is created empty in onCreate, bound to the
 * grid in onViewCreated, and filled by the teams loader, while a second loader fetches the
 * tournament to set the season text. Both loaders use the id from the ekstraklasa_tournament_id
 * resource. They are restarted in onActivityCreated, after mSeason and the grid exist.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.loaders.SimpleLoaderCallbacks;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;

import java.util.ArrayList;
import java.util.List;

public class TeamClubLogosFragment extends Fragment implements AdapterView.OnItemClickListener {
    private TextView mSeason;
    private TeamsLogosAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter lives as long as the fragment instance, so it outlasts view recreation and
        // is simply rebound to the new grid.
        mAdapter = new TeamsLogosAdapter(getActivity(), new ArrayList<Team>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ekstraklasa_teams_logos, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // get teams
        getLoaderManager().restartLoader(R.id.team_club_logos_loader_id, null, mTeamsCallback);
        // get season
        getLoaderManager().restartLoader(R.id.tournament_loader_id, null, mTournamentCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSeason = (TextView) view.findViewById(R.id.text);
        GridView gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // GridView has no header rows, so position indexes mAdapter directly. The team's id
        // selects the profile to open.
        OpenDetailsHelper.with(getActivity())
                .open(TeamProfileFragment.class, TeamProfileFragment.arguments(mAdapter.getItem(position).getId()));
    }

    /**
     * Both callbacks are created with the fragment, and restartLoader in onActivityCreated always
     * drops any previous loader with the same id.
     */
    private LoaderManager.LoaderCallbacks<List<Team>> mTeamsCallback = new SimpleLoaderCallbacks<List<Team>>() {
        @Override
        public Loader<List<Team>> onCreateLoader(int id, Bundle args) {
            // The resource is read when the loader is created, which requires the fragment to be
            // attached.
            int tournamentId = getResources().getInteger(R.integer.ekstraklasa_tournament_id);
            return new TeamsLogosLoader(getActivity(), tournamentId);
        }

        @Override
        public void onLoadFinished(Loader<List<Team>> loader, List<Team> data) {
            // Clearing before adding replaces the contents, so a reload does not duplicate teams.
            // Each change notifies the grid.
            mAdapter.clear();
            mAdapter.addAll(data);
        }
    };

    private LoaderManager.LoaderCallbacks<Tournament> mTournamentCallback = new SimpleLoaderCallbacks<Tournament>() {
        @Override
        public Loader<Tournament> onCreateLoader(int id, Bundle args) {
            int tournamentId = getResources().getInteger(R.integer.ekstraklasa_tournament_id);
            return new TournamentLoader(getActivity(), tournamentId);
        }

        @Override
        public void onLoadFinished(Loader<Tournament> loader, Tournament data) {
            // With a null tournament, the season label keeps the state it was inflated with.
            if (data != null) {
                mSeason.setText(data.getCurrentSeason());
                mSeason.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Resource id 0 is passed because getView inflates its own item layout and never uses the
     * adapter's default one.
     */
    private static class TeamsLogosAdapter extends ArrayAdapter<Team> {

        public TeamsLogosAdapter(Context context, List<Team> objects) {
            super(context, 0, objects);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated only when no recycled view is offered. Its ViewHolder,
            // stored in the tag, caches the child lookups for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view__ekstraklasa_teams_logos_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            Team item = getItem(position);

            TeamIconProvider.loadTeamIconDefault(holder.logo, item.getId(), true);
            holder.team.setText(item.getName());

            return convertView;
        }

        private static class ViewHolder {
            final ImageView logo;
            final TextView team;

            ViewHolder(View root) {
                logo = (ImageView) root.findViewById(R.id.logo);
                team = (TextView) root.findViewById(R.id.team);
            }
        }
    }

    /**
     * Loads the teams for a tournament template id from the DataProvider. No result is cached, so
     * every start re-queries.
     */
    private static class TeamsLogosLoader extends AsyncTaskLoader<List<Team>> {
        private final DataProvider mDataProvider;
        private final int mTournamentTemplateId;

        public TeamsLogosLoader(Context context, int tournamentTemplateId) {
            super(context);
            // The DataProvider comes from the application object rather than through injection.
            mDataProvider = ((BaseApplication) context.getApplicationContext()).getDataProvider();
            mTournamentTemplateId = tournamentTemplateId;
        }

        @Override
        protected void onStartLoading() {
            // Calling forceLoad unconditionally starts a fresh background query on each start,
            // including when the fragment returns to the screen.
            forceLoad();
        }

        @Override
        public List<Team> loadInBackground() {
            // Runs on the loader's background thread, and the result is delivered to
            // onLoadFinished on the main thread.
            return mDataProvider.getTeamsByTournamentTemplateId(mTournamentTemplateId);
        }
    }

}
