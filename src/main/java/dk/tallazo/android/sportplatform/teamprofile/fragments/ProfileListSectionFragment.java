/*
 * Base for list sections that take their team from a TeamManageable host, resolved in onCreate
 * from the activity first and then the parent fragment. Each time the activity is created it first
 * replays a team already held, then subscribes to the host's team subject. The subscription lives
 * until onDestroy, and getTeam exposes the newest team to subclasses.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import dk.tallazo.android.sportplatform.core.fragments.AbsListSectionFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;

import rx.Subscription;
import rx.functions.Action1;

public abstract class ProfileListSectionFragment extends AbsListSectionFragment {

    private static final String LOG_TAG = ProfileListSectionFragment.class.getSimpleName();

    protected abstract void onTeamLoaded(Team coveredTeam);

    private TeamManageable mTeamManageable;
    private Subscription mSubscription;
    /**
     * Latest non-null team received; it outlives the view, so a rebuilt view can be filled at
     * once.
     */
    private Team mTeam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The activity wins over a parent fragment when both implement the interface.
        if (activity instanceof TeamManageable) {
            mTeamManageable = (TeamManageable) activity;
        } else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof TeamManageable) {
                mTeamManageable = (TeamManageable) getParentFragment();
            }else{
                // Failing in onCreate stops the fragment before onActivityCreated could
                // dereference a null host.
                throw new IllegalStateException(getClass().getSimpleName()
                        + ": Use ITeamManagable for parent activity or fragment"
                );
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a rebuilt view the held team is drawn at once, and the check below then skips
        // onTeamLoaded for further emissions.
        if (mTeam != null) {
            onTeamLoaded(mTeam);
        }
        // No scheduler is set, so the callback runs on whatever thread the subject emits on.
        mSubscription = mTeamManageable.getTeamSubject()
                .subscribe(new Action1<Team>() {
                    @Override
                    public void call(Team dressedTeam) {
                        if (dressedTeam != null) {
                            // onTeamLoaded runs only once per view, but mTeam follows every emission, so
                            // getTeam() returns the newest team.
                            if(mTeam==null)
                            onTeamLoaded(dressedTeam);
                            mTeam = dressedTeam;
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * Returns null until the first non-null team arrives.
     */
    protected Team getTeam(){
        return mTeam;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released only in onDestroy, not when the view is destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
