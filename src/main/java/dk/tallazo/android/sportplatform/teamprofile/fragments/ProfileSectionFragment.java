/*
 * Base for team profile sections. onCreate finds the TeamManageable host, trying the activity
 * first and then the parent fragment, and onActivityCreated subscribes to its team subject. Null
 * teams are ignored. onTeamLoaded runs only for the first non-null team; later teams just replace
 * the one getTeam returns. mTeam lives as long as the fragment, and the subscription ends in
 * onDestroy.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import dk.tallazo.android.sportplatform.core.fragments.AbsSectionFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Section base that gets its team from the nearest TeamManageable and draws only the first
 * non-null team; the section counterpart of ProfileListSectionFragment.
 */
public abstract class ProfileSectionFragment extends AbsSectionFragment {

    protected abstract void onTeamLoaded(Team coveredTeam);

    private TeamManageable mTeamManageable;
    private Subscription mSubscription;
    private Team mTeam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof TeamManageable) {
            mTeamManageable = (TeamManageable) activity;
        } else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof TeamManageable) {
                mTeamManageable = (TeamManageable) parentFragment;
            } else {
                // Neither host implements TeamManageable, so the fragment fails at creation rather
                // than at its first team access.
                throw new IllegalStateException(getClass().getSimpleName()
                        + ": Use ITeamManagable for parent activity or fragment"
                );
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the view is built again, a team kept from before is drawn at once. The callback
        // below skips onTeamLoaded once mTeam is set, so it would not redraw it.
        if (mTeam != null) {
            onTeamLoaded(mTeam);
        }
        mSubscription = mTeamManageable.getTeamSubject()
                .subscribe(new Action1<Team>() {
                    @Override
                    public void call(Team dressedTeam) {
                        if (dressedTeam != null) {
                            // Tested before the assignment so only the first team triggers
                            // onTeamLoaded; a newer team only changes what getTeam returns.
                            if (mTeam == null) {
                                onTeamLoaded(dressedTeam);
                            }
                            mTeam = dressedTeam;
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    protected Team getTeam() {
        return mTeam;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onActivityCreated never ran.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
