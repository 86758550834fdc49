/*
 * Base class for profile section fragments that react to profile data from a shared source.
 * onViewCreated finds the IPlayerProfileManagable, checking the hosting activity first and the
 * parent fragment second. onActivityCreated subscribes to that source's subject, and onDestroyView
 * unsubscribes. The first non-null profile goes to onProfileLoaded and every later one to
 * onProfileUpdated. Under PlayerProfileActivity the activity's subject is always chosen, even when
 * the parent fragment also implements the interface.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import dk.tallazo.android.sportplatform.core.fragments.AbsSectionFragment;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.playerprofile.IPlayerProfileManagable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BasePlayerProfileFragment extends AbsSectionFragment {

    private IPlayerProfileManagable mProfileManagable;
    private PlayerProfile mProfile;
    private Subscription subscription;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        // Get event manager from Activity or Fragment
        if (activity instanceof IPlayerProfileManagable) {
            mProfileManagable = (IPlayerProfileManagable) activity;
        } else {
            Fragment parentFragment = getParentFragment();
            // Without a source, the subscription in onActivityCreated would fail with a
            // NullPointerException. Failing here instead names the fragment class in the error
            // message.
            if (parentFragment != null && parentFragment instanceof IPlayerProfileManagable) {
                mProfileManagable = (IPlayerProfileManagable) getParentFragment();
            } else {
                throw new IllegalStateException(getClass().getSimpleName() +
                        ": Use IPlayerProfileManagable for parent activity or fragment");
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onViewCreated having already set mProfileManagable. The observeOn keeps both
        // callbacks on the main thread, so subclasses can touch views.
        subscription = mProfileManagable.getProfileSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<PlayerProfile>() {
                    @Override
                    public void call(PlayerProfile profile) {
                        // Skips the subject's initial null value.
                        if (profile != null) {
                            // mProfile is set once and never replaced, and it outlives the view.
                            // If the view is recreated, the replayed latest profile therefore goes
                            // to onProfileUpdated, not onProfileLoaded.
                            if (mProfile == null) {
                                mProfile = profile;
                                onProfileLoaded(profile);
                            } else {
                                onProfileUpdated(profile);
                            }
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public void onDestroyView() {
        // The check covers a view destroyed before onActivityCreated subscribed. Clearing the
        // field prevents a second unsubscribe on the same subscription.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }

    protected abstract void onProfileUpdated(PlayerProfile profile);

    protected abstract void onProfileLoaded(PlayerProfile profile);
}
