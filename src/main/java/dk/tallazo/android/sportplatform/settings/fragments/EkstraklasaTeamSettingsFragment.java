/*
 * Lists the teams produced by EkstraklasaTeamsLoader as a multiple-choice list in which each row
 * toggles that team's favourite flag. The loaded teams fill the adapter once and are then marked
 * against the soccer favourites held by the DataProvider. A click flips the flag on the clicked
 * Team, rewrites the whole soccer favourite set from the flagged rows, posts a
 * FavoriteTeamsChangedEvent on the application bus and redraws the rows. The adapter field is
 * shared by the click and loader callbacks and is created before the loader is started.
 */
package dk.tallazo.android.sportplatform.settings.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.AbsListSectionFragment;
import dk.tallazo.android.sportplatform.core.io.eventsbus.FavoriteTeamsChangedEvent;
import dk.tallazo.android.sportplatform.core.loaders.EkstraklasaTeamsLoader;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class EkstraklasaTeamSettingsFragment extends AbsListSectionFragment implements LoaderManager.LoaderCallbacks<List<Team>> {
    /**
     * Source of the stored soccer favourites: read once when the teams load, then rewritten in
     * full on each click.
     */
    private DataProvider mDataProvider;
    /**
     * Created in onListSectionLayoutCreated; onItemClick and onLoadFinished both dereference it,
     * so it must exist before the loader is started.
     */
    private EkstraklasaTeamAdapter mAdapter;

    private Bus mEventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in the arguments when the base class's
        // onCreate runs; with no arguments bundle nothing is set.
        if (getArguments() != null) {
            getArguments().putInt(EXTRA_COUNT, Integer.MAX_VALUE);
        }
        super.onCreate(savedInstanceState);

        final BaseApplication app = (BaseApplication) getActivity().getApplication();
        mDataProvider = app.getDataProvider();
        mEventBus = app.getEventBus();
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);
        layout.setTitleText(R.string.title_local_teams);
        layout.setAdapter(mAdapter = new EkstraklasaTeamAdapter(getActivity()));
        layout.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // Started only after mAdapter is assigned, because onLoadFinished reads mAdapter and may
        // be delivered right away if the loader already holds data.
        getLoaderManager().initLoader(R.id.ekstraklasa_teams_loader_id, null, this);
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Flips the flag on the adapter's own Team instance, so the same object is then seen by
        // updateCheckedTeams and by getView.
        mAdapter.getItem(position).isFav = !mAdapter.getItem(position).isFav;
        // The favourites are saved before the event is posted, so they are already stored when the
        // event goes out; the redraw comes last to refresh the check mark that getView takes from
        // isFav.
        updateCheckedTeams();
        mEventBus.post(new FavoriteTeamsChangedEvent());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the full favourite list from every adapter row rather than applying the single
     * change, e.g. rows [A, B, C] with B and C flagged store [B, C] in adapter order; the sport is
     * always SOCCER here.
     */
    private void updateCheckedTeams() {
        final List<Team> checkedTeams = new ArrayList<>();

        for (int i = 0; i < mAdapter.getCount(); i++) {
            Team t = mAdapter.getItem(i);
            if (t.isFav)
                checkedTeams.add(t);
        }
        mDataProvider.rewriteFavoriteTeams(SportType.SOCCER, checkedTeams);
    }

    @Override
    public Loader<List<Team>> onCreateLoader(int id, Bundle args) {
        return new EkstraklasaTeamsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Team>> loader, List<Team> data) {
        // Fills the adapter only while it is empty, so a later delivery from the same loader does
        // not append the teams a second time; a null result leaves the adapter untouched.
        if (data != null && mAdapter.isEmpty()) {
            mAdapter.addAll(data);
            // Stored favourites are matched to loaded rows through getPosition, which compares
            // with Team.equals; a favourite missing from the loaded list gives -1 and is skipped,
            // so stored ids [7, 12] against loaded ids [3, 7] flag only the row for 7.
            for (Team team : mDataProvider.getFavoritesTeams(SportType.SOCCER)) {
                team.isFav = true;
                int pos = mAdapter.getPosition(team);
                if (pos >= 0 && mAdapter.getItem(pos) != null) {
                    mAdapter.getItem(pos).isFav = true;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Team>> loader) {

    }

    /**
     * Passes resource id 0 to ArrayAdapter because getView inflates its own row layout and never
     * uses a default one.
     */
    private static class EkstraklasaTeamAdapter extends ArrayAdapter<Team> {
        public EkstraklasaTeamAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder;
            // Recycled rows reuse the Holder kept in their tag, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).
                        inflate(R.layout.view_ekstraklasa_intro_team_list_item, parent, false);
                convertView.setTag(holder = new Holder(convertView));
            } else holder = (Holder) convertView.getTag();

            final Team team = getItem(position);
            // The logo URL is derived from the team id and loaded into this row's ImageView.
            ImageLoader.getInstance().displayImage(ImageResourceHelper.getInstance().getClubLogoUrlDefault(team.getId()),
                    holder.imageView);


            holder.text.setText(team.getName());
            // The check mark comes from isFav rather than from the list's choice state, so it
            // follows the flag set by clicks and by the loader.
            holder.text.setChecked(team.isFav);
            return convertView;
        }

        static class Holder {
            final CheckedTextView text;
            final ImageView imageView;

            Holder(View root) {
                text = (CheckedTextView) root.findViewById(R.id.text);
                imageView = (ImageView) root.findViewById(R.id.image);
            }
        }
    }
}
