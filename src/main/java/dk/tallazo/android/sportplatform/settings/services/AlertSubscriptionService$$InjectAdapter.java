/*
 * Dagger binding that builds AlertSubscriptionService and fills its three package-private injected
 * fields. attach must run first, because it resolves the bindings that get and injectMembers read.
 * getDependencies reports all three as member-injection dependencies, so the linker can check them
 * before use. get creates the service with its no-argument constructor and then runs injectMembers
 * on it.
 */
package dk.tallazo.android.sportplatform.settings.services;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class AlertSubscriptionService$$InjectAdapter extends Binding<AlertSubscriptionService> implements Provider<AlertSubscriptionService>, MembersInjector<AlertSubscriptionService> {
  private Binding<AlertServiceRestApi> alertServiceRestApi;
  private Binding<ApplicationPreferences> applicationPreferences;
  private Binding<Bus> eventBus;

  public AlertSubscriptionService$$InjectAdapter() {
    // Arguments are the provider key, the members key, a false singleton flag, and the class that
    // requires the binding.
    super("dk.tallazo.android.sportplatform.settings.services.AlertSubscriptionService", "members/dk.tallazo.android.sportplatform.settings.services.AlertSubscriptionService", false, AlertSubscriptionService.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified key string; the service class is passed
    // as the requester.
    alertServiceRestApi = (Binding<AlertServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi", AlertSubscriptionService.class, getClass().getClassLoader());
    applicationPreferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", AlertSubscriptionService.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AlertSubscriptionService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into injectMembersBindings, not getBindings, because they are set as fields
    // after construction rather than passed to the constructor.
    injectMembersBindings.add(alertServiceRestApi);
    injectMembersBindings.add(applicationPreferences);
    injectMembersBindings.add(eventBus);
  }

  @Override
  public AlertSubscriptionService get() {
    AlertSubscriptionService result = new AlertSubscriptionService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertSubscriptionService object) {
    // Direct assignment works only because the service's fields are package-private and this
    // adapter is in the same package.
    object.alertServiceRestApi = alertServiceRestApi.get();
    object.applicationPreferences = applicationPreferences.get();
    object.eventBus = eventBus.get();
  }
}
