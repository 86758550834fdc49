/*
 * Info bar that shows the team's league position and a whole-number strength percentage. Updates
 * redraw the bar the same way the first load does.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;

/**
 * Information bar showing the team's league position and strength.
 */
public class CommonInfoBarFragment extends BaseTeamProfileFragment {

    private TextView mStrength;
    private TextView mPosition;

    public CommonInfoBarFragment() {
    }

    public static CommonInfoBarFragment getNewInstance() {
        return new CommonInfoBarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__team_profile_info_bar, container, false);
        mPosition = (TextView) view.findViewById(R.id.position);
        mStrength = (TextView) view.findViewById(R.id.strength);
        // The bar is marked shown as soon as its view exists, before any team data arrives.
        notifyShowed();
        return view;
    }

    @Override
    protected void onTeamUpdated(Team coveredTeam) {
        // Updates go through the same path, so the bar always shows the newest team.
        onTeamLoaded(coveredTeam);
    }

    @Override
    protected void onTeamLoaded(Team coveredTeam) {

        TeamProfile teamProfile = coveredTeam.getTeamProfile();
        // With no profile neither view is changed, so both keep their layout text; strength is
        // also skipped without form data.
        if (teamProfile != null) {
            mPosition.setText(String.valueOf(teamProfile.getLeaguePosition()));
            TeamForm teamForm = coveredTeam.getTeamForm();
            if (teamForm != null) {
                // Float arithmetic, then truncation: 7 points of 15 gives 46.67, shown as 46. A
                // zero maximum yields Infinity or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                mStrength.setText(String.valueOf((int) (100.0f * teamForm.getPoints() / teamForm.getMaxPoints())));
            }
        }
    }

}
