/*
 * Shows a tournament's league table in tabs, loading typed table items through a loader and
 * opening a team profile when a team row is clicked. newInstance packs tournament id, sport id and
 * count into the arguments, and onCreate first adds a count of Integer.MAX_VALUE when none is
 * given, then restores the sport type from those arguments.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TypedLeagueTableItems;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.standing.loaders.LeagueTypedLeagueTableItemsLoader;
import dk.tallazo.android.sportplatform.standing.views.TableListView;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;

public class LeagueTabbedTableFragment extends TabbedTableFragment implements TableListView.OnCustomClickListener {

    private SportType sportType = SportType.SOCCER;

    public static LeagueTabbedTableFragment newInstance(int tournamentId, SportType sportType, int count) {
        LeagueTabbedTableFragment fragment = new LeagueTabbedTableFragment();
        fragment.setArguments(packArguments(tournamentId, sportType.getId(), count));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The missing count is filled in before super.onCreate runs, so the superclass already
        // sees it whenever it reads the arguments.
        if (getArguments() != null && !getArguments().containsKey(EXTRA_COUNT)) {
            getArguments().putInt(EXTRA_COUNT, Integer.MAX_VALUE) ;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The sport type is read under the literal key "EXTRA_TOURNAMENT_SPORT_TYPE" and falls
            // back to soccer's id; without arguments the field keeps its soccer default.
            sportType = SportType.fromInt(getArguments().getInt("EXTRA_TOURNAMENT_SPORT_TYPE", SportType.SOCCER.getId()));
        }
    }

    @Override
    protected String onCreateTitle() {
        return getString(R.string.title_league_table);
    }

    @Override
    protected Loader<TypedLeagueTableItems> onCreateLoader(int tournamentId) {
        // The application context is passed so the loader does not keep a reference to the
        // activity.
        return new LeagueTypedLeagueTableItemsLoader(getActivity().getApplicationContext(), tournamentId);
    }

    @Override
    public void onClick(int teamId) {
        // Opens the team profile for the clicked team id in a details screen.
        OpenDetailsHelper.with(getActivity()).open(TeamProfileFragment.class, TeamProfileFragment.arguments(teamId));
    }
}
