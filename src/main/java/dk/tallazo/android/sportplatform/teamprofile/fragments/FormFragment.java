/*
 * "Current form" section showing goal difference, goals per match and a form graphic for the team.
 * It starts empty and becomes shown only once a team with form data is loaded. Its button opens
 * the full events list for the current team.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.live.views.CurrentFormView;

import java.text.DecimalFormat;

public class FormFragment extends ProfileSectionFragment {

    public static Fragment newInstance() {
        return new FormFragment();
    }

    private CurrentFormView mCurrentForm;
    private TextView mGoalDiff;
    private TextView mGoalsPerMatch;

    /**
     * Prints at most one decimal digit: 1.666 goals per match becomes "1.7".
     */
    private DecimalFormat dfFloat = new DecimalFormat("###.#");


    @Override
    protected void onSectionLayoutCreated(SectionLayout sectionLayout) {
        super.onSectionLayoutCreated(sectionLayout);
        sectionLayout.setTitleText(R.string.title_current_form);
        // The boolean resource selects the layout variant; the title background is set only when
        // it is false.
        if (!getResources().getBoolean(R.bool.tablet))
            sectionLayout.setTitleBackground(R.color.bgr_cell_main);
        sectionLayout.setButtonText(R.string.button_form_see_all);
        sectionLayout.setButtonEnabled(true);
        View mainView = sectionLayout.inflateBodyView(R.layout.fragment__team_profile__current_form);
        mCurrentForm = (CurrentFormView) mainView.findViewById(R.id.team_profile__current_form_view);
        mCurrentForm.setSide(-1);
        mGoalDiff = (TextView) mainView.findViewById(R.id.team_profile__current_form_goal_diff);
        mGoalsPerMatch = (TextView) mainView.findViewById(R.id.team_profile__current_form_goals_per_match);
        // Empty until onTeamLoaded finds form data; if it never does, the section stays empty.
        notifyEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // postInvalidate queues a redraw of the form graphic each time the fragment resumes.
        mCurrentForm.postInvalidate();
    }

    @Override
    protected void onButtonClick() {
        super.onButtonClick();
        // Opens TPEventsListFragment with the team returned by getTeam().
        OpenDetailsHelper.with(getActivity()).open(TPEventsListFragment.class, getTeam());
    }

    @Override
    protected void onTeamLoaded(Team coveredTeam) {
        // Without form data nothing is filled and the section stays in its empty state.
        if (coveredTeam.getTeamForm() != null) {
            TeamForm teamForm = coveredTeam.getTeamForm();
            String diff = String.valueOf(teamForm.getGoalsDiff());
            // Only negative values keep their own sign; zero and positive values get a plus: -2
            // stays "-2", 0 becomes "+0", 3 becomes "+3".
            diff = teamForm.getGoalsDiff() < 0 ? diff : "+" + diff;
            mGoalDiff.setText(diff);
            String goalsPerMatch = dfFloat.format(teamForm.getGoalsPerMatch());
            mGoalsPerMatch.setText(goalsPerMatch);
            mCurrentForm.updateWithSoccerData(teamForm, null, true);
            notifyShowed();
        }
    }


}
