/*
 * Builds a screen showing one group's standings table. The static arguments overloads pack the
 * tournament id, sport type, stage id and group name into a Bundle. onCreate reads the stage and
 * group before the base onCreate reads the tournament and sport type. onScreenCreated then passes
 * all four values to a single GroupTabbedTableFragment.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import android.os.Bundle;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.stage.Group;
import dk.tallazo.android.sportplatform.standing.fragments.GroupTabbedTableFragment;

public class SingleGroupScreenFragment extends TournamentScreenFragment {

  public static Bundle arguments(int tournamentId, int sportType, Group group) {
    // Resolves to the inherited two-int base overload, so the stage keys are added to a Bundle
    // that already holds the tournament and sport type ids.
    Bundle args = arguments(tournamentId, sportType);

    args.putInt(EXTRA_STAGE_ID, group.getStageId());
    args.putString(EXTRA_GROUP_NAME, group.getName());

    return args;
  }

  public static Bundle arguments(
      int tournamentId, int stageId, int sportType) {
    Bundle args = arguments(tournamentId, sportType);

    args.putInt(EXTRA_STAGE_ID, stageId);
    // The stage-only variant stores an empty name rather than leaving the key absent.
    args.putString(EXTRA_GROUP_NAME, "");

    return args;
  }

  public static Bundle arguments(
      int tournamentId, int stageId, int sportType, String groupName) {
    Bundle args = arguments(tournamentId, sportType);

    args.putInt(EXTRA_STAGE_ID, stageId);
    args.putString(EXTRA_GROUP_NAME, groupName);

    return args;
  }


  private static final String EXTRA_STAGE_ID = "EXTRA_STAGE_ID";
  private static final String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";

  private String mGroupName = "";

  private int mStageId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (getArguments() != null) {
      mStageId = getArguments().getInt(EXTRA_STAGE_ID);
      mGroupName = getArguments().getString(EXTRA_GROUP_NAME);
    }

    super.onCreate(savedInstanceState);

      // Shows this fragment with fade animations; commitAllowingStateLoss lets the commit go
      // through even after the host has saved its state.
      getFragmentManager()
              .beginTransaction()
              .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
              .show(this)
              .commitAllowingStateLoss();
  }

  @Override
  protected void onScreenCreated(Screen screen) {
    screen.add(GroupTabbedTableFragment.newInstance(getTournamentId(), mStageId, mGroupName, getSportType()));
  }
}
