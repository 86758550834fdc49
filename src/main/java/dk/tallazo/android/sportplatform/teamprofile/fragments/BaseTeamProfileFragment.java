/*
 * Base for team-profile fragments that receive the shown team from a host implementing
 * TeamManageable. The host is resolved in onViewCreated, the activity first and then the parent
 * fragment, and must exist before onActivityCreated subscribes to its team subject. The first
 * non-null team is stored in mTeam and passed to onTeamLoaded, and every later one goes to
 * onTeamUpdated. Emissions are delivered on the main thread so subclasses can touch views
 * directly.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.standing.fragments.SectionFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseTeamProfileFragment extends SectionFragment {

    /**
     * Set only by the first non-null emission and never cleared here, so it keeps the first team
     * even after updates arrive.
     */
    protected Team mTeam;
    private TeamManageable mTeamManagable;
    private Subscription subscription;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // The activity is checked first, so it wins when both the activity and a parent fragment
        // implement the interface.
        if (activity instanceof TeamManageable) {
            mTeamManagable = (TeamManageable) activity;
        } else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof TeamManageable) {
                mTeamManagable = (TeamManageable) getParentFragment();
            }else{
                // Failing here stops the fragment before onActivityCreated could dereference a
                // null host.
                throw new IllegalStateException(getClass().getSimpleName()
                        + ": Use ITeamManagable for parent activity or fragment"
                );
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subscription is stored and released when the view is destroyed.
        subscription = mTeamManagable.getTeamSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<Team>() {
                    @Override
                    public void call(Team team) {
                        // Null emissions are dropped without calling either hook.
                        if (team != null) {
                            // mTeam is not reset in onDestroyView, so a rebuilt view receives
                            // later emissions through onTeamUpdated rather than onTeamLoaded.
                            if(mTeam == null) {
                                mTeam = team;
                                onTeamLoaded(team);
                            }
                            else
                                onTeamUpdated(team);
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public void onDestroyView() {
        // Null when onActivityCreated never ran for this view, or when the subscription was
        // already released.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }

    protected abstract void onTeamLoaded(Team team);
    protected abstract void onTeamUpdated(Team team);
}
