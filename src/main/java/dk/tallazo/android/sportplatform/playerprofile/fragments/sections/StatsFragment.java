/*
 * Shows goals, substitutions in and out, and red and yellow card counts from the profile's Stats.
 * The views are bound in onCreateView through obtainViews, right after inflation, rather than in
 * onViewCreated. Only the initial load writes values. onProfileUpdated does nothing, so later
 * updates keep the loaded numbers.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.core.model.entities.profile.Stats;
import dk.tallazo.android.sportplatform.playerprofile.fragments.BasePlayerProfileFragment;

public class StatsFragment extends BasePlayerProfileFragment {

    private TextView mGoalsView;
    private TextView mSubsInView;
    private TextView mSubsOutView;
    private TextView mRedCardsView;
    private TextView mYellowCardsView;

    /**
     * Binding happens right after inflation, so the fields are set as soon as onCreateView
     * returns.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__player_profile__stats, container, false);
        obtainViews(view);
        return view;
    }

    private void obtainViews(View view) {
        mGoalsView = (TextView)view.findViewById(R.id.player_profile__goals);
        mSubsInView = (TextView)view.findViewById(R.id.player_profile__subs_in);
        mSubsOutView = (TextView)view.findViewById(R.id.player_profile__subs_out);
        mRedCardsView = (TextView)view.findViewById(R.id.player_profile__cards_red);
        mYellowCardsView = (TextView)view.findViewById(R.id.player_profile__cards_yellow);
    }

    /**
     * Updates are ignored; the loaded counts stay on screen.
     */
    @Override protected void onProfileUpdated(PlayerProfile profile) {
    }

    @Override protected void onProfileLoaded(PlayerProfile profile) {
        // Stats is dereferenced without a check, so a loaded profile must carry one. Counts are
        // written as plain decimal strings: 3 goals shows "3" and no goals shows "0".
        final Stats stats = profile.getStats();

        mGoalsView.setText(String.valueOf(stats.getGoals()));
        mSubsInView.setText(String.valueOf(stats.getSubstitutionsIn()));
        mSubsOutView.setText(String.valueOf(stats.getSubstitutionsOut()));
        mRedCardsView.setText(String.valueOf(stats.getRedCards()));
        mYellowCardsView.setText(String.valueOf(stats.getYellowCards()));

        // Always reported shown after a load; there is no empty path.
        notifyShowed();
    }
}
