/*
 * Shows the league table of one group within a tournament stage. The arguments add a stage id, a
 * group name and a sport type id to those the base class packs. onCreate reads back the stage id
 * and name, the name becomes the title, and the loader fetches the table for the tournament and
 * stage.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;

import dk.tallazo.android.sportplatform.core.model.entities.statistic.TypedLeagueTableItems;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.standing.loaders.GroupTypedLeagueTableItemsLoader;

public class GroupTabbedTableFragment extends TabbedTableFragment {

    private static final String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";
    private static final String EXTRA_STAGE_ID = "EXTRA_STAGE_ID";
    private String mGroupName = "";
    private int mStageId;

    public static GroupTabbedTableFragment newInstance(int tournamentId, int stageId, String groupName, SportType sportType) {
        GroupTabbedTableFragment fragment = new GroupTabbedTableFragment();
        fragment.setArguments(packArguments(tournamentId, stageId, groupName, sportType.getId()));
        return fragment;
    }

    public static Bundle packArguments(int tournamentId, int stageId, String groupName, int sportTypeId) {
        // The base packing receives Integer.MAX_VALUE as its third value. The sport type id is
        // then also written under the literal EXTRA_TOURNAMENT_SPORT_TYPE key.
        Bundle bundle = packArguments(tournamentId, sportTypeId, Integer.MAX_VALUE);
        bundle.putInt(EXTRA_STAGE_ID, stageId);
        bundle.putString(EXTRA_GROUP_NAME, groupName);
        bundle.putInt("EXTRA_TOURNAMENT_SPORT_TYPE", sportTypeId);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mStageId = getArguments().getInt(EXTRA_STAGE_ID);
            // A bundle without a name yields null here, which replaces the empty-string default.
            mGroupName = getArguments().getString(EXTRA_GROUP_NAME);
        }
    }

    @Override
    protected String onCreateTitle() {
        return mGroupName;
    }

    @Override
    protected Loader<TypedLeagueTableItems> onCreateLoader(int tournamentId) {
        return new GroupTypedLeagueTableItemsLoader(getActivity(), tournamentId, mStageId);
    }
}
