/*
 * Dagger binding that builds GCMRegistrationService and fills its preferences field. attach must
 * run first: it resolves the ApplicationPreferences binding by its key string. After that, get
 * constructs the service with the no-argument constructor, and injectMembers copies the
 * preferences instance into it.
 */
package dk.tallazo.android.sportplatform.core.gcm;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class GCMRegistrationService$$InjectAdapter extends Binding<GCMRegistrationService> implements Provider<GCMRegistrationService>, MembersInjector<GCMRegistrationService> {
  private Binding<ApplicationPreferences> preferences;

  public GCMRegistrationService$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.core.gcm.GCMRegistrationService", "members/dk.tallazo.android.sportplatform.core.gcm.GCMRegistrationService", false, GCMRegistrationService.class);
  }

  @Override
  public void attach(Linker linker) {
    preferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", GCMRegistrationService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The preferences binding is listed only among member-injection dependencies, because the
    // constructor takes no arguments.
    injectMembersBindings.add(preferences);
  }

  @Override
  public GCMRegistrationService get() {
    GCMRegistrationService result = new GCMRegistrationService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GCMRegistrationService object) {
    // Assigns the field directly, so preferences must stay non-private in the service.
    object.preferences = preferences.get();
  }

}
