/*
 * Empty subclass that takes all of its behaviour from BaseSettingsFragment.
 */
package dk.tallazo.android.sportplatform.settings.fragments;

public class SettingsFragment extends BaseSettingsFragment {

}
