/*
 * Lets Dagger both create and inject WelcomeFragment. attach resolves the ApplicationPreferences
 * binding, and getDependencies lists it as a members dependency. get builds the fragment with its
 * no-argument constructor and then fills its preferences field through injectMembers. attach has
 * to run first, or the field binding is still null.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class WelcomeFragment$$InjectAdapter extends Binding<WelcomeFragment> implements Provider<WelcomeFragment>, MembersInjector<WelcomeFragment> {
  private Binding<ApplicationPreferences> preferences;

  public WelcomeFragment$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.core.fragments.intro.WelcomeFragment", "members/dk.tallazo.android.sportplatform.core.fragments.intro.WelcomeFragment", false, WelcomeFragment.class);
  }

  @Override public void attach(Linker linker) {
    preferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", WelcomeFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(preferences);
  }

  /**
   * get is usable because a provide key is set, unlike a binding that only injects members.
   */
  @Override public WelcomeFragment get() {
    WelcomeFragment result = new WelcomeFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(WelcomeFragment object) {
    object.preferences = preferences.get();
  }
}
