/*
 * Tells Dagger how to build an AlertSettingsFragment and fill its injected preferences field.
 * attach resolves the ApplicationPreferences binding through the linker, and getDependencies
 * reports it as a members dependency. get and injectMembers then copy its value into the fragment.
 * attach must run before get or injectMembers, since until then the preferences binding is null.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} of {@code AlertSettingsFragment}'s members.
 */
public final class AlertSettingsFragment$$InjectAdapter extends Binding<AlertSettingsFragment> implements Provider<AlertSettingsFragment>, MembersInjector<AlertSettingsFragment> {
  /**
   * Resolved by attach; supplies the value written into the fragment's preferences field.
   */
  private Binding<ApplicationPreferences> preferences;

  public AlertSettingsFragment$$InjectAdapter() {
    // Registers the class name as the provide key and a members/ key for injecting an existing
    // instance; false marks the binding as not a singleton, so each get builds a new fragment.
    super("dk.tallazo.android.sportplatform.core.fragments.intro.AlertSettingsFragment", "members/dk.tallazo.android.sportplatform.core.fragments.intro.AlertSettingsFragment", false, AlertSettingsFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    preferences = (Binding<ApplicationPreferences>)linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", AlertSettingsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled, because the fragment is built with its no-argument
    // constructor and needs nothing else.
    injectMembersBindings.add(preferences);
  }

  @Override
  public AlertSettingsFragment get() {
    AlertSettingsFragment result = new AlertSettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertSettingsFragment object) {
    object.preferences = preferences.get();
  }

}
