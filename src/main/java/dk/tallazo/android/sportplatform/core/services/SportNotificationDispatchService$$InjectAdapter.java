package dk.tallazo.android.sportplatform.core.services;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

public final class SportNotificationDispatchService$$InjectAdapter extends Binding<SportNotificationDispatchService> implements Provider<SportNotificationDispatchService>, MembersInjector<SportNotificationDispatchService> {
  private Binding<AlertServiceRestApi> alertService;
  private Binding<DataProvider> dataProvider;

  public SportNotificationDispatchService$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for not a singleton (so every
    // get() builds a new instance), and the class that requires the binding.
    super("dk.tallazo.android.sportplatform.core.services.SportNotificationDispatchService", "members/dk.tallazo.android.sportplatform.core.services.SportNotificationDispatchService", false, SportNotificationDispatchService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Bindings are looked up by fully qualified type name. Renaming or moving these classes
    // requires the same change to these strings.
    alertService = (Binding<AlertServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi", SportNotificationDispatchService.class, getClass().getClassLoader());
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", SportNotificationDispatchService.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependencies of this type from the provided
   * {@link Set}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are reported, because the service's constructor takes no dependencies.
    injectMembersBindings.add(alertService);
    injectMembersBindings.add(dataProvider);
  }

  /**
   * Used internally to create instances of {@code SportNotificationDispatchService} whenever it is injected.
   */
  @Override public SportNotificationDispatchService get() {
    SportNotificationDispatchService result = new SportNotificationDispatchService();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into fields on instances of
   * {@code SportNotificationDispatchService}.
   */
  @Override public void injectMembers(SportNotificationDispatchService object) {
    // Valid only after attach has run. Before that, both bindings are null.
    object.alertService = alertService.get();
    object.dataProvider = dataProvider.get();
  }
}
