/*
 * Section body that shows the team's strength as a percentage and its league rank, each taken from
 * a different part of the team. A value whose data is missing is hidden. The section is marked
 * shown only when at least one value was filled in.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.view.View;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;

import java.text.DecimalFormat;

public class CommonInfoFragment extends ProfileSectionFragment {

    private static final String LOG_TAG = CommonInfoFragment.class.getSimpleName();

    public static CommonInfoFragment getNewInstance() {
        return new CommonInfoFragment();
    }

    private TextView mLeaguePosView;
    private TextView mStrengthView;
    /**
     * Prints at most one decimal digit and drops a trailing zero: 46.666 becomes "46.7" and 50.0
     * becomes "50".
     */
    private DecimalFormat dfFloat = new DecimalFormat("###.#");

    @Override
    protected void onSectionLayoutCreated(SectionLayout sectionLayout) {
        super.onSectionLayoutCreated(sectionLayout);
        // The body layout goes into the section layout, and the two text views are looked up in
        // it.
        View mainView = sectionLayout.inflateBodyView(R.layout.fragment__team_profile__common);
        mLeaguePosView = (TextView) mainView.findViewById(R.id.team_profile__common__league_pos);
        mStrengthView = (TextView) mainView.findViewById(R.id.team_profile__common__strength);
    }


    @Override
    protected void onTeamLoaded(Team coveredTeam) {
        // Records whether either value was filled, which decides the notifyShowed call at the end.
        boolean isInfoAdded = false;
        if(coveredTeam.getTeamForm() != null) {
            // The cast forces a fractional division: 7 points of 15 gives 0.4667, which is shown
            // as "46.7".
            float strength = (float) coveredTeam.getTeamForm().getPoints() / coveredTeam.getTeamForm().getMaxPoints();
            mStrengthView.setText(dfFloat.format(100.0f*strength));
            isInfoAdded = true;
        }else{
            mStrengthView.setVisibility(View.GONE);
        }
        // The rank is used only when performance data exists and is not flagged as an error.
        if(coveredTeam.getTeamPerformance() != null && !coveredTeam.getTeamPerformance().isError())
        {
            mLeaguePosView.setText(String.valueOf(coveredTeam.getTeamPerformance().getTeamStats().getReal().getRank()));
            isInfoAdded = true;
        }else{
            mLeaguePosView.setVisibility(View.GONE);
        }
        // With both values hidden the section's display state is left unchanged.
        if(isInfoAdded)
        notifyShowed();
    }

}
