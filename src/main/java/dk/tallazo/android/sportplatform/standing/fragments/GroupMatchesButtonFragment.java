/*
 * Shows a button for one group that opens that group's full list of matches. Its arguments add a
 * group name and a stage id to the tournament and sport ids that the base class packs, and
 * onCreate reads them back. onClick passes the tournament, sport and stage ids to
 * GroupMatchesFragment through OpenDetailsHelper, with the group label followed by the name as the
 * title. The fragment reports itself shown once its activity has been created.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;

public class GroupMatchesButtonFragment extends TournamentSectionFragment implements View.OnClickListener {

    public static GroupMatchesButtonFragment newInstance(int tournamentId, SportType sportType, String groupName, int stageId) {
        GroupMatchesButtonFragment fragment = new GroupMatchesButtonFragment();
        fragment.setArguments(arguments(tournamentId, sportType, groupName, stageId));
        return fragment;

    }

    private static final String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";
    private static final String EXTRA_STAGE_ID = "EXTRA_STAGE_ID";

    public static Bundle arguments(int tournamentId, SportType sportType, String groupName, int stageId) {
        // packArguments takes the sport type as its int id, so the enum is reduced to that id
        // here.
        Bundle arguments = packArguments(tournamentId, sportType.getId());
        arguments.putString(EXTRA_GROUP_NAME, groupName);
        arguments.putInt(EXTRA_STAGE_ID, stageId);
        return arguments;
    }

    private String groupName;
    private int mStageId;

    public GroupMatchesButtonFragment() {
        super(LOADER_ID_NONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing name falls back to the empty string, so the title becomes the label plus a
            // trailing space. A missing stage id reads as 0.
            groupName = getArguments().getString(EXTRA_GROUP_NAME, "");
            mStageId = getArguments().getInt(EXTRA_STAGE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__staging_group_matches_button, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_SeeAllMatches).setOnClickListener(this);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// No loader result has to arrive first, so the fragment reports itself shown as soon as
		// its activity exists.
		notifyShowed();
	}


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_SeeAllMatches:
                // For example, a group named A gets a title made of the label_group string, a
                // space and A.
                OpenDetailsHelper.with(getActivity()).open(GroupMatchesFragment.class,
                        GroupMatchesFragment.arguments(getTournamentId(), getSportTypeId(), mStageId),
                        getString(R.string.label_group) + " " + groupName);

                break;
        }
    }
}
