/*
 * Supplies three intro pages, in order: welcome, teams and alert settings. None of these is the
 * popular-teams or top-leagues page, so requireActionBar returns false for each and the action bar
 * stays hidden throughout. Page selection logs startupflow:1 to startupflow:3.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.support.v4.app.Fragment;

import dk.tallazo.android.sportplatform.core.fragments.intro.AlertSettingsFragment;
import dk.tallazo.android.sportplatform.core.fragments.intro.EkstraklasaTeamsFragment;
import dk.tallazo.android.sportplatform.core.fragments.intro.WelcomeFragment;

import java.util.Arrays;
import java.util.List;

public class IntroActivity extends BaseIntroActivity {

    /**
     * The unchecked cast is needed because Java cannot create an array of a generic type directly.
     */
    @SuppressWarnings("unchecked")
    private Class<Fragment> clazzList[] = (Class<Fragment>[]) new Class[]{
            WelcomeFragment.class,
            EkstraklasaTeamsFragment.class,
            AlertSettingsFragment.class};

    @Override
    protected List<Class<Fragment>> getIntroScreens() {
        // The list is a fixed-size view over the array, and it is rebuilt on every call.
        return Arrays.asList(clazzList);
    }
}
