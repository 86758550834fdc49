/*
 * Base fragment for list sections that report being empty or shown. Inside a ScreenFragment it
 * tells the parent; otherwise it hides itself or fades itself in through its own fragment manager.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.support.v4.app.Fragment;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.standing.fragments.screens.ScreenFragment;

public class SectionFragment extends Fragment {

    protected void notifyEmpty() {
        final Fragment parent = getParentFragment();
        if (parent instanceof ScreenFragment) {
            ((ScreenFragment) parent).onSectionEmpty(this);
        } else {
            // commitAllowingStateLoss does not throw after the state is saved, but the hide may
            // then be lost when the state is restored.
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    protected void notifyShowed() {
        final Fragment parent = getParentFragment();
        if (parent instanceof ScreenFragment) {
            ((ScreenFragment) parent).onSectionShowed(this);
        } else {
            // Fades the section in on show; the pop animations are 0, so none are used.
            getFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0,0).show(this).commitAllowingStateLoss();
        }
    }
}
