package dk.tallazo.android.sportplatform.core.services;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class SportNotificationRegistrationService$$InjectAdapter extends Binding<SportNotificationRegistrationService> implements Provider<SportNotificationRegistrationService>, MembersInjector<SportNotificationRegistrationService> {
  private Binding<AlertServiceRestApi> alertService;
  private Binding<ApplicationPreferences> preferences;

  public SportNotificationRegistrationService$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for not a singleton (so get()
    // always builds a new service), and the requiring class.
    super("dk.tallazo.android.sportplatform.core.services.SportNotificationRegistrationService", "members/dk.tallazo.android.sportplatform.core.services.SportNotificationRegistrationService", false, SportNotificationRegistrationService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Bindings are requested by fully qualified type name. Moving or renaming AlertServiceRestApi
    // or ApplicationPreferences requires updating these strings.
    alertService = (Binding<AlertServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi", SportNotificationRegistrationService.class, getClass().getClassLoader());
    preferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", SportNotificationRegistrationService.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependencies of this type from the provided
   * {@link Set}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are listed, because the service's no-argument constructor needs
    // nothing.
    injectMembersBindings.add(alertService);
    injectMembersBindings.add(preferences);
  }

  /**
   * Used internally to create instances of {@code SportNotificationRegistrationService} whenever it is injected.
   */
  @Override public SportNotificationRegistrationService get() {
    SportNotificationRegistrationService result = new SportNotificationRegistrationService();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into fields on instances of
   * {@code SportNotificationRegistrationService}.
   */
  @Override public void injectMembers(SportNotificationRegistrationService object) {
    // Works only after attach has linked both bindings. Otherwise the get() calls would hit null.
    object.alertService = alertService.get();
    object.preferences = preferences.get();
  }
}
