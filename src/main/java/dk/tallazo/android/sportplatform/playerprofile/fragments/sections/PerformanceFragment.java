/*
 * Shows season performance numbers inside a SectionLayout supplied by the base class. The figures
 * are appearances, as played matches over team matches, then goals, assists, cards and
 * substitutions. There is no onCreateView here: the section title is set and the body inflated
 * into the layout in onSectionLayoutCreated, and the text views are bound there. The section is
 * reported empty at that point. Each load or update then overwrites all seven values and reports
 * shown.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments.sections;

import android.view.View;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.core.model.entities.profile.Stats;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.playerprofile.fragments.BasePlayerProfileFragment;

public class PerformanceFragment extends BasePlayerProfileFragment {

    private TextView tvAppearances;
    private TextView tvGoals;
    private TextView tvAssists;
    private TextView tvYellow;
    private TextView tvRed;
    private TextView tvSubbedIn;
    private TextView tvSubbedOut;

    /**
     * Base setup runs first, then the title, the body inflation and the lookups. The TextView
     * fields are only set after this returns, and the profile callbacks depend on them.
     */
    @Override protected void onSectionLayoutCreated(SectionLayout layout) {
        super.onSectionLayoutCreated(layout);

        layout.setTitleText(R.string.player_profile__performance_title);
        View view = layout.inflateBodyView(R.layout.fragment__player_profile__performance);

        tvAppearances = (TextView)view.findViewById(R.id.tv_ProfilePlayer_Appearances);
        tvGoals = (TextView)view.findViewById(R.id.tv_ProfilePlayer_Goals);
        tvAssists = (TextView)view.findViewById(R.id.tv_ProfilePlayer_Assists);
        tvYellow = (TextView)view.findViewById(R.id.tv_ProfilePlayer_Yellow);
        tvRed = (TextView)view.findViewById(R.id.tv_ProfilePlayer_Red);
        tvSubbedIn = (TextView)view.findViewById(R.id.tv_ProfilePlayer_SubbedIn);
        tvSubbedOut = (TextView)view.findViewById(R.id.tv_ProfilePlayer_SubbedOut);

        // Marks the section empty until a profile is delivered.
        notifyEmpty();
    }

    @Override protected void onProfileUpdated(PlayerProfile profile) {
        updatedInfo(profile);
    }

    @Override protected void onProfileLoaded(PlayerProfile profile) {
        updatedInfo(profile);
    }

    private void updatedInfo(PlayerProfile profile) {
        final Stats stats = profile.getStats();

        // Appearances read like "12/20": matches the player played over matches the team played.
        // Both LineupStats and Stats are dereferenced without checks, so the profile must carry
        // both.
        String titleVal = profile.getLineupStats().getPlayerMatches() + "/" + profile.getLineupStats().getTeamMatches();
        tvAppearances.setText(titleVal);

        // Each count is written as a plain decimal string, so zero shows as "0" rather than blank.
        tvGoals.setText(String.valueOf(stats.getGoals()));
        tvAssists.setText(String.valueOf(stats.getAssists()));
        tvRed.setText(String.valueOf(stats.getRedCards()));
        tvYellow.setText(String.valueOf(stats.getYellowCards()));
        tvSubbedIn.setText(String.valueOf(stats.getSubstitutionsIn()));
        tvSubbedOut.setText(String.valueOf(stats.getSubstitutionsOut()));

        // Once data arrives there is no empty path; the section is always reported shown after
        // filling.
        notifyShowed();
    }
}
